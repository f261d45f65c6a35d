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
        this.corners = corners.clone();
    }

    /**
     * A point is inside if, for both pairs of opposite sides, its distances from the two sides
     * add up to no more than the distance between them.
     */
    @Override
    public boolean contains(Point2D p) {
        for (int i = 0; i < 2; i++) {
            Line side = new Line(corners[i], corners[i + 1]);
            Line opposite = new Line(corners[i + 2], corners[(i + 3) % 4]);
            double width = side.distanceOf(corners[i + 2]);
            if (side.distanceOf(p) + opposite.distanceOf(p) > width + 1e-9)
                return false;
        }
        return true;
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
            return Math.abs(cross) / Math.hypot(dx, dy);
        }
    }
}
