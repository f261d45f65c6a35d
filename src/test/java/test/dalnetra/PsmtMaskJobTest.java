/*
 * Drives the slit-mask model end to end without the editor window. mask() builds a centred mask
 * with two slits, three reference stars and one arc. Each test changes it and checks the
 * Validator's error list, the file and XML round trips, coordinate-system switches, G-code output,
 * deletion from the slits table or id assignment on import. Every validation goes through the
 * local validate helper. The tests share no state but the temporary folder rule, which JUnit gives
 * each test afresh.
 */
package test.dalnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dalnetra.Coosys;
import dalnetra.DalneTraDataIO;
import dalnetra.Dalnetra;
import dalnetra.DalnetraElementAdder;
import dalnetra.GArc;
import dalnetra.GCodeWriter;
import dalnetra.GPrimitive;
import dalnetra.GRefstar;
import dalnetra.GSlit;
import dalnetra.RsmtFile;
import dalnetra.SlitsTablePanel;
import dalnetra.ValidationError;
import dalnetra.Validator;
import lasercutter.LaserCutter;

/** The slit-mask job without the window: place, move, rotate, validate, save, reopen, cut. */
public class PsmtMaskJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Mask centre in degrees. Offsets below are written as arcseconds divided by 3600, giving
     * degrees.
     */
    private static final double RA = 150.0, DEC = -30.0;

    private static Dalnetra mask() {
        Dalnetra d = new Dalnetra();
        d.setCenterRA(RA);
        d.setCenterDec(DEC);
        DalnetraElementAdder.addElement(d, GSlit.class, RA, DEC);
        // The second slit is 60/3600 degree off in both RA and Dec, far enough that the first
        // validation finds no error.
        DalnetraElementAdder.addElement(d, GSlit.class, RA - 60 / 3600., DEC + 60 / 3600.);
        for (int i = 0; i < 3; i++)
            DalnetraElementAdder.addElement(d, GRefstar.class, RA + 0.01 * (i - 1), DEC - 0.01);
        DalnetraElementAdder.addElement(d, GArc.class, RA, DEC + 0.02);
        return d;
    }

    private static List<ValidationError> validate(Dalnetra d) {
        List<ValidationError> errors = new ArrayList<ValidationError>();
        // Errors are added to the supplied list, not returned. A fresh list per call keeps the
        // results of separate validations apart.
        new Validator().validate(d, new Dalnetra(), new Dalnetra(), d.getValidationSetup(), errors);
        return errors;
    }

    @Test
    public void placeMoveValidateSaveReopenAndCut() throws Exception {
        Dalnetra d = mask();
        assertEquals(2, d.getSlits().size());
        assertEquals(3, d.getRefstars().size());
        assertEquals(1, d.getArcs().size());
        assertTrue(validate(d).isEmpty());

        // move the second slit next to the first: their spectra overlap
        GSlit second = d.getSlits().get(1);
        // The slit moves to 5/3600 degree of RA and 3/3600 degree of Dec from the first slit, then
        // gets tilted and the mask rotated; exactly one overlap error must follow.
        second.setXce(RA + 5 / 3600.);
        second.setYce(DEC + 3 / 3600.);
        second.setTilt(15);
        d.setRotationAngle(30);
        List<ValidationError> errors = validate(d);
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).getMessage().contains("overlaps"));

        // save and open the mask file again
        File file = folder.newFile("mask.rsmt");
        // The wrapper starts with no file, is filled by copying the slits into its own Dalnetra
        // and only then gets a file. save() without a file throws, as savingWithoutFileFails
        // shows.
        RsmtFile rsmt = new RsmtFile(null, null);
        rsmt.getDalnetra().setCenterRA(RA);
        rsmt.getDalnetra().setCenterDec(DEC);
        for (GSlit s : d.getSlits())
            rsmt.getDalnetra().addSlit(new GSlit(s, rsmt.getDalnetra()));
        rsmt.getDalnetra().setRotationAngle(30);
        rsmt.setFile(file);
        rsmt.save();
        // A second RsmtFile reads the saved file; the equal cut string and the kept 15 degree tilt
        // show the round trip.
        Dalnetra reopened = new RsmtFile(null, file).getDalnetra();
        assertEquals(rsmt.getDalnetra().cutMaskString(), reopened.cutMaskString());
        assertEquals(15, reopened.getSlits().get(1).getTilt(), 1e-9);

        // G-code: one closed cut per slit and a round hole per reference star
        File gcode = folder.newFile("mask.nc");
        // The G-code is written for d, not the saved copy, so it also covers the reference stars
        // and the arc.
        new GCodeWriter(d, new LaserCutter()).drawDalnetra(gcode);
        String g = new String(Files.readAllBytes(gcode.toPath()), StandardCharsets.UTF_8);
        // One M3 per item of allItems(). The trailing space keeps longer codes such as M30 from
        // being counted.
        assertEquals(d.allItems().size(), count(g, "M3 "));
        assertEquals(3, count(g, "G3 "));
        assertTrue(g.startsWith("(Dalnetra mask"));
        assertTrue(g.trim().endsWith("M2"));
    }

    @Test
    public void outsideFieldOfViewAndCoordinateSystems() {
        Dalnetra d = mask();
        String before = d.cutMaskString();
        // Converting to the focal plane and back must give the identical cut string, so any drift
        // in the conversion fails the equality.
        d.setCoosys(Coosys.FOCPLANE);
        // a round trip through the focal plane keeps the mask
        d.setCoosys(Coosys.RADEC);
        assertEquals(before, d.cutMaskString());
        // Moving the first reference star a full degree in RA takes it outside the field. That
        // gives exactly one error, tied to that star's id.
        d.getRefstars().get(0).setXce(RA + 1.0);
        List<ValidationError> errors = validate(d);
        assertEquals(1, errors.size());
        assertEquals(d.getRefstars().get(0).getId(), errors.get(0).getElementId());
        assertFalse(d.isValidated());
    }

    @Test
    public void xmlKeepsSystemParametersAndHistory() throws Exception {
        Dalnetra d = mask();
        d.setCoosys(Coosys.FOCPLANE);
        // The history entry contains angle brackets, so the round trip also checks that XML
        // escaping is undone on reading.
        d.setProperty("PROPOSALCODE", "2026-1-SCI-001");
        d.addHistory("created <by test>");
        d.setValidated(true);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // The PrintStream flushes automatically and encodes UTF-8, matching the bytes the reader
        // gets back.
        d.toXML(new java.io.PrintStream(out, true, "UTF-8"));
        Dalnetra read = new Dalnetra(new java.io.ByteArrayInputStream(out.toByteArray()));
        assertEquals(Coosys.FOCPLANE, read.getCoosys());
        assertEquals(Coosys.FOCPLANE, read.getSlits().get(0).getCoosys());
        assertEquals(d.cutMaskString(), read.cutMaskString());
        assertEquals("2026-1-SCI-001", read.getProperty("PROPOSALCODE"));
        assertEquals("created <by test>", read.getHistory().get(0));
        assertTrue(read.isValidated());
        // any change afterwards invalidates the mask
        read.getSlits().get(0).setWidth(0.5);
        assertFalse(read.isValidated());
    }

    @Test
    public void selectingAnElementKeepsTheMaskValidated() {
        Dalnetra d = mask();
        d.setValidated(true);
        d.setSelected(d.getSlits().get(0), true, true);
        assertTrue(d.isValidated());
    }

    @Test(expected = IllegalStateException.class)
    public void savingWithoutFileFails() throws Exception {
        new RsmtFile(null, null).save();
    }

    @Test
    public void spectrumWidthAndNodAndShuffleDecideOverlaps() {
        Dalnetra d = new Dalnetra();
        d.setCenterRA(RA);
        d.setCenterDec(DEC);
        // same height on the sky, 100 arcsec apart along the dispersion
        DalnetraElementAdder.addElement(d, GSlit.class, RA, DEC);
        // Dividing by cos(Dec) turns 100 arcsec on the sky into RA degrees. At Dec -30, cos is
        // about 0.866, so the offset is about 0.0321 degree instead of 0.0278.
        DalnetraElementAdder.addElement(d, GSlit.class, RA + 100 / 3600. / Math.cos(Math.toRadians(DEC)), DEC);
        assertEquals(1, validate(d).size());
        // 50 arcsec of spectrum, in detector pixels
        d.getValidationSetup().setSpectrumWidth(50 * 7.867);
        assertTrue(validate(d).isEmpty());
        // one above the other, 15 arcsec apart: 10 arcsec slits fit, doubled by micro nod and shuffle they do not
        d.getValidationSetup().setSpectrumWidth(0);
        d.getSlits().get(1).setXce(RA);
        d.getSlits().get(1).setYce(DEC + 15 / 3600.);
        assertTrue(validate(d).isEmpty());
        // Doubling the 10 arcsec slits gives 20 arcsec, more than the 15 arcsec separation, hence
        // one error.
        d.getValidationSetup().setNSMode(dalnetra.NSMode.MICRO);
        assertEquals(1, validate(d).size());
    }

    @Test
    public void deleteButtonRemovesBothSelectedSlits() {
        Dalnetra d = mask();
        SlitsTablePanel panel = new SlitsTablePanel(d);
        // Rows 0 and 1 hold the mask's only two slits, so deleting both empties the slit list.
        panel.getTable().setRowSelectionInterval(0, 1);
        // the Delete button below the table
        ((javax.swing.JButton) ((java.awt.Container) panel.getComponent().getComponent(0)).getComponent(1)).doClick();
        assertTrue(d.getSlits().isEmpty());
    }

    @Test
    public void importedElementsGetDistinctIds() throws Exception {
        Dalnetra d = mask();
        DalneTraDataIO.importDalneTraData(d, new java.io.ByteArrayInputStream(
                "SLI 150.0 -30.0 1.5 10 0\nSLI 150.01 -30.0 1.5 10 0\nREF 150.0 -30.01\n".getBytes("UTF-8")));
        java.util.Set<Integer> ids = new java.util.HashSet<Integer>();
        for (GPrimitive gp : d.allItems())
            ids.add(gp.getId());
        assertEquals(9, ids.size());
    }

    private static int count(String s, String part) {
        int n = 0;
        // The search resumes at i + 1, so overlapping matches count too; count("aaa", "aa") is 2.
        // A missing part gives 0.
        for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + 1))
            n++;
        return n;
    }
}
