/*
 * Tests RightAscension conversion between hours/minutes/seconds and a degree angle, its equality,
 * and the range checks its constructor enforces.
 */
package test.za.ac.salt.astro;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.astro.RightAscension;

public class RightAscensionTest
{
    @Test
    public void checkRightAscension()
    {
        RightAscension r1 = new RightAscension(11, 47, 13.9);
        // 11h47m13.9s is 11 + 47/60 + 13.9/3600 = 11.7871944 hours, and times 15 that is
        // 176.8079167 degrees.
        Assert.assertEquals(176.8079166667, r1.getAngle(), 1E-7);

        RightAscension r2 = new RightAscension(47.3140);
        // 47.3140/15 = 3.1542667 hours, which gives 3 h; 0.1542667 × 60 = 9.256 gives 9 min; 0.256
        // × 60 = 15.36 s.
        Assert.assertEquals(r2.getHours(),   3);
        Assert.assertEquals(r2.getMinutes(), 9);
        Assert.assertEquals(r2.getSeconds(), 15.36, 1E-7);

        Assert.assertEquals(r1, new RightAscension(11, 47, 13.9));
        Assert.assertEquals(r1.equals(new RightAscension(11, 47, 13.900001)), false);

        // Boundary values that must be accepted. Together with the failing cases below, they fix
        // the valid ranges as hours 0–23, minutes 0–59 and seconds at least 0 but below 60.
        new RightAscension(23, 59, 59.99999);
        new RightAscension(0, 0, 0.0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void hoursTooSmall()
    {
        new RightAscension(-1, 11, 11.0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void hoursTooLarge()
    {
        new RightAscension(24, 0, 0.0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void minutesTooSmall()
    {
        new RightAscension(1, -1, 57.0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void minutesTooLarge()
    {
        new RightAscension(23, 60, 17.0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void secondsTooSmall()
    {
        new RightAscension(13, 15, -1.0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void secondsTooLarge()
    {
        new RightAscension(2, 25, 60.0);
    }
}
