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
public class GreenwichSiderealTimeApparentTest
{
	private Date date;
	private double gst;

	@Parameterized.Parameters
	public static Collection<Object[]> getTestParameters()
	{
		return Arrays.asList(new Object[][]{
				{"1987-04-10 0:00:00", "13 10 46.1351"},
				{"1997-10-13 0:00:00", "1 26 22.1446"},
				{"2009-01-05 0:00:00", "6 58 53.3492"},
				{"2009-07-22 0:00:00", "19 59 31.4823"},
		});
	}

	public GreenwichSiderealTimeApparentTest(String date, String gst)
	{
		this.date = ValueParser.parseDate(date);
		this.gst = ValueParser.parseRightAscension(gst);
	}

	@Test
	public void testSiderealTime() throws Exception
	{
		Assert.assertEquals(gst, GreenwichSiderealTime.siderealTime(date), 1e-4);
	}
}
