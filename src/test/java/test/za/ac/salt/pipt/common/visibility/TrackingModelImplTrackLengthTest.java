/*
 * Checks TrackingModelImpl.trackLength against tabulated lengths for pairs of declination and hour
 * angle, with one Parameterized test instance per row.
 */
package test.za.ac.salt.pipt.common.visibility;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import za.ac.jaldelio.pipt.common.visibility.TrackingModelImpl;

/**
 * Test class for the track length calculated by the tracking model for a given declination and hour angle.
 */
@RunWith(Parameterized.class)
public class TrackingModelImplTrackLengthTest {
    private Double declination;
    private Double hourAngle;
    private Double trackLength;

    private static final double UT_TO_ST_FACTOR = 1.00273790935;

    /**
     * Several declinations sit 1e-10 degrees on either side of -63 or -1.75, so the rows check the
     * result on both sides of those values. For example, at hour angle -0.2, -62.99999999990 gives
     * 718.03 but -63.00000000010 gives 7665.82, and -1.75000000010 gives 718.03 but -1.74999999990
     * gives 3236.16.
     */
    @Parameterized.Parameters
    public static Collection<Object[]> getTestParameters() {
        return Arrays.asList(new Object[][] {
                //declination, hour angle, track length

                {-75.75, 0.2, 2595.0526065826},
                {-69.00, -0.8, 9331.198861599},
                {-68.00, 2.8, 679.2471871376},

                {-59.25, -1.8, 1188.0960931778},
                {-62.75000000010, -0.2, 0.0},
                { -62.99999999990, -0.2, 718.0340877575101},
                {-62.99999999990, 0.1671229861, 8395.8202834129},
                { -63.00000000010, -0.2, 7665.8202834129},
                {-63.00000000010, 0.1671229861, 8395.8202834129},
                {-1.99999999990, -0.2, 0.0},
                {-1.75000000010, -0.2, 718.0340877575101},
                {-1.75000000010, 0.2, 3356.1557650566},
                {-1.74999999990, -0.2, 3236.1557650566},
                {-1.74999999990, 0.2, 3356.1557650566},

                { -47.22,	-3.27,	3269.572077007276},
                { -20.43,	2.77,	1443.720907783496},
                { 10.75,	-0.5309604746,	3276.6600623131	},
                { 0.25,	1.0,	3778.0446944237}
        });
    }

    public TrackingModelImplTrackLengthTest(Double declination, Double hourAngle, Double trackLength) {
        this.declination = declination;
        this.hourAngle = hourAngle;
        this.trackLength = trackLength;
    }


    @Test
    public void testTrackLength() throws Exception {
        // The tolerance is an absolute 0.0001, so rows expecting 0.0 must be matched within that
        // margin.
        Assert.assertEquals(trackLength ,  new TrackingModelImpl().trackLength(declination, hourAngle), 0.0001);
    }
}
