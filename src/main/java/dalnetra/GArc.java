package dalnetra;

import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import jsky.coords.CoordinateConverter;

import dalnetra.transform.CoordinateTransformation;
import dalnetra.transform.CoordinateTransformationFactory;

/**
 * An arc of a circle in celestial coordinates: center, radius, start angle, stop angle, width. This class declares and
 * handles properties RADIUS, SEGSTART, SEGEND, WIDTH, and COOSYS.
 */
public class GArc extends GPrimitive implements Comparable<GArc> {

    private double radius; // radius of the circle

    /**
     * The start and end angles are converted with transformTilt, which depends on the dalnetra,
     * like a slit tilt.
     */
    private double segstart;

    private double segend;

    /**
     * The width is converted as a length, the same way as the radius.
     */
    private double width; // angular width

    public static final String RADIUS = "RADIUS";

    public static final String SEGSTART = "SEGSTART";

    public static final String SEGEND = "SEGEND";

    public static final String WIDTH = "WIDTH";

    /**
     * Sets the data of the GPrimitive.
     * @param id the id.
     * @param xce x center.
     * @param yce y center.
     * @param width angular width.
     * @param radius radius.
     * @param segstart start.
     * @param segend end.
     * @param priority the priority.
     * @param dalnetra the dalnetra this arc belongs to.
     */
    public GArc(int id, double xce, double yce, double width, double radius, double segstart, double segend,
            double priority, Dalnetra dalnetra) {
        super(id, xce, yce, dalnetra);
        this.width = width;
        this.radius = radius;
        this.segstart = segstart;
        this.segend = segend;
        setPriority(priority);
    }

    /**
     * Creates a new <code>GArc</code> as copy of this <code>GArc</code>.
     * @param input the input <code>GArc</code>.
     * @param dalnetra the dalnetra this arc belongs to.
     */
    public GArc(GArc input, Dalnetra dalnetra) {
        // The copy keeps the id and priority but belongs to the given dalnetra.
        this(input.getId(), input.getXce(), input.getYce(), input.width, input.radius, input.segstart, input.segend,
                input.getPriority(), dalnetra);
    }

    /**
     * Returns the figure for drawing the arc on a Canvas.
     * @param coordinateConverter the CoordinateConverter
     * @return the figure for drawing the arc on a Canvas.
     */
    @Override
    public GPrimitiveFigureGroup toFigure(CoordinateConverter coordinateConverter, DivaWriter divaWriter) {
        return new ArcFigureGroup(this, coordinateConverter, divaWriter);
    }

    /**
     * Returns a <code>Map</code> of properties transformed to the new coordinate system.
     * @param toCoosys the new coordinate system.
     * @return a <code>Map</code> of properties transformed to the new coordinate system.
     */
    @Override
    public Map<String, Object> transformProperties(Coosys toCoosys) {
        CoordinateTransformation transformation =
                CoordinateTransformationFactory.newTransformation(getCoosys(), toCoosys);
        // Only the center and the angles use the dalnetra in conversion. Radius and width are
        // scaled lengths.
        Point2D.Double center = transformation.transformPoint(new Point2D.Double(getXce(), getYce()), getDalnetra());
        double radius = transformation.transformLength(getRadius());
        double segstart = transformation.transformTilt(getSegstart(), getDalnetra());
        double segend = transformation.transformTilt(getSegend(), getDalnetra());
        double width = transformation.transformLength(getWidth());
        // The keys "XCE", "YCE" and "COOSYS" must match the literals that setCoosys reads back.
        Map<String, Object> tp = new HashMap<>();
        tp.put("XCE", center.getX());
        tp.put("YCE", center.getY());
        tp.put("COOSYS", toCoosys);
        tp.put(RADIUS, radius);
        tp.put(SEGSTART, segstart);
        tp.put(SEGEND, segend);
        tp.put(WIDTH, width);
        tp.put("ID", getId());
        tp.put("PRIORITY", getPriority());
        return tp;
    }

