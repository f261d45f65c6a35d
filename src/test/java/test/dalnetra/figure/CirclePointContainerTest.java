package test.dalnetra.figure;

import java.awt.geom.Point2D;

import org.junit.Assert;
import org.junit.Test;

import dalnetra.figure.CirclePointContainer;

public class CirclePointContainerTest
{
	@Test
	public void testContains()
	{
		Point2D.Double center = new Point2D.Double(0.0, 0.0);
		double radius = 1.0;

		CirclePointContainer cpc = new CirclePointContainer(center, radius);

		Assert.assertTrue(cpc.contains(new Point2D.Double(0, 0)));

		Assert.assertTrue(cpc.contains(new Point2D.Double(0, 0)));
		Assert.assertTrue(cpc.contains(new Point2D.Double(0, 0)));
		Assert.assertTrue(cpc.contains(new Point2D.Double(0, 0)));
		Assert.assertFalse(cpc.contains(new Point2D.Double(0, 1.01)));

		Assert.assertFalse(cpc.contains(new Point2D.Double(234, -16)));
		Assert.assertFalse(cpc.contains(new Point2D.Double(Math.sqrt(0.5) - 0.001, -Math.sqrt(0.5) - 0.001)));

		center = new Point2D.Double(2.0, 4.0);
		radius = 3.0;
		cpc = new CirclePointContainer(center, radius);

		Assert.assertTrue(cpc.contains(new Point2D.Double(2, 4)));

		Assert.assertTrue(cpc.contains(new Point2D.Double(-0.999, 4)));
		Assert.assertTrue(cpc.contains(new Point2D.Double(2, 6.999)));
		Assert.assertTrue(cpc.contains(new Point2D.Double(2 + 3.0 * Math.cos(0.7), 4 + 3.0 * Math.sin(0.7) - 0.001)));

		Assert.assertFalse(cpc.contains(new Point2D.Double(-1.001, 4)));
		Assert.assertFalse(cpc.contains(new Point2D.Double(2, 7.001)));
		Assert.assertFalse(cpc.contains(new Point2D.Double(2 + 3.0 * Math.cos(0.7), 4 + 3.0 * Math.sin(0.7) + 0.001)));
		Assert.assertFalse(cpc.contains(new Point2D.Double(-17, -42)));
		Assert.assertFalse(cpc.contains(new Point2D.Double(13, 4)));
	}
}
