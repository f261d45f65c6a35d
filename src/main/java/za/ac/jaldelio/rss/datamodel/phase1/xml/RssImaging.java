/*
 * JAXB binding for the Phase 1 RssImaging element; beyond the generated base it only calls init()
 * on construction and leaves customInit empty.
 */
package za.ac.jaldelio.rss.datamodel.phase1.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.RssImagingImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssImaging")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssImaging")
public class RssImaging extends RssImagingImpl {

    public RssImaging(){
        init();
    }

	@Override
	protected void customInit() {
	}
}
