/*
 * Parses four coordinate table resources with MovingTargetDataParser and checks how many positions
 * each table gives, the equinox of the first position and the full coordinates of selected
 * entries. Expected coordinates are written as object arrays. One helper compares them field by
 * field against each parsed MovingTargetCoordinates, reading the expected epoch with a shared date
 * format set to UTC.
 */
package test.za.ac.salt.pipt.common;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.SimpleTimeZone;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.pipt.common.MovingTargetCoordinates;
import za.ac.jaldelio.pipt.common.MovingTargetDataParser;

/**
 * Unit tests for MovingTargetDataParser.
 */
public class MovingTargetDataParserTest {
    /**
     * Single-letter fields accept unpadded numbers; the static block sets UTC before any test
     * parses, so the expected epochs are read as UTC instants.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("y-M-d'T'H:m:s");

    static {
        dateFormat.setTimeZone(new SimpleTimeZone(0, "UTC"));
    }

    @Test
    public void testParse() throws Exception {
        // test 1
        String path = "resources/CoordinatesTable1.txt";
        InputStream in = MovingTargetDataParserTest.class.getResourceAsStream(path);
        List<MovingTargetCoordinates> positions = new MovingTargetDataParser().parse(in);
        // The first table has five positions at equinox 2000; only entries 0, 2, 3 and 4 are
        // checked in detail.
        Assert.assertEquals("Wrong number of positions", 5, positions.size());
        Assert.assertEquals("Wrong equinox", 2000.0, Position.equinoxAsDouble(positions.get(0).getEquinox()), 0.001);
        // Array layout used by the helper: epoch, right ascension hours, minutes and seconds,
        // declination sign, degrees, arcminutes and arcseconds, then the right ascension and
        // declination rates.
        Object[] expected = new Object[]{"2009-05-20T00:00:00", 16, 51, 13.41, '-', 13, 33, 55.2, -231891.381, 66257.60062};
        assertEqualCoordinates(expected, positions.get(0));
        expected = new Object[]{"2009-05-20T02:00:00", 16, 51, 9.78, '-', 13, 33, 40.0, -232112.2842, 66237.44758};
        assertEqualCoordinates(expected, positions.get(2));
        expected = new Object[]{"2011-08-20T03:00:00", 21, 17, 36.8, '-', 44, 15, 22.4, -232112.2842, 66237.44758};
        assertEqualCoordinates(expected, positions.get(3));
        expected = new Object[]{"2012-01-20T04:00:00", 7, 17, 54.0, '+', 8, 42, 1.0, -232112.2842, 66237.44758};
        assertEqualCoordinates(expected, positions.get(4));

        // test 2
        path = "resources/CoordinatesTable2.txt";
        in = MovingTargetDataParserTest.class.getResourceAsStream(path);
        positions = new MovingTargetDataParser().parse(in);
        // The second table holds 439 positions at equinox 1950, so the last index checked is 438.
        Assert.assertEquals("Wrong number of positions", 439, positions.size());
        Assert.assertEquals("Wrong equinox", 1950.0, Position.equinoxAsDouble(positions.get(0).getEquinox()), 0.001);
        expected = new Object[]{"2009-07-26T05:00:00", 16, 8, 0.89, '-', 11, 38, 50.1, -85021.52166, -5426.969238};
        assertEqualCoordinates(expected, positions.get(438));

        // test 3
        path = "resources/CoordinatesTable3.txt";
        in = MovingTargetDataParserTest.class.getResourceAsStream(path);
        positions = new MovingTargetDataParser().parse(in);
        Assert.assertEquals("Wrong number of positions", 1, positions.size());
        Assert.assertEquals("Wrong equinox", 1950.0, Position.equinoxAsDouble(positions.get(0).getEquinox()), 0.001);
        expected = new Object[]{"2009-05-20T00:00:00", 16, 51, 13.41, '+', 7, 33, 55.2, 18409.104, -41201.328};
        assertEqualCoordinates(expected, positions.get(0));

        // test 4
        path = "resources/CoordinatesTable4.txt";
        in = MovingTargetDataParserTest.class.getResourceAsStream(path);
        positions = new MovingTargetDataParser().parse(in);
        Assert.assertEquals("Wrong number of positions", 3, positions.size());
        Assert.assertEquals("Wrong equinox", 1950.0, Position.equinoxAsDouble(positions.get(0).getEquinox()), 0.001);
        // With zero declination degrees only the separate sign character tells south from north,
        // so this table gives '-' for entry 0 and '+' for entries 1 and 2.
        expected = new Object[]{"2009-05-20T00:00:00", 16, 51, 13.41, '-', 0, 33, 55.2, -231891.381, 66257.60062};
        assertEqualCoordinates(expected, positions.get(0));
        expected = new Object[]{"2009-05-20T00:00:00", 16, 51, 13.41, '+', 0, 33, 55.2, -231891.381, 66257.60062};
        assertEqualCoordinates(expected, positions.get(1));
        expected = new Object[]{"2009-05-20T00:00:00", 16, 51, 13.41, '+', 0, 33, 55.2, -231891.381, 66257.60062};
        assertEqualCoordinates(expected, positions.get(2));
    }

    /**
     * Integer and character fields are compared exactly. The seconds, arcseconds and rates use a
     * tolerance of one part in ten thousand of the expected value, so 13.41 seconds may differ by
     * 0.001341 and a rate of 66257.60062 by about 6.6.
     */
    private void assertEqualCoordinates(Object[] expected, MovingTargetCoordinates actual) throws Exception {
        // The expected string is parsed in UTC and compared as a Date with the epoch converted
        // through its Gregorian calendar.
        Assert.assertEquals("Wrong datetime", dateFormat.parse(expected[0].toString()), actual.getEpoch().toGregorianCalendar().getTime());
        Assert.assertEquals("Wrong right ascension hours", expected[1], actual.getPosition().getRightAscension().getHours());
        Assert.assertEquals("Wrong right ascension minutes", expected[2], actual.getPosition().getRightAscension().getMinutes());
        Assert.assertEquals("Wrong right ascension seconds", (Double) expected[3], actual.getPosition().getRightAscension().getSeconds(), 1e-4 * (Double) expected[3]);
        Assert.assertEquals("Wrong declination sign", expected[4], actual.getPosition().getDeclination().getSign());
        Assert.assertEquals("Wrong declination degrees", expected[5], actual.getPosition().getDeclination().getDegrees());
        Assert.assertEquals("Wrong declination arcminutes", expected[6], actual.getPosition().getDeclination().getArcminutes());
        Assert.assertEquals("Wrong declination arcseconds", (Double) expected[7], actual.getPosition().getDeclination().getArcseconds(), 1e-4 * (Double) expected[7]);
        Assert.assertEquals("Wrong proper motion for right ascension", (Double) expected[8], actual.getRightAscensionDot(), 1e-4 * (Double) expected[8]);
        Assert.assertEquals("Wrong proper motion for declination", (Double) expected[9], actual.getDeclinationDot(), 1e-4 * (Double) expected[9]);
    }
}
