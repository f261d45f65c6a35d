package dalnetra;

import apps.Psmt;

import diva.canvas.AbstractFigure;
import diva.canvas.Figure;
import diva.canvas.FigureLayer;
import diva.canvas.event.MouseFilter;
import diva.canvas.interactor.DragInteractor;
import diva.canvas.interactor.Interactor;
import diva.canvas.interactor.Manipulator;
import diva.canvas.interactor.SelectionInteractor;
import diva.util.java2d.Polygon2D;
import diva.util.java2d.Polyline2D;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jsky.coords.CoordinateConverter;
import jsky.graphics.CanvasFigure;
import jsky.image.graphics.DivaImageGraphics;
import jsky.image.graphics.RotatableCanvasFigure;
import jsky.image.graphics.gui.CanvasDraw;
import jsky.image.gui.DivaMainImageDisplay;
import jsky.util.gui.DialogUtil;

import dalnetra.figure.PsmtBasicFigure;
import dalnetra.figure.PsmtRoiEllipse;
import dalnetra.figure.PsmtRoiRectangle;
import dalnetra.figure.RotatableFigure;
import dalnetra.figure.UserGraphicsChangeEvent;
import dalnetra.figure.UserGraphicsChangeListener;
import dalnetra.figure.UserGraphicsFigure;
import dalnetra.menu.DrawingMode;
import dalnetra.menu.FillPanel;
import dalnetra.menu.OpacityPanel;
import dalnetra.menu.StrokePanel;

/**
 * A replacement for <i>jsky.image.graphics.gui.CanvasDraw</i>, adding rotation
 * plus a change notification mechanism and other features needed in dalnetra
 * tool.
 *
 */
public class RsmtCanvasDraw extends CanvasDraw
{

    public static final String DRAWING_MODE = "drawingMode";
    public static final String FIGURE_COUNT = "figureCount";
    public static final String ROTATION_ANGLE = "rotationAngle";
    public static final String OUTLINE = "outline";
    public static final String OUTLINE_SHOWN = "outlineShown";
    public static final String FILL = "fill";
    public static final String FILL_SHOWN = "fillShown";
    public static final String LINEWIDTH = "linewidth";
    public static final String OPACITY = "opacity";
    public static final String TEXT_PAINT = "textPaint";
    public static final String FONT = "font";
    public static final String Z_ORDER = "zOrder";
    public static final String VISIBLE = "visible";

    private PropertyChangeSupport propertyChangeSupport;

    private UserGraphicsChangeListener figureChangeListener;

    /**
     * Linewidth for figures drawn next. setLinewidth also pushes it to the selected figures.
     */
    private int linewidth = 1;

    // TODO sort out concepts of global drawing linewidth versus selected figure linewidth
    private int currentLinewidth;

    private boolean outlineShown = true;

    private boolean fillShown = true;

    private Psmt psmt;

    private RotationPanel rotationPanel;

    private StrokePanel strokePanel;

    private FillPanel fillPanel;

    /**
     * @param psmt
     *   dalnetra tool
     */
    public RsmtCanvasDraw(Psmt psmt)
    {
        super(psmt.getImageDisplayControl().getImageDisplay());
        this.psmt = psmt;
        SelectionInteractor interactor =
            graphics.getSelectionInteractor();

        // Plain button-1 presses select only in SELECT mode, and only when the multiple-selection
        // gesture is absent. The overridden accept decides on its own, so the masks passed to the
        // constructor play no part in it.
        MouseFilter selectionFilter =
            new MouseFilter(InputEvent.BUTTON1_MASK, 0, 0)
        {
            public boolean accept(MouseEvent event)
            {
                boolean multipleSelection =
                    MultipleSelection.isAllowingMultipleSelection(event);
                return (getDrawingModeAsObject() == DrawingMode.SELECT &&
                        !multipleSelection);
            }
        };

        interactor.setSelectionFilter(selectionFilter);

        // Counterpart of the selection filter. In SELECT mode the multiple-selection gesture
        // toggles figures in and out of the selection instead of replacing it.
        MouseFilter toggleFilter =
            new MouseFilter(InputEvent.BUTTON1_MASK, InputEvent.META_MASK)
        {
            public boolean accept(MouseEvent event)
            {
                boolean multipleSelection =
                    MultipleSelection.isAllowingMultipleSelection(event);
                return (getDrawingModeAsObject() == DrawingMode.SELECT &&
                        multipleSelection);
            }
        };

        interactor.setToggleFilter(toggleFilter);

        propertyChangeSupport = new PropertyChangeSupport(this);

        // Forwards every change reported by a figure to the user graphics listeners. It is
        // attached in addFigure and detached in removeFigure.
        figureChangeListener = new UserGraphicsChangeListener()
        {
            public void propertyChange(PropertyChangeEvent event)
            {
                fireFigurePropertyChangeEvent(event);
            }
        };
    }

    // Mouse listener methods

