/*
 * Parameterized check of EastWestTrackForDay. Each row gives a reference time, a target's right
 * ascension and declination, and the expected start and end of the east track and, when present,
 * the west track. The constructor parses the strings into fields, and testTracks compares the
 * computed intervals with them within a tolerance.
 */
package test.za.ac.salt.pipt.viscalc.view;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.viscalc.view.EastWestTrackForDay;

@RunWith(value = Parameterized.class)
public class EastWestTrackForDayTest {

    private Date t;
    private Double rightAscension;
    private Double declination;
    private Interval<Date> eastTrack;
    private Interval<Date> westTrack;

    @Parameterized.Parameters
    public static Collection<Object[]> getTestParameters() {
        // Column order is time, RA, Dec, east start, east end, west start, west end. In the first
        // row the west columns are null, which means no west track is expected.
        return Arrays.asList(new Object[][] {
            {"2011-07-03 12:00","07 07 07","-70 30 00","2011-07-03 08:18","2011-07-03 13:36",null,null},
            {"2011-11-12 12:00","05 23 07","-42 05 00","2011-11-12 20:55","2011-11-12 22:06","2011-11-13 03:00","2011-11-13 04:11"},
            {"2012-02-23 12:00","15 23 07","-17 23 00","2012-02-24 00:47","2012-02-24 01:52","2012-02-24 05:42","2012-02-24 06:47"}
        });
    }

    public EastWestTrackForDayTest(String t, String rightAscension, String declination, 
            String eastTrackStart, String eastTrackEnd, String westTrackStart, String westTrackEnd) {
        this.t = ValueParser.parseDate(t);
        this.rightAscension = ValueParser.parseRightAscension(rightAscension);
        this.declination = ValueParser.parseDeclination(declination);
        this.eastTrack = new Interval<Date>(ValueParser.parseDate(eastTrackStart), ValueParser.parseDate(eastTrackEnd));
        // A null west start stands for a missing west track. The matching end is then taken to be
        // null too and is never parsed.
        if (westTrackStart != null) {
            this.westTrack = new Interval<Date>(ValueParser.parseDate(westTrackStart), ValueParser.parseDate(westTrackEnd));
        } else {
            this.westTrack = null;
        }
    }
    
    @Test
    public void testTracks() {
        EastWestTrackForDay ewtd = new EastWestTrackForDay(rightAscension, declination, t);
        
        // use a large delta value to make the test robust
        double precision = 300000.0;
        
        Interval<Date> calculatedEastTrack = ewtd.getEastTrack();
        Interval<Date> calculatedWestTrack = ewtd.getWestTrack();
                
        Assert.assertEquals(eastTrack.getFrom().getTime(), 
                calculatedEastTrack.getFrom().getTime(), precision);
        Assert.assertEquals(eastTrack.getTo().getTime(), 
                calculatedEastTrack.getTo().getTime(), precision);
        
        if (westTrack != null) {
            Assert.assertEquals(westTrack.getFrom().getTime(), 
                    calculatedWestTrack.getFrom().getTime(), precision);
            Assert.assertEquals(westTrack.getTo().getTime(), 
                    calculatedWestTrack.getTo().getTime(), precision);
        } else {
            // When no west track is expected, the calculator must return null, not an empty
            // interval.
            Assert.assertNull(calculatedWestTrack);
        }
    }
    
}
