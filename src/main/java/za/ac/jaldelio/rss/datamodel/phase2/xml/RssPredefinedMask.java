/*
 * Binds the RSS phase 2 predefined mask element to JAXB and exposes it through the shared
 * RssPredefinedMask interface of the RSS data model; the constructor calls init() and customInit
 * adds nothing.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssPredefinedMaskImpl;

/**
 * Predefined slit mask of the RSS phase 2 data model, identified by its barcode.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssPredefinedMask")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssPredefinedMask")
public class RssPredefinedMask extends RssPredefinedMaskImpl implements za.ac.jaldelio.rss.datamodel.RssPredefinedMask {

    public RssPredefinedMask() {
        init();
    }

    @Override
    protected void customInit() {
    }
}