    /**
     * @param e the mouse event
     */
    public void mousePressed(MouseEvent e)
    {
        // Taken on each press, so the release and click handlers can restore it through
        // setLineWidth once the gesture is done.
        currentLinewidth = getLinewidth();

        // While a polyline, polygon or freehand figure is still open, a press must neither start a
        // new figure nor move the start point.
        if ((drawingMode == 5 && polyline != null) ||
            (drawingMode == 6 && polygon != null) ||
            (drawingMode == 7 && freehand != null))
            return;

        startX = e.getX();
        startY = e.getY();

        SelectionInteractor interactor =
            graphics.getSelectionInteractor();

        Shape sh = null;
        figure = null;

        switch (drawingMode)
        {
            case 2:
                // A one-pixel offset gives the line a non-zero length from the first press on.
                sh = new Polyline2D.Double(startX, startY, startX + 1, startY + 1);
                break;

            case 3:
                // Starts at 1 by 1 so the shape is never empty before the first drag.
                sh = new Rectangle2D.Double(startX, startY, 1, 1);
                break;

            case 4:
                sh = new Ellipse2D.Double(startX, startY, 1, 1);
                break;

            case 5:
                polyline = new Polyline2D.Double();
                polyline.moveTo(startX, startY);
                sh = polyline;
                // Without an interactor, the open polyline can be neither selected nor dragged
                // while points are added. A double click hands it the selection interactor.
                interactor = null;
                break;

            case 6:
                polygon = new Polygon2D.Double();
                polygon.moveTo(startX, startY);
                sh = polygon;
                // Same as for the polyline: the polygon gets no interactor until a double click
                // finishes it.
                interactor = null;
                break;

            case 7:
                freehand = new Polyline2D.Double();
                freehand.moveTo(startX, startY);
                sh = freehand;
                break;

            case 8:
                // text labels are created on mouse release
                return;
        }

        if (sh != null)
        {
            if (interactor != null)
            {
                // Only the first child interactor is checked, and one must exist, because next is
                // called without hasNext. A DragInteractor there is replaced by an
                // RsmtDragInteractor bound to this canvas, with setSelectiveEnabled(true).
                Iterator<?> iter = interactor.interactors();
                Object o = iter.next();

                if (o instanceof DragInteractor)
                {
                    RsmtDragInteractor ni = new RsmtDragInteractor(this);
                    ni.setSelectiveEnabled(true);
                    interactor.removeInteractor((Interactor)o);
                    interactor.addInteractor(ni);
                }
            }

            // The int linewidth field is passed as the float parameter.
            figure = (AbstractFigure)makeFigure(sh, fill, outline, linewidth, interactor);
            // TODO should be selected upon add to canvas
            // TODO should be able to notify mouse press to selection controller (anonymous listener?)

            addFigure((CanvasFigure)figure);
        }
    }

    /**
     *  Override to keep polylines, polygons and freehand figures open on a
     *  single click and finish them on multiple clicks.
     * @param e the mouse event
     */
    public void mouseClicked(MouseEvent e)
    {
        // TODO refactor mouseClicked and mouseReleased to avoid duplicate logic
        int count = e.getClickCount();
        SelectionInteractor si = graphics.getSelectionInteractor();

        // While the flag is false, a click only raises it. Every later click runs the logic below.
        if (mouseClicked)
        {
            if (drawingMode == 5)
            {
                // A single click keeps the polyline open and reads its shape back into polyline,
                // so the next press is treated as a continuation. figure must be non-null here.
                if (count == 1)
                {
                    if (figure.getShape() instanceof Polyline2D.Double)
                    {
                        polyline = (Polyline2D.Double)figure.getShape();
                    }

                    return;
                }
                else if (count > 1)
                {
                    // A double click hands the figure the selection interactor before it is
                    // finished.
                    figure.setInteractor(si);
                }
            }
            else if (drawingMode == 6)
            {
                if (count == 1)
                {
                    if (figure.getShape() instanceof Polygon2D.Double)
                    {
                        polygon = (Polygon2D.Double)figure.getShape();
                    }

                    return;
                }
                else if (count > 1)
                {
                    figure.setInteractor(si);
                }
            }
            else if (drawingMode == 7)
            {
                if (count == 1)
                {
                    if (figure.getShape() instanceof Polyline2D.Double)
                    {
                        freehand = (Polyline2D.Double)figure.getShape();
                    }

                    return;
                }
                else if (count > 1)
                {
                    figure.setInteractor(si);
                }
            }

            finishFigure();
        }
        else
        {
            mouseClicked = true;
        }

        setLineWidth(currentLinewidth);
    }

    // If the user clicks elsewhere, terminate the polygon or polyline
    /**
     * @param e the mouse event
     */
    public void mouseReleased(MouseEvent e)
    {
        switch (drawingMode)
        {
            case 5:
                // While a polyline is open, a release only reads its shape back into the field. It
                // is never finished here.
                if (polyline != null)
                {
                    if (figure.getShape() instanceof Polyline2D.Double)
                    {
                        polyline = (Polyline2D.Double)figure.getShape();
                    }

                    break;
                }
                else if (startX != e.getX() || startY != e.getY())
                {
                    // Only a drag finishes the figure here. A release at the press point leaves it
                    // to mouseClicked.
                    finishFigure();
                }

                break;

            case 6:
                if (polygon != null)
                {
                    if (figure.getShape() instanceof Polygon2D.Double)
                    {
                        polygon = (Polygon2D.Double)figure.getShape();
                    }

                    break;
                }
                else if (startX != e.getX() || startY != e.getY())
                {
                    finishFigure();
                }

                break;

            // Labels use the press position, not the release position. A cancelled dialog or empty
            // text adds nothing.
            case 8:
                Point2D.Double pos = new Point2D.Double(startX, startY);
                String s = DialogUtil.input("pleaseEnterLabelText");
                if (s == null || s.length() == 0)
                {
                    break;
                }

                figure = new PsmtTextLabel(s, pos, outline, font, graphics.getSelectionInteractor());
                addFigure((CanvasFigure)figure);
                finishFigure();

                // Returns before the linewidth restore at the end of the method.
                return;

            default:

                // Modes without their own case, freehand included, are finished only when the
                // pointer moved between press and release.
                if (startX != e.getX() || startY != e.getY())
                {
                    finishFigure();
                }
        }

        setLineWidth(currentLinewidth);
    }


