/*
 * Concrete JAXB root element for a NIR Phase 2 dither pattern, with every property inherited from
 * DitherPatternImpl. The constructor runs the inherited init() step, and customInit adds nothing.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.DitherPatternImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherPattern")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherPattern")
public class DitherPattern
    extends DitherPatternImpl
{


    public DitherPattern() {
        init();
    }

    @Override
    protected void customInit() {
        // nothing to do
    }

}
