package dalnetra;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Writes a dalnetra element by element, in mask coordinates: millimetres in the focal plane, with
 * the origin at the lower left corner of the 126 mm x 117 mm mask (its centre is at 63, 58.5).
 * Subclasses say how the mask outline and each kind of element are written.
 */
public abstract class MaskWriter {

    /** Position of the mask centre in mask coordinates (mm). */
    public static final double MASK_CENTER_X = 63.0;
    public static final double MASK_CENTER_Y = 58.5;

    /** The mask written. */
    protected Dalnetra myDalnetra;

    /** Sideways shift of the spectrum boxes drawn (mm). */
    protected double deltax;

    /** Extent of the spectrum boxes along x (mm). */
    protected double width;

    public MaskWriter(Dalnetra dalnetra) {
        this.myDalnetra = dalnetra;
    }

    public abstract void drawHeader(PrintStream printStream);

    public abstract void drawMask(PrintStream printStream);

    public abstract void drawSlit(PrintStream printStream, GSlit slit);

    public abstract void drawArc(PrintStream printStream, GArc arc);

    /** Writes a reference star; nothing by default. */
    public void drawRefstar(PrintStream printStream, GRefstar refstar) {
    }

    /** Writes what ends the output; nothing by default. */
    public void drawFooter(PrintStream printStream) {
    }

    /**
     * Writes the whole mask: header, outline, slits, reference stars, arcs and footer. The
     * elements are given in mask coordinates; the mask itself is left unchanged.
     */
    public void drawDalnetra(PrintStream printStream) {
        // Works on a shifted copy, so the elements come out in mask coordinates while myDalnetra
        // keeps its own system and positions.
        Dalnetra mask = inMaskCoordinates();
        drawHeader(printStream);
        drawMask(printStream);
        for (GSlit slit : mask.getSlits())
            drawSlit(printStream, slit);
        for (GRefstar refstar : mask.getRefstars())
            drawRefstar(printStream, refstar);
        for (GArc arc : mask.getArcs())
            drawArc(printStream, arc);
        drawFooter(printStream);
        // Flushed so the output is complete even when the caller does not close the stream.
        printStream.flush();
    }

    /** Writes the whole mask to the file. */
    public void drawDalnetra(File file) throws IOException {
        // PrintStream swallows I/O errors; they show only through checkError, tested after closing
        // so the final flush is covered too.
        PrintStream out = new PrintStream(new FileOutputStream(file), false, "UTF-8");
        try {
            drawDalnetra(out);
        } finally {
            out.close();
        }
        if (out.checkError())
            throw new IOException("Writing " + file + " failed");
    }

    /** A copy of the mask in the focal plane, shifted so that its centre is the mask centre. */
    protected Dalnetra inMaskCoordinates() {
        Dalnetra copy = new Dalnetra(myDalnetra);
        copy.setCoosys(Coosys.FOCPLANE);
        // In the focal plane the positions are millimetres about the mask centre; the shift moves
        // the origin to the lower left corner, so (0, 0) becomes (63, 58.5).
        for (GPrimitive gp : copy.allItems()) {
            gp.setXce(gp.getXce() + MASK_CENTER_X);
            gp.setYce(gp.getYce() + MASK_CENTER_Y);
        }
        return copy;
    }

    /** Rotates the point (in place) about the origin by the angle in radians. */
    protected static void rotate(Point2D.Double p, double angle) {
        double c = Math.cos(angle);
        double s = Math.sin(angle);
        // Both coordinates are computed from the old point before it is set. Positive angles turn
        // counter-clockwise with y up: (1, 0) by pi/2 gives (0, 1).
        double x = p.x * c - p.y * s;
        double y = p.x * s + p.y * c;
        p.setLocation(x, y);
    }
}
