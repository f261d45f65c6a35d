/*
 * Checks mean Greenwich sidereal time for five UT instants against expected values written as
 * hours, minutes and seconds. JUnit makes one instance per parameter row, and each instance runs
 * the single test.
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

import za.ac.jaldelio.astro.GreenwichSiderealTime;

@RunWith(Parameterized.class)
public class GreenwichSiderealTimeMeanTest {
  
  private Date date;
  private double gst;
  
  @Parameterized.Parameters
  public static Collection<Object[]> getTestParameters() {
    return Arrays.asList(new Object[][] {
        { "1987-04-10 0:00:00", "13 10 46.3668" },
        { "1987-04-10 19:21:00", "8 34 57.0896" },
        { "1997-10-13 0:00:00", "1 26 22.4228" },
        { "2009-01-05 0:00:00", "6 58 52.5420" },
        { "2009-07-22 0:00:00", "19 59 30.5048" }
      });
  }
  
  /**
   * Both strings are parsed here, once per row, so the test compares plain numbers.
   */
  public GreenwichSiderealTimeMeanTest(String date, String gst) {
    this.date = ValueParser.parseDate(date);
    this.gst = ValueParser.parseRightAscension(gst);
  }
  
  @Test
  public void testMeanSiderealTime() throws Exception {
    // The tolerance of 1.0E-4 is in whatever unit ValueParser.parseRightAscension returns.
    Assert.assertEquals(gst, GreenwichSiderealTime.meanSiderealTime(date), 1.0E-4);
  }

}
