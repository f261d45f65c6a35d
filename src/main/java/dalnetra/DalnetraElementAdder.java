package dalnetra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import apps.Psmt;

import dalnetra.transform.CoordinateTransformation;
import dalnetra.transform.CoordinateTransformationFactory;

/**
 * Keeps the canvas in step with the elements of the mask (a figure for each element added, none
 * for one removed), and adds an element where the user clicks while the tool is in one of the
 * edit modes that add elements.
 */
public class DalnetraElementAdder extends MouseAdapter implements ChangeListener {

    /** Size of new slits on the sky, in arcseconds. */
    public static final double SLIT_WIDTH = 1.5;
    public static final double SLIT_LENGTH = 10.0;

    /** Size of new arcs on the sky, in arcseconds (width, radius) and degrees (start, end). */
    public static final double ARC_WIDTH = 2.0;
    public static final double ARC_RADIUS = 30.0;
    public static final double ARC_START = 0.0;
    public static final double ARC_END = 90.0;

    private final Psmt psmt;
    private final DivaWriter divaWriter;

    public DalnetraElementAdder(Psmt psmt, DivaWriter divaWriter) {
        this.psmt = psmt;
        this.divaWriter = divaWriter;
        // Registers itself with the mask and with the image display on construction.
        divaWriter.getDalnetra().addChangeListener(this);
        psmt.getImageDisplayControl().getImageDisplay().addMouseListener(this);
    }

    /**
     * Only element additions and removals matter here. A call to addElement leads here through the
     * mask's event, and that is how the figure gets created.
     */
    public void stateChanged(ChangeEvent event) {
        if (!(event instanceof Dalnetra.ElementChangeEvent))
            return;
        Dalnetra.ElementChangeEvent e = (Dalnetra.ElementChangeEvent) event;
        if (e.isAdded())
            divaWriter.addFigure(e.getElement());
        else
            divaWriter.removeFigure(e.getElement());
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        DalnetraEditMode mode = divaWriter.getDalnetraEditMode();
        // With no mode, or in select mode, a click adds nothing.
        if (mode == null || mode == DalnetraEditMode.SELECT)
            return;
        Point2D.Double p = new Point2D.Double(event.getX(), event.getY());
        // Converts the point in place from canvas to world coordinates.
        divaWriter.getCoordinateConverter().canvasToWorldCoords(p, false);
        // Without a WCS the world point is not RA/Dec, so nothing is added.
        if (!divaWriter.getCoordinateConverter().isWCS())
            return;
        addElement(divaWriter.getDalnetra(), mode.getGPrmitiveType(), p.getX(), p.getY());
    }

    /**
     * Adds an element of the given type with its centre at the given RA and Dec (degrees), with
     * the default size, and returns it.
     */
    public static GPrimitive addElement(Dalnetra dalnetra, Class<? extends GPrimitive> type, double ra, double dec) {
        // The click is in RA/Dec, but elements are stored in the mask's current system, so the
        // position and sizes are transformed.
        CoordinateTransformation t =
                CoordinateTransformationFactory.newTransformation(Coosys.RADEC, dalnetra.getCoosys());
        Point2D.Double c = t.transformPoint(new Point2D.Double(ra, dec), dalnetra);
        // The id is used up even if the type is unknown and the method throws.
        int id = dalnetra.createId();
        if (type == GSlit.class) {
            // The width and length are given in arcseconds and converted to the mask's length
            // unit.
            GSlit slit = new GSlit(id, String.valueOf(id), c.x, c.y, t.transformLength(SLIT_WIDTH),
                    t.transformLength(SLIT_LENGTH), 0.0, 1.0, dalnetra);
            dalnetra.addSlit(slit);
            return slit;
        }
        if (type == GRefstar.class) {
            GRefstar refstar = new GRefstar(id, String.valueOf(id), c.x, c.y, 1.0, dalnetra);
            dalnetra.addRefstar(refstar);
            return refstar;
        }
        if (type == GArc.class) {
            GArc arc = new GArc(id, c.x, c.y, t.transformLength(ARC_WIDTH), t.transformLength(ARC_RADIUS),
                    t.transformTilt(ARC_START, dalnetra), t.transformTilt(ARC_END, dalnetra), 1.0, dalnetra);
            dalnetra.addArc(arc);
            return arc;
        }
        throw new IllegalArgumentException("Unknown element type: " + type);
    }
}
