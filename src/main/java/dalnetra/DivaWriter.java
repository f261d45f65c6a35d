package dalnetra;

import apps.Psmt;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import jsky.coords.CoordinateConverter;
import jsky.graphics.CanvasFigure;
import jsky.image.graphics.DivaImageGraphics;
import jsky.image.gui.DivaMainImageDisplay;

/**
 * Writes the dalnetra onto a Diva Canvas. It keeps the figures of the dalnetra as state.
 */
public class DivaWriter {

    public static final String DALNETRA_VISIBLE = "dalnetraVisible";
    public static final String DALNETRA_EDIT_MODE = "dalnetraEditMode";

    /**
     * The Dalnetra to write.
     */
    private Dalnetra myDalnetra;

    /**
     * The Psmt object.
     */
    private Psmt psmt;

    /**
     * The DivaImageGraphics object.
     */
    private DivaImageGraphics imageGraphics;

    /**
     * The DivaMainImageDisplay object.
     */
    private DivaMainImageDisplay imageDisplay;

    /**
     * The CoordinateConverter object.
     */
    private CoordinateConverter coordinateConverter;

    /**
     * The map is keyed by GPrimitive equality. For GArc that equality compares coordinates and
     * shape rather than identity.
     */
    private Map<GPrimitive, GPrimitiveFigureGroup> figures = new IdentityHashMap<>();

    /**
     * Keeps insertion order, so hiding and showing the dalnetra re-adds the figures in the order
     * they were created.
     */
    private List<GPrimitiveFigureGroup> orderedFigures = new ArrayList<>();

    /**
     * Starts true because the constructor puts every figure on the canvas.
     */
    private boolean dalnetraVisible = true;

    private DalnetraEditMode dalnetraEditMode;

    private PropertyChangeSupport propertyChangeSupport;

    /**
     * Creates a new object for the dalnetra of this Psmt.
     * @param psmt the Psmt object.
     */
    public DivaWriter(Psmt psmt) {
        this.psmt = psmt;
        myDalnetra = psmt.getDalnetra();
        imageDisplay = psmt.getImageDisplayControl().getImageDisplay();
        imageGraphics = (DivaImageGraphics) imageDisplay.getCanvasGraphics();
        // The converter must exist before createDalnetraFigures runs, because addFigure passes it
        // to each toFigure call.
        coordinateConverter = new DalnetraCoordinateConverter(psmt);
        propertyChangeSupport = new PropertyChangeSupport(this);

        // Figures are built and added to the canvas at construction, so the dalnetra is shown at
        // once.
        createDalnetraFigures();
        // Keeps the figures in step with the elements and adds elements in the add modes.
        new DalnetraElementAdder(psmt, this);
    }

    /**
     * Sets the default line width.
     * @param v the line width in pixel.
     */
    public void setLinewidth(float v) {
        myDalnetra.setDefaultLinewidth(v);
    }

    /**
     * Returns the DivaImageGraphics object.
     * @return the DivaImageGraphics object.
     */
    public DivaImageGraphics getImageGraphics() {
        return imageGraphics;
    }

    /**
     * Returns the used <code>CoordinateConverter</code>.
     * @return the used <code>CoordinateConverter</code>.
     */
    public CoordinateConverter getCoordinateConverter() {
        return coordinateConverter;
    }

    /**
     * Returns the used <code>ImageDisplay</code>.
     * @return the used <code>ImageDisplay</code>.
     */
    public DivaMainImageDisplay getImageDisplay() {
        return imageDisplay;
    }

    /**
     * Removes all figures from the Dalnetra.
     */
    public void clear() {
        for (GPrimitive gp : figures.keySet()) {
            imageGraphics.remove(figures.get(gp));
        }
        figures.clear();
        orderedFigures.clear();
    }

    /**
     * Draws the dalnetra onto the canvas.
     * @param PS ignored.
     */
    public void drawDalnetra(PrintStream PS) {
        drawDalnetra();
    }

    /**
     * Draws the dalnetra onto the canvas.
     */
    public void drawDalnetra() {
        for (GPrimitiveFigureGroup figure : figures.values()) {
            // No property name or values are given here, unlike updateFigure, which names the
            // property that changed.
            figure.update(null, null, null);
        }
    }

