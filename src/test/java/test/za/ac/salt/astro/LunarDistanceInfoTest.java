package test.za.ac.salt.astro;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import junit.framework.Assert;

import org.junit.Test;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.astro.LunarAngularDistanceInfo;
import za.ac.jaldelio.astro.Moon;
import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.astro.PositionOfTime;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;

public class LunarDistanceInfoTest {

  private File baseDir;

  public LunarDistanceInfoTest() throws IOException {
    File tmpDir = new File(System.getProperty("java.io.tmpdir"));
    // A timestamped directory name keeps separate runs from sharing cached data.
    this.baseDir = new File(tmpDir, "MoonInfo" + System.currentTimeMillis());
    this.baseDir.mkdir();
  }

  @Test
  public void testLunarDistanceExceededIntervals() throws Exception {
    LunarAngularDistanceInfo mdi = new LunarAngularDistanceInfo(baseDir, false);

    Date startTime = ValueParser.parseDate("2012-11-01 12:00:00");
    Date endTime = ValueParser.parseDate("2013-05-01 12:00:00");
    double ra = ValueParser.parseRightAscension("14h 37m 47.8s");
    double dec = ValueParser.parseDeclination("-56° 27′ 33″");
    PositionOfTime positionOfTime = new FixedPosition(ra, dec);
    Interval<Date> startToEndInterval = new Interval<Date>(startTime, endTime);

    double minLunarDistance = 0;
    // With a minimum distance of 0 every time qualifies, so the whole span has to come back as a
    // single interval.
    IntervalList<Date> intervals = mdi.lunarDistanceExceededIntervals(startToEndInterval, positionOfTime, minLunarDistance);
    Assert.assertTrue(intervals.getIntervals().size() == 1);

    // No target can be more than 180 degrees from the Moon, so no interval can qualify.
    minLunarDistance = 180;
    intervals = mdi.lunarDistanceExceededIntervals(startToEndInterval, positionOfTime, minLunarDistance);
    Assert.assertTrue(intervals.getIntervals().size() == 0);

    minLunarDistance = 117;
    intervals = mdi.lunarDistanceExceededIntervals(startToEndInterval, positionOfTime, minLunarDistance);

    Moon moon = Moon.getInstance();
    for(Interval<Date> interval : intervals.getIntervals()) {
      // We check that the lunar angular distance from the target is at least the minLunarDistance 
      // at sample times throughout the interval.
      // The criterion may not be perfect, but it is a test...
      long dt = Math.round((interval.getTo().getTime() - interval.getFrom().getTime())/100.0);
      for(Date t = interval.getFrom(); t.getTime() < interval.getTo().getTime(); t = new Date(t.getTime() + dt)) {
        // The factors 0.9999 and 1.0001 allow for small numerical error near the interval edges.
        Assert.assertTrue(moon.lunarAngularDistance(positionOfTime.position(t), t) >= 0.9999*minLunarDistance);
      }
    }

    // The gaps between consecutive intervals have to violate the limit, up to the same tolerance.
    for(int i = 0; i < intervals.getIntervals().size()-1; i++) {
      Interval<Date> noInterval = new Interval<Date>(intervals.getIntervals().get(i).getTo(), intervals.getIntervals().get(i+1).getFrom());
      // We check that the lunar angular distance from the target is at most minLunarDistance
      // at sample times throughout the "no intervals".
      // The criterion may not be perfect, but it is a test...
      long dt = Math.round((noInterval.getTo().getTime() - noInterval.getFrom().getTime())/100.0);
      for(Date t = noInterval.getFrom(); t.getTime() < noInterval.getTo().getTime(); t = new Date(t.getTime() + dt)) {
        Assert.assertTrue(moon.lunarAngularDistance(positionOfTime.position(t), t) <= 1.0001*minLunarDistance);
      }
    }

    // Recompute the intervals with the second constructor flag set.
    mdi = new LunarAngularDistanceInfo(baseDir, true);
    intervals = mdi.lunarDistanceExceededIntervals(startToEndInterval, positionOfTime, minLunarDistance);

    // Now some sample time within the intervals is expected to be too close to the moon.
    boolean tooClose = false;
    for(Interval<Date> interval : intervals.getIntervals()) {
      long dt = Math.round((interval.getTo().getTime() - interval.getFrom().getTime())/100.0);
      for(Date t = interval.getFrom(); t.getTime() < interval.getTo().getTime(); t = new Date(t.getTime() + dt)) {
        if(moon.lunarAngularDistance(positionOfTime.position(t), t) < 0.9999*minLunarDistance) {
          tooClose = true;
        }
      }
    }
    Assert.assertTrue(tooClose);


  }


  /**
   * This position ignores the time, so the target keeps the same coordinates throughout.
   */
  private static class FixedPosition implements PositionOfTime {
    private Position position;
    public FixedPosition(double ra, double dec) {
      this.position = new Position(ra, dec, ValueParser.parseDate("2000-01-01 0:00:00"));
    }
    @Override
    public Position position(Date t) {
      return position;
    }
  }
}
