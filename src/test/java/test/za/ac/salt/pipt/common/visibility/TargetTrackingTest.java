/*
 * Checks TargetTracking.trackLength for a fixed J2000 position at a given instant. The computed
 * value must lie within ten percent of the expected value.
 */
package test.za.ac.salt.pipt.common.visibility;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.astro.ConstantTargetPosition;
import za.ac.jaldelio.astro.TargetPosition;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.visibility.TargetTracking;

@RunWith(Parameterized.class)
public class TargetTrackingTest {
    private Date t;
    private TargetPosition targetPosition;
    private double trackLength;

    @Parameterized.Parameters
    public static Collection<Object[]> getTestParameters()  {
        // In the second row the target has an expected track length of 0 at that instant. The
        // tolerance is ten percent of the expected value, so that row needs exactly 0.
        return Arrays.asList(new Object[][]{
                {"2011-05-03 22:35", "12 13 14", "-45 17 44", 4400.},
                {"2011-11-03 22:35", "12 13 14", "-45 17 44", 0.},
                {"2011-12-04 00:47:59", "07 07 07", "-70 30 00", 9737.}
        });
    }

    public TargetTrackingTest(String t, String rightAscension, String declination, Double trackLength) {
        this.t = ValueParser.parseDate(t);
        this.targetPosition = new ConstantTargetPosition(ValueParser.parseRightAscension(rightAscension),
                ValueParser.parseDeclination(declination), AstronomicalData.J2000);
        this.trackLength = trackLength;
    }

    @Test
    public void testTrackLength() throws Exception {
        // The tolerance scales with the expected value: 4400 allows ±440, 9737 allows about ±974,
        // and 0 allows none.
        Assert.assertEquals(trackLength, new TargetTracking(targetPosition).trackLength(t), 0.1 * trackLength);
    }
}
