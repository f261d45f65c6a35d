/*
 * Drives the PIPT Manager's actions, storage, validation, feasibility checks and windows on
 * proposals built inside each test, stored under a temporary directory set once before any test
 * runs. Helpers create proposals, add a target, build a Phase 2 proposal with a Salticam block,
 * search component trees and wait for dialogs. All tests share singletons such as PIPTManager,
 * LocalDataStorage, the clipboard and the undo manager, so some clear autosave files or the
 * clipboard before use. Tests needing a display are skipped when headless. Where an action shows a
 * modal dialog, it runs on its own thread while the test thread finds the dialog and answers it on
 * the event thread.
 */
package test.za.ac.salt.pipt.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;
import javax.xml.datatype.DatatypeFactory;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stub.piptserver.PiptServerStandIn;
import za.ac.jaldelio.datamodel.Clipboard;
import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.Autosaving;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.action.AddChildAction;
import za.ac.jaldelio.pipt.manager.action.AddToClipboardAction;
import za.ac.jaldelio.pipt.manager.action.CloneAction;
import za.ac.jaldelio.pipt.manager.action.CollapseSubtreeAction;
import za.ac.jaldelio.pipt.manager.action.ExpandSubtreeAction;
import za.ac.jaldelio.pipt.manager.action.ExportAsPDFAction;
import za.ac.jaldelio.pipt.manager.action.ExportTargetDataAction;
import za.ac.jaldelio.pipt.manager.action.NewProposalAction;
import za.ac.jaldelio.pipt.manager.action.PasteFromClipboardAction;
import za.ac.jaldelio.pipt.manager.action.RemoveChildAction;
import za.ac.jaldelio.pipt.manager.action.ShowObsTimesAction;
import za.ac.jaldelio.pipt.manager.action.ShowTimelineAction;
import za.ac.jaldelio.pipt.manager.action.ShowWarningsAction;
import za.ac.jaldelio.pipt.manager.action.ValidateAction;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandler;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandlerFactory;
import za.ac.jaldelio.pipt.manager.gui.MainFrame;
import za.ac.jaldelio.pipt.manager.gui.ObservingTimesPanel;
import za.ac.jaldelio.pipt.manager.gui.forms.Phase1TargetsFeasibilityPanel;
import za.ac.jaldelio.pipt.manager.navigation.FormFactory;
import za.ac.jaldelio.pipt.manager.task.Task;
import za.ac.jaldelio.pipt.manager.task.TaskState;
import za.ac.jaldelio.pipt.manager.tree.ElementFactory;
import za.ac.jaldelio.pipt.manager.tree.NavigationTree;
import za.ac.jaldelio.pipt.manager.tree.ProposalTreeSort;
import za.ac.jaldelio.pipt.manager.visibility.Phase2ObservationFeasibility;
import za.ac.jaldelio.pipt.rss.RssSimulator;
import za.ac.jaldelio.proposal.MultipleTargetDefinitionParser;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.InstrumentConfiguration;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeRestriction;
import za.ac.jaldelio.proposal.datamodel.shared.xml.InstrumentSimulation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ProposalType;
import za.ac.jaldelio.rss.datamodel.phase1.xml.Rss;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;
import za.ac.jaldelio.shared.datamodel.xml.generated.Sign;
import za.ac.jaldelio.shared.datamodel.xml.generated.TargetType;
import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.RssPredefinedMaskType;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Bandpass;

/**
 * The jobs of the PIPT Manager, run through its own classes on proposals created for the test in
 * a temporary PIPT directory.
 */
public class ManagerJobsTest
{
    /**
     * Runs once before all tests, so every save, autosave, import and code listing through
     * LocalDataStorage works inside a new directory with the prefix PIPT_.
     */
    @BeforeClass
    public static void setUp() throws Exception
    {
        LocalDataStorage.setOverridingPiptDirectory(Files.createTempDirectory("PIPT_").toFile());
    }

    private static Proposal newProposal(int phase, String title) throws Exception
    {
        // The action's static factory builds the proposal for the given phase. The cast lets the
        // title be set; a null title is allowed and is used by testValidate.
        Proposal proposal = (Proposal) NewProposalAction.newProposal(phase);
        proposal.setTitle(title);
        return proposal;
    }

    /** Eta Carinae, added to the proposal's targets as the targets form adds it. */
    private static Target addTarget(Proposal proposal, Targets targets)
    {
        // The target is created for this proposal and gets its position in degrees through
        // fromAngle (right ascension 161.265, declination -59.685, equinox 2000). It is then added
        // at index 0 through the handler the manager uses for the targets element.
        Target target = ElementFactory.newElement(Target.class, proposal);
        target.setName("Eta Car");
        target.getCoordinates(true).setRightAscension(RightAscension.fromAngle(161.265));
        target.getCoordinates(true).setDeclination(Declination.fromAngle(-59.685));
        target.getCoordinates(true).setEquinox(2000.0);
        ElementAdditionHandlerFactory.getInstance(targets).addElement(0, target);
        return target;
    }

