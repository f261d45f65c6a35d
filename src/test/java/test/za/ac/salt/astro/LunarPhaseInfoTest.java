package test.za.ac.salt.astro;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import junit.framework.Assert;

import org.junit.Test;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.astro.LunarPhaseInfo;
import za.ac.jaldelio.astro.Moon;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;

public class LunarPhaseInfoTest {

  private File baseDir;

  public LunarPhaseInfoTest() throws IOException {
    File tmpDir = new File(System.getProperty("java.io.tmpdir"));
    // A timestamped directory name keeps separate runs from sharing cached data.
    this.baseDir = new File(tmpDir, "MoonInfo" + System.currentTimeMillis());
    this.baseDir.mkdir();
  }

  @Test
  public void testLunarPhaseNotExceededIntervals() throws Exception {
    LunarPhaseInfo lpi = new LunarPhaseInfo(baseDir, false);

    Date startTime = ValueParser.parseDate("2012-11-01 12:00:00");
    Date endTime = ValueParser.parseDate("2013-05-01 12:00:00");
    Interval<Date> startToEndInterval = new Interval<Date>(startTime, endTime);

    double maximumLunarPhase = 100;
    // A maximum of 100 percent is never exceeded, so the whole span has to come back as a single
    // interval.
    IntervalList<Date> intervals = lpi.lunarPhaseNotExceededIntervals(startToEndInterval, maximumLunarPhase);
    Assert.assertTrue(intervals.getIntervals().size() == 1);

    // A maximum of 0 percent is exceeded at all times the Moon is lit, so no interval is expected.
    maximumLunarPhase = 0;
    intervals = lpi.lunarPhaseNotExceededIntervals(startToEndInterval, maximumLunarPhase);
    Assert.assertTrue(intervals.getIntervals().size() == 0);

    maximumLunarPhase = 58;
    intervals = lpi.lunarPhaseNotExceededIntervals(startToEndInterval, maximumLunarPhase);

    Moon moon = Moon.getInstance();
    for(Interval<Date> interval : intervals.getIntervals()) {
      // We check that the lunar phase is at most the maximumLunarPhase 
      // at sample times throughout the interval.
      // The criterion may not be perfect, but it is a test...
      long dt = Math.round((interval.getTo().getTime() - interval.getFrom().getTime())/100.0);
      for(Date t = interval.getFrom(); t.getTime() < interval.getTo().getTime(); t = new Date(t.getTime() + dt)) {
        // illuminatedFraction is a fraction from 0 to 1, so it is scaled by 100 to compare with
        // the percentage limit.
        Assert.assertTrue(100.0*moon.illuminatedFraction(t) <= 1.0001*maximumLunarPhase);
      }
    }

    // The gaps between consecutive intervals have to reach at least the limit, up to the same
    // tolerance.
    for(int i = 0; i < intervals.getIntervals().size()-1; i++) {
      Interval<Date> noInterval = new Interval<Date>(intervals.getIntervals().get(i).getTo(), intervals.getIntervals().get(i+1).getFrom());
      // We check that the lunar phase is at least maximumLunarPhase
      // at sample times throughout the "no intervals".
      // The criterion may not be perfect, but it is a test...
      long dt = Math.round((noInterval.getTo().getTime() - noInterval.getFrom().getTime())/100.0);
      for(Date t = noInterval.getFrom(); t.getTime() < noInterval.getTo().getTime(); t = new Date(t.getTime() + dt)) {
        Assert.assertTrue(100.0*moon.illuminatedFraction(t) >= 0.9999*maximumLunarPhase);
      }
    }

    // Recompute the intervals with the second constructor flag set.
    lpi = new LunarPhaseInfo(baseDir, true);
    intervals = lpi.lunarPhaseNotExceededIntervals(startToEndInterval, maximumLunarPhase);

    // Now some sample time within the intervals is expected to exceed the maximum lunar phase.
    boolean tooClose = false;
    for(Interval<Date> interval : intervals.getIntervals()) {
      long dt = Math.round((interval.getTo().getTime() - interval.getFrom().getTime())/100.0);
      for(Date t = interval.getFrom(); t.getTime() < interval.getTo().getTime(); t = new Date(t.getTime() + dt)) {
        if(100.0*moon.illuminatedFraction(t) > 1.0001*maximumLunarPhase) {
          tooClose = true;
        }
      }
    }
    Assert.assertTrue(tooClose);


  }

}