    /**
     * Create a new Dalnetra figure and return it.
     *
     *@param   sh        the shape
     *@param   fillPaint  fill color
     *@param   edgePaint  outline color
     *@param   linewidth linewidth
     *@param interactor associated interaction mode
     *@return            the figure object
     */
    public CanvasFigure makeFigure(Shape sh, Paint fillPaint, Paint edgePaint, float linewidth, Interactor interactor)
    {
        CanvasFigure cf;
        // Rectangles and ellipses become region of interest figures. Their constructors receive
        // the ROI selection interactor, which the caller's interactor then replaces.
        if (sh instanceof Rectangle2D.Double )
        {
            cf = makeRoiRectangle((Rectangle2D.Double)sh, fillPaint, edgePaint, linewidth);
            cf.setInteractor(interactor); // TODO move to drag and drop mini-cycle end
        }
        else if (sh instanceof Ellipse2D.Double )
        {
            cf = makeRoiEllipse((Ellipse2D.Double)sh, fillPaint, edgePaint, linewidth);
            cf.setInteractor(interactor); // TODO move to drag and drop mini-cycle end
        }
        else
        {
            // Every other shape, polylines and polygons included, becomes a PsmtBasicFigure that
            // takes the interactor directly.
            cf = new PsmtBasicFigure(sh, fillPaint, edgePaint, linewidth, interactor);
        }

        // apply global opacity, outline and fill visibility settings
        if (cf instanceof PsmtBasicFigure)
        {
            ((PsmtBasicFigure) cf).setOpacity(getOpacity());
            ((PsmtBasicFigure) cf).setOutlineShown(isOutlineShown());
            ((PsmtBasicFigure) cf).setFillShown(isFillShown());
        }

        return cf;
    }

    /**
     * Create a new Dalnetra rectangle, converting its coordinates,
     * and return it.
     *
     * As a Dalnetra Region of Interest, this figure uses the region of
     * interest selection interactor.
     *
     * @param rect rectangle to convert
     * @param fillPaint fill color
     * @param edgePaint outline color
     * @param linewidth linewidth
     *
     * @return the converted rectangle figure object
     */
    public RotatableCanvasFigure makeRoiRectangle(Rectangle2D.Double rect, Paint fillPaint, Paint edgePaint, float linewidth)
    {
        // Passes 1 as the source system, the same id used as the target in the overload.
        return makeRoiRectangle(rect, 1, fillPaint, edgePaint, linewidth);
    }

    /**
     * Create a new Dalnetra rectangle, converting its coordinates,
     * and return it.
     *
     * As a Dalnetra Region of Interest, this figure uses the region of
     * interest selection interactor.
     *
     * @param rect coordinates rectangle to convert
     * @param coordSys coordinate system of the rectangle
     * @param fillPaint fill color
     * @param edgePaint outline color
     * @param linewidth linewidth
     *
     * @return the converted rectangle figure object
     */
    public RotatableCanvasFigure makeRoiRectangle(Rectangle2D.Double rect, int coordSys,
                                            Paint fillPaint, Paint edgePaint, float linewidth)
    {
        DivaMainImageDisplay imageDisplay = psmt.getImageDisplayControl().getImageDisplay();
        CoordinateConverter coordinateConverter = imageDisplay.getCoordinateConverter();

        Point2D.Double p = new Point2D.Double(rect.x, rect.y);
        // The origin is converted as a position, from coordSys into system 1.
        coordinateConverter.convertCoords(p, coordSys, 1, false);

        Point2D.Double size = new Point2D.Double(rect.width, rect.height);
        // The size is converted with the distance flag set, so width and height are handled as
        // extents rather than positions.
        coordinateConverter.convertCoords(size, coordSys, 1, true);

        Rectangle2D.Double r = new Rectangle2D.Double(p.x, p.y, size.x, size.y);

        return new PsmtRoiRectangle(r, fillPaint, edgePaint, linewidth, graphics.getRoiSelectionInteractor());
    }

    /**
     * Create a new Dalnetra ellipse, converting its coordinates,
     * and return it.
     *
     * As a Dalnetra Region of Interest, this figure uses the region of
     * interest selection interactor.
     *
     * @param ellipse ellipse to convert
     * @param fillPaint fill color
     * @param edgePaint outline color
     * @param linewidth linewidth
     *
     * @return the converted ellipse figure object
     */
    public RotatableCanvasFigure makeRoiEllipse(Ellipse2D.Double ellipse, Paint fillPaint, Paint edgePaint, float linewidth)
    {
        // Passes 1 as the source system, the same id used as the target in the overload.
        return makeRoiEllipse(ellipse, 1, fillPaint, edgePaint, linewidth);
    }

    /**
     * Create a new Dalnetra ellipse, converting its coordinates,
     * and return it.
     *
     * As a Dalnetra Region of Interest, this figure uses the region of
     * interest selection interactor.
     *
     * @param ellipse ellipse to convert
     * @param coordSys coordinate system of the ellipse
     * @param fillPaint fill color
     * @param edgePaint outline color
     * @param linewidth linewidth
     *
     * @return the converted ellipse figure object
     */
    public RotatableCanvasFigure makeRoiEllipse(Ellipse2D.Double ellipse, int coordSys,
                                                Paint fillPaint, Paint edgePaint, float linewidth)
    {
        DivaMainImageDisplay imageDisplay = psmt.getImageDisplayControl().getImageDisplay();
        CoordinateConverter coordinateConverter = imageDisplay.getCoordinateConverter();

        Point2D.Double p = new Point2D.Double(ellipse.x, ellipse.y);
        // The origin is converted as a position, and the size below as a distance.
        coordinateConverter.convertCoords(p, coordSys, 1, false);

        Point2D.Double size = new Point2D.Double(ellipse.width, ellipse.height);
        coordinateConverter.convertCoords(size, coordSys, 1, true);

        Ellipse2D.Double e = new Ellipse2D.Double(p.x, p.y, size.x, size.y);

        return new PsmtRoiEllipse(e, fillPaint, edgePaint, linewidth, graphics.getRoiSelectionInteractor());
    }


