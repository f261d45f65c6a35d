/*
 * JAXB binding for the Phase 1 RssFabryPerot element; it adds only a constructor that calls init()
 * and an empty customInit hook over the generated base class.
 */
package za.ac.jaldelio.rss.datamodel.phase1.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.RssFabryPerotImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssFabryPerot")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssFabryPerot")
public class RssFabryPerot extends RssFabryPerotImpl {

    public RssFabryPerot(){
        init();
    }

	@Override
	protected void customInit() {
	}

}
