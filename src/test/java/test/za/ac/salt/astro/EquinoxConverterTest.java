/*
 * Checks equinox conversion with a parameterized JUnit test, one run per data row. Each row is
 * parsed into a starting position and an expected position. The test converts the starting
 * position to the expected position's equinox and compares both angles within per-row tolerances.
 */
package test.za.ac.salt.astro;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.astro.EquinoxConverter;
import za.ac.jaldelio.astro.Position;

@RunWith(Parameterized.class)
public class EquinoxConverterTest
{
	private Position position0, position;
	private double raAccuracy, decAccuracy;

	@Parameterized.Parameters
	public static Collection<Object[]> getTestParameters()
	{
		// Row order: starting right ascension, declination and equinox, then the expected values
		// at the target equinox, then the right ascension and declination tolerances. The third
		// row reverses the first. The second row, near declination 89 degrees, has a right
		// ascension tolerance ten times the others'.
		return Arrays.asList(new Object[][]{
				{"2 44 12.975", "49 13 39.90", "2000-01-01 12:00:00", "2 46 11.331", "49 20 54.54", "2028-11-13 4:33:36", 5.0e-6, 3.0e-6},
				{"2 32 08.581", "89 15 49.20", "2000-01-01 12:00:00", "5 53 29.17", "89 32 22.18", "2100-01-01 12:00", 5.0e-5, 3.0e-6},
				{"2 46 11.331", "49 20 54.54", "2028-11-13 4:33:36", "2 44 12.975", "49 13 39.90", "2000-01-01 12:00:00", 5.0e-6, 3.0e-6},
		});
	}

	public EquinoxConverterTest(String alpha0, String delta0, String equinox0, String alpha, String delta, String equinox,
	                            double raAccuracy, double decAccuracy)
	{
		position0 = new Position(ValueParser.parseRightAscension(alpha0), ValueParser.parseDeclination(delta0),
				ValueParser.parseDate(equinox0));
		// From this expected position, the conversion uses only the equinox; its angles are what
		// the result must match.
		position = new Position(ValueParser.parseRightAscension(alpha), ValueParser.parseDeclination(delta),
				ValueParser.parseDate(equinox));

		this.raAccuracy = raAccuracy;
		this.decAccuracy = decAccuracy;
	}

	@Test
	public void testConvertToEquinox() throws Exception
	{
		Position p = EquinoxConverter.convertToEquinox(position0, position.getEquinox());

		Assert.assertEquals(position.getRAAngle(), p.getRAAngle(), raAccuracy);
		Assert.assertEquals(position.getDecAngle(), p.getDecAngle(), decAccuracy);
	}
}
