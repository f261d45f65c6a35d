/*
 * Checks that DetectorType gives the NIR type, by constant name, for both the phase 2 Nir class
 * and NirCalibrationSetup.
 */
package za.ac.jaldelio.datamodel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import za.ac.jaldelio.nir.datamodel.phase2.xml.Nir;
import za.ac.jaldelio.nir.datamodel.phase2.xml.NirCalibrationSetup;

public class DetectorTypeTest {

    @Test
    public void nirSetupsAreNotHrs() {
        assertEquals("NIR", DetectorType.getDetectorType(Nir.class).name());
        assertEquals("NIR", DetectorType.getDetectorType(NirCalibrationSetup.class).name());
    }
}