    /** The first component of the given type (and text, if given) in the container's tree. */
    private static <T extends Component> T find(Component component, Class<T> type, String text)
    {
        // When a text is given, the predicate casts the component to JButton, so a non-null text
        // may only be passed with JButton or a subclass as the type. With null, the first
        // component of the type wins.
        return findComponent(component, type, c -> text == null || text.equals(((JButton) c).getText()));
    }

    /** The first component of the given type that passes the test in the container's tree (menus included). */
    static <T extends Component> T findComponent(Component component, Class<T> type, Predicate<? super T> test)
    {
        // The component itself is checked before its children, making the search depth-first in
        // pre-order, so an outer match is found before an inner one.
        if (type.isInstance(component) && test.test(type.cast(component))) {
            return type.cast(component);
        }
        // A JMenu keeps its items in its popup menu, which getComponents does not return, so
        // getMenuComponents is used. Components that are not containers have no children to
        // search.
        Component[] children = component instanceof JMenu ? ((JMenu) component).getMenuComponents()
                : component instanceof Container ? ((Container) component).getComponents() : new Component[0];
        for (Component child : children) {
            T found = findComponent(child, type, test);
            if (found != null) {
                return found;
            }
        }
        // Only reached when neither this component nor any descendant matches.
        return null;
    }

    /** The form the manager shows for the element. */
    static Component form(XmlElement element)
    {
        // A new form is built by FormFactory each time; it is not necessarily the form on screen.
        return FormFactory.newInstance(element).getComponent();
    }

    @SuppressWarnings("unchecked")
    static <T extends Proposal> T saveAndReopen(T proposal) throws Exception
    {
        LocalDataStorage.getInstance().saveProposal(proposal);
        // The proposal is reopened by its code from the file just written, and the cast assumes
        // the stored proposal opens as the same type.
        return (T) LocalDataStorage.getInstance().openProposal(proposal.getCode(), new HashSet<String>());
    }

    /** The main window opens with the tree, form, menu bar, tool bar and status bar. */
    @Test
    public void testMainWindowStarts() throws Exception
    {
        // Assume marks the test as skipped, not failed, when there is no display.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // autosave data left by the other tests would make the start ask whether to restore it
        LocalDataStorage.removeAutosaveFiles();
        // main starts the manager, and the calls that follow use the singleton's frame and
        // navigation tree.
        PIPTManager.main(new String[0]);
        JFrame frame = PIPTManager.getInstance().getFrame();
        assertTrue(frame instanceof MainFrame && frame.isVisible());
        assertTrue(frame.getJMenuBar().getMenuCount() >= 5);
        assertNotNull(PIPTManager.getInstance().getNavigationTree());
        Proposal proposal = newProposal(1, "Shown");
        // invokeAndWait makes the selection finish on the event thread before the form is checked.
        SwingUtilities.invokeAndWait(() -> PIPTManager.getInstance().select((XmlElement) proposal));
        assertNotNull(form((XmlElement) proposal));
        // Only the frame is disposed; the singleton keeps its navigation tree, which later tests
        // test for null before starting the manager again.
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    /** A new proposal is edited, elements are added, copied and pasted, and undo/redo work. */
    @Test
    public void testEditProposal() throws Exception
    {
        Proposal proposal = newProposal(2, "First title");
        proposal.setTitle("Second title");
        // The undo goes back to the title set in newProposal, so the title change must be recorded
        // by the shared undo manager.
        PIPTManager.getUndoManager().undo();
        assertEquals("First title", proposal.getTitle());
        PIPTManager.getUndoManager().redo();
        assertEquals("Second title", proposal.getTitle());

        // Only the Phase 2 proposal class is used for getTargets here, hence the cast.
        Targets targets = ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal).getTargets(true);
        ElementAdditionHandler handler = ElementAdditionHandlerFactory.getInstance(targets);
        Target target = ElementFactory.newElement(Target.class, proposal);
        target.setName("M31");
        handler.addElement(0, target);
        assertEquals(1, targets.getTarget().size());

        // The clipboard is a singleton shared with other tests, so it is emptied before the copy.
        Clipboard.getInstance().clear();
        new AddToClipboardAction("copy", new Semester(proposal.getYear(), proposal.getSemester()), target).actionPerformedCode(null);
        // The copied target is pasted at index 1 through the same handler, after the original at
        // index 0, which brings the list to two entries.
        new PasteFromClipboardAction(handler, Target.class, 1, proposal, false).actionPerformedCode(null);
        assertEquals(2, targets.getTarget().size());
        // Removing the pasted entry through the handler brings the count back to one.
        handler.removeElement(targets.getTarget().get(1));
        assertEquals(1, targets.getTarget().size());
    }

