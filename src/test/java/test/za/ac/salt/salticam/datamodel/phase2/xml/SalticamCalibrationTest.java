/*
 * Pins down which positions SalticamCalibration.calibrationIndices picks for calibration flats,
 * from a cycle count and a dithering step count. The cases mirror the RSS arc ones without the
 * between-dithering-steps flag: start and end, start only, end only, and every two cycles over
 * cycles times steps.
 */
package test.za.ac.salt.salticam.datamodel.phase2.xml;

import java.util.Arrays;
import java.util.List;

import junit.framework.Assert;

import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibration;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatRequirement;
import za.ac.jaldelio.shared.datamodel.xml.Dithering;

public class SalticamCalibrationTest {

    @Test
    public void testCalibrationIndices() {
        // 4 cycles × 6 steps makes 24 the end position.
        SalticamCalibration c1 = calibration1();
        List<Integer> ci1 = c1.calibrationIndices(4L, dithering(6L));
        Assert.assertEquals(ci1, Arrays.asList(0, 24));

        SalticamCalibration c2 = calibration2();
        // Only the start is wanted, so 0 alone whatever the sizes.
        List<Integer> ci2 = c2.calibrationIndices(3L, dithering(3L));
        Assert.assertEquals(ci2, Arrays.asList(0));

        SalticamCalibration c3 = calibration3();
        // End only: 4 × 6 = 24.
        List<Integer> ci3 = c3.calibrationIndices(4L, dithering(6L));
        Assert.assertEquals(ci3, Arrays.asList(24));

        SalticamCalibration c4 = calibration4();
        // Every 2 over 6 × 4 = 24 positions gives 0 to 24 in steps of 2, end included.
        List<Integer> ci4 = c4.calibrationIndices(6L, dithering(4L));
        Assert.assertEquals(ci4, Arrays.asList(0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24));

    }

    private SalticamCalibration calibration4() {
        SalticamCalibration calibration = XmlElement.newInstance(SalticamCalibration.class);
        calibration.getSalticamCalibrationFlat(true).setCalibrationFlatRequirement(CalibrationFlatRequirement.EVERY_N_CYCLES);
        // Only this helper sets a cycle interval, as only it uses EVERY_N_CYCLES.
        calibration.getSalticamCalibrationFlat().setCalibrationFlatCycleInterval(2L);
        return calibration;
    }

    private SalticamCalibration calibration3() {
        SalticamCalibration calibration = XmlElement.newInstance(SalticamCalibration.class);
        calibration.getSalticamCalibrationFlat(true).setCalibrationFlatRequirement(CalibrationFlatRequirement.AFTER_SCIENCE);

        return calibration;
    }

    private SalticamCalibration calibration2() {
        SalticamCalibration calibration = XmlElement.newInstance(SalticamCalibration.class);
        calibration.getSalticamCalibrationFlat(true).setCalibrationFlatRequirement(CalibrationFlatRequirement.BEFORE_SCIENCE);

        return calibration;
    }

    private SalticamCalibration calibration1() {
        SalticamCalibration calibration = XmlElement.newInstance(SalticamCalibration.class);
        calibration.getSalticamCalibrationFlat(true).setCalibrationFlatRequirement(CalibrationFlatRequirement.BEFORE_AND_AFTER_SCIENCE);

        return calibration;
    }

    /**
     * Sets just the step count; the cycle count is passed separately to calibrationIndices.
     */
    private Dithering dithering(Long steps) {
        Dithering dithering = XmlElement.newInstance(Dithering.class);
        dithering.setStepCount(steps);
        return dithering;
    }

}