    /**
     * Sets the <code>dalnetraVisible</code> property.
     * @param dalnetraVisible <code>true</code> if the dalnetra shall be visible.
     */
    public void setDalnetraVisible(boolean dalnetraVisible) {
        boolean oldValue = isDalnetraVisible();
        // Returning early fires no event and avoids adding the same figures to the canvas twice.
        if (oldValue == dalnetraVisible) {
            return;
        }
        this.dalnetraVisible = dalnetraVisible;
        // orderedFigures is used instead of the map so that figures come back in their original
        // order.
        for (GPrimitiveFigureGroup figure : orderedFigures) {
            if (dalnetraVisible) {
                imageGraphics.add(figure);
            } else {
                imageGraphics.remove(figure);
            }
        }
        // Fired after the canvas is updated, so listeners already see the new visibility.
        propertyChangeSupport.firePropertyChange(DALNETRA_VISIBLE, oldValue, dalnetraVisible);
    }

    /**
     * Is the dalnetra visible?
     * @return <code>true</code> if the dalnetra is visible.
     */
    public boolean isDalnetraVisible() {
        return dalnetraVisible;
    }

    /**
     * Null is accepted. No event is fired when the mode is unchanged, including a change from null
     * to null.
     */
    public void setDalnetraEditMode(DalnetraEditMode dalnetraEditMode) {
        DalnetraEditMode oldValue = getDalnetraEditMode();
        if (oldValue != null && oldValue.equals(dalnetraEditMode)) {
            return;
        }
        if (oldValue == null && dalnetraEditMode == null) {
            return;
        }
        this.dalnetraEditMode = dalnetraEditMode;
        propertyChangeSupport.firePropertyChange(DALNETRA_EDIT_MODE, oldValue, dalnetraEditMode);
    }

    public DalnetraEditMode getDalnetraEditMode() {
        return dalnetraEditMode;
    }

    /**
     * Returns the GPrimitive which is written as this figure.
     * @param figure the figure in question.
     * @return the GPrimitive which is written as this figure.
     */
    public GPrimitive gpForFigure(CanvasFigure figure) {
        // Linear search by equality. Returns null for a figure this writer did not create.
        for (GPrimitive gp : figures.keySet()) {
            if (figures.containsKey(gp) && figures.get(gp).equals(figure)) {
                return gp;
            }
        }
        return null;
    }

    /**
     * Returns the figures of this dalnetra in the order they were added.
     * @return the figures of this dalnetra in the order they were added.
     */
    public List<GPrimitiveFigureGroup> getOrderedFigures() {
        // Read-only view. Later additions and removals show through it.
        return Collections.unmodifiableList(orderedFigures);
    }

    /**
     * Returns the figures.
     * @return the figures.
     */
    public Map<GPrimitive, GPrimitiveFigureGroup> getFigures() {
        return Collections.unmodifiableMap(figures);
    }

    /**
     * Creates all figures from the gprimitives in the dalnetra.
     */
    public void createDalnetraFigures() {
        clear();
        // This order (detector, slits, reference stars, arcs) becomes the order of orderedFigures.
        List<GPrimitive> gpList = new ArrayList<>();
        gpList.add(myDalnetra.getDetector());
        gpList.addAll(myDalnetra.getSlits());
        gpList.addAll(myDalnetra.getRefstars());
        gpList.addAll(myDalnetra.getArcs());
        for (GPrimitive gp : gpList) {
            addFigure(gp);
        }
    }

    /**
     * Returns the used <code>Dalnetra</code> object.
     * @return the used <code>Dalnetra</code> object.
     */
    public Dalnetra getDalnetra() {
        return myDalnetra;
    }

    /**
     * Adds this gprimitive to the figure list.
     * @param gp this gprimitive.
     */
    public void addFigure(GPrimitive gp) {
        GPrimitiveFigureGroup figure = gp.toFigure(coordinateConverter, this);
        // Added through the Psmt canvas drawer rather than directly through imageGraphics.
        if (dalnetraVisible)
            psmt.getCanvasDraw().addToGraphics(figure);
        orderedFigures.add(figure);
        figures.put(gp, figure);
    }

    /**
     * Removes this gprimitive from the figure list.
     * @param gp this gprimitive.
     */
    public void removeFigure(GPrimitive gp) {
        // Unknown primitives are ignored.
        if (figures.containsKey(gp)) {
            imageGraphics.remove(figures.get(gp));
            // The figure is looked up by gp before the map entry is removed, because the lookup
            // needs that entry.
            orderedFigures.remove(figures.get(gp));
            figures.remove(gp);
        }
    }

    public void updateFigure(GPrimitive gp, String propertyName, Object oldValue, Object newValue) {
        // Throws NullPointerException if gp has no figure in this writer.
        figures.get(gp).update(propertyName, oldValue, newValue);
    }

    /**
     * Adds a <code>PropertyChangeListener</code>.
     * @param propertyName the property to be listened to.
     * @param listener the <code>PropertyChangeListener</code> to be added.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * Removes a <code>PropertyChangeListener</code>.
     * @param propertyName the property to be listened to.
     * @param listener the <code>PropertyChangeListener</code> to be removed.
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

}