    /**
     * Finish a figure.
     * <p>
     * This is called when finishing a polygon either by
     * double-clicking or by clicking outside it.
     */
    protected void finishFigure()
    {
        super.finishFigure();
    }

    /**
     * Set the drawing mode to use for new figures using the friendly enum form,
     * publishing a property change event.
     *
     * Since there's only ever one current drawing mode, update-in-place is
     * moot, but we push through the event for consistency anyway.
     *
     * @param mode drawing mode
     */
    public void setDrawingMode(DrawingMode mode)
    {
        DrawingMode oldValue = getDrawingModeAsObject();

        // Modes are compared by identity. The int overload below makes the actual change.
        if ((oldValue != null && oldValue == mode) || (oldValue == null && mode == null))
            return;
        // mode must not be null once it differs from the current mode, since getId is called on
        // it.
        setDrawingMode(mode.getId());

        propertyChangeSupport.firePropertyChange(DRAWING_MODE, oldValue, mode);
    }

    /**
     * Set the drawing mode to use for new figures using the backbone mode id,
     * publishing a property change event.
     *
     * Overrides baseclass to publish a property change event.
     *
     * Since there's only ever one current drawing mode, update-in-place is
     * moot, but we push through the event for consistency anyway.
     *
     * @param mode drawing mode id matching {@link DrawingMode}.getId()
     * @see DrawingMode
     */
    public void setDrawingMode(int mode)
    {
        // An unchanged id returns before the base class is told anything.
        int oldValue = getDrawingMode();

        if (oldValue == mode)
            return;

        super.setDrawingMode(mode);

        // Listeners receive DrawingMode objects, not raw ids.
        propertyChangeSupport.firePropertyChange(DRAWING_MODE,
                                                 DrawingMode.getDrawingMode(oldValue),
                                                 DrawingMode.getDrawingMode(mode));
    }

    public DrawingMode getDrawingModeAsObject()
    {
        int modeId = getDrawingMode();
        return DrawingMode.getDrawingMode(modeId);
    }

    /**
     * Override to push through recursively to selected figures' setOutline
     * and publish a change notification event.  Only a different value
     * triggers update-in-place.
     *
     * @param outline  The new outline value
     */
    public void setOutline(Paint outline)
    {
        Paint oldValue = getOutline();

        // Null is an allowed value. Equality uses equals, so an equal but distinct Paint fires
        // nothing.
        if ((oldValue != null && oldValue.equals(outline)) ||
            (oldValue == null && outline == null))
                return;

        this.outline = outline;

        // Only selected figures of the PsmtBasicFigure kind take the new outline. The stored field
        // is also what makeFigure uses for figures drawn next.
        for (CanvasFigure fig : getSelectedFigures())
        {
            if (fig instanceof PsmtBasicFigure)
            {
                ((PsmtBasicFigure)fig).setOutline(outline);
            }
        }

        propertyChangeSupport.firePropertyChange(OUTLINE, oldValue, outline);
    }


    /**
     * Set whether outline should be shown, pushing through recursively
     * to selected figures' {@link PsmtBasicFigure#setOutlineShown} and
     * publishing a change notification event.
     *
     * Only a different value triggers update-in-place.
     *
     * @param outlineShown True to show outline
     */
    public void setOutlineShown(boolean outlineShown)
    {
        boolean oldValue = isOutlineShown();

        if (oldValue == outlineShown)
        {
            return;
        }

        this.outlineShown = outlineShown;

        for (CanvasFigure figure : getSelectedFigures())
        {
            if (figure instanceof PsmtBasicFigure)
            {
                ((PsmtBasicFigure)figure).setOutlineShown(outlineShown);
            }
        }

        propertyChangeSupport.firePropertyChange(OUTLINE_SHOWN, oldValue, outlineShown);
    }

    /**
     * @see #setOutlineShown
     */
    public boolean isOutlineShown()
    {
        return outlineShown;
    }


    /**
     * Override to push through recursively to selected figures' setFill
     * and publish a change notification event.  Only a different value
     * triggers update-in-place.
     *
     * @param fill  The new fill value
     */
    public void setFill(Paint fill)
    {
        Paint oldValue = getFill();

        // Null is an allowed value, and equal Paints fire nothing. The stored fill also applies to
        // figures drawn next.
        if ((oldValue != null && oldValue.equals(fill)) ||
            (oldValue == null && fill == null))
            return;

        this.fill = fill;

        for (CanvasFigure fig : getSelectedFigures())
        {
            if (fig instanceof PsmtBasicFigure)
            {
                ((PsmtBasicFigure)fig).setFill(fill);
            }
        }

        propertyChangeSupport.firePropertyChange(FILL, oldValue, fill);
    }

    public Paint getFill()
    {
        return fill;
    }


    /**
     * Set whether fill color should be shown, pushing through recursively
     * to selected figures' {@link PsmtBasicFigure#setFillShown} and
     * publishing a change notification event.
     *
     * Only a different value triggers update-in-place.
     *
     * @param fillShown True to show fill color
     */
    public void setFillShown(boolean fillShown)
    {
        boolean oldValue = isFillShown();

        if (oldValue == fillShown)
        {
            return;
        }

        this.fillShown = fillShown;

        for (CanvasFigure figure : getSelectedFigures())
        {
            if (figure instanceof PsmtBasicFigure)
            {
                ((PsmtBasicFigure)figure).setFillShown(fillShown);
            }
        }

        propertyChangeSupport.firePropertyChange(FILL_SHOWN, oldValue, fillShown);
    }

