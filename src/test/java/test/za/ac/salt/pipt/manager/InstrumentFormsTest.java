/*
 * Drives the Manager's instrument forms the way a user does. Each test creates a new phase 1 or
 * phase 2 proposal and adds an instrument, on phase 2 through block. It then picks combo box
 * items, clicks buttons and edits table cells on Swing components found by find, and checks the
 * data model. Finally it saves and reopens the proposal through ManagerJobsTest.saveAndReopen,
 * finds the same elements by id with reopened and checks them again, mostly ending with strict
 * schema validity.
 */
package test.za.ac.salt.pipt.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static test.za.ac.salt.pipt.manager.ManagerJobsTest.form;
import static test.za.ac.salt.pipt.manager.ManagerJobsTest.saveAndReopen;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.SchemaType;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.action.AddChildAction;
import za.ac.jaldelio.pipt.manager.action.NewProposalAction;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandlerFactory;
import za.ac.jaldelio.pipt.manager.table.ElementListTable;
import za.ac.jaldelio.pipt.manager.table.ElementListTablePanelPopupMenu;
import za.ac.jaldelio.pipt.manager.tree.ElementFactory;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.InstrumentConfiguration;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.PolarimetryType;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcLamp;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.StandardType;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

/**
 * The instrument forms of the PIPT Manager, filled through their panels and tables as a user
 * fills them; the proposals are saved and reopened in a temporary PIPT directory.
 */
public class InstrumentFormsTest
{
    @BeforeClass
    public static void setUp() throws Exception
    {
        // Runs once for the class, before any proposal is saved, so all tests save into the same
        // fresh temporary directory.
        LocalDataStorage.setOverridingPiptDirectory(Files.createTempDirectory("PIPT_").toFile());
    }

    /** The first component of the type showing the text (a button's text or a combo box item). */
    private static <T extends Component> T find(Component component, Class<T> type, Object text)
    {
        // With null text the first component of the type matches. Otherwise a button matches on
        // its exact text, and a combo box matches if any item has the text's string form.
        return ManagerJobsTest.findComponent(component, type, c -> text == null
                || c instanceof AbstractButton && ((AbstractButton) c).getText().equals(text) || hasItem(c, text));
    }

    private static boolean hasItem(Component component, Object item)
    {
        // The instanceof test sits in the loop condition, so a component that is not a combo box
        // ends the loop at once and gives false. Comparing through String.valueOf lets an enum
        // constant match an item with the same string form.
        for (int i = 0; component instanceof JComboBox && i < ((JComboBox<?>) component).getItemCount(); i++) {
            if (String.valueOf(((JComboBox<?>) component).getItemAt(i)).equals(String.valueOf(item))) {
                return true;
            }
        }
        return false;
    }

    private static void choose(Component form, Object firstItem, Object item)
    {
        // The box is found by an item it lists and then set to item. For example, the mode box is
        // found through "Imaging" and set to "Spectroscopy".
        find(form, JComboBox.class, firstItem).setSelectedItem(item);
    }

    /** The element of the reopened proposal that has the id of the given element. */
    private static <T extends XmlElement> T reopened(Proposal proposal, T element)
    {
        // The saved and reopened proposal holds new objects, so elements are matched by exact
        // class and id, not by identity. With no match the result is null.
        Iterator<XmlElement> elements = ((XmlElement) proposal).descendants(true, false);
        while (elements.hasNext()) {
            XmlElement reopened = elements.next();
            // Both elements must implement Referenceable, or the cast throws ClassCastException.
            if (reopened.getClass() == element.getClass() && ((Referenceable) reopened).getId().equals(((Referenceable) element).getId())) {
                @SuppressWarnings("unchecked")
                T found = (T) reopened;
                return found;
            }
        }
        return null;
    }

    /** A block whose observation uses the given instrument. */
    private static <T extends XmlElement> T block(Proposal proposal, Class<T> type)
    {
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2 = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal;
        // The new block is inserted at position 0 through the same addition handler the user
        // interface uses.
        Block block = ElementFactory.newElement(Block.class, proposal);
        ElementAdditionHandlerFactory.getInstance(phase2.getBlocks(true)).addElement(0, block);
        T instrument = XmlElement.newInstance(type);
        java.util.List<za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig> payloadConfigs = phase2.getPayloadConfigurations().getPayloadConfig();
        // The instrument is linked by reference into the last payload configuration of the
        // proposal and returned, so the caller can open its form.
        payloadConfigs.get(payloadConfigs.size() - 1).getInstrument().addAsReference((Instrument) instrument);
        return instrument;
    }

