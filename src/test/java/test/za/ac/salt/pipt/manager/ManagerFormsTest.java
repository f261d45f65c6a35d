/*
 * Drives the manager's forms as a user would (clicking buttons found by their text or border
 * title, typing into fields, answering option-pane dialogs) and then checks the proposal model,
 * often also a copy saved and reopened through saveAndReopen. setUp runs once before every test:
 * it skips the class when there is no display, points local storage at a fresh temporary
 * directory, and starts local HTTP servers for the name resolver and the PIPT server so catalog
 * searches, Horizons requests and database lookups get answers. tearDown stops those servers and
 * clears stored credentials. Component lookup and file-chooser access come from ManagerJobsTest
 * helpers shared with the other manager tests.
 */
package test.za.ac.salt.pipt.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static test.za.ac.salt.pipt.manager.ManagerJobsTest.form;
import static test.za.ac.salt.pipt.manager.ManagerJobsTest.saveAndReopen;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.URL;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.sun.net.httpserver.HttpServer;

import stub.piptserver.PiptServerStandIn;
import stub.sesame.SesameStandIn;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.Server;
import za.ac.jaldelio.pipt.manager.DefaultAuthentication;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.action.NewProposalAction;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandlerFactory;
import za.ac.jaldelio.pipt.manager.gui.ScientificJustificationPreviewComponent;
import za.ac.jaldelio.pipt.manager.table.FindingChartsTable;
import za.ac.jaldelio.pipt.manager.tree.ElementFactory;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeAllocation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Bandpass;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ProposalType;

/**
 * The panels of the manager's proposal, targets, target and investigator forms, used as the
 * user uses them; values set through them survive saving and reopening the proposal.
 */
public class ManagerFormsTest
{
    /**
     * Server for the name resolver; it stays null when its start throws a BindException, and
     * tearDown then has nothing to stop.
     */
    private static HttpServer sesame;
    private static HttpServer server;
    /**
     * Temporary directory served by the PIPT server; testInvestigatorFoundInDatabase writes a
     * zipped proposal under its proposals folder.
     */
    private static File serverDirectory;

    @BeforeClass
    public static void setUp() throws Exception
    {
        // An assumption rather than an assertion: without a display the forms can't be built, so
        // the whole class is skipped, not failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Gives each run a fresh, empty temporary directory for the manager's local files.
        LocalDataStorage.setOverridingPiptDirectory(Files.createTempDirectory("PIPT_").toFile());
        // the name resolver reads its address once, so a stand-in already named keeps its port
        String sesameUrl = System.getProperty("pipt.sesame.url");
        try {
            // Port 0 lets the system pick a free port; if pipt.sesame.url is already set, its port
            // is reused.
            sesame = SesameStandIn.start(sesameUrl != null ? new URL(sesameUrl).getPort() : 0);
        } catch (BindException e) {
            // the stand-in is running already
        }
        // The property is written only when no URL was set beforehand, using the port actually
        // bound.
        if (sesameUrl == null) {
            System.setProperty("pipt.sesame.url", "http://127.0.0.1:" + sesame.getAddress().getPort() + "/cgi-bin/nph-sesame/-ox/~SNV");
        }
        serverDirectory = Files.createTempDirectory("PIPTServer_").toFile();
        // Port 0 again; the real port is read back below, and both the /wm and /horizons endpoints
        // are paths on this one server.
        server = PiptServerStandIn.start(0, serverDirectory);
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        PIPTManager.getInstance().setServer(new Server("Stand-in", url + "/wm", true, false), false);
        PIPTManager.getInstance().setHorizonsUrl(url + "/horizons");
    }

    @AfterClass
    public static void tearDown()
    {
        // Clears the credentials set in testInvestigatorFoundInDatabase, so they don't carry over
        // once the class is done.
        DefaultAuthentication.getInstance().clear();
        if (sesame != null) {
            sesame.stop(0);
        }
        if (server != null) {
            server.stop(0);
        }
    }

