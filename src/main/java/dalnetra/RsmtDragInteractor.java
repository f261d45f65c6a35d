package dalnetra;

import diva.canvas.Figure;
import diva.canvas.event.LayerEvent;
import diva.canvas.event.LayerEventMulticaster;
import diva.canvas.event.LayerListener;
import diva.canvas.interactor.AbstractInteractor;
import diva.canvas.interactor.PointConstraint;
import diva.canvas.interactor.SelectionInteractor;
import diva.util.ArrayIterator;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;

import jsky.image.graphics.ImageFigure;
import jsky.image.graphics.ImageLabel;

import dalnetra.menu.DrawingMode;

public class RsmtDragInteractor extends AbstractInteractor {

    private RsmtCanvasDraw canvasDraw;

    /**
     * Created lazily by appendConstraint or prependConstraint; null means no constraints apply.
     */
    private ArrayList _constraints;
    private Point2D _previousPoint = null;

    /**
     * List of objects that this interactor is allowed to dragged
     * around.
     */
    private transient Object[] _targetArray;
    /* The current list of layer listeners */
    private transient LayerListener _layerListener;

    private double _prevX = 0.0;
    private double _prevY = 0.0;

    private boolean _selectiveEnabled;

    /* True between an accepted press and the following release. */
    private boolean _pressAccepted = false;

    public RsmtDragInteractor(RsmtCanvasDraw canvasDraw) {
        this.canvasDraw = canvasDraw;
    }

    public void addLayerListener (LayerListener l) {
        _layerListener =
                LayerEventMulticaster.add (_layerListener, l);
    }

    public void appendConstraint (PointConstraint constraint) {
        if (_constraints == null) {
            _constraints = new ArrayList ();
        }
        _constraints.add(constraint);
    }

    /**
     * Constraints run in list order and change p in place, so each one sees the result of the
     * previous one.
     */
    public void constrainPoint (Point2D p) {
        if (_constraints != null) {
            Iterator i = _constraints.iterator ();
            while (i.hasNext ()) {
                PointConstraint c = (PointConstraint)i.next ();
                c.constrain (p);
            }
        }
    }

    /**
     * Fire the given layer event to the layer listeners.
     */
    public void fireLayerEvent (LayerEvent event) {
        if (_layerListener != null) {
            int id = event.getID ();
            switch (id) {
                case MouseEvent.MOUSE_DRAGGED:
                    _layerListener.mouseDragged (event);
                    break;
                case MouseEvent.MOUSE_PRESSED:
                    _layerListener.mousePressed (event);
                    break;
                case MouseEvent.MOUSE_RELEASED:
                    _layerListener.mouseReleased (event);
                    break;
            }
        }
    }

    public boolean getSelectiveEnabled () {
        return _selectiveEnabled;
    }

    /**
     * Return the list of object that this interactor is allowed
     * to drag around.
     */
    public Object[] getTargetArray () {
        return _targetArray;
    }

    public double getX() {
        return _prevX;
    }

    public double getY() {
        return _prevY;
    }

    /**
     * Drags the target list of figures around using the given event,
     * when the mouse is dragged.
     * Changes the previous and current locations of the drag interactor
     * to the event point and calls translate(). If the event consumed flag
     * is set, then consume the event.
     * @see #setTargetArray
     */
    @Override
    public void mouseDragged (LayerEvent e) {
        Figure f = e.getFigureSource();
        // During a drag the selection test uses the figure itself, and only in SELECT mode, while
        // press and release use SelectionInteractor.isSelected.
        boolean selected = (canvasDraw.getDrawingModeAsObject() == DrawingMode.SELECT &&
                ((f instanceof ImageFigure && ((ImageFigure)f).isSelected()) || (f instanceof ImageLabel && ((ImageLabel)f).isSelected())));
        // With selective mode on, a press on an unselected figure is ignored, so the drag is
        // ignored too until the next accepted press.
        if(!isEnabled() || !_pressAccepted || (_selectiveEnabled && !selected)) return;
        if( (getMouseFilter() == null) ||
                (getMouseFilter().accept(e)) ) {

            Point2D p = e.getLayerPoint ();
            constrainPoint (p);
            double x = p.getX ();
            double y = p.getY ();
            double deltaX = x - _prevX;
            double deltaY = y - _prevY;
            // A zero move neither translates nor fires, but the previous point is still updated
            // below.
            if (deltaX != 0.0 || deltaY != 0.0) {
                translate (e, deltaX, deltaY);
                fireLayerEvent (e);
            }
            // The constrained point becomes the new reference, so the next delta is measured from
            // where the figures actually moved.
            _prevX = x;
            _prevY = y;
            if (isConsuming()) {
                // Consume the event so that other interactors on
                // this layer won't get it.
                e.consume();
            }
        }
    }

