/*
 * Concrete JAXB root element for a NIR Phase 2 dither step, with its properties inherited from
 * DitherStepImpl. The constructor runs init(), and the customInit hook stays empty.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.DitherStepImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherStep")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherStep")
public class DitherStep
    extends DitherStepImpl
{

    public DitherStep() {
        init();
    }

    @Override
    protected void customInit() {
        // nothing to do
    }

}
