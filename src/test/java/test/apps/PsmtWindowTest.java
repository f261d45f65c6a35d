/*
 * Drives the slit-mask tool's window end to end on the Swing event thread, and skips each test
 * where no display exists. Each test writes a tiny synthetic FITS image with celestial
 * coordinates, opens a Psmt window, loads the image and then works on its Dalnetra model. The
 * tests add, move, pick and drag slits and reference stars, hide the mask from the menu, save and
 * reopen a mask with a drawn rectangle, and export a PNG. Screen positions come from the figure
 * groups that the window's DivaWriter keeps for each element.
 */
package test.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import apps.Psmt;
import dalnetra.DalneTraDataIO;
import dalnetra.Dalnetra;
import dalnetra.DalnetraElementAdder;
import dalnetra.DalnetraExport;
import dalnetra.DalnetraInspector;
import dalnetra.GPrimitive;
import dalnetra.GPrimitiveFigureGroup;
import dalnetra.GRefstar;
import dalnetra.GSlit;

/** The slit-mask tool's window: open it, load a FITS image, add and move a slit, save, reopen, export. */
public class PsmtWindowTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes a 64 x 64 FITS image with world coordinates centred on RA 150, Dec -30 (1 arcsec per pixel). */
    private static void writeFits(File file) throws Exception {
        // Each card is padded to the 80 characters FITS requires: an 8-character keyword, "= ",
        // the value right-aligned in 20 characters, then 50 spaces. A CDELT of 0.000277777778
        // degrees is 1 arcsecond per pixel, and CRPIX 32.5 is the middle of 64 pixels counted from
        // 1.
        String[][] cards = {{"SIMPLE", "T"}, {"BITPIX", "8"}, {"NAXIS", "2"}, {"NAXIS1", "64"}, {"NAXIS2", "64"},
                {"CTYPE1", "'RA---TAN'"}, {"CTYPE2", "'DEC--TAN'"}, {"CRVAL1", "150.0"}, {"CRVAL2", "-30.0"},
                {"CRPIX1", "32.5"}, {"CRPIX2", "32.5"}, {"CDELT1", "-0.000277777778"}, {"CDELT2", "0.000277777778"}};
        StringBuilder h = new StringBuilder();
        for (String[] c : cards)
            h.append(String.format("%-8s= %20s%50s", c[0], c[1], ""));
        h.append(String.format("%-80s", "END"));
        // Thirteen cards plus END make 1120 characters, and padding with spaces to the next
        // 2880-byte block gives a header of 2880 characters.
        while (h.length() % 2880 != 0)
            h.append(' ');
        // Two 2880-byte blocks (5760 bytes) hold the 4096 pixels, and the bytes after them stay
        // zero as block padding.
        byte[] data = new byte[2 * 2880];
        for (int i = 0; i < 64 * 64; i++)
            data[i] = (byte) (i % 64 == 20 ? 200 : 10);
        OutputStream out = new FileOutputStream(file);
        out.write(h.toString().getBytes("US-ASCII"));
        out.write(data);
        out.close();
    }

    private static Rectangle2D bounds(Psmt psmt, GPrimitive slit) {
        // Looks up the figure group that the writer holds for this element and returns its bounds,
        // which the tests compare as positions on the display.
        GPrimitiveFigureGroup figure = psmt.getDivaWriter().getFigures().get(slit);
        return figure.getBounds();
    }

    @Test(timeout = 60000)
    public void opensLoadsImageAddsSlitSavesAndReopens() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final File fits = folder.newFile("sky.fits");
        writeFits(fits);
        final File maskFile = new File(folder.getRoot(), "mask.rsmt");
        final File png = new File(folder.getRoot(), "mask.png");
        final Psmt[] psmts = new Psmt[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                psmts[0] = Psmt.open(null, false);
            }
        });
        final Psmt psmt = psmts[0];
        assertNotNull(psmt);
        final Exception[] failure = new Exception[1];
        // All window work runs inside one invokeAndWait. Checked exceptions are caught into
        // failure and rethrown afterwards. An AssertionError is not an Exception, so it escapes
        // run, and invokeAndWait rethrows it wrapped in InvocationTargetException, which still
        // fails the test.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    psmt.loadImage(fits);
                    assertTrue(psmt.getImageStatus().isWCS());
                    Dalnetra d = psmt.getDalnetra();
                    assertEquals(150.0, d.getCenterRA(), 1e-6);
                    assertEquals(-30.0, d.getCenterDec(), 1e-6);
                    // The slit is placed at the image centre, which is the RA and Dec that the
                    // header puts at CRPIX.
                    GSlit slit = (GSlit) DalnetraElementAdder.addElement(d, GSlit.class, 150.0, -30.0);
                    Rectangle2D before = bounds(psmt, slit);
                    // moving the slit north by 10 arcsec moves its figure up the screen
                    slit.setYce(slit.getYce() + 10 / 3600.);
                    Rectangle2D after = bounds(psmt, slit);
                    // 10 arcseconds is about 10 image pixels at 1 arcsecond per pixel. The test
                    // only asks that the centre rises by more than one screen pixel, since screen
                    // Y grows downwards.
                    assertTrue(after.getCenterY() < before.getCenterY() - 1);
                    // a rectangle drawn by the user, turned by 30 degrees
                    dalnetra.figure.PsmtRoiRectangle rectangle = (dalnetra.figure.PsmtRoiRectangle) psmt.getCanvasDraw()
                            .makeFigure(new Rectangle2D.Double(10, 10, 30, 20), java.awt.Color.WHITE, java.awt.Color.RED, 1f, null);
                    // The rotation and the red outline are checked again after reopening, so both
                    // must survive the save.
                    rectangle.setRotationAngle(30);
                    psmt.getCanvasDraw().addFigure(rectangle);
                    psmt.getRsmtFile().setFile(maskFile);
                    psmt.getRsmtFile().save();
                    DalnetraExport.export(psmt, DalnetraExport.ExportFormat.PNG, png);
                    psmts[1] = Psmt.open(maskFile, false);
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null)
            throw failure[0];
        try {
            BufferedImage image = ImageIO.read(png);
            assertTrue(image.getWidth() > 0);
            Psmt reopened = psmts[1];
            assertNotNull(reopened);
            assertNotSame(psmt, reopened);
            assertEquals(1, reopened.getDalnetra().getSlits().size());
            assertEquals(psmt.getDalnetra().cutMaskString(), reopened.getDalnetra().cutMaskString());
            assertEquals(1, reopened.getCanvasDraw().getUserFigureCount());
            dalnetra.figure.PsmtRoiRectangle rectangle = (dalnetra.figure.PsmtRoiRectangle) reopened.getCanvasDraw().getFigureList().get(0);
            assertEquals(30, rectangle.getRotationAngle(), 1e-9);
            assertEquals(java.awt.Color.RED, rectangle.getOutline());
            // the image path was saved with the mask, so the image comes back
            assertTrue(reopened.getImageStatus().isFitsImage());
        } finally {
            for (Psmt p : psmts) {
                if (p != null)
                    p.dispose();
            }
        }
    }

    /** Presses the mouse on an element's figure, drags it down by dy pixels (if not 0) and releases it. */
    private static void mouse(Psmt psmt, GPrimitive gp, int dy) {
        // Events go straight to the image display with dispatchEvent, which handles them
        // synchronously, so callers run this on the event thread.
        JComponent display = psmt.getImageDisplayControl().getImageDisplay();
        Rectangle2D b = bounds(psmt, gp);
        // The figure centre is rounded to whole pixels; for example, a centre of (120.4, 80.6)
        // gives x = 120 and y = 81.
        int x = (int) Math.round(b.getCenterX()), y = (int) Math.round(b.getCenterY());
        // With dy equal to 0, this is a plain click: press, release and click all at the centre.
        // Otherwise it presses at the centre, then drags and releases dy pixels lower, and only
        // the drag carries BUTTON1_DOWN_MASK. For example, with y = 81 and dy = 5, it presses at
        // 81 and drags and releases at 86.
        int[] ids = dy == 0 ? new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}
                : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED};
        for (int id : ids) {
            int yy = id == MouseEvent.MOUSE_PRESSED ? y : y + dy;
            display.dispatchEvent(new MouseEvent(display, id, System.currentTimeMillis(),
                    id == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0, x, yy, 1, false, MouseEvent.BUTTON1));
        }
    }

    /** What a test does in the tool's window once the FITS image is loaded (on the event thread). */
    private interface WindowJob {
        void run(Psmt psmt) throws Exception;
    }

    /** Opens the tool, loads a FITS image, runs the job on the event thread and closes the window. */
    private void withImage(final WindowJob job) throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final File fits = folder.newFile("sky.fits");
        writeFits(fits);
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Psmt psmt = Psmt.open(null, false);
                try {
                    psmt.loadImage(fits);
                    job.run(psmt);
                } catch (Exception e) {
                    failure[0] = e;
                } finally {
                    // Disposed in finally even when the job fails, so a failing test leaves no
                    // window open.
                    psmt.dispose();
                }
            }
        });
        if (failure[0] != null)
            throw failure[0];
    }

    @Test(timeout = 60000)
    public void slitPickedAndDraggedAndStarSelectedWithTheInspectorShown() throws Exception {
        // The slit is 0.005 degrees (18 arcseconds) north of the centre and the star is 0.004
        // degrees (14.4 arcseconds) south, so both lie inside the 64-arcsecond-wide image.
        withImage(psmt -> {
            Dalnetra d = psmt.getDalnetra();
            // a tilted slit off the centre: its corners are not exactly parallel on the screen
            DalneTraDataIO.importDalneTraData(d, new java.io.ByteArrayInputStream(
                    "SLI 149.995 -29.995 1.5 10.0 20.0\nREF 150.004 -30.004\n".getBytes("UTF-8")));
            GSlit slit = d.getSlits().get(0);
            mouse(psmt, slit, 0);
            assertTrue(d.isSelected(slit));
            double dec = slit.getYce();
            // Dragging 5 pixels down the screen must lower the slit's declination, which matches
            // north being up.
            mouse(psmt, slit, 5);
            assertTrue(slit.getYce() < dec);
            try {
                // The inspector is obtained statically rather than from this window. It is hidden
                // again in finally so it does not stay visible after the window is disposed.
                DalnetraInspector.getInspector().setContent(psmt, true);
                DalnetraInspector.getInspector().setVisible(true);
                GRefstar star = d.getRefstars().get(0);
                mouse(psmt, star, 0);
                assertTrue(d.isSelected(star));
            } finally {
                DalnetraInspector.getInspector().setVisible(false);
            }
        });
    }

    /** Clicks the item of the menu bar's menu whose text starts with the given text. */
    private static void clickMenuItem(Psmt psmt, String menu, String item) {
        // The inner loop only runs for a menu whose text equals the menu argument exactly, while
        // items match by prefix. getItem returns null for separators, which is why the null check
        // is needed. The first matching item is clicked, and if nothing matches an AssertionError
        // fails the test.
        for (int i = 0; i < psmt.getJMenuBar().getMenuCount(); i++) {
            JMenu m = psmt.getJMenuBar().getMenu(i);
            for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++) {
                JMenuItem mi = m.getItem(j);
                if (mi != null && mi.getText().startsWith(item)) {
                    mi.doClick();
                    return;
                }
            }
        }
        throw new AssertionError("no item " + item + " in " + menu);
    }

    @Test(timeout = 60000)
    public void maskHiddenAndShownFromTheDalnetraMenu() throws Exception {
        withImage(psmt -> {
            Dalnetra d = psmt.getDalnetra();
            // Slit figures are drawn in the foreground layer of the display's diva graphics pane,
            // so membership in that layer shows whether they are visible.
            diva.canvas.FigureLayer layer = ((jsky.image.graphics.DivaImageGraphics) psmt.getImageDisplayControl()
                    .getImageDisplay().getCanvasGraphics()).getGraphicsPane().getForegroundLayer();
            GPrimitiveFigureGroup slit = psmt.getDivaWriter().getFigures()
                    .get(DalnetraElementAdder.addElement(d, GSlit.class, 150.0, -30.0));
            assertTrue(layer.contains(slit));
            clickMenuItem(psmt, "Dalnetra", "Hide Dalnetra");
            assertFalse(layer.contains(slit));
            // a slit added while the mask is hidden stays hidden with it
            GPrimitiveFigureGroup added = psmt.getDivaWriter().getFigures()
                    .get(DalnetraElementAdder.addElement(d, GSlit.class, 150.001, -30.0));
            assertFalse(layer.contains(added));
            // Showing the mask again must also bring back the figure added while it was hidden,
            // not only the one the menu hid.
            clickMenuItem(psmt, "Dalnetra", "Show the Dalnetra");
            assertTrue(layer.contains(slit));
            assertTrue(layer.contains(added));
        });
    }
}