    /** A block pasted into a proposal of another semester takes that proposal's semester. */
    @Test
    public void testPasteBlockIntoOtherSemester() throws Exception
    {
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal source = blockProposal("Source");
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal target =
                (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) newProposal(2, "Target");
        // The target proposal gets the following year's semester before its year is set. With a
        // source year Y, the block copied into it must then carry Y + 1.
        target.addProposalSemester(source.getYear() + 1, source.getSemester());
        target.setYear(source.getYear() + 1);
        Clipboard.getInstance().clear();
        new AddToClipboardAction("copy", new Semester(source.getYear(), source.getSemester()), source.getBlocks().getBlock().get(0)).actionPerformedCode(null);
        // The clipboard content is copied for the target proposal, not pasted, so the year can be
        // read from the returned copy.
        Block copy = (Block) Clipboard.getInstance().copyFromClipboardContent(Block.class, target).get(0);
        assertEquals(target.getYear(), copy.getBlockSemester().get(0).getYear());
    }

    /** A proposal is saved and reopened; saving removes its autosave file. */
    @Test
    public void testSaveAndReopen() throws Exception
    {
        Proposal proposal = newProposal(1, "Saved title");
        LocalDataStorage storage = LocalDataStorage.getInstance();
        // The first save writes the file, so the title change below is the only unsaved change.
        storage.saveProposal(proposal);
        proposal.setTitle("Changed title");
        // The autosave holds the changed title in a separate file, looked up by the proposal's
        // code.
        Autosaving.autosave();
        File autosaveFile = LocalDataStorage.getAutosaveProposalFile(proposal.getCode());
        assertTrue(autosaveFile.exists());
        // The reopened title is the changed one because saveAndReopen saves again before reading.
        assertEquals("Changed title", saveAndReopen(proposal).getTitle());
        assertFalse(autosaveFile.exists());
        // The second save clears the proposal's changed flag along with its autosave file.
        assertFalse(proposal.hasChanged());
        assertTrue(storage.unsubmittedProposalCodes().contains(proposal.getCode()));
    }

    /** An incomplete proposal is reported as invalid; warnings can be listed. */
    @Test
    public void testValidate() throws Exception
    {
        Proposal proposal = newProposal(1, null);
        // validationErrors returns null for a valid proposal (testChoicesAndOptionalValues relies
        // on this), so a non-null result means errors were found.
        assertNotNull("a proposal without investigators and title is invalid", ValidateAction.validationErrors(proposal));
        assertNotNull(ShowWarningsAction.warnings(proposal));
    }

    /**
     * One alternative of a choice (a target's position, a Phase 1 RSS mode and slit mask) is complete
     * without the others; a new Phase 2 proposal has its schema version and final flag and needs no
     * calibration blocks; an empty optional minimum seeing is not reported missing.
     */
    @Test
    public void testChoicesAndOptionalValues() throws Exception
    {
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = blockProposal("Choices");
        Target target = proposal.getTargets().getTarget().get(0);
        // A star with a V magnitude range from 5 to 6 completes the target without the other
        // alternatives being filled in.
        target.setTargetType(TargetType.STAR);
        target.getMagnitudeRange(true).setBandpass(Bandpass.V);
        target.getMagnitudeRange().setMinimum(5.0);
        target.getMagnitudeRange().setMaximum(6.0);
        assertTrue(target.doAllChildrenExist());
        za.ac.jaldelio.rss.datamodel.phase1.xml.Rss rss = XmlElement.newInstance(za.ac.jaldelio.rss.datamodel.phase1.xml.Rss.class);
        // The Phase 1 RSS gets spectroscopy as its mode and a predefined longslit mask as its slit
        // alternative. Both choices must then count as complete.
        rss.getMode(true).getSpectroscopy(true);
        rss.getDalneTra(true).getPredefinedMask(true).setMaskType(RssPredefinedMaskType.LONGSLIT);
        assertTrue(rss.getMode().doAllChildrenExist() && rss.getDalneTra().doAllChildrenExist());

        // Setting a principal investigator and contact lets the Phase 2 proposal report all
        // children present.
        proposal.setPrincipalInvestigator("pi@example.org");
        proposal.setPrincipalContact("pi@example.org");
        assertTrue(proposal.doAllChildrenExist());
        proposal.getBlocks().getBlock().get(0).getSeeingConstraint(true).getMaximum(true).setValue(2.0);
        // Only the maximum seeing gets a value; the minimum is created empty. The errors, if any,
        // must not name SeeingValue.
        proposal.getBlocks().getBlock().get(0).getSeeingConstraint().getMinimum(true);
        String errors = ValidateAction.validationErrors(proposal);
        assertTrue(errors, errors == null || !errors.contains("SeeingValue"));
    }

    /** Validate reports a Salticam without filters. */
    @Test
    public void testValidateSalticamWithoutFilters() throws Exception
    {
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = blockProposal("No filters");
        // blockProposal adds the Salticam as a reference in payload configuration 1, so the
        // reference handler resolves that entry to the instrument itself.
        Salticam salticam = proposal.referenceHandler().get(proposal.getPayloadConfigurations().getPayloadConfig().get(1).getInstrument().get(0));
        // Clearing the single filter array that blockProposal added leaves the Salticam without
        // filters.
        salticam.getSalticamProcedure().getSalticamFilterArray().clear();
        assertTrue(ValidateAction.validationErrors(proposal).contains("SalticamFilterArray is missing"));
    }