    /**
     * @see #setFillShown
     */
    public boolean isFillShown()
    {
        return fillShown;
    }


    /**
     * Push through recursively to selected figures' setLinewidth
     * and publish a change notification event.  Only a different value
     * triggers update-in-place.
     *
     * @param linewidth A new linewidth value
     */
    public void setLinewidth(int linewidth)
    {
        int oldValue = getLinewidth();

        if (oldValue == linewidth)
            return;

        this.linewidth = linewidth;

        for (CanvasFigure fig : getSelectedFigures())
        {
            if (fig instanceof PsmtBasicFigure)
            {
                ((PsmtBasicFigure)fig).setLinewidth(linewidth);
            }
        }

        propertyChangeSupport.firePropertyChange(LINEWIDTH, oldValue, linewidth);
    }

    /**
     * Return the linewidth used to draw figures.
     *
     * @return the linewidth
     */
    public int getLinewidth()
    {
        return linewidth;
    }

    // Opacity in percent
    private float opacity = 100;

    /**
     * Set the opacity used for new figures and for the currently selected
     * figures, publishing a change notification event.
     *
     * @param opacity opacity in percent (0 - 100)
     */
    public void setOpacity(float opacity)
    {
        // Clamped before the comparison, so 150 becomes 100, matches the default and fires no
        // event.
        if (opacity < 0f) { opacity = 0f; }
        if (opacity > 100f) { opacity = 100f; }

        float oldValue = getOpacity();

        if (oldValue == opacity)
        {
            return;
        }

        this.opacity = opacity;

        for (CanvasFigure figure : getSelectedFigures())
        {
            if (figure instanceof PsmtBasicFigure)
            {
                ((PsmtBasicFigure)figure).setOpacity(opacity);
            }
        }

        propertyChangeSupport.firePropertyChange(OPACITY, oldValue, opacity);
    }

    public float getOpacity()
    {
        return opacity;
    }

    private Paint textPaint = Color.WHITE;

    /**
     * Push through recursively to selected figures'
     * setTextContent.
     *
     * @param textContent  The new text content
     */
    public void setTextContent(String textContent)
    {
        // There is no equality check and no event. Every selected text label gets the content.
        for (CanvasFigure fig : getSelectedFigures())
        {
            if (fig instanceof PsmtTextLabel)
            {
                ((PsmtTextLabel)fig).setTextContent(textContent);
            }
        }
    }

    /**
     * Push through recursively to selected figures' setTextPaint
     * and publish a change notification event.
     *
     * @param textPaint  The new text paint
     */
    public void setTextPaint(Paint textPaint)
    {
        Paint oldValue = getTextPaint();

        if ((oldValue != null && oldValue.equals(textPaint)) ||
            (oldValue == null && textPaint == null))
        {
            return;
        }

        this.textPaint = textPaint;

        // Only selected text labels take the paint. Other figures are left alone.
        for (PsmtTextLabel textLabel : figuresOfType(getSelectedFigures(), PsmtTextLabel.class))
        {
            textLabel.setTextPaint(textPaint);
        }

        propertyChangeSupport.firePropertyChange(TEXT_PAINT, oldValue, textPaint);
    }

    public Paint getTextPaint()
    {
        return textPaint;
    }

    /**
     * Override to push through recursively to selected figures' setFont
     * and publish a change notification event.
     *
     * @param font  The new font
     */
    public void setFont(Font font)
    {
        Font oldValue = getFont();

        if ((oldValue != null && oldValue.equals(font)) ||
            (oldValue == null && font == null))
        {
            return;
        }

        this.font = font;

        // Only selected text labels take the font.
        for (PsmtTextLabel textLabel : figuresOfType(getSelectedFigures(), PsmtTextLabel.class))
        {
            textLabel.setFont(font);
        }

        propertyChangeSupport.firePropertyChange(FONT, oldValue, font);
    }

    public Font getFont()
    {
        return font;
    }

    private double rotationAngle = 0.0;

    /**
     * Push through recursively to selected figures' setRotationAngle
     * and publish a change notification event.  Only a different value
     * triggers update-in-place.
     *
     * @param rotationAngle A new rotation angle value
     */
    public void setRotationAngle(double rotationAngle)
    {
        double oldValue = getRotationAngle();

        if (oldValue == rotationAngle)
            return;

        this.rotationAngle = rotationAngle;

        for (CanvasFigure selectedFigure : getSelectedFigures())
        {
            // Only selected rotatable figures follow. The stored angle changes even when none is
            // selected.
            if (selectedFigure instanceof RotatableFigure)
            {
                ((RotatableFigure)selectedFigure).setRotationAngle(rotationAngle);
            }
        }

        propertyChangeSupport.firePropertyChange(ROTATION_ANGLE, oldValue, rotationAngle);
    }

    public double getRotationAngle()
    {
        return rotationAngle;
    }

    /**
     * Push through recursively to all user graphics figures' setVisible and
     * publish a change notification event.  Only a different value
     * triggers update-in-place.
     *
     * @param visible the new visibility state
     */
    public void setVisible(boolean visible)
    {
        boolean oldValue = isVisible();

        if (oldValue == visible)
            return;

        this.visible = visible;

        // Unlike the other setters, this reaches every user graphics figure on the canvas,
        // selected or not. Dalnetra figures keep their visibility.
        for (Figure figure : figureList)
        {
            // only set user graphics figures
            if (figure instanceof UserGraphicsFigure)
                figure.setVisible(visible);
        }

        propertyChangeSupport.firePropertyChange(VISIBLE, Boolean.valueOf(oldValue), Boolean.valueOf(visible));
    }

    public boolean isVisible()
    {
        return visible;
    }

