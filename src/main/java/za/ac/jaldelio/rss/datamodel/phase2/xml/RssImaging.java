/*
 * Binds the RSS phase 2 imaging element to JAXB as a named type and a root element; the
 * constructor calls init() and customInit adds nothing.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssImagingImpl;

/**
 * Imaging mode element of the RSS phase 2 data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssImaging")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssImaging")
public class RssImaging extends RssImagingImpl {

    public RssImaging() {
        init();
    }

    @Override
    protected void customInit() {
    }
}
