/*
 * Checks that Position.equinoxAsDate and Position.equinoxAsDouble convert an equinox year and a
 * date-time into each other, for four pairs. JUnit's Parameterized runner builds one instance per
 * row, passing the row's two entries to the constructor, and then runs the test method on that
 * instance.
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

import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;

@RunWith(Parameterized.class)
public class PositionEquinoxAsDateOrDoubleTest
{
    private Double equinox;
    private Date equinoxAsDate;

    @Parameterized.Parameters
    public static Collection<Object[]> getTestParameters()
    {
        // Each row is {equinox year, date-time string}. In the last row, 2011-02-10 12:00 is 40
        // days after 2011-01-01 12:00, and 40/365 = 0.109589..., which is the fractional part of
        // the year.
        return Arrays.asList(new Object[][]
        {
            {2000.0, "2000-01-01 12:00:00"},
            {1950.0, "1950-01-01 12:00:00"},
            {2025.0, "2025-01-01 12:00:00"},
            {2011.109589041096, "2011-02-10 12:00:00"}
        });
    }

    public PositionEquinoxAsDateOrDoubleTest(Double equinox, String equinoxAsDate)
    {
        this.equinox = equinox;
        this.equinoxAsDate = ValueParser.parseDate(equinoxAsDate);
    }

    @Test
    public void testGetEquinoxAsDate() throws Exception
    {
        // Create a new coordinates object.
        Coordinates coordinates = XmlElement.newInstance(Coordinates.class);

        // Change the equinox value.
        coordinates.setEquinox(equinox);

        Assert.assertEquals(equinoxAsDate, Position.equinoxAsDate(equinox));

        // The reverse direction yields a double, so it is compared within 1e-7 years, while the
        // forward direction must match the parsed Date exactly.
        Assert.assertEquals(equinox, Position.equinoxAsDouble(equinoxAsDate), 1.0e-7);
    }
}
