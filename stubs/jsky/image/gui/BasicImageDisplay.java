// Stand-in for JSky (jsky.image.gui.BasicImageDisplay): an image panel that shows a loaded FITS
// (or plain) image, scaled, with cut levels and a colour map, and converts coordinates between
// image pixels, the screen and the sky from the image's own world coordinates.
package jsky.image.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;

import javax.swing.JComponent;

import jsky.coords.CoordinateConverter;

/**
 * Shows an image. Image coordinates are pixels counted from the top left corner of the image;
 * screen (and canvas) coordinates are those of this component: screen = image * scale.
 */
public class BasicImageDisplay extends JComponent {

    /** The colour maps offered. */
    public static final String[] COLORMAPS = {"Grayscale", "Inverse grayscale", "Heat"};

    private FitsImage fitsImage;
    private BufferedImage plainImage;
    private BufferedImage rendered;
    private WorldCoordinates wcs;
    private int imageWidth;
    private int imageHeight;
    private float scale = 1f;
    private double lowCut;
    private double highCut;
    private String colormap = COLORMAPS[0];
    private String filename;
    private final Converter converter = new Converter();
    protected final PropertyChangeSupport displaySupport = new PropertyChangeSupport(this);

    public BasicImageDisplay() {
        setBackground(Color.black);
        setOpaque(true);
    }

    // ------------------------------------------------------------------ image

    /** Shows the given FITS image (or removes the image when null). */
    protected void setImage(FitsImage fits, BufferedImage plain, String filename) {
        this.fitsImage = fits;
        this.plainImage = plain;
        this.filename = filename;
        this.wcs = fits != null ? WorldCoordinates.fromHeader(fits) : null;
        if (fits != null) {
            imageWidth = fits.getWidth();
            imageHeight = fits.getHeight();
            autoSetCutLevels();
        } else if (plain != null) {
            imageWidth = plain.getWidth();
            imageHeight = plain.getHeight();
        } else {
            imageWidth = 0;
            imageHeight = 0;
        }
        if (imageWidth > 0) {
            float fit = (float) Math.min(800.0 / imageWidth, 700.0 / imageHeight);
            float old = scale;
            scale = fit;
            scaleGraphics(fit / old);
        }
        render();
        revalidate();
        repaint();
        firePropertyChange("image", null, filename);
    }

    /** Shows an empty image of the given size with the given world coordinates. */
    protected void setBlankImage(int width, int height, WorldCoordinates wcs) {
        this.fitsImage = null;
        this.plainImage = null;
        this.filename = null;
        this.wcs = wcs;
        this.imageWidth = width;
        this.imageHeight = height;
        this.rendered = null;
        float old = scale;
        scale = (float) Math.min(800.0 / width, 700.0 / height);
        scaleGraphics(scale / old);
        revalidate();
        repaint();
    }

    public String getFilename() {
        return filename;
    }

    /** The FITS image shown, or null if none (no image, or not a FITS image). */
    public FitsImage getFitsImage() {
        return fitsImage;
    }

    public boolean isWCS() {
        return wcs != null;
    }

    /** The world coordinates of the image, as a converter. */
    public CoordinateConverter getWCS() {
        // Gives the same converter as getCoordinateConverter, unlike JSky, which returns a
        // separate world-coordinate converter.
        return converter;
    }

    public CoordinateConverter getCoordinateConverter() {
        return converter;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        float old = this.scale;
        if (scale <= 0 || old == scale)
            return;
        this.scale = scale;
        scaleGraphics(scale / old);
        revalidate();
        repaint();
        displaySupport.firePropertyChange("scale", old, scale);
    }

    /** Redraws the image, e.g. after the cut levels or colours changed. */
    public void updateImage() {
        render();
        repaint();
    }

    // ------------------------------------------------------------------ cut levels and colours

    public double getLowCut() {
        return lowCut;
    }

    public double getHighCut() {
        return highCut;
    }

