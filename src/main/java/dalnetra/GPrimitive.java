package dalnetra;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import jsky.coords.CoordinateConverter;

/**
 * A graphical primitive of a dalnetra (slit, reference star, arc): an id, a centre, a priority
 * and the coordinate system the values are given in. Changes are reported as property changes.
 */
public abstract class GPrimitive {

    /** Number of decimal places up to which two values count as equal. */
    private static final int EQUALITY_DECIMALS = 7;

    public static final String ID = "ID";
    public static final String XCE = "XCE";
    public static final String YCE = "YCE";
    public static final String PRIORITY = "PRIORITY";
    public static final String COOSYS = "COOSYS";

    private int id;
    protected double xce;
    protected double yce;
    protected Coosys coosys;
    private double priority;
    private final Dalnetra dalnetra;
    /**
     * Events fired here have this primitive as their source, which listeners use to find its row.
     */
    protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * The primitive starts in the coordinate system of its dalnetra.
     */
    protected GPrimitive(int id, double xce, double yce, Dalnetra dalnetra) {
        this.id = id;
        this.xce = xce;
        this.yce = yce;
        this.dalnetra = dalnetra;
        // Without a dalnetra the primitive starts in RADEC, is never selected, and ignores
        // setSelected.
        this.coosys = dalnetra != null ? dalnetra.getCoosys() : Coosys.RADEC;
    }

    /** Returns the figure drawing this primitive on the canvas. */
    public abstract GPrimitiveFigureGroup toFigure(CoordinateConverter coordinateConverter, DivaWriter divaWriter);

    /** Returns the properties of this primitive expressed in the given system; this is unchanged. */
    public abstract Map<String, Object> transformProperties(Coosys toCoosys);

    /** Converts all values of this primitive into the given system. */
    public abstract void setCoosys(Coosys coosys);

    public Coosys getCoosys() {
        return coosys;
    }

    public Dalnetra getDalnetra() {
        return dalnetra;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        int old = this.id;
        this.id = id;
        if (old != id)
            propertyChangeSupport.firePropertyChange(ID, old, id);
    }

    public double getXce() {
        return xce;
    }

    public void setXce(double xce) {
        double old = this.xce;
        this.xce = xce;
        // Compared with !=, so -0.0 replacing 0.0 fires no event.
        if (old != xce)
            propertyChangeSupport.firePropertyChange(XCE, old, xce);
    }

    public double getYce() {
        return yce;
    }

    public void setYce(double yce) {
        double old = this.yce;
        this.yce = yce;
        if (old != yce)
            propertyChangeSupport.firePropertyChange(YCE, old, yce);
    }

    public double getPriority() {
        return priority;
    }

    public void setPriority(double priority) {
        double old = this.priority;
        this.priority = priority;
        if (old != priority)
            propertyChangeSupport.firePropertyChange(PRIORITY, old, priority);
    }

    /** Can the user select this primitive? */
    public boolean isSelectable() {
        return true;
    }

    public boolean isSelected() {
        return dalnetra != null && dalnetra.isSelected(this);
    }

    /**
     * Selects or deselects this primitive in its dalnetra.
     *
     * @param selected      the new state
     * @param discardOthers whether all other primitives are deselected
     */
    public void setSelected(boolean selected, boolean discardOthers) {
        if (dalnetra != null)
            dalnetra.setSelected(this, selected, discardOthers);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /** Fires a property change with this primitive as the source. */
    void firePropertyChange(String name, Object oldValue, Object newValue) {
        propertyChangeSupport.firePropertyChange(name, oldValue, newValue);
    }

    /** The value rounded to the equality precision, without trailing zeros (17.0 gives "17"). */
    public static String equivalentValue(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value))
            return String.valueOf(value);
        // BigDecimal.valueOf uses the shortest decimal form of the double, rounded half up.
        // Example: 0.30000000000000004 gives 0.3000000.
        BigDecimal bd = BigDecimal.valueOf(value).setScale(EQUALITY_DECIMALS, RoundingMode.HALF_UP);
        // Any value that rounds to zero, such as 0.00000003 or -0.00000003, gives "0".
        if (bd.signum() == 0)
            return "0";
        return bd.stripTrailingZeros().toPlainString();
    }

    /** Are the two values equal up to the equality precision? */
    public static boolean areEqual(double a, double b) {
        // Values are compared after rounding, so 1.00000004 and 1.00000006 differ although they
        // are closer than 1.0000001 and 1.00000014, which are equal.
        return equivalentValue(a).equals(equivalentValue(b));
    }

    /** Compares two values, treating values equal up to the equality precision as equal. */
    public static int compare(double a, double b) {
        // Returns 0 exactly when areEqual holds; otherwise the plain double order.
        return areEqual(a, b) ? 0 : Double.compare(a, b);
    }
}
