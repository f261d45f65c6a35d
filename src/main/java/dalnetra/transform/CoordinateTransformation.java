package dalnetra.transform;

import java.awt.geom.Point2D;

import dalnetra.Coosys;
import dalnetra.Dalnetra;

/**
 * Interface for coordinate transformations between two coordinate systems.
 */
public interface CoordinateTransformation {

    /**
     * Transform a given point from the given coordinate system.
     */
    Point2D.Double transformPoint(Point2D.Double p, Dalnetra dalnetra);

    /**
     * Transform a given length from the given coordinate system.
     */
    double transformLength(double length);

    /**
     * Transform a given tilt from the given coordinate system to
     * the specified coordinate system.
     */
    double transformTilt(double tilt, Dalnetra dalnetra);

    /**
     * Get the input coordinate system.
     */
    Coosys getFromCoosys();

    /**
     * Get the output coordinate system.
     */
    Coosys getToCoosys();
}
