package test.za.ac.salt.astro;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.astro.AstronomicalTwilight;

@RunWith(Parameterized.class)
public class AstronomicalTwilightTest
{
	private Date startTime, morningTwilight, eveningTwilight;
	private double latitude, longitude;

	@Parameterized.Parameters
	public static Collection<Object[]> getTestParameters()
	{
		return Arrays.asList(new Object[][]{
				{"1982-01-06 0:00", -30, 0, "1982-01-06 3:31", "1982-01-06 20:41"},
				{"1984-10-13 0:00", -30, 0, "1984-10-13 4:02", "1984-10-13 19:31"},
				{"1990-06-07 0:00", -30, 0, "1990-06-07 5:25", "1990-06-07 18:32"},
				{"1998-03-23 0:00", -30, 0, "1998-03-23 4:45", "1998-03-23 19:27"},
				{"2005-09-19 0:00", -30, 0, "2005-09-19 4:34", "2005-09-19 19:14"},
		});
	}

	public AstronomicalTwilightTest(String startTime, double latitude, double longitude, String morningTwilight, String eveningTwilight)
	{
		this.startTime = ValueParser.parseDate(startTime);
		this.latitude = latitude;
		this.longitude = longitude;
		this.morningTwilight = ValueParser.parseDate(morningTwilight);
		this.eveningTwilight = ValueParser.parseDate(eveningTwilight);
	}

	@Test
	public void testAstronomicalTwilight()
	{
		AstronomicalTwilight twilight = new AstronomicalTwilight(longitude, latitude, startTime);

		Assert.assertEquals(morningTwilight.getTime(), twilight.getMorningTwilight().getTime(), 60 * 1000.0);
		Assert.assertEquals(eveningTwilight.getTime(), twilight.getEveningTwilight().getTime(), 60 * 1000.0);
	}
}