    /**
     * Get a list of currently-selected user graphics figures that are of a
     * CanvasFigure type.
     *
     * @return list of selected figures
     */
    public List<CanvasFigure> getSelectedFigures()
    {
        // Builds a fresh list on each call, so callers may remove figures while iterating it, as
        // deleteSelected does.
        DivaImageGraphics imageGraphics =
            (DivaImageGraphics)getImageDisplay().getCanvasGraphics();

        Iterator<?> selected =
            imageGraphics.getSelectionInteractor().getSelectionModel().getSelection();

        List<CanvasFigure> selectedFigures = new ArrayList<CanvasFigure>();

        while (selected.hasNext())
        {
            Object sf = selected.next();
            // Only figures that are both CanvasFigure and UserGraphicsFigure are kept.
            if (sf instanceof CanvasFigure &&
                sf instanceof UserGraphicsFigure)
            {
                selectedFigures.add((CanvasFigure)sf);
            }
        }

        return selectedFigures;
    }

    /**
     * Return the first figure of a particular type in the collection of
     * figures.
     *
     * @return the specific type found or null if not found.
     * @param figures const list of figures to search
     * @param figureType the type of figure to search for
     * @param <T> Any subtype of Figure, to search for.
     */
    public <T extends Figure>
    T firstFigureOfType(List<? extends Figure > figures, Class<T> figureType)
    {
        // Returns null for an empty list or when nothing matches.
        T firstFigure = null;
        for (Figure figure : figures)
        {
            if (figureType.isInstance(figure))
            {
                firstFigure = figureType.cast(figure);
                break;
            }
        }

        return firstFigure;
    }

    /**
     * Return all figures of a particular type in the collection of figures.
     *
     * @return an empty list if no matching figures are found
     * @param figures const list of figures to search
     * @param figureType the type of figure to search for
     * @param <T> Any subtype of Figure, to search for.
     */
    public <T extends Figure> List<T>
    figuresOfType(List<? extends Figure > figures, Class<T> figureType)
    {
        // Keeps the order of the input list. Returns an empty list when nothing matches.
        List<T> figuresOfType = new ArrayList<T>();
        for (Figure figure : figures)
        {
            if (figureType.isInstance(figure))
            {
                figuresOfType.add(figureType.cast(figure));
            }
        }

        return figuresOfType;
    }

    /**
     * Override to keep dalnetra figures in front when new ones are added.
     * @param fig a figure to add
     */
    public void addFigure(CanvasFigure fig)
    {
        // The count is taken before and after, so adding a dalnetra figure, which leaves the user
        // count unchanged, fires no FIGURE_COUNT event.
        int oldUserFigureCount = getUserFigureCount();
        figureList.add(fig);
        addToGraphics(fig);

        // Register a listener for property changes
        if (fig instanceof PsmtBasicFigure)
        {
            ((PsmtBasicFigure)fig).addPropertyChangeListener(figureChangeListener);
        }
        else if (fig instanceof PsmtTextLabel)
        {
            ((PsmtTextLabel)fig).addPropertyChangeListener(figureChangeListener);
        }

        int newUserFigureCount = getUserFigureCount();
        if (oldUserFigureCount != newUserFigureCount)
        {
            PropertyChangeEvent event =
                new PropertyChangeEvent(this, FIGURE_COUNT, oldUserFigureCount, newUserFigureCount);
            fireFigurePropertyChangeEvent(event);
        }
    }

    /**
     * Remove a specific figure, if it's still there.  Override to manage
     * change listener.
     *
     * @param fig figure to remove
     */
    public void removeFigure(CanvasFigure fig)
    {
        int oldUserFigureCount = getUserFigureCount();
        // Removing a figure that is not present leaves the count unchanged and fires nothing.
        figureList.remove(fig);
        graphics.remove(fig);

        // Unhook listener to prevent memory leaks
        if (fig instanceof PsmtBasicFigure)
        {
            ((PsmtBasicFigure)fig).removePropertyChangeListener(figureChangeListener);
        }
        else if (fig instanceof PsmtTextLabel)
        {
            ((PsmtTextLabel)fig).removePropertyChangeListener(figureChangeListener);
        }

        int newUserFigureCount = getUserFigureCount();
        if (oldUserFigureCount != newUserFigureCount)
        {
            PropertyChangeEvent event =
                new PropertyChangeEvent(this, FIGURE_COUNT, oldUserFigureCount, newUserFigureCount);
            fireFigurePropertyChangeEvent(event);
        }
    }

    /**
     * Set the index (zOrder) of a specific figure.  Fire a change event.
     * @param index  new z-ordering number
     * @param figure target figure
     */
    private void setFigureIndex(int index, Figure figure)
    {
        FigureLayer figureLayer = graphics.getGraphicsPane().getForegroundLayer();
        int oldIndex = figureLayer.indexOf(figure);
        // An event fires only when the layer actually moved the figure. Old and new indices go out
        // boxed as Integer.
        figureLayer.setIndex(index, figure);
        int newIndex = figureLayer.indexOf(figure);
        if (oldIndex != newIndex)
        {
            PropertyChangeEvent event =
                new PropertyChangeEvent(this, Z_ORDER, oldIndex, newIndex);
            fireFigurePropertyChangeEvent(event);
        }
    }

