/*
 * Pins down which positions RssCalibration.calibrationIndices picks for arcs, given a cycle count
 * and a dithering step count. The expected lists imply that positions run from 0 to cycles times
 * steps, with each dithering step spanning one block of cycles. Arcs go at the start, the end,
 * block boundaries or every N cycles, depending on the arc requirement and the
 * between-dithering-steps flag. Each helper builds one such configuration, and the last test
 * checks a zero interval.
 */
package test.za.ac.salt.rss.datamodel.phase2.xml;

import java.util.Arrays;
import java.util.List;

import junit.framework.Assert;

import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcRequirement;
import za.ac.jaldelio.shared.datamodel.xml.Dithering;

public class RssCalibrationTest {

    @Test
    public void testCalibrationIndices() {
        // 4 cycles × 6 steps gives 24, so the arcs sit at the very start and the very end.
        RssCalibration c1 = calibration1();
        List<Integer> ci1 = c1.calibrationIndices(4L, dithering(6L));
        Assert.assertEquals(ci1, Arrays.asList(0, 24));

        // Between steps, arcs fall on every 7-cycle block boundary of the 5 steps, from 0 to 35.
        RssCalibration c2 = calibration2();
        List<Integer> ci2 = c2.calibrationIndices(7L, dithering(5L));
        Assert.assertEquals(ci2, Arrays.asList(0, 7, 14, 21, 28, 35));

        RssCalibration c3 = calibration3();
        List<Integer> ci3 = c3.calibrationIndices(3L, dithering(3L));
        Assert.assertEquals(ci3, Arrays.asList(0));

        // Before each of the 7 steps, so 0 to 30 and no arc at the end, 35.
        RssCalibration c4 = calibration4();
        List<Integer> ci4 = c4.calibrationIndices(5L, dithering(7L));
        Assert.assertEquals(ci4, Arrays.asList(0, 5, 10, 15, 20, 25, 30));

        RssCalibration c5 = calibration5();
        List<Integer> ci5 = c5.calibrationIndices(4L, dithering(6L));
        Assert.assertEquals(ci5, Arrays.asList(24));

        // After each of the 3 steps, so 5, 10, 15 and none at 0.
        RssCalibration c6 = calibration6();
        List<Integer> ci6 = c6.calibrationIndices(5L, dithering(3L));
        Assert.assertEquals(ci6, Arrays.asList(5, 10, 15));

        // Without the flag, the every-2 count restarts at each 5-cycle block (0, 2, 4, then 5, 7,
        // 9) and 20 closes the run.
        RssCalibration c7 = calibration7();
        List<Integer> ci7 = c7.calibrationIndices(5L, dithering(4L));
        Assert.assertEquals(ci7, Arrays.asList(0, 2, 4, 5, 7, 9, 10, 12, 14, 15, 17, 19, 20));

        // 6-cycle blocks divide evenly by 2, so the pattern is a plain 0 to 24 in steps of 2.
        RssCalibration c8 = calibration8();
        List<Integer> ci8 = c8.calibrationIndices(6L, dithering(4L));
        Assert.assertEquals(ci8, Arrays.asList(0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24));

    }

    private RssCalibration calibration8() {
        RssCalibration calibration = XmlElement.newInstance(RssCalibration.class);
        calibration.getRssArc(true).setArcRequirement(ArcRequirement.EVERY_N_CYCLES);
        // The interval is only set in the EVERY_N_CYCLES helpers.
        calibration.getRssArc().setArcCycleInterval(2L);

        calibration.getRssArc().setDoneBetweenDitheringSteps(true);
        return calibration;
    }

    private RssCalibration calibration7() {
        RssCalibration calibration = XmlElement.newInstance(RssCalibration.class);
        calibration.getRssArc(true).setArcRequirement(ArcRequirement.EVERY_N_CYCLES);
        calibration.getRssArc().setArcCycleInterval(2L);

        return calibration;
    }

    private RssCalibration calibration6() {
        RssCalibration calibration = XmlElement.newInstance(RssCalibration.class);
        calibration.getRssArc(true).setArcRequirement(ArcRequirement.AFTER_SCIENCE);

        calibration.getRssArc().setDoneBetweenDitheringSteps(true);
        return calibration;
    }

    private RssCalibration calibration5() {
        RssCalibration calibration = XmlElement.newInstance(RssCalibration.class);
        calibration.getRssArc(true).setArcRequirement(ArcRequirement.AFTER_SCIENCE);

        return calibration;
    }

    private RssCalibration calibration4() {
        RssCalibration calibration = XmlElement.newInstance(RssCalibration.class);
        calibration.getRssArc(true).setArcRequirement(ArcRequirement.BEFORE_SCIENCE);

        calibration.getRssArc().setDoneBetweenDitheringSteps(true);
        return calibration;
    }

    private RssCalibration calibration3() {
        RssCalibration calibration = XmlElement.newInstance(RssCalibration.class);
        calibration.getRssArc(true).setArcRequirement(ArcRequirement.BEFORE_SCIENCE);

        return calibration;
    }

    private RssCalibration calibration2() {
        RssCalibration calibration = XmlElement.newInstance(RssCalibration.class);
        calibration.getRssArc(true).setArcRequirement(ArcRequirement.BEFORE_AND_AFTER_SCIENCE);

        calibration.getRssArc().setDoneBetweenDitheringSteps(true);
        return calibration;
    }

    private RssCalibration calibration1() {
        RssCalibration calibration = XmlElement.newInstance(RssCalibration.class);
        calibration.getRssArc(true).setArcRequirement(ArcRequirement.BEFORE_AND_AFTER_SCIENCE);

        return calibration;
    }

    /** An arc every 0 cycles is taken before and after the science only. */
    @Test(timeout = 10000)
    public void testZeroCycleInterval() {
        // The timeout fails this test instead of letting it run on if the call never returns.
        RssCalibration calibration = calibration7();
        // Replaces the interval of 2 set by calibration7.
        calibration.getRssArc().setArcCycleInterval(0L);
        // 3 cycles × 1 step makes 3 the end index.
        Assert.assertEquals(Arrays.asList(0, 3), calibration.calibrationIndices(3L, dithering(1L)));
    }

    /**
     * Only the step count is set; every other dithering field keeps what newInstance gives it.
     */
    private Dithering dithering(Long steps) {
        Dithering dithering = XmlElement.newInstance(Dithering.class);
        dithering.setStepCount(steps);
        return dithering;
    }

}
