package dalnetra.figure;

import java.awt.geom.Point2D;

/**
 * interface of a class that provides a method to test for containment 
 * of a given point
 */
public interface PointContainer {

	/**
	 * based on this object's container, return true if point p is contained
	 * @param p Point2D
	 * @return boolean
	 */
	public boolean contains(Point2D p);
	

}
