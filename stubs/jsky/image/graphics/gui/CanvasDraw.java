// Stand-in for JSky (jsky.image.graphics.gui.CanvasDraw): draws figures over an image display
// with the mouse, in the drawing mode chosen.
package jsky.image.graphics.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.RectangularShape;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import diva.canvas.AbstractFigure;
import diva.canvas.Figure;
import diva.util.java2d.Polygon2D;
import diva.util.java2d.Polyline2D;
import jsky.graphics.CanvasFigure;
import jsky.image.graphics.DivaImageGraphics;
import jsky.image.gui.DivaMainImageDisplay;

/**
 * Draws figures with the mouse. Modes: 0 select, 1 region, 2 line, 3 rectangle, 4 ellipse,
 * 5 polyline, 6 polygon, 7 freehand, 8 text. A press starts a figure, a drag shapes it. An open
 * polyline or polygon follows the mouse with its last vertex; after a click the next move starts
 * a new vertex.
 */
public class CanvasDraw implements MouseListener, MouseMotionListener {

    protected int drawingMode;
    protected DivaImageGraphics graphics;
    protected AbstractFigure figure;
    protected Polyline2D.Double polyline;
    protected Polygon2D.Double polygon;
    protected Polyline2D.Double freehand;
    protected int startX;
    protected int startY;
    protected Paint outline = Color.white;
    protected Paint fill = Color.white;
    protected Font font = new Font("Dialog", Font.PLAIN, 14);
    protected int lineWidth = 1;
    protected boolean mouseClicked;
    protected boolean visible = true;
    protected List<Figure> figureList = new ArrayList<Figure>();

    private final DivaMainImageDisplay imageDisplay;
    private final List<ChangeListener> changeListeners = new ArrayList<ChangeListener>();

    public CanvasDraw(DivaMainImageDisplay imageDisplay) {
        this.imageDisplay = imageDisplay;
        this.graphics = imageDisplay.getCanvasGraphics();
    }

    public DivaMainImageDisplay getImageDisplay() {
        return imageDisplay;
    }

    public int getDrawingMode() {
        return drawingMode;
    }

    public void setDrawingMode(int drawingMode) {
        this.drawingMode = drawingMode;
        fireChange();
    }

    public Paint getOutline() {
        return outline;
    }

    public Paint getFill() {
        return fill;
    }

    public Font getFont() {
        return font;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public List<Figure> getFigureList() {
        return figureList;
    }

    public void addFigure(CanvasFigure figure) {
        figureList.add(figure);
        graphics.add(figure);
    }

    /** Removes all figures drawn with this tool. */
    public void clear() {
        for (Figure f : new ArrayList<Figure>(figureList)) {
            if (f instanceof CanvasFigure)
                graphics.remove((CanvasFigure) f);
        }
        figureList.clear();
        fireChange();
    }

    /** Ends the figure being drawn. */
    protected void finishFigure() {
        figure = null;
        polyline = null;
        polygon = null;
        freehand = null;
        mouseClicked = false;
        fireChange();
    }

    public void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changeListeners.remove(l);
    }

    protected void fireChange() {
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : new ArrayList<ChangeListener>(changeListeners))
            l.stateChanged(e);
    }

    /**
     * Does nothing in this stub, unlike JSky's CanvasDraw, where a press in a drawing mode creates
     * the new figure at the mouse position. Since no figure is made here, mouseDragged and
     * mouseMoved return at once unless a subclass sets figure.
     */
    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
        if (figure != null && drawingMode != 5 && drawingMode != 6)
            finishFigure();
    }

    /**
     * Does nothing in this stub, unlike JSky, where a click on an open polyline or polygon sets
     * mouseClicked so that the next move starts a new vertex, and a double click finishes the
     * figure.
     */
    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
        if (figure == null)
            return;
        int x = e.getX();
        int y = e.getY();
        Shape s = figure.getShape();
        switch (drawingMode) {
            case 2:
                if (s instanceof Polyline2D.Double && ((Polyline2D.Double) s).getVertexCount() > 1) {
                    ((Polyline2D.Double) s).setX(1, x);
                    ((Polyline2D.Double) s).setY(1, y);
                }
                break;
            case 3:
            case 4:
                if (s instanceof RectangularShape)
                    ((RectangularShape) s).setFrameFromDiagonal(startX, startY, x, y);
                break;
            case 5:
            case 6:
                moveLastVertex(x, y);
                break;
            case 7:
                if (freehand != null)
                    freehand.lineTo(x, y);
                break;
            default:
                break;
        }
        figure.repaint();
    }

    public void mouseMoved(MouseEvent e) {
        if (figure == null || (polyline == null && polygon == null))
            return;
        moveLastVertex(e.getX(), e.getY());
        figure.repaint();
    }

    private void moveLastVertex(int x, int y) {
        if (polyline != null) {
            if (mouseClicked || polyline.getVertexCount() < 2) {
                polyline.lineTo(x, y);
                mouseClicked = false;
            } else {
                polyline.setX(polyline.getVertexCount() - 1, x);
                polyline.setY(polyline.getVertexCount() - 1, y);
            }
        } else if (polygon != null) {
            if (mouseClicked || polygon.getVertexCount() < 2) {
                polygon.lineTo(x, y);
                mouseClicked = false;
            } else {
                polygon.setX(polygon.getVertexCount() - 1, x);
                polygon.setY(polygon.getVertexCount() - 1, y);
            }
        }
    }
}
