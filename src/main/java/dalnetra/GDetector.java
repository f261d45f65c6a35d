package dalnetra;

import java.awt.Color;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Map;

import jsky.coords.CoordinateConverter;
import jsky.image.graphics.ImageFigure;

/**
 * The field of view of the spectrograph around the mask centre. It is drawn with the mask but is
 * not one of its elements and cannot be selected.
 */
public class GDetector extends GPrimitive {

    /** Radius of the field of view in arcseconds. */
    public static final double FIELD_RADIUS_ARCSEC = 240.0;

    public GDetector(Dalnetra dalnetra) {
        // The id and centre passed here are not used; the drawing and the properties always take
        // the mask centre.
        super(0, 0, 0, dalnetra);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    /**
     * Empty, so the field of view never becomes selected.
     */
    @Override
    public void setSelected(boolean selected, boolean discardOthers) {
    }

    @Override
    public Map<String, Object> transformProperties(Coosys toCoosys) {
        Map<String, Object> tp = new HashMap<String, Object>();
        Dalnetra d = getDalnetra();
        tp.put("XCE", d.getCenterRA());
        tp.put("YCE", d.getCenterDec());
        tp.put("RADIUS", FIELD_RADIUS_ARCSEC);
        // Always RADEC around the mask centre, whatever toCoosys is asked for.
        tp.put("COOSYS", Coosys.RADEC);
        return tp;
    }

    @Override
    public void setCoosys(Coosys coosys) {
        // The field of view always follows the mask centre.
    }

    @Override
    public GPrimitiveFigureGroup toFigure(CoordinateConverter coordinateConverter, DivaWriter divaWriter) {
        return new DetectorFigureGroup(this, coordinateConverter, divaWriter);
    }

    /** Draws the field of view as a circle around the mask centre. */
    static class DetectorFigureGroup extends GPrimitiveFigureGroup {

        DetectorFigureGroup(GPrimitive gp, CoordinateConverter coordinateConverter, DivaWriter divaWriter) {
            super(gp, coordinateConverter, divaWriter);
            createContent();
        }

        @Override
        protected void createContent() {
            Dalnetra d = gp.getDalnetra();
            // 240 arcseconds is 0.0667 degrees.
            double r = FIELD_RADIUS_ARCSEC / 3600.;
            // RA offsets are divided by cos(Dec) so that the circle is round on the sky; at Dec 60
            // they are doubled. Near a pole the divisor approaches 0.
            double cosDec = Math.cos(Math.toRadians(d.getCenterDec()));
            // 72 segments of 5 degrees. The loop runs to i == n so that the last segment closes
            // the circle.
            int n = 72;
            Point2D.Double previous = null;
            for (int i = 0; i <= n; i++) {
                double a = 2 * Math.PI * i / n;
                Point2D.Double p = new Point2D.Double(d.getCenterRA() - r * Math.sin(a) / cosDec,
                        d.getCenterDec() + r * Math.cos(a));
                // p is converted in place and then serves as the start of the next segment.
                coordinateConverter.worldToScreenCoords(p, false);
                if (previous != null)
                    add(new ImageFigure(new Line2D.Double(previous, p), null, Color.GRAY, 1, null));
                previous = p;
            }
        }

        @Override
        public boolean contains(Point2D p) {
            // Clicks never hit the field of view.
            return false;
        }
    }
}
