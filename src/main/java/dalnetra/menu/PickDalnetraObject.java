/*
 * Panel that turns a click on the image display into a picked point, once pickObject has been
 * called. picked converts the screen position to image coordinates and scans a box of pixels
 * around it for the value, mean and peak. It can move the point to the peak pixel, then converts
 * the point to sky coordinates, shows the results in its labels and passes them to every
 * registered listener. The centeredOnObject flag decides whether the point is moved.
 */
package dalnetra.menu;

import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import apps.Psmt;

import jsky.coords.CoordinateConverter;
import jsky.image.gui.DivaMainImageDisplay;
import jsky.image.gui.FitsImage;

import dalnetra.DeclinationFormatter;
import dalnetra.RightAscensionFormatter;

/**
 * Shows the position and pixel values of the point of the image that the user picks by
 * clicking. With "centred on object" the picked point is moved to the brightest pixel near the
 * click.
 */
public class PickDalnetraObject extends JPanel {

    public static final String CENTERED_ON_OBJECT = "centeredOnObject";

    /** Half size of the box around the picked point, in pixels. */
    private static final int BOX = 4;

    private final Psmt psmt;
    private boolean centeredOnObject = true;
    private boolean picking;
    private final JLabel imageLabel = new JLabel();
    private final JLabel raLabel = new JLabel();
    private final JLabel decLabel = new JLabel();
    private final JLabel valueLabel = new JLabel();
    private final JLabel meanLabel = new JLabel();
    private final List<PickDalnetraObjectListener> listeners = new ArrayList<PickDalnetraObjectListener>();

    public PickDalnetraObject(Psmt psmt) {
        // Zero rows and two columns, so each caption and the value label added after it share a
        // row.
        super(new GridLayout(0, 2, 4, 2));
        this.psmt = psmt;
        setBorder(BorderFactory.createTitledBorder("Pick object"));
        add(new JLabel("Image x, y:"));
        add(imageLabel);
        add(new JLabel("RA:"));
        add(raLabel);
        add(new JLabel("Dec:"));
        add(decLabel);
        add(new JLabel("Pixel value:"));
        add(valueLabel);
        add(new JLabel("Mean, peak:"));
        add(meanLabel);
        psmt.getImageDisplayControl().getImageDisplay().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Clicks are ignored until pickObject sets picking.
                if (picking)
                    picked(e.getX(), e.getY());
            }
        });
    }

    /** The next click on the image picks a point. */
    public void pickObject() {
        picking = true;
    }

    public boolean isCenteredOnObject() {
        return centeredOnObject;
    }

    public void setCenteredOnObject(boolean centeredOnObject) {
        boolean old = this.centeredOnObject;
        this.centeredOnObject = centeredOnObject;
        // Listeners registered on the panel hear of the change under CENTERED_ON_OBJECT; setting
        // the same value again fires nothing.
        firePropertyChange(CENTERED_ON_OBJECT, old, centeredOnObject);
    }

    public void addPickDalnetraObjectListener(PickDalnetraObjectListener l) {
        listeners.add(l);
    }

    public void removePickDalnetraObjectListener(PickDalnetraObjectListener l) {
        listeners.remove(l);
    }

    /** Works out and shows what is known about the point at the screen position. */
    public PickDalnetraObjectStatistics picked(int screenX, int screenY) {
        DivaMainImageDisplay display = psmt.getImageDisplayControl().getImageDisplay();
        CoordinateConverter cc = display.getCoordinateConverter();
        Point2D.Double p = new Point2D.Double(screenX, screenY);
        // Converts p in place, so from here on p holds image coordinates.
        cc.screenToImageCoords(p, false);
        FitsImage fits = display.getFitsImage();
        double value = Double.NaN, mean = Double.NaN, peak = Double.NaN;
        if (fits != null) {
            int cx = (int) Math.floor(p.x);
            // Image y is counted from the opposite edge to pixel rows, so it is flipped: with a
            // height of 100 and y of 10.3, the row is 100 - 1 - 10 = 89.
            int cy = fits.getHeight() - 1 - (int) Math.floor(p.y);
            double sum = 0;
            int n = 0;
            int px = cx, py = cy;
            // The box spans 2*BOX+1 = 9 pixels each way. Pixels outside the image are skipped, so
            // near an edge fewer than 81 pixels count, and none count when the box lies wholly
            // outside.
            for (int y = cy - BOX; y <= cy + BOX; y++) {
                for (int x = cx - BOX; x <= cx + BOX; x++) {
                    if (x < 0 || y < 0 || x >= fits.getWidth() || y >= fits.getHeight())
                        continue;
                    double v = fits.getPixel(x, y);
                    sum += v;
                    n++;
                    // The first pixel read sets the peak, and only a strictly larger value
                    // replaces it, so among equal values the first in row-by-row order wins.
                    if (Double.isNaN(peak) || v > peak) {
                        peak = v;
                        px = x;
                        py = y;
                    }
                }
            }
            mean = n > 0 ? sum / n : Double.NaN;
            if (cx >= 0 && cy >= 0 && cx < fits.getWidth() && cy < fits.getHeight())
                value = fits.getPixel(cx, cy);
            if (centeredOnObject && n > 0)
                p.setLocation(px + 0.5, fits.getHeight() - py - 0.5);
        }
        // The sky position is taken from the point after any move, so with centring it is the
        // position of the peak pixel.
        Point2D.Double w = new Point2D.Double(p.x, p.y);
        cc.imageToWorldCoords(w, false);
        PickDalnetraObjectStatistics statistics =
                new PickDalnetraObjectStatistics(p.x, p.y, w.x, w.y, cc.isWCS(), value, mean, peak);
        imageLabel.setText(String.format("%.1f, %.1f", p.x, p.y));
        try {
            raLabel.setText(cc.isWCS() ? new RightAscensionFormatter().valueToString(w.x) : "-");
            decLabel.setText(cc.isWCS() ? new DeclinationFormatter().valueToString(w.y) : "-");
        } catch (java.text.ParseException e) {
            raLabel.setText("-");
        }
        valueLabel.setText(String.valueOf(value));
        meanLabel.setText(String.format("%.2f, %.2f", mean, peak));
        PickDalnetraObjectEvent event = new PickDalnetraObjectEvent(this, centeredOnObject, statistics);
        // Listeners are called from a copy of the list, so a listener may add or remove listeners
        // while it is being notified.
        for (PickDalnetraObjectListener l : new ArrayList<PickDalnetraObjectListener>(listeners))
            l.objectPicked(event);
        return statistics;
    }
}
