/*
 * Binds the RSS imaging schema type to RssImagingAux without adding any property or behaviour of
 * its own.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssImagingImpl")
public class RssImagingImpl extends za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb.RssImagingAux {

    public RssImagingImpl() {
    }

}
