// Stand-in for the Diva canvas (diva.canvas.interactor.PointConstraint): only the members the slit-mask tool calls.
package diva.canvas.interactor;

import java.awt.geom.Point2D;

/**
 * Restricts where a dragged point may go; constrain changes the point in place.
 */
public interface PointConstraint {

    void constrain(Point2D p);
}
