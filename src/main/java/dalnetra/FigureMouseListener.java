/*
 * Turns mouse events on the image canvas into selection and movement of the dalnetra's primitives.
 * A press records the topmost primitive under the pointer and the press point. Each drag in SELECT
 * mode shifts that primitive's center by the world-coordinate distance since the last point. A
 * release drops the primitive. A click in SELECT mode changes the selection. The fields gp and
 * previousLocation are shared by press, drag and release, so a drag only acts between a press on a
 * primitive and the release.
 */
package dalnetra;

import apps.Psmt;

import diva.canvas.GraphicsPane;
import diva.canvas.interactor.Manipulator;
import diva.canvas.toolbox.BasicFigure;
import diva.canvas.toolbox.LabelFigure;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Iterator;

import jsky.coords.CoordinateConverter;

import dalnetra.transform.CoordinateTransformation;
import dalnetra.transform.CoordinateTransformationFactory;

/**
 * Listens to mouse clicks and drags in an image and selects and moves primitives.
 */
public class FigureMouseListener extends MouseAdapter {

    private Psmt psmt;
    private DivaWriter divaWriter;
    /**
     * Primitive grabbed at the last press; it is null when the press hit nothing or after release,
     * and then drags do nothing.
     */
    private GPrimitive gp;
    /**
     * Canvas point of the press or of the last drag step; each drag moves the primitive by the
     * distance from it.
     */
    private Point2D.Double previousLocation;

    /**
     * Create a new mouse listener for this {@code Psmt}.
     * @param psmt this {@code Psmt}.
     */
    public FigureMouseListener(Psmt psmt) {
        this.psmt = psmt;
        divaWriter = psmt.getDivaWriter();
    }

    @Override
    public void mousePressed(MouseEvent event) {
        Point2D.Double p = new Point2D.Double((double) event.getX(), (double) event.getY());
        gp = topmostGPrimitive(p);
        previousLocation = p;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        gp = null;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        // Clicks change the selection only in SELECT mode.
        if (divaWriter.getDalnetraEditMode() != DalnetraEditMode.SELECT) {
            return;
        }
        Point2D.Double p = new Point2D.Double((double) event.getX(), (double) event.getY());
        GPrimitive gp = topmostGPrimitive(p);
        boolean multipleSelection = MultipleSelection.isAllowingMultipleSelection(event);
        // With the multiple-selection modifier, a click toggles one selectable primitive and
        // leaves the others alone.
        if (multipleSelection) {
            if (gp != null && gp.isSelectable()) {
                gp.setSelected(!gp.isSelected(), false);
            }
        } else {
            // Without the modifier, an unselected primitive is selected, an already selected one
            // is left as is, and a click on empty space or a non-selectable primitive clears the
            // whole selection.
            if (gp != null && gp.isSelectable()) {
                if (!gp.isSelected()) {
                    gp.setSelected(true, true);
                }
            } else {
                divaWriter.getDalnetra().clearSelection();
            }
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (gp == null) {
            return;
        }
        if (divaWriter.getDalnetraEditMode() != DalnetraEditMode.SELECT) {
            return;
        }
        CoordinateConverter coordinateConverter = divaWriter.getCoordinateConverter();
        Point2D.Double lastLocationRADEC = new Point2D.Double(previousLocation.getX(), previousLocation.getY());
        Point2D.Double currentLocation = new Point2D.Double(e.getX(), e.getY());
        Point2D.Double currentLocationRADEC = new Point2D.Double(currentLocation.getX(), currentLocation.getY());
        // Both points are converted in place with the same converter, so the difference is in
        // RADEC, e.g. world (10.0, 20.0) to (10.5, 19.8) gives (0.5, -0.2).
        coordinateConverter.canvasToWorldCoords(lastLocationRADEC, false);
        coordinateConverter.canvasToWorldCoords(currentLocationRADEC, false);
        Dalnetra dalnetra = gp.getDalnetra();
        dalnetra.getCenterDec();
        double dxRADEC = currentLocationRADEC.getX() - lastLocationRADEC.getX();
        double dyRADEC = currentLocationRADEC.getY() - lastLocationRADEC.getY();
        Point2D.Double distances = new Point2D.Double(dxRADEC, dyRADEC);
        // For another coordinate system only each component length is converted, as the value is a
        // displacement, not a point.
        if (dalnetra.getCoosys() != Coosys.RADEC) {
            CoordinateTransformation transformation = CoordinateTransformationFactory.newTransformation(Coosys.RADEC,
                    dalnetra.getCoosys());
            double dx = transformation.transformLength(distances.getX());
            double dy = transformation.transformLength(distances.getY());
            distances.setLocation(dx, dy);
        }
        // Set before the move, so the next drag event measures from this point and each step is
        // applied only once.
        previousLocation = new Point2D.Double(currentLocation.getX(), currentLocation.getY());
        gp.setXce(gp.getXce() + distances.getX());
        gp.setYce(gp.getYce() + distances.getY());
    }

    /**
     * Walks the foreground layer from front to back and stops at the first figure containing p; a
     * dalnetra figure yields its primitive, while a manipulator, basic figure or label in front
     * hides what lies behind and yields null.
     */
    private GPrimitive topmostGPrimitive(Point2D.Double p) {
        GraphicsPane graphicsPane = (GraphicsPane) psmt.getImageDisplayControl().getImageDisplay().getCanvasPane();
        for (Iterator<?> figureIterator = graphicsPane.getForegroundLayer().figuresFromFront();
             figureIterator.hasNext();) {
            Object o = figureIterator.next();
            if (o instanceof GPrimitiveFigureGroup && ((GPrimitiveFigureGroup)o).contains(p)) {
                return divaWriter.gpForFigure((GPrimitiveFigureGroup)o);
            }
            if (o instanceof Manipulator && ((Manipulator)o).getChild().contains(p)) {
                // a selection manipulator is hit
                return null;
            }
            if (o instanceof BasicFigure && ((BasicFigure)o).contains(p)) {
                return null;
            }
            if (o instanceof LabelFigure && ((LabelFigure)o).contains(p)) {
                return null;
            }
        }
        return null;
    }
}