    /** Validate reports a Phase 1 RSS slit mask of which no alternative is picked, as the tree marks it. */
    @Test
    public void testValidateUnpickedChoice() throws Exception
    {
        za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal phase1 =
                (za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) newProposal(1, "No slit");
        // The Rss is added at index 0 of the instrument configurations through the same action the
        // manager's tree uses.
        new AddChildAction(Rss.class, Rss.class, ElementAdditionHandlerFactory.getInstance(phase1.getInstrumentConfigurations(true)),
                0, phase1, false).actionPerformedCode(null);
        // The configuration holds the instrument in its any content, which toXmlElement turns back
        // into the Rss.
        Rss rss = (Rss) XmlElement.toXmlElement(phase1.getInstrumentConfigurations().getInstrumentConfiguration().get(0).getAny());
        // Spectroscopy is chosen as the mode, but no slit mask alternative is created, so
        // validation must report the choice as missing.
        rss.getMode(true).getSpectroscopy(true);
        assertTrue(ValidateAction.validationErrors(phase1).contains("PredefinedMask or MOS is missing"));
    }

    /** A Phase 2 proposal with a target and a block observing it with Salticam. */
    private static za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal blockProposal(String title) throws Exception
    {
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal =
                (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) newProposal(2, title);
        Target target = addTarget(proposal, proposal.getTargets(true));
        Block block = ElementFactory.newElement(Block.class, proposal);
        // The block is added through its handler at index 0. The first block semester and the
        // first acquisition are used below without being added here.
        ElementAdditionHandlerFactory.getInstance(proposal.getBlocks(true)).addElement(0, block);
        block.getBlockSemester().get(0).setPriority(1);
        // The acquisition refers to the target by its id rather than holding it.
        proposal.getAcquisitions().getAcquisition().get(0).getTarget(true).setRef(target.getId());
        Salticam salticam = XmlElement.newInstance(Salticam.class);
        // One filter array is enough for validation to find filters;
        // testValidateSalticamWithoutFilters clears it.
        salticam.getSalticamProcedure(true).getSalticamFilterArray().add(XmlElement.newInstance(SalticamFilterArray.class));
        // The 300 s exposure is the lower bound checked in testObservingTimes.
        salticam.setExposureTime(300.0);
        // The Salticam goes into payload configuration 1 as a reference, which
        // testValidateSalticamWithoutFilters resolves through referenceHandler.
        proposal.getPayloadConfigurations().getPayloadConfig().get(1).getInstrument().addAsReference(salticam);
        return proposal;
    }

