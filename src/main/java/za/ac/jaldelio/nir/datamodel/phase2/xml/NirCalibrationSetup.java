/*
 * A calibration setup element bound by JAXB to the NIR Phase2 namespace; its constructor runs the
 * inherited init() and its customInit override adds no defaults.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.NirCalibrationSetupImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibrationSetup")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibrationSetup")
public class NirCalibrationSetup extends NirCalibrationSetupImpl {

    public NirCalibrationSetup() {
        init();
    }

    @Override
    protected void customInit() {
    }
}
