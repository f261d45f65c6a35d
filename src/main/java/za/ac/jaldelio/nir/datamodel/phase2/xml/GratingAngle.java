/*
 * Concrete JAXB root element for a NIR Phase 2 grating angle, with its properties inherited from
 * GratingAngleImpl. The constructor runs the inherited init() step, and customInit does nothing.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.GratingAngleImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "GratingAngle")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "GratingAngle")
public class GratingAngle
    extends GratingAngleImpl
{

    public GratingAngle() {
        init();
    }

    @Override
    protected void customInit() {
        // do nothing
    }
}