    public void setCutLevels(double low, double high) {
        lowCut = low;
        highCut = high;
        updateImage();
    }

    /** Sets the cut levels to the 1 and 99.5 percentiles of the pixel values. */
    public void autoSetCutLevels() {
        if (fitsImage == null)
            return;
        float[] d = fitsImage.getData().clone();
        Arrays.sort(d);
        lowCut = d[(int) (0.01 * (d.length - 1))];
        highCut = d[(int) (0.995 * (d.length - 1))];
        if (highCut <= lowCut)
            highCut = lowCut + 1;
        updateImage();
    }

    public String getColormap() {
        return colormap;
    }

    public void setColormap(String colormap) {
        this.colormap = colormap;
        updateImage();
    }

    private void render() {
        if (fitsImage == null) {
            rendered = plainImage;
            return;
        }
        int w = fitsImage.getWidth();
        int h = fitsImage.getHeight();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        double range = highCut - lowCut;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double v = (fitsImage.getPixel(x, y) - lowCut) / range;
                v = Math.max(0, Math.min(1, v));
                // FITS row 0 is the bottom of the image
                img.setRGB(x, h - 1 - y, color(v));
            }
        }
        rendered = img;
    }

    private int color(double v) {
        int g = (int) Math.round(255 * v);
        if (colormap.equals(COLORMAPS[1]))
            g = 255 - g;
        else if (colormap.equals(COLORMAPS[2])) {
            int r = Math.min(255, 3 * g);
            int gr = Math.max(0, Math.min(255, 3 * g - 255));
            int b = Math.max(0, 3 * g - 510);
            return (r << 16) | (gr << 8) | b;
        }
        return (g << 16) | (g << 8) | g;
    }

    // ------------------------------------------------------------------ painting

    @Override
    public Dimension getPreferredSize() {
        if (imageWidth == 0)
            return new Dimension(800, 700);
        return new Dimension((int) Math.ceil(imageWidth * scale), (int) Math.ceil(imageHeight * scale));
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(getBackground());
        g2.fillRect(0, 0, getWidth(), getHeight());
        paintImageAndGraphics(g2);
        g2.dispose();
    }

    /** Paints the image and whatever is drawn over it. */
    public void paintImageAndGraphics(Graphics2D g) {
        if (rendered != null) {
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
            g.drawImage(rendered, AffineTransform.getScaleInstance(scale, scale), null);
        }
        paintGraphics(g);
    }

    /** Scales what is drawn over the image with the image; nothing here. */
    protected void scaleGraphics(double factor) {
    }

    /** Paints what is drawn over the image; nothing here. */
    protected void paintGraphics(Graphics2D g) {
    }

    public void addPropertyChangeListener(String name, PropertyChangeListener l, boolean display) {
        displaySupport.addPropertyChangeListener(name, l);
    }

    // ------------------------------------------------------------------ coordinates

    /** Converts coordinates with the image's scale and world coordinates. */
    private class Converter implements CoordinateConverter {

        public boolean isWCS() {
            return wcs != null;
        }

        public Point2D.Double getWCSCenter() {
            Point2D.Double p = getImageCenter();
            imageToWorldCoords(p, false);
            return p;
        }

        public Point2D.Double getImageCenter() {
            return new Point2D.Double(imageWidth / 2.0, imageHeight / 2.0);
        }

        public double getEquinox() {
            return wcs != null ? wcs.getEquinox() : 2000;
        }

        public double getWidthInDeg() {
            return wcs != null ? imageWidth * wcs.degreesPerPixel() : 0;
        }

        public double getHeightInDeg() {
            return wcs != null ? imageHeight * wcs.degreesPerPixel() : 0;
        }

        public double getWidth() {
            return imageWidth;
        }

        public double getHeight() {
            return imageHeight;
        }

        public void convertCoords(Point2D.Double p, int inType, int outType, boolean isDistance) {
            if (inType == outType)
                return;
            // via image coordinates
            switch (inType) {
                case SCREEN:
                case CANVAS:
                    screenToImageCoords(p, isDistance);
                    break;
                case USER:
                    userToImageCoords(p, isDistance);
                    break;
                case WORLD:
                    worldToImageCoords(p, isDistance);
                    break;
                default:
                    break;
            }
            switch (outType) {
                case SCREEN:
                case CANVAS:
                    imageToScreenCoords(p, isDistance);
                    break;
                case USER:
                    imageToUserCoords(p, isDistance);
                    break;
                case WORLD:
                    imageToWorldCoords(p, isDistance);
                    break;
                default:
                    break;
            }
        }

        public void screenToImageCoords(Point2D.Double p, boolean isDistance) {
            p.setLocation(p.x / scale, p.y / scale);
        }

        public void imageToScreenCoords(Point2D.Double p, boolean isDistance) {
            p.setLocation(p.x * scale, p.y * scale);
        }

        public void imageToWorldCoords(Point2D.Double p, boolean isDistance) {
            if (wcs == null)
                return;
            if (isDistance) {
                double d = wcs.degreesPerPixel();
                p.setLocation(p.x * d, p.y * d);
                return;
            }
            // FITS pixel centres are at whole numbers, counted from 1 and from the bottom
            p.setLocation(p.x + 0.5, imageHeight - p.y + 0.5);
            wcs.pixelToWorld(p);
        }

        public void worldToImageCoords(Point2D.Double p, boolean isDistance) {
            if (wcs == null)
                return;
            if (isDistance) {
                double d = wcs.degreesPerPixel();
                p.setLocation(p.x / d, p.y / d);
                return;
            }
            wcs.worldToPixel(p);
            p.setLocation(p.x - 0.5, imageHeight - p.y + 0.5);
        }

        public void canvasToImageCoords(Point2D.Double p, boolean isDistance) {
            screenToImageCoords(p, isDistance);
        }

        public void userToImageCoords(Point2D.Double p, boolean isDistance) {
        }

        public void canvasToUserCoords(Point2D.Double p, boolean isDistance) {
            screenToImageCoords(p, isDistance);
        }

        public void userToCanvasCoords(Point2D.Double p, boolean isDistance) {
            imageToScreenCoords(p, isDistance);
        }

        public void imageToCanvasCoords(Point2D.Double p, boolean isDistance) {
            imageToScreenCoords(p, isDistance);
        }

        public void imageToUserCoords(Point2D.Double p, boolean isDistance) {
        }

        public void canvasToScreenCoords(Point2D.Double p, boolean isDistance) {
        }

        public void screenToCanvasCoords(Point2D.Double p, boolean isDistance) {
        }

        public void screenToUserCoords(Point2D.Double p, boolean isDistance) {
            screenToImageCoords(p, isDistance);
        }

        public void userToScreenCoords(Point2D.Double p, boolean isDistance) {
            imageToScreenCoords(p, isDistance);
        }

        public void screenToWorldCoords(Point2D.Double p, boolean isDistance) {
            screenToImageCoords(p, isDistance);
            imageToWorldCoords(p, isDistance);
        }

        public void canvasToWorldCoords(Point2D.Double p, boolean isDistance) {
            screenToWorldCoords(p, isDistance);
        }

        public void userToWorldCoords(Point2D.Double p, boolean isDistance) {
            imageToWorldCoords(p, isDistance);
        }

        public void worldToCanvasCoords(Point2D.Double p, boolean isDistance) {
            worldToScreenCoords(p, isDistance);
        }

        public void worldToScreenCoords(Point2D.Double p, boolean isDistance) {
            worldToImageCoords(p, isDistance);
            imageToScreenCoords(p, isDistance);
        }

        public void worldToUserCoords(Point2D.Double p, boolean isDistance) {
            worldToImageCoords(p, isDistance);
        }
    }
}
