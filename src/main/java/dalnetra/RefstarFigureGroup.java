/*
 * Draws a reference star as a circle on the image. Centre and radius come from the star's RA/Dec
 * properties and are converted to screen coordinates, and the circle also becomes the area in
 * which the mouse hits the star. The constructor builds the content once, and later rebuilds come
 * through update.
 */
package dalnetra;

import java.awt.Color;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.Map;

import jsky.coords.CoordinateConverter;
import jsky.image.graphics.ImageFigure;

import dalnetra.figure.CirclePointContainer;

/**
 * Draws a reference star as a circle (red when selected).
 */
public class RefstarFigureGroup extends GPrimitiveFigureGroup {

    /** The smallest radius drawn, in screen pixels. */
    private static final double MIN_RADIUS = 4;

    public RefstarFigureGroup(GPrimitive refstar, CoordinateConverter coordinateConverter, DivaWriter divaWriter) {
        super(refstar, coordinateConverter, divaWriter);
        createContent();
    }

    @Override
    protected void createContent() {
        Map<String, Object> tp = gp.transformProperties(Coosys.RADEC);
        double xce = (Double) tp.get("XCE");
        double yce = (Double) tp.get("YCE");
        // The radius is divided by 3600 and added to the Dec of a second point. The screen radius
        // is the distance between the two converted points, so a distance of 3 pixels is raised to
        // MIN_RADIUS 4.
        double radius = (Double) tp.get(GRefstar.RADIUS) / 3600.;
        Point2D.Double center = new Point2D.Double(xce, yce);
        Point2D.Double edge = new Point2D.Double(xce, yce + radius);
        coordinateConverter.worldToScreenCoords(center, false);
        coordinateConverter.worldToScreenCoords(edge, false);
        double r = Math.max(MIN_RADIUS, center.distance(edge));
        Color color = isSelected() ? Color.RED : Color.MAGENTA;
        ImageFigure circle = new ImageFigure(new Ellipse2D.Double(center.x - r, center.y - r, 2 * r, 2 * r),
                null, color, getLinewidth(), null);
        add(circle);
        addPointContainer(new CirclePointContainer(center, r));
    }
}