    /** Adds two rows to the table through its popup menu and enters the values in the given column. */
    private static void addRows(ElementListTable table, int column, String... values)
    {
        // One row per value. Each row is added through the first item of the popup's Add menu,
        // then the cell in the given column is edited.
        for (int row = 0; row < values.length; row++) {
            find(new ElementListTablePanelPopupMenu(table.getElements(), null, null), JMenu.class, "Add").getItem(0).doClick();
            // The row index equals the loop index, so the table must start empty for the values to
            // land on the new rows.
            table.editCellAt(row, column);
            JTextField field = (JTextField) table.getEditorComponent();
            field.setText(values[row]);
            // postActionEvent fires the field's action as Enter would, committing the edit to the
            // model.
            field.postActionEvent();
        }
    }

    /** Phase 1: an RSS configuration in each mode, through the mode, grating, etalon and polarimetry panels. */
    @Test
    public void testPhase1Rss() throws Exception
    {
        // Phase 1 proposal, cast to its phase 1 type to reach the instrument configurations.
        Proposal proposal = (Proposal) NewProposalAction.newProposal(1);
        za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal phase1 = (za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) proposal;
        for (String mode : new String[] { "Imaging", "Spectroscopy", "Fabry-Perot" }) {
            // Each pass inserts an RSS configuration at index 0, so get(0) is always the newest.
            // After the loop the order is Fabry-Perot, Spectroscopy, Imaging, which the unpacking
            // of the reopened list relies on.
            new AddChildAction(za.ac.jaldelio.rss.datamodel.phase1.xml.Rss.class, za.ac.jaldelio.rss.datamodel.phase1.xml.Rss.class,
                    ElementAdditionHandlerFactory.getInstance(phase1.getInstrumentConfigurations(true)), 0, proposal, false).actionPerformedCode(null);
            InstrumentConfiguration configuration = phase1.getInstrumentConfigurations().getInstrumentConfiguration().get(0);
            XmlElement rss = XmlElement.toXmlElement(configuration.getAny());
            // The mode box is the one listing "Imaging". Later boxes are found by the very item
            // they are set to.
            choose(form(rss), "Imaging", mode);
            if (mode.equals("Spectroscopy")) {
                choose(form(rss), Grating.PG_0900, Grating.PG_0900);
                find(form(rss), AbstractButton.class, "Polarimetry").doClick();
                choose(form(rss), PolarimetryType.LINEAR, PolarimetryType.LINEAR);
            } else if (mode.equals("Fabry-Perot")) {
                choose(form(rss), FabryPerotMode.MR, FabryPerotMode.MR);
            }
        }

        Proposal reopened = saveAndReopen(proposal);
        java.util.List<za.ac.jaldelio.rss.datamodel.phase1.xml.Rss> rss = new java.util.ArrayList<>();
        // The original configurations are walked in their stored order and each is mapped to its
        // reopened counterpart by id.
        for (InstrumentConfiguration configuration : phase1.getInstrumentConfigurations().getInstrumentConfiguration()) {
            rss.add(reopened(reopened, (za.ac.jaldelio.rss.datamodel.phase1.xml.Rss) XmlElement.toXmlElement(configuration.getAny())));
        }
        za.ac.jaldelio.rss.datamodel.phase1.xml.Rss fabryPerot = rss.get(0), spectroscopy = rss.get(1), imaging = rss.get(2);
        assertEquals(FabryPerotMode.MR, fabryPerot.getMode().getFabryPerot().getFabryPerotMode());
        assertEquals(Grating.PG_0900, spectroscopy.getMode().getSpectroscopy().getGrating());
        assertEquals(PolarimetryType.LINEAR, spectroscopy.getPolarimetry().getPolarimetryType());
        assertNotNull(imaging.getMode().getImaging());
        assertTrue(imaging.getMode().getSpectroscopy() == null && imaging.getMode().getFabryPerot() == null);
        // Only the Fabry-Perot and spectroscopy configurations are checked against the strict
        // schema.
        assertTrue(((XmlElement) fabryPerot).isValid(SchemaType.STRICT) && ((XmlElement) spectroscopy).isValid(SchemaType.STRICT));
    }

