/*
 * Unit tests for Position covering equality, conversion from ecliptic coordinates and angular
 * distance, plus a main method that prints the Moon, Sun and a target position for one date.
 */
package test.za.ac.salt.astro;

import java.util.Date;

import org.junit.Assert;
import org.junit.Test;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.astro.Declination;
import za.ac.jaldelio.astro.Moon;
import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.astro.RightAscension;
import za.ac.jaldelio.astro.Sun;
import za.ac.jaldelio.pipt.common.AstronomicalData;

public class PositionTest
{
    @Test
    public void checkEquality()
    {
        Position p1 = new Position(new RightAscension(16.98765), new Declination(89.898989), AstronomicalData.J2000);
        Assert.assertEquals(p1, new Position(new RightAscension(16.98765), new Declination(89.898989), AstronomicalData.J2000));
        // A change of 0.00001 in either coordinate must make the positions unequal, so equals does
        // not round away differences of that size.
        Assert.assertEquals(p1.equals(new Position(new RightAscension(16.98766), new Declination(89.898989), AstronomicalData.J2000)), false);
        Assert.assertEquals(p1.equals(new Position(new RightAscension(16.98765), new Declination(89.898988), AstronomicalData.J2000)), false);
    }

    @Test
    public void checkFromEcliptic()
    {
        // The arguments are ecliptic longitude 113.21563, ecliptic latitude 6.68417 and obliquity
        // 23.4392911, all in degrees, and the expected RA and declination are also angles in
        // degrees.
        Position p = Position.fromEclipticCoordinates(113.21563, 6.68417, 23.4392911, AstronomicalData.J2000);
        Assert.assertEquals(p.getRAAngle(), 116.328942, 1e-6);
        Assert.assertEquals(p.getDecAngle(), 28.026183, 1e-6);
    }

    @Test
    public void checkDistance()
    {
        checkDistance(0,   0, 0, 0,  0);
        checkDistance(145, -78, 145, -78, 0);
        checkDistance(7, 58, 7, 58, 0);
        // Both points lie on the same meridian, so the distance is the difference in declination:
        // 15 − (−37) = 52.
        checkDistance(47, 15, 47, -37, 52);
        checkDistance(0, 90, 0, -90, 180);
        // Both points are at the north pole, so their different right ascensions must still give a
        // distance of 0.
        checkDistance(13, 90, 214, 90, 0);
        checkDistance(13, 90, 214, -90, 180);
        // On the equator the separation is the shorter way round: 303 − 3 = 300, so the distance
        // is 360 − 300 = 60.
        checkDistance(3, 0, 303, 0, 60);
    }

    /**
     * Builds two J2000 positions from angles in degrees and requires angularDistanceTo to match
     * within 1e-5 degrees.
     */
    private void checkDistance(double a1, double d1, double a2, double d2, double expectedAngle)
    {
        Position p1 = new Position(a1, d1, AstronomicalData.J2000);
        Position p2 = new Position(a2, d2, AstronomicalData.J2000);
        Assert.assertEquals(p1.angularDistanceTo(p2), expectedAngle, 1e-5);
    }

    /**
     * Not a JUnit test; it only prints the lunar elongation of the parsed target at 2011-01-04
     * 00:00 for manual inspection.
     */
    public static void main(String[] argv)
    {
        double ra  = ValueParser.parseRightAscension("18h 38m 10.852406608219098s");
        double dec = ValueParser.parseDeclination("-22° 35′ 28.26247506238233″");

        Date date = ValueParser.parseDate("2011-01-04 0:00");

        Position moonPosition = Moon.getInstance().position(date);
        System.out.println("Moon is at: " + moonPosition);

        Position sunPosition = Sun.getInstance().position(date);
        System.out.println("Sun is at: " + sunPosition);

        Position targetPosition = new Position(ra, dec, AstronomicalData.J2000);
        System.out.println("Target is at: " + targetPosition);
        System.out.println("Lunr elongation: " + moonPosition.angularDistanceTo(targetPosition));
    }
}
