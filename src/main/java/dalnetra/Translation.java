package dalnetra;

import java.awt.geom.Point2D;

/**
* interface to execute a translation on the first argument, which is modified in place.
* customization is done via second and third argument.
*/
public interface Translation
{
	/**
	 * Nothing is returned, so callers read the translated point from p.
	 */
	public void translate(Point2D.Double p, double tx, double ty); // p is modified in place
}
