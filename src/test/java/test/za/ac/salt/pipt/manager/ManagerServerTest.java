/*
 * Runs the manager against a local HTTP server started once for the whole class, checking login,
 * submission, listing and download, Phase 1 to Phase 2 conversion, constraint updates, news,
 * server selection and preferences. setUp points local storage at a fresh temporary directory and
 * the manager at the server's URL before any test runs, and tearDown clears the shared login and
 * stops the server. The tests share singletons: authentication, the manager, its proposal list and
 * the user preferences. For that reason each test that submits logs in itself instead of relying
 * on test order. Tests that open dialogs are skipped when headless, and they answer those dialogs
 * through ManagerJobsTest.dialogContent.
 */
package test.za.ac.salt.pipt.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stub.piptserver.PiptServerStandIn;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.AuthStorage;
import za.ac.jaldelio.pipt.common.SaltData;
import za.ac.jaldelio.pipt.common.Server;
import za.ac.jaldelio.pipt.manager.DefaultAuthentication;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.ManagerNewsChecker;
import za.ac.jaldelio.pipt.manager.ManagerUserPreferences;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.ProposalsInDatabase;
import za.ac.jaldelio.pipt.manager.Submission;
import za.ac.jaldelio.pipt.manager.action.NewProposalAction;
import za.ac.jaldelio.pipt.manager.action.Phase1ToPhase2Action;
import za.ac.jaldelio.pipt.manager.action.ServerSelectionAction;
import za.ac.jaldelio.pipt.manager.action.SubmitAction;
import za.ac.jaldelio.pipt.manager.action.UpdateProposalConstraintsAction;
import za.ac.jaldelio.pipt.manager.action.ValidateAction;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandlerFactory;
import za.ac.jaldelio.pipt.manager.gui.ProposalOrganisingPreferencesHandler;
import za.ac.jaldelio.pipt.manager.gui.ServerSelectionHelpLabel;
import za.ac.jaldelio.pipt.manager.tree.ElementFactory;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.TimeRequest;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeAllocation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;

/**
 * Logging in, submitting and importing through the proposal server stand-in, and keeping
 * preferences.
 */
public class ManagerServerTest
{
    /**
     * Shared by every test and stopped only in tearDown; its port is picked at start-up, so the
     * URL is only known after setUp.
     */
    private static HttpServer server;
    private static String url;
    /**
     * Data directory handed to the server; testNews writes the server's news.properties file into
     * it between requests.
     */
    private static File serverDirectory;

    @BeforeClass
    public static void setUp() throws Exception
    {
        // Redirects local proposal storage before the manager is touched, so proposals created,
        // imported or numbered here go to a temporary directory.
        LocalDataStorage.setOverridingPiptDirectory(Files.createTempDirectory("PIPT_").toFile());
        serverDirectory = Files.createTempDirectory("PIPTServer_").toFile();
        // Port 0 lets the operating system choose a free port, which the next line reads back.
        server = PiptServerStandIn.start(0, serverDirectory);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/wm";
        // Makes the manager send its server requests to this URL, so Submission,
        // ProposalsInDatabase and the actions below all reach the local server.
        PIPTManager.getInstance().setServer(new Server("Stand-in", url, true, false), false);
    }

    @AfterClass
    public static void tearDown()
    {
        // Clears the login held by the shared authentication singleton so it does not carry over
        // into later test classes.
        DefaultAuthentication.getInstance().clear();
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        server.stop(0);
    }

    /** A wrong password is refused, the right one accepted; a submitted proposal is listed and downloaded. */
    @Test
    public void testLoginSubmitAndImport() throws Exception
    {
        try {
            // The last argument is false here and in every other authenticate call in this class.
            DefaultAuthentication.getInstance().authenticate("investigator", "wrong".toCharArray(), false);
            fail("a wrong password must be refused");
        } catch (Exception e) {
            // The caught message doubles as the assertion message, so a different error is shown
            // in full when it fails.
            assertTrue(e.getMessage(), e.getMessage().contains("Invalid username or password"));
        }
        DefaultAuthentication.getInstance().authenticate("investigator", "secret".toCharArray(), false);
        assertTrue(DefaultAuthentication.getInstance().isValid());

        Proposal proposal = (Proposal) NewProposalAction.newProposal(1);
        proposal.setTitle("Submitted proposal");
        // Returns the proposal code the submission ends up with; the next check requires it not to
        // begin with "Unsubmitted".
        String code = Submission.submit(proposal, proposal.getCode(), url, false, false, false);
        assertFalse(code.startsWith("Unsubmitted"));

        // Lists the server's phase 1 proposals keyed by code, so the lookup by the returned code
        // proves the submission was stored.
        Map<String, ProposalsInDatabase.ProposalInfo> proposals = ProposalsInDatabase.proposalsInDatabase(1);
        assertEquals("Submitted proposal", proposals.get(code).getTitle());
        // Downloads the zip from the URL the listing reports; try-with-resources closes the stream
        // even when an assertion fails.
        try (InputStream in = new URL(proposals.get(code).getUrl()).openStream()) {
            // ALWAYS_OVERWRITE replaces any local proposal that already has this code instead of
            // keeping both.
            Proposal imported = LocalDataStorage.getInstance().importProposalZip(in, code, LocalDataStorage.OverwriteMode.ALWAYS_OVERWRITE);
            assertEquals(code, imported.getCode());
            assertEquals("Submitted proposal", imported.getTitle());
        }
        // The import must also have written Proposal.xml into the code's local proposal directory.
        assertTrue(new File(LocalDataStorage.getProposalDirectory(code, false), "Proposal.xml").isFile());
    }