    /** The first component of the given type with the given text (button) or border title in the container's tree. */
    private static <T extends Component> T find(Component component, Class<T> type, String text)
    {
        // A null text matches the first component of the type. For other components, a
        // TitledBorder's title is compared; anything that is neither a button nor bordered yields
        // null, which never equals a non-null text.
        return ManagerJobsTest.findComponent(component, type, c -> text == null || text.equals(c instanceof AbstractButton
                ? ((AbstractButton) c).getText() : c instanceof JComponent && ((JComponent) c).getBorder() instanceof TitledBorder
                ? ((TitledBorder) ((JComponent) c).getBorder()).getTitle() : null));
    }

    private static void click(AbstractButton button) throws Exception
    {
        // Runs the click on the event dispatch thread and returns only after the button's
        // listeners have returned, so the model is updated by then.
        SwingUtilities.invokeAndWait(() -> button.doClick());
    }

    /** Answers the option pane of the dialog with the given title and returns its message. */
    private static Object answer(String title, Object value) throws Exception
    {
        // Polls every 100 ms, at most 300 times (about 30 s), for a showing JDialog with this
        // title whose content pane starts with a JOptionPane; the sleep sits in the loop update,
        // so it follows each pass that finds nothing.
        for (int i = 0; i < 300; i++, Thread.sleep(100)) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog && title.equals(((JDialog) window).getTitle())
                        && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                    JOptionPane optionPane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                    // A dialog built by JOptionPane hides itself when the pane's value property
                    // changes, so setting the value both answers and closes it.
                    SwingUtilities.invokeAndWait(() -> optionPane.setValue(value));
                    return optionPane.getMessage();
                }
            }
        }
        // Reached only when no matching dialog showed up within the polling time.
        throw new AssertionError("No dialog " + title);
    }

    private static Targets targets(Proposal proposal) throws Exception
    {
        // Looked up on the runtime class by reflection, so the same helper serves the phase 1 and
        // phase 2 proposals these tests build.
        return (Targets) proposal.getClass().getMethod("getTargets", boolean.class).invoke(proposal, true);
    }

    private static Target addTarget(Proposal proposal, String name) throws Exception
    {
        Targets targets = targets(proposal);
        Target target = ElementFactory.newElement(Target.class, proposal);
        target.setName(name);
        // Inserting at index size appends, so targets keep the order they were added in; for
        // example "Eta Car" lands at 0 and "M 31" at 1.
        ElementAdditionHandlerFactory.getInstance(targets).addElement(targets.getTarget().size(), target);
        return target;
    }

    /** The final decision, target of opportunity, external funding and time request list of the Phase 1 proposal form. */
    @Test
    public void testPhase1ProposalForm() throws Exception
    {
        za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal proposal =
                (za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) NewProposalAction.newProposal(1);
        Component form = form(proposal);
        // Each click goes through the form's own listeners, so the assertions below test the
        // wiring from widget to model, not plain setters.
        click(find(form, AbstractButton.class, "This proposal is final."));
        click(find(form, AbstractButton.class, "Target of Opportunity"));
        AbstractButton funding = find(form, AbstractButton.class, "The research of this proposal is externally funded.");
        click(funding);
        // Searched only within the checkbox's parent, so the first text field found is the one
        // beside it.
        JTextField source = find(funding.getParent(), JTextField.class, null);
        SwingUtilities.invokeAndWait(() -> {
            source.setText("National Research Foundation");
            // postActionEvent fires the field's action listeners as pressing Enter would; setText
            // alone fires no action event.
            source.postActionEvent();
        });
        click(find(form, AbstractButton.class, "Add Time Request"));
        // Year and semester are set on the model directly, not through the form.
        proposal.getTimeRequest().get(0).setYear(2027L);
        proposal.getTimeRequest().get(0).setSemester(1L);

        za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal reopened = saveAndReopen(proposal);
        assertTrue(reopened.isFinal());
        assertTrue(reopened.isTargetOfOpportunity());
        assertEquals("National Research Foundation", reopened.getExternalFunding().getSourceOfFunding());
        assertEquals(1, reopened.getTimeRequest().size());
    }

    /** A scientific justification PDF chosen in the Phase 1 proposal form is attached and previewed. */
    @Test
    public void testScientificJustification() throws Exception
    {
        za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal proposal =
                (za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) NewProposalAction.newProposal(1);
        proposal.setProposalType(ProposalType.SCIENCE);
        File pdf = File.createTempFile("Justification", ".pdf");
        Document document = new Document();
        // Builds a one-paragraph PDF with iText; the Template and TemplateVersion headers, the
        // latter made from the proposal's year and semester, go into the document's metadata.
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        document.addHeader("Template", "Science");
        document.addHeader("TemplateVersion", proposal.getYear() + "-" + proposal.getSemester());
        document.add(new Paragraph("Why Eta Car"));
        document.close();

        Component form = form(proposal);
        AbstractButton choose = find(form, AbstractButton.class, "Choose PDF File...");
        // invokeLater rather than invokeAndWait, because the click opens a file chooser dialog and
        // waiting for it would stop the test before dialogContent can reach the chooser.
        SwingUtilities.invokeLater(() -> choose.doClick());
        JFileChooser chooser = ManagerJobsTest.dialogContent("Open");
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(pdf);
            chooser.approveSelection();
        });
        // The attachment is set off the test thread, so the path is polled for up to about 10 s
        // (100 tries of 100 ms); the assertions below fail if it never arrives.
        for (int i = 0; i < 100 && proposal.getScientificJustification().getPath() == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("Replace PDF File...", choose.getText());
        ScientificJustificationPreviewComponent preview = find(form, ScientificJustificationPreviewComponent.class, null);
        // An empty task on the event dispatch thread returns only after the events queued before
        // it, such as the preview's update, have run.
        SwingUtilities.invokeAndWait(() -> { });
        // Matched by class-name suffix, so a nested or non-public class with that name also
        // passes.
        assertTrue(find(preview, javax.swing.JLabel.class, null).getClass().getName().endsWith("PreviewImageLabel"));

        za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal reopened = saveAndReopen(proposal);
        assertTrue(reopened.getScientificJustification().getAttachment().getAttachmentFile().isFile());
    }

    /** A target selected in the Phase 2 targets panel is removed with the bulk action. */
    @Test
    public void testPhase2TargetsPanel() throws Exception
    {
        Proposal proposal = (Proposal) NewProposalAction.newProposal(2);
        addTarget(proposal, "Eta Car");
        addTarget(proposal, "M 31");
        Targets targets = targets(proposal);
        Component panel = form(targets);
        JTable table = find(panel, JTable.class, null);
        assertEquals(2, table.getRowCount());
        SwingUtilities.invokeAndWait(() -> {
            // rows are chosen in the numbering column, as clicking another cell opens the target
            table.setColumnSelectionInterval(0, 0);
            table.setRowSelectionInterval(0, 0);
            // Index 1 of the bulk-action combo box must be the removal action, because Apply is
            // expected to drop the selected row.
            find(panel, JComboBox.class, null).setSelectedIndex(1);
        });
        // Kept so the check after reopening can show that the survivor is the other target.
        String removed = targets.getTarget().get(0).getName();
        click(find(panel, AbstractButton.class, "Apply"));
        assertEquals(1, targets.getTarget().size());

        Targets reopened = targets(saveAndReopen(proposal));
        assertEquals(1, reopened.getTarget().size());
        assertTrue(!removed.equals(reopened.getTarget().get(0).getName()));
    }

    /** The time allocations of a Phase 2 proposal come from the server: they are shown, not added or removed. */
    @Test
    public void testTimeAllocationsReadOnly() throws Exception
    {
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal =
                (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) NewProposalAction.newProposal(2);
        // With no allocations the button is absent and find returns null; once one allocation
        // exists, both buttons are present but disabled.
        assertNull(find(form(proposal), AbstractButton.class, "Add Time Allocation"));
        TimeAllocation allocation = XmlElement.newInstance(TimeAllocation.class);
        allocation.setPriority(1);
        proposal.getTimeAllocations(true).getTimeAllocation().add(allocation);
        // Built again so that the form reflects the allocation just added.
        Component form = form(proposal);
        assertTrue(!find(form, AbstractButton.class, "Add Time Allocation").isEnabled()
                   && !find(form, AbstractButton.class, "Remove Time Allocation").isEnabled());
    }

    /** Opening a target creates no position; picking one creates it alone. The magnitude range panel sets the bandpass. */
    @Test
    public void testTargetForm() throws Exception
    {
        Proposal proposal = (Proposal) NewProposalAction.newProposal(2);
        Target target = addTarget(proposal, "Eta Car");
        Component form = form(target);
        // Merely opening the form must leave all three position alternatives unset.
        assertNull(target.getCoordinates());
        assertNull(target.getCoordinatesTable());
        assertNull(target.getHorizonsEphemerides());
        // the target's finding charts are in the finding charts table
        assertNotNull(find(form, FindingChartsTable.class, null));
        // Horizons first, then Coordinates: the second choice must clear the first, leaving only
        // coordinates.
        click(find(form, AbstractButton.class, "Horizons Ephemerides"));
        click(find(form, AbstractButton.class, "Coordinates"));
        assertNull(target.getHorizonsEphemerides());
        assertNotNull(target.getCoordinates());
        // Rebuilt so the co-ordinates panel exists, and the bandpass combo box is searched only
        // inside the Magnitudes border.
        form = form(target);
        assertNotNull(find(form, JComponent.class, "Co-ordinates"));
        JComboBox<?> bandpass = find(find(form, JComponent.class, "Magnitudes"), JComboBox.class, null);
        SwingUtilities.invokeAndWait(() -> bandpass.setSelectedItem(Bandpass.V));

        Target reopened = targets(saveAndReopen(proposal)).getTarget().get(0);
        assertNotNull(reopened.getCoordinates());
        assertNull(reopened.getHorizonsEphemerides());
        assertEquals(Bandpass.V, reopened.getMagnitudeRange().getBandpass());
    }

    /** The dummy target is one of the position's alternatives: filling it removes the coordinates, picking them clears it. */
    @Test
    public void testDummyTarget() throws Exception
    {
        Proposal proposal = (Proposal) NewProposalAction.newProposal(2);
        Target target = addTarget(proposal, "Flat field");
        // Coordinates are created up front, so that filling the dummy target has something to
        // remove.
        target.getCoordinates(true);
        AbstractButton coordinates = find(form(target), AbstractButton.class, "Coordinates");
        JTextField dummy = find(coordinates.getParent(), JTextField.class, null);
        // The dummy field has a plain text field's default background, so it carries no special
        // colouring.
        assertEquals(new JTextField().getBackground(), dummy.getBackground());
        SwingUtilities.invokeAndWait(() -> {
            dummy.setText("Flat");
            dummy.postActionEvent();
        });
        assertNull(target.getCoordinates());
        click(coordinates);
        assertNull(target.getDummyTarget());
        assertNotNull(target.getCoordinates());
    }

    /** The catalog's coordinates replace the target's on request; an unknown name is reported. */
    @Test
    public void testCatalogSearch() throws Exception
    {
        // A phase 1 proposal is enough here; the targets helper works on either phase.
        Proposal proposal = (Proposal) NewProposalAction.newProposal(1);
        Target target = addTarget(proposal, "Eta Carinae");
        Target unknown = addTarget(proposal, "No such object");
        click(find(form(target), AbstractButton.class, "Search in catalog"));
        // Two dialogs are answered in turn: first the catalog data is accepted, then replacing the
        // target's values is confirmed.
        answer("Catalog data", JOptionPane.YES_OPTION);
        answer("Replace target data", JOptionPane.OK_OPTION);
        SwingUtilities.invokeAndWait(() -> { });
        // Compared within 1e-5 to allow for rounding in the conversion.
        assertEquals(161.26477538, target.getCoordinates().getRightAscension().toAngle(), 1e-5);

        click(find(form(unknown), AbstractButton.class, "Search in catalog"));
        // For an unknown name, answer returns the option pane's message, so the report text itself
        // is checked.
        assertEquals("The target \"No such object\" doesn't exist in the searched catalogs.",
                     answer("Catalog search", JOptionPane.OK_OPTION));
        Target reopened = targets(saveAndReopen(proposal)).getTarget().get(0);
        // The declination is also checked after reopening, so the catalog values were saved and
        // not only shown.
        assertEquals(-59.68443937, reopened.getCoordinates().getDeclination().toAngle(), 1e-5);
    }

    /** The daily ephemerides of a Horizons target cover the semester. */
    @Test
    public void testDailyEphemerides() throws Exception
    {
        Proposal proposal = (Proposal) NewProposalAction.newProposal(1);
        Target target = addTarget(proposal, "Mars");
        // The identifier and output interval are set on the model directly before the form is
        // opened.
        target.getHorizonsEphemerides(true).setIdentifier("499");
        target.getHorizonsEphemerides().getOutputInterval(true).setValue(60L);
        click(find(form(target), AbstractButton.class, "Daily Ephemerides"));
        // The option pane's message here is a scroll pane, whose view holds one child per listed
        // row.
        JScrollPane ephemerides = (JScrollPane) answer("Ephemerides", JOptionPane.OK_OPTION);
        // The view's child count minus one is taken as the number of days; the range of 180 to 186
        // allows for semesters of different lengths.
        int days = ((Container) ephemerides.getViewport().getView()).getComponentCount() - 1;
        assertTrue(String.valueOf(days), days >= 180 && days <= 186);
    }

    /** The database's contact details of an investigator's email address replace those in the proposal on request. */
    @Test
    public void testInvestigatorFoundInDatabase() throws Exception
    {
        // Puts a known phase 1 proposal, zipped under the proposals folder, where the local server
        // can serve it during the database lookup.
        try (InputStream in = getClass().getResourceAsStream("/test/za/ac/salt/pipt/utilities/mapper/phase1/Proposal.xml");
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(serverDirectory, "proposals/2027-1-SCI-099.zip")))) {
            out.putNextEntry(new ZipEntry("Proposal.xml"));
            out.write(in.readAllBytes());
        }
        // Credentials are set before the lookup, which queries the server; tearDown clears them
        // again.
        DefaultAuthentication.getInstance().authenticate("investigator", "secret".toCharArray(), false);
        Proposal proposal = (Proposal) NewProposalAction.newProposal(1);
        Investigator investigator = ElementFactory.newElement(Investigator.class, proposal);
        investigator.setEmail("jdoe@university.example");
        ElementAdditionHandlerFactory.getInstance(proposal.getInvestigators(true)).addElement(0, investigator);
        click(find(form(investigator), AbstractButton.class, "Find in database"));
        answer("Investigator details", JOptionPane.YES_OPTION);
        // Lets the update triggered by the answered dialog finish on the event dispatch thread
        // before the proposal is saved.
        SwingUtilities.invokeAndWait(() -> { });

        Investigator reopened = saveAndReopen(proposal).getInvestigators().getInvestigator().get(0);
        assertEquals("Jane", reopened.getName());
        assertEquals("Example University", reopened.getInstitute().getName());
    }
}
