package dalnetra;

import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import jsky.coords.CoordinateConverter;
import jsky.image.graphics.ImageFigureGroup;

import dalnetra.figure.PointContainer;

/**
 * The figures showing one element of the dalnetra on the canvas. The content is built from the
 * element by createContent and built anew whenever the element or the mask changes.
 */
public abstract class GPrimitiveFigureGroup extends ImageFigureGroup implements DalnetraFigure {

    /** The element shown. */
    protected final GPrimitive gp;

    /** Converts the element's sky position into screen coordinates. */
    protected final CoordinateConverter coordinateConverter;

    protected final DivaWriter divaWriter;

    /** Areas (in screen coordinates) in which the mouse hits the element. */
    private final List<PointContainer> pointContainers = new ArrayList<PointContainer>();

    /**
     * Subclasses call createContent themselves once their own fields are set; this constructor
     * never builds the figures.
     */
    protected GPrimitiveFigureGroup(GPrimitive gp, CoordinateConverter coordinateConverter, DivaWriter divaWriter) {
        super(null);
        this.gp = gp;
        this.coordinateConverter = coordinateConverter;
        this.divaWriter = divaWriter;
        // Without a mask there is nothing to listen to, and the figures stay as first built.
        if (gp.getDalnetra() != null) {
            gp.getDalnetra().addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                    // changes of this element, or of the mask's centre, rotation or system
                    if (e.getSource() == GPrimitiveFigureGroup.this.gp || e.getSource() instanceof Dalnetra)
                        update(e.getPropertyName(), e.getOldValue(), e.getNewValue());
                }
            });
        }
    }

    /** Builds the figures from the element. */
    protected abstract void createContent();

    /** Builds the content anew after a change (the arguments name the change; all may be null). */
    public void update(String propertyName, Object oldValue, Object newValue) {
        // Validation changes no geometry, so the figures are not rebuilt for it.
        if (Dalnetra.VALIDATED.equals(propertyName))
            return;
        // Old figures and hit areas are removed first; createContent only adds, so keeping them
        // would draw and hit the element twice.
        clear();
        pointContainers.clear();
        createContent();
        repaint();
    }

    /** Adds an area in which the mouse hits the element. */
    protected void addPointContainer(PointContainer pointContainer) {
        pointContainers.add(pointContainer);
    }

    @Override
    public boolean contains(Point2D p) {
        for (PointContainer pc : pointContainers) {
            if (pc.contains(p))
                return true;
        }
        // Once a subclass has added hit areas only they count; the group's own shape is used only
        // when there are none.
        return pointContainers.isEmpty() && super.contains(p);
    }

    /** The element is drawn selected when it is selected in the mask. */
    @Override
    public boolean isSelected() {
        return gp.isSelected();
    }

    public GPrimitive getGPrimitive() {
        return gp;
    }

    /** The line width of the mask's figures. */
    protected float getLinewidth() {
        float w = gp.getDalnetra() != null ? gp.getDalnetra().getDefaultLinewidth() : 1f;
        // A selected element is drawn one unit thicker; without a mask the base width is 1.
        return gp.isSelected() ? w + 1 : w;
    }
}
