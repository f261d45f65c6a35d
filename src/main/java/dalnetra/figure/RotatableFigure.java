package dalnetra.figure;

import diva.canvas.Figure;

/**
 * A figure that can be rotated about its centre.
 */
public interface RotatableFigure extends Figure {

    /** The rotation angle in degrees, counterclockwise on the screen. */
    double getRotationAngle();

    /**
     * This takes the same unit and sense as getRotationAngle: degrees, counterclockwise on the
     * screen.
     */
    void setRotationAngle(double rotationAngle);
}
