package dalnetra.figure;

import java.awt.geom.Point2D;

/**
 * A PointContainer for a rectangle given by its four corners in order (in any orientation).
 */
public class RectanglePointContainer implements PointContainer {

    private final Point2D[] corners;

    public RectanglePointContainer(Point2D[] corners) {
        if (corners.length != 4)
            throw new IllegalArgumentException("A rectangle has four corners");
        // The array is copied, so later changes to the caller's array do not affect this
        // container; the Point2D objects themselves are shared.
        this.corners = corners.clone();
    }

    /**
     * A point is inside if it lies on the same side of all four sides (or on one of them). The
     * corners of a slit pass through the sky projection, so opposite sides need not be exactly
     * parallel.
     */
    @Override
    public boolean contains(Point2D p) {
        boolean left = false, right = false;
        for (int i = 0; i < 4; i++) {
            Point2D a = corners[i], b = corners[(i + 1) % 4];
            // The sign of the cross product tells which side of the side a to b the point is on.
            // Example: corners (0,0), (2,0), (2,1), (0,1) and point (1, 0.5) give 1 for the first
            // side.
            double cross = (b.getX() - a.getX()) * (p.getY() - a.getY()) - (b.getY() - a.getY()) * (p.getX() - a.getX());
            left |= cross > 0;
            right |= cross < 0;
        }
        // A zero cross product, for a point on a side's line, sets neither flag, so points on the
        // boundary count as inside.
        return !(left && right);
    }

    /**
     * The (infinite) line through two points.
     */
    public static class Line {

        private final Point2D p1;
        private final Point2D p2;

        public Line(Point2D p1, Point2D p2) {
            this.p1 = p1;
            this.p2 = p2;
        }

        /** The distance of the point from the line. */
        public double distanceOf(Point2D p) {
            double dx = p2.getX() - p1.getX();
            double dy = p2.getY() - p1.getY();
            double cross = dx * (p.getY() - p1.getY()) - dy * (p.getX() - p1.getX());
            // Example: line through (0,0) and (4,0), point (1,3): cross 12, length 4, distance 3.
            // p1 and p2 must differ, or the length is zero.
            return Math.abs(cross) / Math.hypot(dx, dy);
        }
    }
}
