package dalnetra;

import java.awt.geom.Point2D;
import java.io.PrintStream;
import java.util.Locale;

import lasercutter.LaserCutter;

/**
 * Writes the G-code with which the laser cutter cuts the mask: each slit as a rectangle (tilted
 * by its tilt), each reference star as a round hole and each arc as the outline of a curved slot.
 * Positions are millimetres on the cutter's table; the cut path lies half the kerf inside each
 * outline.
 */
public class GCodeWriter extends MaskWriter {

    /** Angle step with which arcs are cut, in degrees. */
    private static final double ARC_STEP = 1.0;

    private final LaserCutter laserCutter;

    public GCodeWriter(Dalnetra dalnetra, LaserCutter laserCutter) {
        super(dalnetra);
        this.laserCutter = laserCutter;
    }

    /**
     * Locale.US keeps the decimal point a '.' in the G-code, with four decimals.
     */
    private static String f(double v) {
        return String.format(Locale.US, "%.4f", v);
    }

    /** Table position of a point given in mask coordinates. */
    private Point2D.Double table(double x, double y) {
        // The mask centre lands on the cutter's origin.
        return new Point2D.Double(x - MASK_CENTER_X + laserCutter.getOriginX(),
                y - MASK_CENTER_Y + laserCutter.getOriginY());
    }

    @Override
    public void drawHeader(PrintStream ps) {
        ps.println("(Dalnetra mask, RA " + myDalnetra.getCenterRA() + " Dec " + myDalnetra.getCenterDec()
                + " PA " + myDalnetra.getRotationAngle() + ")");
        ps.println("(" + myDalnetra.getSlits().size() + " slits, " + myDalnetra.getRefstars().size()
                + " reference stars, " + myDalnetra.getArcs().size() + " arcs)");
        // Millimetres, absolute positions, and the laser off before the first move.
        ps.println("G21");
        ps.println("G90");
        ps.println("M5");
    }

    @Override
    public void drawMask(PrintStream ps) {
        // the mask outline is not cut
    }

    /** Travels to the point with the laser off. */
    private void moveTo(PrintStream ps, Point2D.Double p) {
        ps.println("G0 X" + f(p.x) + " Y" + f(p.y) + " F" + f(laserCutter.getTravelFeedRate()));
    }

    private void laserOn(PrintStream ps) {
        ps.println("M3 S" + f(laserCutter.getLaserPower()));
    }

    private void laserOff(PrintStream ps) {
        ps.println("M5");
    }

    private void cutTo(PrintStream ps, Point2D.Double p) {
        ps.println("G1 X" + f(p.x) + " Y" + f(p.y) + " F" + f(laserCutter.getCuttingFeedRate()));
    }

    /** Cuts along the closed polygon. */
    private void cutPolygon(PrintStream ps, Point2D.Double[] points) {
        // Travels to the first point with the laser off; the last cutTo closes the outline back to
        // that point.
        moveTo(ps, points[0]);
        laserOn(ps);
        for (int i = 1; i < points.length; i++)
            cutTo(ps, points[i]);
        cutTo(ps, points[0]);
        laserOff(ps);
    }

    @Override
    public void drawSlit(PrintStream ps, GSlit slit) {
        double halfKerf = laserCutter.getKerf() / 2;
        // The cut runs half the kerf inside the outline. Example: width 0.2 and kerf 0.1 give a
        // half-width of 0.05. Too small a slit is clamped to 0 and not widened.
        double w = Math.max(0, slit.getWidth() / 2 - halfKerf);
        double l = Math.max(0, slit.getLength() / 2 - halfKerf);
        double[][] corners = {{-w, -l}, {w, -l}, {w, l}, {-w, l}};
        Point2D.Double[] points = new Point2D.Double[4];
        for (int i = 0; i < 4; i++) {
            // Corners are taken relative to the slit centre before the tilt is applied.
            Point2D.Double p = new Point2D.Double(corners[i][0], corners[i][1]);
            rotate(p, Math.toRadians(slit.getTilt()));
            points[i] = table(slit.getXce() + p.x, slit.getYce() + p.y);
        }
        ps.println("(slit " + slit.getId() + ")");
        cutPolygon(ps, points);
    }

    @Override
    public void drawRefstar(PrintStream ps, GRefstar refstar) {
        // Reduced by half the kerf and clamped to 0, like the slit sides.
        double r = Math.max(0, refstar.getRadius() - laserCutter.getKerf() / 2);
        Point2D.Double c = table(refstar.getXce(), refstar.getYce());
        ps.println("(reference star " + refstar.getId() + ")");
        // Starts at angle 0 on the circle. A G3 that ends where it starts, with the centre offset
        // I = -r, cuts the full circle.
        moveTo(ps, new Point2D.Double(c.x + r, c.y));
        laserOn(ps);
        // a full circle, counterclockwise about the centre
        ps.println("G3 X" + f(c.x + r) + " Y" + f(c.y) + " I" + f(-r) + " J" + f(0)
                + " F" + f(laserCutter.getCuttingFeedRate()));
        laserOff(ps);
    }

    @Override
    public void drawArc(PrintStream ps, GArc arc) {
        double halfKerf = laserCutter.getKerf() / 2;
        // Both edges move half the kerf inwards. Example: radius 10, width 1 and kerf 0.2 give 9.6
        // and 10.4.
        double inner = arc.getRadius() - arc.getWidth() / 2 + halfKerf;
        double outer = arc.getRadius() + arc.getWidth() / 2 - halfKerf;
        // The segment may be given in either order.
        double start = Math.min(arc.getSegstart(), arc.getSegend());
        double end = Math.max(arc.getSegstart(), arc.getSegend());
        // At least one step. Example: 0 to 45 degrees gives 45 steps, so 46 points on each edge
        // and 92 in the polygon.
        int steps = Math.max(1, (int) Math.ceil((end - start) / ARC_STEP));
        // The outer edge runs from start to end and the inner edge from end to start, so the
        // polygon goes round the slot once without crossing itself.
        Point2D.Double[] points = new Point2D.Double[2 * (steps + 1)];
        // angles run from +y towards -x, as in the other mask writers
        for (int i = 0; i <= steps; i++) {
            double a = Math.toRadians(start + (end - start) * i / steps);
            points[i] = table(arc.getXce() - outer * Math.sin(a), arc.getYce() + outer * Math.cos(a));
            double b = Math.toRadians(end - (end - start) * i / steps);
            points[steps + 1 + i] = table(arc.getXce() - inner * Math.sin(b), arc.getYce() + inner * Math.cos(b));
        }
        ps.println("(arc " + arc.getId() + ")");
        cutPolygon(ps, points);
    }

    @Override
    public void drawFooter(PrintStream ps) {
        // The laser is switched off again before the final travel to table position 0,0, and M2
        // ends the program.
        laserOff(ps);
        moveTo(ps, new Point2D.Double(0, 0));
        ps.println("M2");
    }
}
