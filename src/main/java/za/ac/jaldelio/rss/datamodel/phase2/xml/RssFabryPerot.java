/*
 * Binds the RSS phase 2 Fabry-Perot element to JAXB as both a named type and a root element; the
 * constructor calls init() and customInit adds nothing.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssFabryPerotImpl;

/**
 * Fabry-Perot mode element of the RSS phase 2 data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssFabryPerot")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssFabryPerot")
public class RssFabryPerot extends RssFabryPerotImpl {

    public RssFabryPerot() {
        init();
    }

    @Override
    protected void customInit() {
    }
}