    /**
     * Phase 2: RSS spectroscopy with its standard arc, an added flat and a spectrophotometric
     * standard, and RSS Fabry-Perot with an etalon pattern; the calibrations add observing time.
     */
    @Test
    public void testPhase2Rss() throws Exception
    {
        Proposal proposal = (Proposal) NewProposalAction.newProposal(2);
        Rss spectroscopy = block(proposal, Rss.class);
        // Choosing Spectroscopy adds an arc calibration, as testRssModeChosenAgain shows, so the
        // time read below already includes the arc.
        choose(form(spectroscopy), "Imaging", "Spectroscopy");
        // The form is fetched after the mode change and reused for the following choices.
        Component form = form(spectroscopy);
        choose(form, RssFilterId.PC_00000, RssFilterId.PC_00000);
        // Baseline total with only the arc. Adding the flat and the standard must raise it.
        double withArc = spectroscopy.getObsTime().getTotalTime().getValue();
        find(form, AbstractButton.class, "Add Flat").doClick();
        find(form, AbstractButton.class, "Spectrophotometric standard").doClick();
        assertTrue(spectroscopy.getObsTime().getTotalTime().getValue() > withArc);
        // an arc (with the default lamp), a flat and a standard are each one choice of a calibration
        for (RssCalibration calibration : spectroscopy.getRssCalibration()) {
            // A calibration holding an arc must also have all the arc's children. Calibrations
            // without an arc, such as the flat, skip that part.
            assertTrue(calibration.doAllChildrenExist() && (calibration.getRssArc() == null || calibration.getRssArc().doAllChildrenExist()));
        }
        // The standard goes to the non-charged calibrations, not to getRssCalibration.
        assertTrue(spectroscopy.getRssNonChargedCalibration().get(0).doAllChildrenExist());

        Rss fabryPerot = block(proposal, Rss.class);
        choose(form(fabryPerot), "Imaging", "Fabry-Perot");
        form = form(fabryPerot);
        // The etalon pattern panel is found as the parent of its "Remove all" button.
        Container etalonPattern = find(form, AbstractButton.class, "Remove all").getParent();
        String[] range = { "6500", "6540", "20" };
        // The text fields sit at child indices 2, 5 and 8 (2 + 3·i). Entering 6500, 6540 and 20
        // and pressing Add must give three wavelengths, the third being 6540.
        for (int i = 0; i < range.length; i++) {
            ((JTextField) etalonPattern.getComponent(2 + 3 * i)).setText(range[i]);
        }
        find(etalonPattern, AbstractButton.class, "Add").doClick();
        // the ring follows the etalon wavelengths, and its time is a ring's (the proposal reopens)
        RssCalibration.RssArc ring = fabryPerot.getRssCalibration().get(0).getRssArc();
        assertEquals(ArcLamp.NE, ring.getArcLamp());
        assertEquals(10.0, ring.getArcExposureTime().getValue(), 1e-9);

        Proposal reopened = saveAndReopen(proposal);
        Rss spectroscopyReopened = reopened(reopened, spectroscopy);
        assertEquals(RssFilterId.PC_00000, spectroscopyReopened.getRssConfig().getFilterId());
        // Two charged calibrations, the arc then the flat. The standard is stored separately.
        assertEquals(2, spectroscopyReopened.getRssCalibration().size());
        assertNotNull(spectroscopyReopened.getRssCalibration().get(0).getRssArc());
        assertNotNull(spectroscopyReopened.getRssCalibration().get(1).getRssCalibrationFlat());
        assertEquals(StandardType.SPECTROPHOTOMETRIC, spectroscopyReopened.getRssNonChargedCalibration().get(0).getRssStandard().getStandardType());
        Rss fabryPerotReopened = reopened(reopened, fabryPerot);
        assertEquals(3, fabryPerotReopened.getRssProcedure().getEtalonPattern().getWavelength().size());
        assertEquals(6540.0, fabryPerotReopened.getRssProcedure().getEtalonPattern().getWavelength().get(2).getValue(), 1e-9);
        assertTrue(spectroscopyReopened.isValid(SchemaType.STRICT) && fabryPerotReopened.isValid(SchemaType.STRICT));
    }