    /**
     * Add a figure to the foreground layer of the canvas, placing dalnetra
     * figures before the first existing dalnetra figure.
     *
     * @param figure figure to add to canvas
     */
    public void addToGraphics(CanvasFigure figure)
    {
        FigureLayer figureLayer = graphics.getGraphicsPane().getForegroundLayer();

        if (figure instanceof DalnetraFigure)
        {
            Iterator<?> figures = figureLayer.figuresFromFront();
            int index = 0;
            // Walks the layer from the front and stops at the first dalnetra figure, so index is
            // the number of figures in front of it. For a layer [user, user, dalnetra, dalnetra]
            // seen from the front, index is 2, and the new dalnetra figure lands in front of the
            // existing dalnetra figures but behind both user figures. With no dalnetra figure
            // present, index equals the figure count, so the new one goes to the back.
            while (figures.hasNext() && !(figures.next() instanceof DalnetraFigure))
            { index++; }
            figureLayer.add(index, figure);
        }
        else
        {
            // Figures that are not dalnetra figures go in through the layer's plain add, with no
            // search for a position.
            figureLayer.add(figure);
        }
    }

    /**
     * Override to fire a change event when the user figure count changes.
     *
     * TODO may want to lock dalnetra figures or something
     */
    public void clear()
    {
        int oldUserFigureCount = getUserFigureCount();
        // super.clear may remove any number of figures. The change is reported once, as the count
        // before and after.
        super.clear();
        int newUserFigureCount = getUserFigureCount();

        if (oldUserFigureCount != newUserFigureCount)
        {
            PropertyChangeEvent event =
                new PropertyChangeEvent(this, FIGURE_COUNT, oldUserFigureCount, newUserFigureCount);
            fireFigurePropertyChangeEvent(event);
        }
    }

    /**
     * Delete the selected figures.  Overridden in order to apply listener
     * management code via removeFigure().
     */
    public void deleteSelected()
    {
        getUserFigureCount();
        // Each figure goes through removeFigure, so its listener is detached and a count event
        // fires for every figure removed.
        for (CanvasFigure fig : getSelectedFigures())
        {
            removeFigure(fig);
        }

        getUserFigureCount();
    }

    /**
     * Comparator implementation to sort figures by their stacking order.
     */
    private class FigureComparator implements Comparator<Figure>
    {
        // map of child figures to their manipulators
        private Map<Figure, Manipulator> manipulators;

        /**
         * Create a comparator to sort figures based on their ordering in the
         * canvas.  In order to accommodate figures wrapped by manipulators,
         * pass in a map to get their manipulators.
         */
        public FigureComparator(Map<Figure, Manipulator> manipulators)
        {
            this.manipulators = manipulators;
        }

        /**
         * Compare two figures based on their zOrder.
         *
         * @param fig1 a figure
         * @param fig2 another figure
         * @return -1, 0, or 1 depending on whether fig1 is zOrdered less than,
         *    equal to, or greater than fig2
         */
        public int compare(Figure fig1, Figure fig2)
        {
            // Figures are ordered by foreground layer index, where index 0 is the position
            // bringSelectedToFront moves figures to.
            int index1 = indexOf(fig1);
            int index2 = indexOf(fig2);
            if (index1 < index2)
            {
                return -1;
            }
            else if (index1 == index2)
            {
                return 0;
            }
            else
            {
                return 1;
            }
        }

        /**
         * Index of a figure, taking manipulator special cases into account.
         */
        private int indexOf(Figure figure)
        {
            FigureLayer figureLayer = graphics.getGraphicsPane().getForegroundLayer();
            // A figure wrapped by a manipulator is not a direct member of the layer, so the
            // manipulator's position stands in for it.
            if (figureLayer.contains(figure))
            {
                // figure is directly in the layer
                return figureLayer.indexOf(figure);
            }
            else
            {
                // figure is not in the layer, consider its manipulator instead
                if (manipulators.containsKey(figure))
                { return figureLayer.indexOf(manipulators.get(figure)); }

                // Neither the figure nor a manipulator of it is in the layer. The value -1 sorts
                // it ahead of every figure that is, and the raise and lower loops leave it
                // untouched because they check layer membership first.
                return -1;
            }
        }
    }

    /**
     * Raise the selected figures to the front, keeping figures and their
     * manipulators together.
     *
     */
    public void bringSelectedToFront()
    {
        FigureLayer figureLayer = graphics.getGraphicsPane().getForegroundLayer();

        // maps figures to associated manipulators so that they can
        // be maintained together, ahead of other non-associated figures
        Map<Figure, Manipulator> manipulators =
            new HashMap<Figure, Manipulator>();

        Iterator<?> figures = figureLayer.figures();
        while (figures.hasNext())
        {
            Object fig = figures.next();

            if (fig instanceof Manipulator)
            {
                // Keyed by the wrapped child, so a selected figure can look up the manipulator
                // that holds it.
                manipulators.put(((Manipulator)fig).getChild(),
                                 (Manipulator)fig);
            }
        }

        // get selected figures and sort them
        List<Figure> selectedFigures = new ArrayList<Figure>();
        selectedFigures.addAll(getSelectedFigures());
        Collections.sort(selectedFigures, new FigureComparator(manipulators));

        // loop over selected figures in reverse sorted order to maintain prior
        // stacking order, starting at the top of the stack
        for (int i = selectedFigures.size() - 1; i >= 0; i--)
        {
            Figure selectedFigure = selectedFigures.get(i);

            // Selected figures are sorted by layer index, so walking from the last one moves the
            // highest index to 0 first, and each later move pushes it one step further on.
            // Selected figures at indices 2 and 5 end up at 0 and 1, keeping their relative order.
            if (figureLayer.contains(selectedFigure))
            {
                setFigureIndex(0, selectedFigure);
            }
            // The manipulator is moved after its child, so it ends up at index 0, just ahead of
            // the child. It is skipped when it is itself selected, because it is then moved in its
            // own turn, and when it is not in the layer.
            if (manipulators.containsKey(selectedFigure) &&
                !selectedFigures.contains(manipulators.get(selectedFigure)) &&
                figureLayer.contains(manipulators.get(selectedFigure)))
            {
                // raise the manipulator of the figure as well
                setFigureIndex(0, manipulators.get(selectedFigure));
            }
        }
    }

