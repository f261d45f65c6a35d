// Stand-in for JSky (jsky.coords.CoordinateConverter): only the members the slit-mask tool calls.
package jsky.coords;

import java.awt.geom.Point2D;

/**
 * Converts points between image pixels, the screen (and canvas) of the display, user
 * coordinates and world (sky) coordinates in degrees. All conversions change the point in place;
 * with isDistance the point is a distance and only scaled.
 */
public interface CoordinateConverter {

    int IMAGE = 0;
    int SCREEN = 1;
    int CANVAS = 2;
    int USER = 3;
    int WORLD = 4;

    boolean isWCS();

    Point2D.Double getWCSCenter();

    Point2D.Double getImageCenter();

    double getEquinox();

    double getWidthInDeg();

    double getHeightInDeg();

    double getWidth();

    double getHeight();

    void convertCoords(Point2D.Double p, int inType, int outType, boolean isDistance);

    void canvasToImageCoords(Point2D.Double p, boolean isDistance);

    void userToImageCoords(Point2D.Double p, boolean isDistance);

    void canvasToUserCoords(Point2D.Double p, boolean isDistance);

    void userToCanvasCoords(Point2D.Double p, boolean isDistance);

    void imageToCanvasCoords(Point2D.Double p, boolean isDistance);

    void imageToUserCoords(Point2D.Double p, boolean isDistance);

    void canvasToScreenCoords(Point2D.Double p, boolean isDistance);

    void screenToCanvasCoords(Point2D.Double p, boolean isDistance);

    void screenToImageCoords(Point2D.Double p, boolean isDistance);

    void imageToScreenCoords(Point2D.Double p, boolean isDistance);

    void screenToUserCoords(Point2D.Double p, boolean isDistance);

    void userToScreenCoords(Point2D.Double p, boolean isDistance);

    void imageToWorldCoords(Point2D.Double p, boolean isDistance);

    void screenToWorldCoords(Point2D.Double p, boolean isDistance);

    void canvasToWorldCoords(Point2D.Double p, boolean isDistance);

    void userToWorldCoords(Point2D.Double p, boolean isDistance);

    void worldToImageCoords(Point2D.Double p, boolean isDistance);

    void worldToCanvasCoords(Point2D.Double p, boolean isDistance);

    void worldToScreenCoords(Point2D.Double p, boolean isDistance);

    void worldToUserCoords(Point2D.Double p, boolean isDistance);
}