    /** Choosing the RSS mode that is chosen already keeps the RSS's arc. */
    @Test
    public void testRssModeChosenAgain() throws Exception
    {
        Rss rss = block((Proposal) NewProposalAction.newProposal(2), Rss.class);
        choose(form(rss), "Imaging", "Spectroscopy");
        Component form = form(rss);
        // The arc calibration is kept so that, after the same mode is chosen again, contains can
        // show the list still holds it, compared with equals.
        RssCalibration arc = rss.getRssCalibration().get(0);
        assertNotNull(arc.getRssArc());
        choose(form, "Imaging", "Spectroscopy");
        assertTrue(rss.getRssCalibration().contains(arc));
    }

    /** Salticam: two filters in the filter array table; the exposure times add to the observing time. */
    @Test
    public void testSalticam() throws Exception
    {
        Proposal proposal = (Proposal) NewProposalAction.newProposal(2);
        Salticam salticam = block(proposal, Salticam.class);
        // With null text the first ElementListTable in the form is taken, here the filter array
        // table.
        ElementListTable table = find(form(salticam), ElementListTable.class, null);
        // Exposure times go in column 2 and filters in column 1: 300 s and 120 s.
        addRows(table, 2, "300", "120");
        for (int row = 0; row < 2; row++) {
            table.editCellAt(row, 1);
            ((JComboBox<?>) table.getEditorComponent()).setSelectedItem(row == 0 ? SalticamFilterName.JOHNSON_U : SalticamFilterName.JOHNSON_B);
        }
        double time = salticam.getObsTime().getTotalTime().getValue();
        // The total exceeds the 300 + 120 = 420 s of exposure.
        assertTrue(time > 420);
        // Raising the second exposure from 120 to 220 s must add exactly 100 s, so the rest of the
        // total does not depend on the exposure lengths.
        table.editCellAt(1, 2);
        ((JTextField) table.getEditorComponent()).setText("220");
        ((JTextField) table.getEditorComponent()).postActionEvent();
        assertEquals(time + 100, salticam.getObsTime().getTotalTime().getValue(), 1e-6);
        // a flat is one choice of a calibration
        find(form(salticam), AbstractButton.class, "Add Flat").doClick();
        assertTrue(salticam.getSalticamCalibration().get(0).doAllChildrenExist());

        // The second filter row of the reopened Salticam must keep JOHNSON_B and the edited 220 s.
        Salticam reopened = reopened(saveAndReopen(proposal), salticam);
        assertEquals(SalticamFilterName.JOHNSON_B, reopened.getSalticamProcedure().getSalticamFilterArray().get(1).getFilter());
        assertEquals(220.0, reopened.getSalticamProcedure().getSalticamFilterArray().get(1).getExposureTime().getValue(), 1e-9);
        assertTrue(reopened.isValid(SchemaType.STRICT));
    }

    /** HRS: two exposure times in the blue exposure times table; they make up the observing time. */
    @Test
    public void testHrs() throws Exception
    {
        Proposal proposal = (Proposal) NewProposalAction.newProposal(2);
        Hrs hrs = block(proposal, Hrs.class);
        // The blue exposure times table is the first ElementListTable in the form; the times go in
        // column 1.
        addRows(find(form(hrs), ElementListTable.class, null), 1, "300", "120");
        // Subtracting overheadTime leaves only the exposures, 300 + 120 = 420 s.
        assertEquals(420, hrs.getObsTime().getTotalTime().getValue() - hrs.overheadTime(), 1e-6);

        Hrs reopened = reopened(saveAndReopen(proposal), hrs);
        assertEquals(2, reopened.getHrsProcedure().getBlueExposurePattern().getExposureTime().size());
        assertEquals(120.0, reopened.getHrsProcedure().getBlueExposurePattern().getExposureTime().get(1).getValue(), 1e-9);
        assertTrue(reopened.isValid(SchemaType.STRICT));
    }
}