    /**
     * Sets the coordinate system.
     * @param coosys the coordinate system.
     */
    @Override
    public void setCoosys(Coosys coosys) {
        // An unchanged system fires no event.
        if (this.coosys == coosys) {
            return;
        }
        Coosys oldCoosys = this.coosys;
        // With no previous system, the current values are taken as already being in the new one
        // and are left untransformed.
        if (oldCoosys != null) {
            // All values are computed from the old state before any field is assigned, since
            // transformProperties reads those fields.
            Map<String, Object> tp = transformProperties(coosys);
            xce = (Double) tp.get("XCE");
            yce = (Double) tp.get("YCE");
            this.coosys = (Coosys) tp.get("COOSYS");
            radius = (Double) tp.get(RADIUS);
            segstart = (Double) tp.get(SEGSTART);
            segend = (Double) tp.get(SEGEND);
            width = (Double) tp.get(WIDTH);
        } else {
            this.coosys = coosys;
        }
        // Only a COOSYS event is fired. The radius, angle and width changes made above fire no
        // events of their own.
        propertyChangeSupport.firePropertyChange("COOSYS", oldCoosys, this.coosys);
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        double oldRadius = getRadius();
        this.radius = radius;
        if (oldRadius != this.radius) {
            propertyChangeSupport.firePropertyChange(RADIUS, oldRadius, this.radius);
        }
    }

    public double getSegstart() {
        return segstart;
    }

    public void setSegstart(double segstart) {
        double oldSegstart = getSegstart();
        this.segstart = segstart;
        if (oldSegstart != this.segstart) {
            propertyChangeSupport.firePropertyChange(SEGSTART, oldSegstart, this.segstart);
        }
    }

    public double getSegend() {
        return segend;
    }

    public void setSegend(double segend) {
        double oldSegend = getSegend();
        this.segend = segend;
        if (oldSegend != this.segend) {
            propertyChangeSupport.firePropertyChange(SEGEND, oldSegend, this.segend);
        }
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        double oldWidth = getWidth();
        this.width = width;
        if (oldWidth != this.width) {
            propertyChangeSupport.firePropertyChange(WIDTH, oldWidth, this.width);
        }
    }

    /**
     * String representation.
     * @return a string representation of this GArc:
     *         ID, xce, yce, WIDTH, RADIUS, SEGSTART, SEGEND, PRIORITY
     */
    @Override
    public String toString() {
        // The pattern has no fraction digits, so the double priority is printed rounded to an
        // integer with a trailing space, for example 3.0 as "3 ".
        NumberFormat intform = new DecimalFormat("##### ");
        return intform.format(getId()) + getXce() + " " + getYce() + " " + width + " " + radius + " " + segstart + " "
                + segend + " " + intform.format(getPriority());
    }

    @Override
    public boolean equals(Object o) {
        // The id and priority are not compared, so arcs with equal geometry in the same system are
        // equal.
        if (!(o instanceof GArc)) {
            return false;
        }
        GArc other = (GArc) o;
        return areEqual(xce, other.xce) && areEqual(yce, other.yce) && areEqual(radius, other.radius) && areEqual(
                segstart, other.segstart) && areEqual(segend, other.segend) && areEqual(width, other.width)
                && coosys == other.coosys;
    }

    @Override
    public int hashCode() {
        // Adds the values, scales by 1000 and rounds: xce 1.0, yce 2.0 and the rest 0 give 3000.
        return (int) Math.round(1000 * (xce + yce + radius + segstart + segend + width));
    }

    @Override
    public int compareTo(GArc other) {
        // order is as follows: first compare coosys, then y, then x, then radius, then segstart, then segend, then
        // width
        if (coosys != other.coosys) {
            // Systems are ordered by their string names, and a null system sorts as "null".
            return ("" + coosys).compareTo("" + other.coosys);
        }
        int c = compare(yce, other.yce);
        if (c != 0) {
            return c;
        }
        c = compare(xce, other.xce);
        if (c != 0) {
            return c;
        }
        c = compare(radius, other.radius);
        if (c != 0) {
            return c;
        }
        c = compare(segstart, other.segstart);
        if (c != 0) {
            return c;
        }
        c = compare(segend, other.segend);
        if (c != 0) {
            return c;
        }
        return compare(width, other.width);
    }

    /**
     * Built from the same fields as equals, so the id and priority are excluded.
     */
    public String equivalentCode() {
        return equivalentValue(xce) + "|" + equivalentValue(yce) + "|" + equivalentValue(radius) + "|"
                + equivalentValue(segstart) + "|" + equivalentValue(segend) + "|" + equivalentValue(width) + "|"
                + getCoosys();
    }
}
