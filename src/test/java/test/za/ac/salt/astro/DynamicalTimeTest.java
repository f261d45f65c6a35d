package test.za.ac.salt.astro;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.astro.DynamicalTime;

@RunWith(Parameterized.class)
public class DynamicalTimeTest
{
	private Date date;
	private double DeltaT;

	@Parameterized.Parameters
	public static Collection<Object[]> getTestParameters()
	{
		return Arrays.asList(new Object[][]{
				{"1620-01-01 0:00:00", 121.0},
				{"1704-01-01 0:00:00", 8.0},
				{"1900-01-01 0:00:00", -2.8},
				{"1998-01-01 0:00:00", 63.0},
				{"1796-07-01 0:00:00", 13.75},
				{"2000-01-01 0:00:00", 64.14},
				{"2005-12-31 23:59:59", 65.0},
				{"2006-01-01 0:00:00", 65.0},
				{"2008-12-31 0:00:00", 66.0},
				{"2009-01-01 0:00:00", 66.0},
				{"2011-01-01 0:00:00", 67.33},
				{"2014-01-01 0:00:00", 69.33},
		});
	}

	public DynamicalTimeTest(String date, Double DeltaT)
	{
		this.date = ValueParser.parseDate(date);
		this.DeltaT = DeltaT;
	}

	@Test
	public void testDeltaT() throws Exception
	{
		Assert.assertEquals(DeltaT, DynamicalTime.DeltaT(date), 0.01);
		Assert.assertEquals(DeltaT, (DynamicalTime.convertToTD(date).getTime() - date.getTime()) / 1000., 0.01);
		Assert.assertEquals(DeltaT, (date.getTime() - DynamicalTime.convertToUT(date).getTime()) / 1000., 0.01);
	}
}