    /**
     * Send the selected figures to the back, keeping figures and their
     * manipulators together.
     *
     */
    public void sendSelectedToBack()
    {
        FigureLayer figureLayer = graphics.getGraphicsPane().getForegroundLayer();

        // maps figures to associated manipulators so that they can
        // be maintained together, ahead of other non-associated figures
        Map<Figure, Manipulator> manipulators =
            new HashMap<Figure, Manipulator>();

        Iterator<?> figures = figureLayer.figures();
        while (figures.hasNext())
        {
            Object fig = figures.next();

            if (fig instanceof Manipulator)
            {
                // Same child-to-manipulator map as in bringSelectedToFront.
                manipulators.put(((Manipulator)fig).getChild(),
                                 (Manipulator)fig);
            }
        }

        // get selected figures and sort them
        List<Figure> selectedFigures = new ArrayList<Figure>();
        selectedFigures.addAll(getSelectedFigures());
        Collections.sort(selectedFigures, new FigureComparator(manipulators));

        // count system graphics
        int dalnetraFigureCount = 0;
        // Everything that is neither a user graphics figure nor a manipulator is counted here,
        // whatever its actual kind.
        figures = figureLayer.figuresFromBack();
        while (figures.hasNext())
        {
            Object fig = figures.next();
            if (fig instanceof UserGraphicsFigure || fig instanceof Manipulator)
            { /* not a dalnetra figure */ }
            else
            { dalnetraFigureCount++; }
        }

        // loop over selected figures in sorted order to
        // maintain prior stacking order
        int figureCount = figureLayer.getFigureCount();
        // Walking in sorted order sends the lowest index to the end first, so figures at indices 2
        // and 5 keep 2 ahead of 5 after both have been sent back.
        for (Figure selectedFigure : selectedFigures)
        {
            // With 10 figures in the layer and 3 counted as dalnetra figures, the manipulator goes
            // to index 6.
            if (manipulators.containsKey(selectedFigure) &&
                !selectedFigures.contains(manipulators.get(selectedFigure)) &&
                figureLayer.contains(manipulators.get(selectedFigure)))
            {
                // place the manipulator ahead of the dalnetra figures
                setFigureIndex(figureCount - dalnetraFigureCount - 1, manipulators.get(selectedFigure));
            }

            // target figure is always placed at end
            if (figureLayer.contains(selectedFigure))
            {
                // figureCount is read once before the loop. Moving figures only reorders them, so
                // the count holds for every pass.
                setFigureIndex(figureCount, selectedFigure);
            }
        }
    }

    public int getUserFigureCount()
    {
        int count = 0;
        // Everything that is not a DalnetraFigure counts, whatever its kind.
        for (Figure figure : getFigureList())
        {
            if (!(figure instanceof DalnetraFigure))
                count++;
        }

        return count;
    }

    /**
     * Add a property change listener for a specific property of this object.
     *
     * @param propertyName The name of the property
     * @param listener The listener to add
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * Add a property change listener for all properties of this object.
     *
     * @param listener The listener to add
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Separate from propertyChangeSupport. These listeners receive figure changes plus
     * FIGURE_COUNT and Z_ORDER events, while the other set receives changes to canvas settings.
     */
    private List<UserGraphicsChangeListener> figureChangeListeners =
        new ArrayList<UserGraphicsChangeListener>();

    /**
     * Add a listener for changes of the user graphics figures.
     *
     * @param listener The listener to add
     */
    public void addUserGraphicsChangeListener(UserGraphicsChangeListener listener)
    {
        figureChangeListeners.add(listener);
    }

    public void removeUserGraphicsChangeListener(UserGraphicsChangeListener listener)
    {
        figureChangeListeners.remove(listener);
    }

    public void fireFigurePropertyChangeEvent(PropertyChangeEvent underlyingEvent)
    {
        // The event is rebuilt with this canvas as its source, so listeners see the canvas rather
        // than the figure.
        UserGraphicsChangeEvent event =
            new UserGraphicsChangeEvent(this, underlyingEvent.getPropertyName(), underlyingEvent.getOldValue(), underlyingEvent.getNewValue());

        // Listeners run in registration order, and a listener added twice is called twice. Adding
        // or removing user graphics listeners from inside a callback makes this loop throw
        // ConcurrentModificationException.
        for (UserGraphicsChangeListener listener : figureChangeListeners)
        {
            listener.propertyChange(event);
        }
    }

    /**
     * Remove a property change listener for a specific property of this object.
     *
     * @param propertyName The name of the property that was listened on
     * @param listener The listener to remove
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Remove a property change listener for all properties of this object.
     *
     * @param listener The listener to remove
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public RotationPanel getRotationPanel()
    {
        // Created on first request and reused afterwards, as are the other panels below.
        if (rotationPanel == null)
        {
            rotationPanel = new RotationPanel(psmt);
        }

        return rotationPanel;
    }

    public StrokePanel getStrokePanel()
    {
        if (strokePanel == null)
        {
            strokePanel = new StrokePanel(psmt);
        }

        return strokePanel;
    }

    public FillPanel getFillPanel()
    {
        if (fillPanel == null)
        {
            fillPanel = new FillPanel(psmt);
        }

        return fillPanel;
    }

    private OpacityPanel opacityPanel;

    public OpacityPanel getOpacityPanel()
    {
        if (opacityPanel == null)
        {
            opacityPanel = new OpacityPanel(psmt);
        }

        return opacityPanel;
    }

    private TextPanel textPanel;

    public TextPanel getTextPanel()
    {
        if (textPanel == null)
        {
            textPanel = new TextPanel(psmt);
        }

        return textPanel;
    }
}