    /** The timeline of the selected block is shown. */
    @Test
    public void testTimeline() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        Block block = blockProposal("Timeline").getBlocks().getBlock().get(0);
        // The selection and the action run in one event-thread task, so the action sees the block
        // as selected.
        SwingUtilities.invokeAndWait(() -> {
            PIPTManager.getInstance().select(block);
            new ShowTimelineAction().actionPerformedCode(null);
        });
        for (Window window : Window.getWindows()) {
            // The timeline frame is recognised by its title, "Timeline: " followed by the block's
            // string form. Only the first match is checked and disposed.
            if (window instanceof JFrame && ("Timeline: " + block).equals(((JFrame) window).getTitle())) {
                assertTrue(window.isVisible());
                SwingUtilities.invokeAndWait(() -> window.dispose());
                return;
            }
        }
        fail("no timeline shown");
    }

    /** A block without time restrictions in a proposal with a Horizons target can be observed, not once its target is too far north. */
    @Test
    public void testPhase2Feasibility() throws Exception
    {
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = blockProposal("Feasible");
        // A second target with Horizons ephemerides is added, and the first check of the proposal
        // must pass without an exception.
        addTarget(proposal, proposal.getTargets()).getHorizonsEphemerides(true);
        Phase2ObservationFeasibility feasibility = new Phase2ObservationFeasibility(proposal.semesterInterval());
        feasibility.checkFeasibility(proposal);
        // Moving the target at index 1 to +60 degrees declination must make the same check fail.
        // assertThrows returns the exception so that its message can be checked.
        proposal.getTargets().getTarget().get(1).getCoordinates().setDeclination(Declination.fromAngle(60));
        assertTrue(assertThrows(Exception.class, () -> feasibility.checkFeasibility(proposal)).getMessage().contains("cannot be observed"));
    }

    /** Deleting the selected block selects its blocks. */
    @Test
    public void testDeleteSelectedBlock() throws Exception
    {
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = blockProposal("Deleted");
        Block block = proposal.getBlocks().getBlock().get(0);
        // The tree is rebuilt so that it holds the new proposal before the block is selected.
        PIPTManager.getInstance().redoNavigationTree();
        PIPTManager.getInstance().select(block);
        new RemoveChildAction(block, new Semester(proposal.getYear(), proposal.getSemester()), null).actionPerformedCode(null);
        assertTrue(proposal.getBlocks().getBlock().isEmpty());
        // After the removal the selection must move to the now empty Blocks element.
        assertEquals(proposal.getBlocks(), PIPTManager.getInstance().selectedElement());
    }

    /** The tree shows the targets of a Phase 1 proposal once its type asks for them. */
    @Test
    public void testTreeRebuild() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // The manager is started only when no earlier test has started it, after the autosave
        // files are removed.
        if (PIPTManager.getInstance().getNavigationTree() == null) {
            LocalDataStorage.removeAutosaveFiles();
            PIPTManager.main(new String[0]);
        }
        za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal proposal =
                (za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) newProposal(1, "Typed");
        // The form is created and the proposal type set in one event-thread task.
        SwingUtilities.invokeAndWait(() -> {
            FormFactory.newInstance((XmlElement) proposal);
            proposal.setProposalType(ProposalType.SCIENCE);
        });
        // An empty invokeAndWait returns only after events queued earlier on the event thread have
        // run, so updates that the type change posted are done before the tree is checked.
        SwingUtilities.invokeAndWait(() -> {});
        assertFalse(PIPTManager.getInstance().getNavigationTree().getModel().pathsForElement(proposal.getTargets(true)).isEmpty());
    }

    /** Restoring the autosave data of a proposal replaces its file. */
    @Test
    public void testAutosaveRestore() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Autosave files of other proposals are removed so that the check finds only this one.
        LocalDataStorage.removeAutosaveFiles();
        Proposal proposal = newProposal(1, "Saved");
        proposal.setTitle("Autosaved");
        LocalDataStorage.getInstance().autosaveProposal(proposal);
        // The autosave file's modification time is set 10000 ms ahead of now, later than that of
        // any file written so far.
        LocalDataStorage.getAutosaveProposalFile(proposal.getCode()).setLastModified(System.currentTimeMillis() + 10000);
        // The check shows a modal dialog, so it runs on its own thread while this thread finds the
        // dialog and answers it.
        Thread check = new Thread(Autosaving::checkForAutosaveFiles);
        check.start();
        JOptionPane restore = dialogContent("Restore proposal?");
        // Setting the option pane's value on the event thread answers the dialog with Restore, and
        // join waits up to 30 s for the check to finish.
        SwingUtilities.invokeAndWait(() -> restore.setValue("Restore"));
        check.join(30000);
        // The stored file, opened afresh, must now hold the autosaved title.
        assertEquals("Autosaved", LocalDataStorage.getInstance().openProposal(proposal.getCode(), new HashSet<String>()).getTitle());
    }

    /** An incomplete Phase 1 proposal is not exported as PDF. */
    @Test
    public void testPdfRefusal() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        Proposal proposal = newProposal(1, "Incomplete");
        SwingUtilities.invokeAndWait(() -> PIPTManager.getInstance().select((XmlElement) proposal));
        // The export shows a modal dialog, so it runs off this thread, which reads the message and
        // presses OK on the event thread.
        Thread export = new Thread(() -> new ExportAsPDFAction().actionPerformedCode(null));
        export.start();
        JOptionPane refusal = dialogContent("Proposal not valid");
        assertEquals("A summary can only be generated for valid proposals.", refusal.getMessage());
        SwingUtilities.invokeAndWait(() -> refusal.setValue(JOptionPane.OK_OPTION));
        export.join(30000);
    }

    /**
     * The observing times window shows the times of the selected block and of its proposal.
     */
    @Test
    public void testObservingTimes() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = blockProposal("Times");
        Block block = proposal.getBlocks().getBlock().get(0);

        SwingUtilities.invokeAndWait(() -> {
            PIPTManager.getInstance().select(block);
            new ShowObsTimesAction().actionPerformedCode(null);
        });
        // The target component holds two panels, which the test's description gives as the block's
        // and the proposal's times.
        Container times = (Container) ObservingTimesPanel.getInstance().getTargetComponent();
        assertEquals(2, times.getComponentCount());
        double total = proposal.getObsTime().getTotalTime().getValue();
        // The total must exceed the 300 s exposure set in blockProposal.
        assertTrue(total > 300);
        // The label is the sixth component of the second panel, formatted with no decimals in the
        // US locale. For example, a total of 812.4 reads "812 sec".
        assertEquals(String.format(java.util.Locale.US, "%.0f sec", total),
                ((JLabel) ((Container) times.getComponent(1)).getComponent(5)).getText());
    }

    /** The feasibility table of a Phase 1 proposal counts the tracks and nights of its target. */
    @Test
    public void testPhase1Feasibility() throws Exception
    {
        za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal proposal =
                (za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) newProposal(1, "Feasibility");
        addTarget(proposal, proposal.getTargets(true));
        // With a null text, find returns the first JTable in the panel. Row 0 holds the target's
        // name, two positive counts and an empty fourth column.
        JTable table = find(new Phase1TargetsFeasibilityPanel(proposal.targetList(), proposal).getComponent(), JTable.class, null);
        assertEquals("Eta Car", table.getValueAt(0, 0));
        assertTrue((Integer) table.getValueAt(0, 1) > 0);
        assertTrue((Integer) table.getValueAt(0, 2) > 0);
        assertEquals("", table.getValueAt(0, 3));
    }

    /** A simulation attached to a Phase 1 RSS configuration opens in the RSS simulator. */
    @Test
    public void testSimulationOpensInSimulator() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        RssSimulator simulator = RssSimulator.getInstance();
        // A seeing of 2.3 is saved to a temporary file with the simulator's extension and then
        // reset to 1.0. A seeing of 2.3 after the click can therefore only come from loading the
        // attached file.
        simulator.getSpectrumGenerationData().getTelescopeProperties().setSeeing(2.3);
        File file = File.createTempFile("setup", "." + simulator.fileExtension());
        simulator.getSimulatorIO().save(file);
        simulator.getSpectrumGenerationData().getTelescopeProperties().setSeeing(1.0);

        za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal proposal =
                (za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) newProposal(1, "Simulation");
        new AddChildAction(Rss.class, Rss.class, ElementAdditionHandlerFactory.getInstance(proposal.getInstrumentConfigurations(true)),
                0, proposal, false).actionPerformedCode(null);
        InstrumentConfiguration configuration = proposal.getInstrumentConfigurations().getInstrumentConfiguration().get(0);
        InstrumentSimulation simulation = XmlElement.newInstance(InstrumentSimulation.class);
        configuration.getInstrumentSimulation().add(simulation);
        // The saved file is attached to a simulation of the configuration's Rss.
        simulation.updateAttachment(file);

        // The View button is looked up in a new form for the Rss, and clicking it on the event
        // thread must load the file and show the simulator frame.
        JButton view = find(form(XmlElement.toXmlElement(configuration.getAny())), JButton.class, "View");
        SwingUtilities.invokeAndWait(() -> view.doClick());
        assertEquals(2.3, simulator.getSpectrumGenerationData().getTelescopeProperties().getSeeing(), 1e-9);
        assertTrue(simulator.getFrame().isVisible());
        SwingUtilities.invokeAndWait(() -> simulator.getFrame().dispose());
    }

    /** A proposal is exported as a zip and imported again; a clone gets a new code. */
    @Test
    public void testExportAndImportZip() throws Exception
    {
        Proposal proposal = blockProposal("Exported");
        File zip = File.createTempFile("Proposal", ".zip");
        LocalDataStorage.getInstance().exportProposalZip(proposal, zip);
        // The zip is imported with ALWAYS_OVERWRITE over the same proposal. The imported proposal
        // must keep the code and title, and it must be the proposal the manager returns for that
        // code.
        Proposal imported = LocalDataStorage.getInstance().importProposalZip(zip, null, LocalDataStorage.OverwriteMode.ALWAYS_OVERWRITE);
        assertEquals(proposal.getCode(), imported.getCode());
        assertEquals("Exported", imported.getTitle());
        assertEquals(imported, PIPTManager.getInstance().getProposal(proposal.getCode()));

        // A clone must get a new code, keep the single block and have its own proposal directory.
        Proposal clone = CloneAction.cloneProposal(imported);
        assertFalse(clone.getCode().equals(imported.getCode()));
        assertEquals(1, ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) clone).getBlocks().getBlock().size());
        assertTrue(((XmlElement) clone).proposalDirectory().isDirectory());
    }

    /** The targets of the selected proposal are exported to the CSV file chosen in the dialog. */
    @Test
    public void testExportTargetData() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        Proposal proposal = newProposal(1, "Targets");
        Target target = ElementFactory.newElement(Target.class, proposal);
        target.setName("NGC 1365");
        // The right ascension of 3 hours is 45 degrees at 15 degrees per hour. The declination is
        // 36 degrees with a minus sign, so it is -36 degrees.
        target.getCoordinates(true).getRightAscension(true).setHours(3L);
        target.getCoordinates().getDeclination(true).setDegrees(36L);
        target.getCoordinates().getDeclination().setSign(Sign.MINUS);
        target.getCoordinates().setEquinox(2000.0);
        ElementAdditionHandlerFactory.getInstance(((za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) proposal).getTargets(true)).addElement(0, target);
        SwingUtilities.invokeAndWait(() -> PIPTManager.getInstance().select((XmlElement) proposal));

        // The file chooser is modal, so the export runs off this thread while the chooser is found
        // by its Save title and approved on the event thread.
        Thread export = new Thread(() -> new ExportTargetDataAction().actionPerformedCode(null));
        export.start();
        JFileChooser chooser = dialogContent("Save");
        File directory = Files.createTempDirectory("Targets").toFile();
        SwingUtilities.invokeAndWait(() -> {
            // The name is chosen without an extension, and the file read back is targets.csv, so
            // the export adds .csv.
            chooser.setSelectedFile(new File(directory, "targets"));
            chooser.approveSelection();
        });
        export.join(30000);
        try (InputStream in = new FileInputStream(new File(directory, "targets.csv"))) {
            // The written file is read back with the manager's target parser, and the first target
            // must keep its name and its position in degrees.
            Target exported = new MultipleTargetDefinitionParser().read(1, in).getTargets().get(0);
            assertEquals("NGC 1365", exported.getName());
            assertEquals(45, exported.getCoordinates().getRightAscension().toAngle(), 1e-6);
            assertEquals(-36, exported.getCoordinates().getDeclination().toAngle(), 1e-6);
        }
    }

    /** The component shown in the dialog with the given title (e.g. its option pane), once the dialog is shown. */
    @SuppressWarnings("unchecked")
    static <T> T dialogContent(String title) throws InterruptedException
    {
        // The update runs i++ and then a 100 ms sleep after each pass, so the first check is
        // immediate. Up to 300 passes give about 30 seconds.
        for (int i = 0; i < 300; i++, Thread.sleep(100)) {
            for (Window window : Window.getWindows()) {
                // Only a showing JDialog whose title matches exactly counts. Its first content
                // pane component is returned, unchecked, as the caller's type.
                if (window.isShowing() && window instanceof JDialog && title.equals(((JDialog) window).getTitle())) {
                    return (T) ((JDialog) window).getContentPane().getComponent(0);
                }
            }
        }
        // The AssertionError fails the calling test once no such dialog has appeared in time.
        throw new AssertionError("No dialog " + title);
    }

    /** After the manager's start the feasibility of a block on a Horizons target, restricted to tomorrow night, comes from the manager's Horizons service. */
    @Test
    public void testHorizonsTargetEphemerides() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Port 0 lets the system pick a free port, which is read back to build the Horizons URL
        // set before the manager starts.
        HttpServer server = PiptServerStandIn.start(0, Files.createTempDirectory("Horizons_").toFile());
        PIPTManager.getInstance().setHorizonsUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/horizons");
        LocalDataStorage.removeAutosaveFiles();
        PIPTManager.main(new String[0]);
        // Only the frame is closed; the manager keeps the Horizons URL it was started with.
        SwingUtilities.invokeAndWait(() -> PIPTManager.getInstance().getFrame().dispose());
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = blockProposal("Ceres");
        Target ceres = proposal.getTargets().getTarget().get(0);
        // The coordinates are cleared so the target's position can only come from its Horizons
        // ephemerides, with identifier 1 and an output interval of 60.
        ceres.setCoordinates(null);
        ceres.getHorizonsEphemerides(true).setIdentifier("1");
        ceres.getHorizonsEphemerides().getOutputInterval(true).setValue(60L);
        // the ephemerides cover the days around today only
        GregorianCalendar night = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // The time is tomorrow at 17:00 UTC, keeping the current minutes and seconds. The proposal
        // and its first block semester are moved to the semester of that moment.
        night.add(Calendar.DATE, 1);
        night.set(Calendar.HOUR_OF_DAY, 17);
        Semester semester = Semester.semester(night.getTime());
        proposal.updateSemester(semester.getYear(), semester.getSemester());
        proposal.getBlocks().getBlock().get(0).getBlockSemester().get(0).setYear(semester.getYear());
        proposal.getBlocks().getBlock().get(0).getBlockSemester().get(0).setSemester(semester.getSemester());
        TimeRestriction restriction = XmlElement.newInstance(TimeRestriction.class);
        restriction.setTimeStart(DatatypeFactory.newInstance().newXMLGregorianCalendar(night));
        // Adding 11 hours moves 17:00 to 04:00 of the next day, which ends the restriction.
        night.add(Calendar.HOUR_OF_DAY, 11);
        restriction.setTimeEnd(DatatypeFactory.newInstance().newXMLGregorianCalendar(night));
        proposal.getObservations().getObservation().get(0).getTimeRestriction().add(restriction);
        try {
            // The check may pass or throw a NonSchemaValidationException whose message contains
            // "cannot be observed". Any other exception fails the test.
            new Phase2ObservationFeasibility(proposal.semesterInterval()).checkFeasibility(proposal);
        } catch (NonSchemaValidationException e) {
            // the calculation's reason, such as the Moon or too short a track on that night
            assertTrue(e.getMessage(), e.getMessage().contains("cannot be observed"));
        }
        server.stop(0);
    }

    /** A zip without a proposal is refused. */
    @Test
    public void testImportOfZipWithoutProposal() throws Exception
    {
        File zip = File.createTempFile("Empty", ".zip");
        // The zip holds only one empty entry named Other.txt.
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
            out.putNextEntry(new java.util.zip.ZipEntry("Other.txt"));
            out.closeEntry();
        }
        try {
            // The import must throw an IOException naming Proposal.xml; reaching fail means the
            // zip was accepted.
            LocalDataStorage.getInstance().importProposalZip(zip, null, LocalDataStorage.OverwriteMode.ALWAYS_OVERWRITE);
            fail("a zip without Proposal.xml must be refused");
        } catch (java.io.IOException e) {
            assertTrue(e.getMessage().contains("Proposal.xml"));
        }
    }

    /** Unsubmitted codes are unique among stored and open proposals. */
    @Test
    public void testNewCodesAreUnique() throws Exception
    {
        // The codes stored before the proposal is created must not include the new one, which
        // starts with Unsubmitted-.
        List<String> before = LocalDataStorage.getInstance().unsubmittedProposalCodes();
        Proposal proposal = newProposal(1, "Code");
        assertFalse(before.contains(proposal.getCode()));
        assertTrue(proposal.getCode().startsWith("Unsubmitted-"));
        // An unknown code gives null rather than an exception.
        assertNull(PIPTManager.getInstance().getProposal("no such code"));
    }

    /** Starts the manager if needed, adds a Phase 2 proposal and selects it in the tree. */
    private static TreePath selectNewProposal(String title) throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        if (PIPTManager.getInstance().getNavigationTree() == null) {
            LocalDataStorage.removeAutosaveFiles();
            PIPTManager.main(new String[0]);
        }
        NavigationTree tree = PIPTManager.getInstance().getNavigationTree();
        Proposal proposal = newProposal(2, title);
        // The one-element array carries the path out of the event-thread lambda.
        TreePath[] path = new TreePath[1];
        SwingUtilities.invokeAndWait(() -> {
            // The tree is rebuilt so it contains the new proposal, and the proposal's first path
            // is selected.
            PIPTManager.getInstance().redoNavigationTree();
            path[0] = tree.getModel().pathsForElement((XmlElement) proposal).get(0);
            tree.setSelectionPath(path[0]);
        });
        return path[0];
    }

    /** The Navigation menu's Collapse subtree collapses the node selected in the tree. */
    @Test
    public void testCollapseSelectedSubtree() throws Exception
    {
        TreePath path = selectNewProposal("Collapsed");
        // The action works on the node selected by selectNewProposal.
        SwingUtilities.invokeAndWait(() -> new CollapseSubtreeAction().actionPerformedCode(null));
        assertTrue(PIPTManager.getInstance().getNavigationTree().isCollapsed(path));
    }

    /** The Navigation menu's Expand subtree expands the node selected in the tree. */
    @Test
    public void testExpandSelectedSubtree() throws Exception
    {
        TreePath path = selectNewProposal("Expanded");
        NavigationTree tree = PIPTManager.getInstance().getNavigationTree();
        SwingUtilities.invokeAndWait(() -> {
            // The path is collapsed first, so expansion by the action can be observed.
            tree.collapsePath(path);
            new ExpandSubtreeAction().actionPerformedCode(null);
        });
        assertTrue(tree.isExpanded(path));
    }

    /** Newest first puts the proposal of the later semester first, oldest first the earlier one. */
    @Test
    public void testProposalOrderByAge() throws Exception
    {
        Proposal older = (Proposal) XmlElement.newInstance(za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.class);
        // The proposal codes begin with year and semester, and the newer code has the later year.
        older.setCode("2026-2-SCI-004");
        Proposal newer = (Proposal) XmlElement.newInstance(za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.class);
        newer.setCode("2027-1-SCI-001");
        List<Proposal> proposals = Arrays.asList(older, newer);
        // The same input list is passed to both sorts, and each returned list is compared in order
        // with equals.
        assertEquals(Arrays.asList(newer, older), ProposalTreeSort.proposalSortNewFirst(proposals));
        assertEquals(Arrays.asList(older, newer), ProposalTreeSort.proposalSortOldFirst(proposals));
    }

    /** A state listener of a task that failed gets the task's exception. */
    @Test
    public void testFailedTaskExceptionForListener() throws Exception
    {
        Exception failure = new Exception("The catalog could not be reached");
        List<Exception> reported = new ArrayList<>();
        // performExecution always throws the same exception, so execute must end in
        // FINISHED_WITH_EXCEPTION.
        Task task = new Task() {
            public String getId() { return "failing"; }
            protected void performExecution() throws Exception { throw failure; }
            protected void performCancelling() { }
        };
        // The listener records the task's exception each time it sees the failed state.
        task.addTaskStateChangeListener(event -> {
            if (task.getState() == TaskState.FINISHED_WITH_EXCEPTION) {
                reported.add(task.getException());
            }
        });
        task.execute();
        // The assertion directly follows execute, so the listener must have run by then. It must
        // have recorded the failed state exactly once, with the exception that was thrown.
        assertEquals(Arrays.asList(failure), reported);
    }
}
