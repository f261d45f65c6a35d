package test.dalnetra.figure;

import java.awt.geom.Point2D;

import org.junit.Assert;
import org.junit.Test;

import dalnetra.figure.RectanglePointContainer;

public class RectanglePointContainerTest
{
	@Test
	public void testDistanceFromLine()
	{
		Point2D p1 = new Point2D.Double(0, 1);
		Point2D p2 = new Point2D.Double(0, 3);

		RectanglePointContainer.Line line = new RectanglePointContainer.Line(p1, p2);

		double d = line.distanceOf(new Point2D.Double(3, 0));
		Assert.assertEquals(d, 3, 1E-5);

		p1 = new Point2D.Double(1, 0);
		p2 = new Point2D.Double(10, 0);
		line = new RectanglePointContainer.Line(p1, p2);
		d = line.distanceOf(new Point2D.Double(2, 2));

		Assert.assertEquals(d, 2, 1E-5);

		p1 = new Point2D.Double(0, 0);
		p2 = new Point2D.Double(1, 1);

		line = new RectanglePointContainer.Line(p1, p2);
		d = line.distanceOf(new Point2D.Double(0, 1));

		Assert.assertEquals(d, Math.sqrt(0.5), 1E-5);
	}

	@Test
	public void testContains()
	{
		Point2D[] corners = new Point2D[] {
				new Point2D.Double(0, 0),
				new Point2D.Double(1, 0),
				new Point2D.Double(1, 1),
				new Point2D.Double(0, 1) };

		RectanglePointContainer rpc = new RectanglePointContainer(corners);

		Assert.assertTrue(rpc.contains(new Point2D.Double(0.0001, 0.0001)));
		Assert.assertTrue(rpc.contains(new Point2D.Double(0.9999, 0.0001)));
		Assert.assertTrue(rpc.contains(new Point2D.Double(0.9999, 0.9999)));
		Assert.assertTrue(rpc.contains(new Point2D.Double(0.0001, 0.9999)));
		Assert.assertTrue(rpc.contains(new Point2D.Double(0.5, 0.5)));

		Assert.assertFalse(rpc.contains(new Point2D.Double(1.001, 0.5)));
		Assert.assertFalse(rpc.contains(new Point2D.Double(1.001, 1.001)));
		Assert.assertFalse(rpc.contains(new Point2D.Double(1.001, -0.001)));
		Assert.assertFalse(rpc.contains(new Point2D.Double(-0.001, -0.001)));
		Assert.assertFalse(rpc.contains(new Point2D.Double(-0.001, 1.001)));

		corners = new Point2D.Double[] {
				new Point2D.Double(-2, -3),
				new Point2D.Double(-7, -8),
				new Point2D.Double(-12, -3),
				new Point2D.Double(-7, 2) };

		rpc = new RectanglePointContainer(corners);

		Assert.assertTrue(rpc.contains(new Point2D.Double(-7, -3)));
		Assert.assertTrue(rpc.contains(new Point2D.Double(-11.9999, -3)));
		Assert.assertTrue(rpc.contains(new Point2D.Double(-2.0001, -3)));
		Assert.assertTrue(rpc.contains(new Point2D.Double(-7, -7.9999)));
		Assert.assertTrue(rpc.contains(new Point2D.Double(-7, 1.9999)));

		Assert.assertFalse(rpc.contains(new Point2D.Double(-743.9, 124.955)));
		Assert.assertFalse(rpc.contains(new Point2D.Double(-12.0001, -3)));
		Assert.assertFalse(rpc.contains(new Point2D.Double(-1.9999, -3)));
		Assert.assertFalse(rpc.contains(new Point2D.Double(-7, -8.0001)));
		Assert.assertFalse(rpc.contains(new Point2D.Double(-7, 2.0001)));
	}
}
