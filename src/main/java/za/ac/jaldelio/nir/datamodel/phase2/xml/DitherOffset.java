/*
 * Concrete JAXB root element for a NIR Phase 2 dither offset. All of its properties come from
 * DitherOffsetImpl. Construction only runs the inherited init() step, and the customInit hook is
 * left empty.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.DitherOffsetImpl;

/**
 * Element for dither offset
 *         
 * 
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherOffset")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherOffset")
public class DitherOffset
    extends DitherOffsetImpl
{

    public DitherOffset() {
        init();
    }

    @Override
    protected void customInit() {
        // nothing to do
    }

}
