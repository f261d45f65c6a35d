// Stand-in for JSky (jsky.image.gui.DivaMainImageDisplay): the image panel of the slit-mask tool,
// showing a loaded image and the figures drawn on it, and passing mouse events to the figures'
// interactors or to the drawing tool.
package jsky.image.gui;

import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

import diva.canvas.Figure;
import diva.canvas.GraphicsPane;
import diva.canvas.event.LayerEvent;
import jsky.image.graphics.DivaImageGraphics;
import jsky.image.graphics.gui.CanvasDraw;

/**
 * An image display with a figure layer over the image.
 */
public class DivaMainImageDisplay extends BasicImageDisplay {

    /** Size of a blank image in pixels (one arcsecond each). */
    private static final int BLANK_SIZE = 600;

    private final GraphicsPane graphicsPane = new GraphicsPane();
    private final DivaImageGraphics canvasGraphics;

    /** The drawing tool; it may be replaced (the field is read at each mouse event). */
    private CanvasDraw _canvasDraw;

    /** The figure that got the last mouse press, or null. */
    private Figure grabbed;
    private boolean drawing;

    public DivaMainImageDisplay() {
        graphicsPane.getForegroundLayer().setComponent(this);
        canvasGraphics = new DivaImageGraphics(this);
        _canvasDraw = new CanvasDraw(this);
        // sized before it is shown, so figures can be placed at once
        setSize(getPreferredSize());
        MouseAdapter dispatcher = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                dispatchPressed(e);
            }

            public void mouseDragged(MouseEvent e) {
                if (drawing)
                    _canvasDraw.mouseDragged(e);
                else if (grabbed != null && grabbed.getInteractor() != null)
                    grabbed.getInteractor().mouseDragged(new LayerEvent(e, grabbed));
            }

            public void mouseReleased(MouseEvent e) {
                if (drawing)
                    _canvasDraw.mouseReleased(e);
                else if (grabbed != null && grabbed.getInteractor() != null)
                    grabbed.getInteractor().mouseReleased(new LayerEvent(e, grabbed));
                grabbed = null;
            }

            public void mouseClicked(MouseEvent e) {
                if (_canvasDraw.getDrawingMode() != 0) {
                    _canvasDraw.mouseClicked(e);
                    return;
                }
                Figure f = figureAt(e);
                if (f != null)
                    f.getInteractor().mouseClicked(new LayerEvent(e, f));
            }

            public void mouseMoved(MouseEvent e) {
                _canvasDraw.mouseMoved(e);
            }
        };
        addMouseListener(dispatcher);
        addMouseMotionListener(dispatcher);
    }

    private void dispatchPressed(MouseEvent e) {
        drawing = _canvasDraw.getDrawingMode() != 0;
        if (drawing) {
            _canvasDraw.mousePressed(e);
            return;
        }
        grabbed = figureAt(e);
        if (grabbed != null)
            grabbed.getInteractor().mousePressed(new LayerEvent(e, grabbed));
        else
            canvasGraphics.clearSelection();
    }

    /** The front-most visible figure with an interactor under the mouse. */
    private Figure figureAt(MouseEvent e) {
        Point2D p = new Point2D.Double(e.getX(), e.getY());
        for (Iterator<Figure> i = graphicsPane.getForegroundLayer().figuresFromFront(); i.hasNext();) {
            Figure f = i.next();
            if (f.isVisible() && f.getInteractor() != null && f.contains(p))
                return f;
        }
        return null;
    }

    /** The component on which image and figures are drawn. */
    public JComponent getCanvas() {
        return this;
    }

    public DivaImageGraphics getCanvasGraphics() {
        return canvasGraphics;
    }

    public GraphicsPane getCanvasPane() {
        return graphicsPane;
    }

    public CanvasDraw getCanvasDraw() {
        return _canvasDraw;
    }

    /** Loads the image from a FITS file, or from a plain image file (which has no world coordinates). */
    public void setFilename(String filename) {
        File file = new File(filename);
        try {
            InputStream in = new FileInputStream(file);
            try {
                setImage(new FitsImage(in), null, filename);
                return;
            } finally {
                in.close();
            }
        } catch (Exception notFits) {
            // try a plain image below
        }
        try {
            BufferedImage img = ImageIO.read(file);
            setImage(null, img, img != null ? filename : null);
        } catch (Exception e) {
            // Neither FITS nor a readable image: the image is removed with no message, unlike
            // JSky, which reports the error in a dialog.
            setImage(null, null, null);
        }
    }

    /** Shows an empty image with world coordinates centred on the given RA and Dec (degrees). */
    public void blankImage(double ra, double dec) {
        double d = 1 / 3600.0;
        setBlankImage(BLANK_SIZE, BLANK_SIZE, new WorldCoordinates(ra, dec, BLANK_SIZE / 2.0 + 0.5,
                BLANK_SIZE / 2.0 + 0.5, -d, 0, 0, d, 2000));
    }

    /** Removes the image. */
    public void clear() {
        setImage(null, null, null);
    }

    /** The figures keep their place on the image when it is zoomed. */
    @Override
    protected void scaleGraphics(double factor) {
        java.awt.geom.AffineTransform at = java.awt.geom.AffineTransform.getScaleInstance(factor, factor);
        for (Iterator<Figure> i = graphicsPane.getForegroundLayer().figuresFromBack(); i.hasNext();)
            i.next().transform(at);
    }

    @Override
    protected void paintGraphics(Graphics2D g) {
        graphicsPane.getForegroundLayer().paint(g);
    }
}