    /** A complete Phase 1 and a complete Phase 2 proposal are valid and stored on the server. */
    @Test
    public void testSubmitCompleteProposals() throws Exception
    {
        DefaultAuthentication.getInstance().authenticate("investigator", "secret".toCharArray(), false);
        String resources = "/test/za/ac/salt/pipt/utilities/mapper/";
        // Runs once for phase 1 and once for phase 2, reading each proposal from the matching
        // resource folder.
        for (int phase = 1; phase <= 2; phase++) {
            Proposal proposal = (Proposal) XmlElement.unmarshal(getClass().getResourceAsStream(resources + "phase" + phase + "/Proposal.xml"),
                    true, phase, XmlElement.class);
            // Gives each proposal a fresh local code, so the two iterations do not collide in
            // local storage or on the server.
            proposal.setCode(LocalDataStorage.getInstance().newUnsubmittedCode());
            // Adds the proposal to the manager's shared list before submitting.
            PIPTManager.getProposals().getProposal().add((XmlElement) proposal);
            if (phase == 2) {
                // as showing it in the tree does
                ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal).getDetail(true).getRequestedElements(true);
            }
            // Both phases take their justification from the phase1 resource folder.
            proposal.getScientificJustification().updateAttachment(new File(getClass().getResource(resources + "phase1/ScientificJustification.pdf").toURI()));
            // A null result means validation found no errors, which must hold before submitting.
            assertNull(ValidateAction.validationErrors(proposal));
            // Returns the code the server assigned, which keys the listing checked next.
            String code = SubmitAction.submit(proposal);
            assertEquals(proposal.getTitle(), ProposalsInDatabase.proposalsInDatabase(phase).get(code).getTitle());
        }
    }

    /** Remembered credentials log in without asking. */
    @Test
    public void testRememberedLogin() throws Exception
    {
        AuthStorage.getInstance().store("investigator", "secret".toCharArray());
        // Drops the in-memory login, so authenticate can only succeed by reading the stored
        // credentials.
        DefaultAuthentication.getInstance().clear();
        try {
            // The login runs on its own thread. The join gives up after 30 s, so if it stalls, the
            // assertions fail instead of the test hanging.
            Thread login = new Thread(() -> DefaultAuthentication.getInstance().authenticate());
            login.start();
            login.join(30000);
            assertEquals("investigator", DefaultAuthentication.getInstance().getUsername());
            assertTrue(DefaultAuthentication.getInstance().isValid());
        } finally {
            // Removes the stored credentials even on failure, so later tests do not log in without
            // asking.
            AuthStorage.getInstance().remove();
        }
    }

    /**
     * A submitted Phase 1 proposal is converted to Phase 2 with the time the server
     * allocates, and the RSS longslit template's block is added.
     */
    @Test
    public void testPhase1ToPhase2Conversion() throws Exception
    {
        // The conversion shows dialogs, so the test is skipped without a display.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        DefaultAuthentication.getInstance().authenticate("investigator", "secret".toCharArray(), false);
        za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal phase1 =
                (za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) NewProposalAction.newProposal(1);
        phase1.setTitle("Converted proposal");
        TimeRequest timeRequest = XmlElement.newInstance(TimeRequest.class);
        timeRequest.setYear(phase1.getYear());
        timeRequest.setSemester(phase1.getSemester());
        // Requests 7200 s for the proposal's own semester; this is the total the allocations are
        // checked against below.
        timeRequest.getTotalRequestedTime(true).setValue(7200.0);
        phase1.getTimeRequest().add(timeRequest);
        phase1.getScientificJustification(true);
        phase1.getOutreach(true);
        phase1.getObservations(true).getObservingConditions(true).getMaximumSeeing(true).setValue(2.0);
        phase1.getInstrumentConfigurations(true);
        // Submitting first makes the proposal known to the server, which must happen before the
        // server can allocate time during conversion.
        String code = SubmitAction.submit(phase1);

        new Phase1ToPhase2Action().actionPerformedCode(null);
        // Waits for the confirmation dialog; setting OK_OPTION on the event thread answers it as
        // if OK had been pressed.
        JOptionPane confirmation = ManagerJobsTest.dialogContent("Phase 1 will be replaced");
        SwingUtilities.invokeAndWait(() -> confirmation.setValue(JOptionPane.OK_OPTION));
        JOptionPane templates = ManagerJobsTest.dialogContent("Add template information");
        // Selects each radio button whose label contains "RSS" and then confirms the dialog, all
        // on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            for (Component button : ((JComponent) templates.getMessage()).getComponents()) {
                if (button instanceof JRadioButton && ((JRadioButton) button).getText().contains("RSS")) {
                    ((JRadioButton) button).setSelected(true);
                }
            }
            templates.setValue(JOptionPane.OK_OPTION);
        });
        // the converted proposal is selected last
        for (int i = 0; i < 300 && PIPTManager.getInstance().selectedProposal().getPhase() != 2; i++) {
            // Polls at most 300 times at 100 ms, so the test waits up to about 30 s for a phase 2
            // proposal to become selected.
            Thread.sleep(100);
        }
        // The converted proposal is looked up under the code of the submitted Phase 1 proposal.
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2 =
                (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) PIPTManager.getInstance().getProposal(code);
        assertEquals("Converted proposal", phase2.getTitle());
        // Exactly one block is expected for the proposal's semester: the block added from the RSS
        // template.
        assertEquals(1, phase2.getBlocks().blocks(phase2.getYear(), phase2.getSemester()).size());
        // Sums every allocation; for example, two allocations of 3600 s each also give 7200.
        double allocated = 0;
        for (TimeAllocation allocation : phase2.getTimeAllocations().getTimeAllocation()) {
            allocated += allocation.getAllocatedTime().getValue();
        }
        // The allocated total must equal the 7200 s requested, within 1e-6.
        assertEquals(7200, allocated, 1e-6);
    }

    /**
     * Updating the proposal constraints gives a block the maximum lunar phase of the Moon
     * condition the submitted Phase 1 proposal requests for the block's target.
     */
    @Test
    public void testUpdateProposalConstraints() throws Exception
    {
        DefaultAuthentication.getInstance().authenticate("investigator", "secret".toCharArray(), false);
        za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal phase1 =
                (za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) NewProposalAction.newProposal(1);
        phase1.getScientificJustification(true);
        phase1.getOutreach(true);
        phase1.getObservations(true).getObservingConditions(true).getMaximumSeeing(true).setValue(2.0);
        phase1.getInstrumentConfigurations(true);
        Target target = ElementFactory.newElement(Target.class, phase1);
        target.setName("Dark target");
        // The target's coordinates are given in degrees: 161.265 for right ascension and -59.685
        // for declination.
        target.getCoordinates(true).setRightAscension(RightAscension.fromAngle(161.265));
        target.getCoordinates(true).setDeclination(Declination.fromAngle(-59.685));
        // Adds the target at index 0 through its addition handler; the conversion below reads this
        // target.
        ElementAdditionHandlerFactory.getInstance(phase1.getTargets(true)).addElement(0, target);
        Observation observation = Observation.newOrExistingObservation(target);
        // Requests dark Moon conditions for this target.
        observation.setMoon(Moon.DARK);
        phase1.getObservations(true).getObservation().add(observation);
        SubmitAction.submit(phase1);

        // Converts locally with an empty array of priority time allocations, so no server
        // allocation step is involved.
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2 = phase1.convertToPhase2(
                new Semester(phase1.getYear(), phase1.getSemester()), new za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.PriorityTimeAlloc[0]);
        Block block = ElementFactory.newElement(Block.class, phase2);
        ElementAdditionHandlerFactory.getInstance(phase2.getBlocks(true)).addElement(0, block);
        // Points the first acquisition's target at the first target's id. This lets the constraint
        // update match the block to the target whose Phase 1 observation asked for dark time.
        phase2.getAcquisitions().getAcquisition().get(0).getTarget(true).setRef(phase2.getTargets().getTarget().get(0).getId());
        UpdateProposalConstraintsAction.updateProposalConstraints(phase2);
        // The block must carry the dark maximum lunar phase from SaltData, within 1e-9.
        assertEquals(SaltData.MAXIMUM_DARK_LUNAR_PHASE, block.getMaximumLunarPhase().getValue(), 1e-9);
    }

    /** The news item the server holds for the last days is shown. */
    @Test
    public void testNews() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Writes one news line keyed by today's UTC date, so the item falls within the recent days
        // the checker shows.
        Files.write(new File(serverDirectory, "news.properties").toPath(),
                    (LocalDate.now(ZoneOffset.UTC) + "=Maintenance|The telescope is closed.\n").getBytes(StandardCharsets.UTF_8));
        new ManagerNewsChecker().check();
        // The news dialog must appear; setting OK_OPTION then closes it.
        JOptionPane news = ManagerJobsTest.dialogContent("News");
        SwingUtilities.invokeAndWait(() -> news.setValue(JOptionPane.OK_OPTION));
    }

    /**
     * The server selection's help names the server configuration file, and a server added
     * to that file is offered for selection.
     */
    @Test
    public void testServerSelectionHelp() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File configuration = PIPTManager.getInstance().getServerConfigurationFile();
        // Only APPEND is passed, so Files.write throws if the configuration file does not exist
        // yet.
        Files.write(configuration.toPath(), ("\"Added server\" " + url + " synchronous\n").getBytes(StandardCharsets.UTF_8),
                    java.nio.file.StandardOpenOption.APPEND);
        // The action runs on a thread of its own, leaving the test thread free to find and answer
        // the selection dialog.
        new Thread(() -> new ServerSelectionAction().actionPerformed(null)).start();
        JOptionPane selection = ManagerJobsTest.dialogContent("Select server");
        JComponent panel = (JComponent) selection.getMessage();
        // Relies on the panel's layout: the combo box is child 1 and the help label child 2.
        JComboBox<?> servers = (JComboBox<?>) panel.getComponent(1);
        // The server just appended to the file must be offered as the first choice.
        assertTrue(servers.getItemAt(0).toString().startsWith("Added server"));
        Component help = panel.getComponent(2);
        assertTrue(help instanceof ServerSelectionHelpLabel);
        // invokeLater returns at once, so the test can go on to look for the help dialog the click
        // opens.
        SwingUtilities.invokeLater(() -> help.dispatchEvent(
                new MouseEvent(help, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
        JOptionPane helpPane = ManagerJobsTest.dialogContent("Help");
        // The help text sits in a text pane inside the dialog's scroll pane.
        String text = ((javax.swing.JTextPane) ((javax.swing.JScrollPane) helpPane.getMessage()).getViewport().getView()).getText();
        assertTrue(text.contains(configuration.getPath()));
        SwingUtilities.invokeAndWait(() -> {
            helpPane.setValue(JOptionPane.OK_OPTION);
            // Closes the help dialog first, then answers the selection dialog with its "Close"
            // option.
            selection.setValue("Close");
        });
    }

    /** Changed preferences are kept. */
    @Test
    public void testPreferences()
    {
        ManagerUserPreferences preferences = PIPTManager.getUserPreferencesValues();
        // Both old values are saved first so that the finally block can restore them.
        String oldProxy = preferences.get(ManagerUserPreferences.PROXY_URL);
        String oldOrdering = ProposalOrganisingPreferencesHandler.getBlockOrderingChoice();
        try {
            preferences.put(ManagerUserPreferences.PROXY_URL, "http://127.0.0.1:3128");
            ProposalOrganisingPreferencesHandler.setBlockOrderingChoice("byRightAscension");
            // Reading through getUserPreferences shows that the change made on the values object
            // is visible there too.
            assertEquals("http://127.0.0.1:3128", PIPTManager.getInstance().getUserPreferences().get(ManagerUserPreferences.PROXY_URL));
            assertEquals("byRightAscension", ProposalOrganisingPreferencesHandler.getBlockOrderingChoice());
            // This preference was never set here, so it must have a default value.
            assertNotNull(preferences.get(ManagerUserPreferences.SELECTED_TREE_NODE_FOREGROUND));
        } finally {
            // Restores the saved values even when an assertion fails, so later tests see the
            // original preferences.
            preferences.put(ManagerUserPreferences.PROXY_URL, oldProxy);
            ProposalOrganisingPreferencesHandler.setBlockOrderingChoice(oldOrdering);
        }
    }
}
