/*
 * Concrete JAXB root element for a NIR Phase 2 calibration entry, which Phase 2 Nir reads for an
 * arc or a flat. The constructor calls the superclass constructor explicitly, then the inherited
 * init() step, and leaves customInit empty.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.NirCalibrationImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibration")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibration")
public class NirCalibration
    extends NirCalibrationImpl
{

    public NirCalibration() {
        super();
        init();
    }

    @Override
    protected void customInit() {
        // do nothing
    }
}
