/*
 * JAXB binding for the Phase 1 RssPredefinedMask element. The constructor calls init() and
 * customInit does nothing, so all fields and behaviour come from the generated base.
 */
package za.ac.jaldelio.rss.datamodel.phase1.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.RssPredefinedMaskImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssPredefinedMask")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssPredefinedMask")
public class RssPredefinedMask extends RssPredefinedMaskImpl {

    public RssPredefinedMask() {
        init();
    }

    @Override
    protected void customInit() {
    }

}