    /**
     * Sets the target array to consist of a single object, the
     * source of this event, if no targets are set yet, then calls setup().
     */
    @Override
    public void mousePressed (LayerEvent e) {
        _pressAccepted = false;
        if(!isEnabled() || (_selectiveEnabled && !SelectionInteractor.isSelected(e))) {
            return;
        }
        if( (getMouseFilter() == null) ||
                (getMouseFilter().accept(e)) ) {
            // Targets given by setTargetArray are kept; only when none are set does the pressed
            // figure become the single target.
            if (_targetArray == null) {
                _targetArray = new Object[1];
                _targetArray[0] = e.getFigureSource ();
            }

            setup (e);

            // Determine the starting point
            Point2D p = e.getLayerPoint ();
            // The reference point is set after setup so each drag measures deltas from the press
            // location.
            _prevX = p.getX ();
            _prevY = p.getY ();
            _pressAccepted = true;
            fireLayerEvent (e);
            if (isConsuming()) {
                // Consume the event so that other interactors on
                // this layer won't get it.
                e.consume();
            }
        }
    }

    /**
     * Ends the drag, clears the target array and, if consuming, consumes the event.
     */
    @Override
    public void mouseReleased (LayerEvent e) {
        if(!isEnabled() || (_selectiveEnabled && !SelectionInteractor.isSelected(e))) {
            return;
        }
        if( (getMouseFilter() == null) ||
                (getMouseFilter().accept(e)) ) {
            fireLayerEvent (e);
            // Clearing here means the next press picks its own source figure unless setTargetArray
            // is called again.
            _targetArray = null;
            _pressAccepted = false;
            if (isConsuming()) {
                // Consume the event so that other interactors on
                // this layer won't get it.
                e.consume();
            }
        }
    }

    /**
     * Prepend the given PointConstraint to the beginning
     * of the list of point constraints.
     */
    public void prependConstraint (PointConstraint constraint) {
        if (_constraints == null) {
            _constraints = new ArrayList ();
        }
        _constraints.add (0, constraint);
    }

    public void removeLayerListener (LayerListener l) {
        _layerListener =
                LayerEventMulticaster.remove (_layerListener, l);
    }

    /**
     * Returns the value just set.
     */
    public boolean setSelectiveEnabled (boolean s) {
        return _selectiveEnabled = s;
    }

    /**
     * Set the list of objects that this interactor is allowed
     * to drag around.
     */
    public void setTargetArray (Object[] arr) {
        _targetArray = arr;
    }

    /**
     * Default empty implementation.
     * Subclass to perform additional initialization code.
     */
    public void setup(LayerEvent event) {
    }

    /**
     * Return an iterator over the list of objects that this interactor
     * is allowed to drag around.
     */
    public Iterator targets () {
        // Calling this while _targetArray is null, for example a drag event that arrives after a
        // release, goes straight to ArrayIterator with no null check.
        return new ArrayIterator(_targetArray);
    }

    /**
     * If the target list is non-empty, then translate every element in the
     * list by the given dx and dy.  A target element must be an instance of
     * Figure to be translated.
     * @see Figure#translate
     */
    public void translate (LayerEvent e, double dx, double dy) {
        Figure t;
        Iterator i = targets ();
        while (i.hasNext ()) {
            // Each target must be a Figure or the cast throws ClassCastException.
            t = (Figure)i.next ();
            t.translate (dx, dy);
        }
    }
}
