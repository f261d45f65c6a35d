package dalnetra.figure;

import java.awt.geom.Point2D;

/**
 * implementation of a PointContainer for a circular region 
 *
 */
public class CirclePointContainer implements PointContainer {

    private Point2D center;
    private double radius;

    public CirclePointContainer(Point2D center, double radius) {
        this.center = center;
        this.radius = radius;
    }

	/**
	 * contains
	 *
	 * @param p Point2D
	 * @return boolean
	 * @see dalnetra.figure.PointContainer#contains(java.awt.geom.Point2D)
	 */
	@Override
	public boolean contains(Point2D p) {
		double deltaX = p.getX() - this.center.getX();
		double deltaY = p.getY() - this.center.getY();
		double d = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
		// Points on the circle count as inside. Example: center (0,0), radius 5, point (3,4) gives
		// d = 5, so it is contained.
		return d <= radius;
	}

}
