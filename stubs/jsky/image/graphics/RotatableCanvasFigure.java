// Stand-in for JSky (jsky.image.graphics.RotatableCanvasFigure): only the members the slit-mask tool calls.
package jsky.image.graphics;

import jsky.graphics.CanvasFigure;

/**
 * A figure over an image that can be rotated about its centre.
 */
public interface RotatableCanvasFigure extends CanvasFigure {

    /** The rotation angle in degrees. */
    double getRotationAngle();

    void setRotationAngle(double rotationAngle);
}
