/*
 * Checks HJD conversion, and its inverse, for one observation time and four J2000 target
 * positions. Rows one and two differ by 12h in right ascension and have opposite declinations.
 * Their expected HJDs lie 0.005763889 days, about 498 s, on either side of 2455600.0. The
 * declinations in rows three and four lie 90° from those in rows one and two along the same right
 * ascension, and they expect exactly 2455600.0.
 */
package test.za.ac.salt.astro;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.astro.ConstantTargetPosition;
import za.ac.jaldelio.astro.HeliocentricJulianDay;
import za.ac.jaldelio.astro.TargetPosition;
import za.ac.jaldelio.pipt.common.AstronomicalData;

/**
 * Test that the {@link HeliocentricJulianDay} class returns the heliocentric time
 * of observation (HJD) for a given target position and time of observation.
 * 
 */
@RunWith(Parameterized.class)
public class HeliocentricJulianDayTest {

  private Date t;
  private double hjd;
  private TargetPosition targetPosition;
  
  @Parameterized.Parameters
  public static Collection<Object[]> getTestParameters() {
    return Arrays.asList(new Object[][] {
      { "2011-02-07 12:00", 2455599.994236111, "21 23 10.401236405728014" , "-15 19 30.090974342616672" },
      { "2011-02-07 12:00", 2455600.005763889, "09 23 10.401236405728014" , "+15 19 30.090974342616672" },
      { "2011-02-07 12:00", 2455600.0, "21 23 10.401236405728014" , "+74 40 29.909025657383328" },
      { "2011-02-07 12:00", 2455600.0, "09 23 10.401236405728014" , "-74 40 29.909025657383328" }
      });
  }


  public HeliocentricJulianDayTest(String t, Double hjd, String ra, String dec) {
    this.t = ValueParser.parseDate(t);
    this.hjd = hjd;
    // Each row gets a target whose position does not change with time and which is tied to the
    // J2000 equinox.
    this.targetPosition = new ConstantTargetPosition(ValueParser.parseRightAscension(ra), ValueParser.parseDeclination(dec), AstronomicalData.J2000); 
  }
  
  
  @Test
  public void testToHJD() {
    Assert.assertEquals(hjd, HeliocentricJulianDay.toHJD(t, targetPosition), 1.0e-4);
  }

  /**
   * Reuses the expected HJD rather than the computed one, so this test depends on the table values
   * and not on toHJD. The 1.0e4 ms tolerance (10 s) is slightly looser than the 1.0e-4 day (about
   * 8.64 s) used in testToHJD.
   */
  @Test
  public void testToGregorianDate() {
    // Converting the HJD back must give the original time of observation
    Assert.assertEquals(t.getTime(), HeliocentricJulianDay.toGregorianDate(hjd, targetPosition).getTime(), 1.0e4);
  }

}
