/*
 * Binds the RSS phase 2 polarimetry element to JAXB as a named type and a root element; the
 * constructor calls init() and customInit adds nothing.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssPolarimetryImpl;

/**
 * Polarimetry element of the RSS phase 2 data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssPolarimetry")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssPolarimetry")
public class RssPolarimetry extends RssPolarimetryImpl {

    public RssPolarimetry() {
        init();
    }

    @Override
    protected void customInit() {
    }
}
