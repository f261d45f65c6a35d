/*
 * Binds the Shared-namespace GratingAngle element to the generated grating angle type; it runs the
 * inherited init() on construction and adds no initialisation of its own.
 */
package za.ac.jaldelio.rss.datamodel.shared.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.rss.datamodel.shared.xml.generated.GratingAngleImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "GratingAngle")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "GratingAngle")
public class GratingAngle extends GratingAngleImpl {

	public GratingAngle() {
		init();
	}

	@Override
	protected void customInit() {
		// nothing
	}

}
