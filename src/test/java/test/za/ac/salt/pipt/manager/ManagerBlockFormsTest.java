package test.za.ac.salt.pipt.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static test.za.ac.salt.pipt.manager.ManagerJobsTest.form;
import static test.za.ac.salt.pipt.manager.ManagerJobsTest.saveAndReopen;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreePath;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.action.NewProposalAction;
import za.ac.jaldelio.pipt.manager.action.ValidateAction;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandlerFactory;
import za.ac.jaldelio.pipt.manager.gui.UseParallacticAngleCheckBox;
import za.ac.jaldelio.pipt.manager.gui.WaitOnOtherCheckBox;
import za.ac.jaldelio.pipt.manager.table.ElementListTable;
import za.ac.jaldelio.pipt.manager.table.ElementListTablePanelPopupMenu;
import za.ac.jaldelio.pipt.manager.table.FindingChartsTable;
import za.ac.jaldelio.pipt.manager.table.PhaseConstraintsTable;
import za.ac.jaldelio.pipt.manager.table.TimeRestrictionsTable;
import za.ac.jaldelio.pipt.manager.tree.ElementFactory;
import za.ac.jaldelio.pipt.manager.tree.NavigationTree;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeTransferable;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * The blocks, block, observation, acquisition and configuration forms of a phase 2 proposal with
 * two targets and two blocks, used as the manager shows them; values set through them are saved
 * and reopened.
 */
public class ManagerBlockFormsTest
{
    @BeforeClass
    public static void setUp() throws Exception
    {
        // The forms, the manager window and the drag and drop below need a display, so the tests
        // are skipped when headless.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Saved proposals go to a fresh temporary directory, not the usual PIPT directory.
        LocalDataStorage.setOverridingPiptDirectory(Files.createTempDirectory("PIPT_").toFile());
    }

    private static Proposal newProposal() throws Exception
    {
        Proposal proposal = (Proposal) NewProposalAction.newProposal(2);
        proposal.setTitle("Blocks");
        // Target i and block i are added at index i, so list order matches their names.
        for (int i = 0; i < 2; i++) {
            Target target = ElementFactory.newElement(Target.class, proposal);
            target.setName("Target " + i);
            ElementAdditionHandlerFactory.getInstance(proposal.getTargets(true)).addElement(i, target);
            Block block = ElementFactory.newElement(Block.class, proposal);
            block.setName("Block " + i);
            ElementAdditionHandlerFactory.getInstance(proposal.getBlocks(true)).addElement(i, block);
        }
        return proposal;
    }

    /** The component of the element's form that is of the given type and passes the test. */
    private static <T extends Component> T find(XmlElement element, Class<T> type, Predicate<T> test)
    {
        return find(form(element), type, test);
    }

    private static <T extends Component> T find(Component component, Class<T> type, Predicate<T> test)
    {
        return ManagerJobsTest.findComponent(component, type, test);
    }

    private static Predicate<AbstractButton> text(String text)
    {
        // Calling equals on the searched text keeps a button with null text from throwing.
        return button -> text.equals(button.getText());
    }

    /** Chooses "Add" > itemText in the menu of the empty area around the table. */
    private static void add(ElementListTable table, String itemText)
    {
        // The popup menu gets the table's own addition handlers, so "Add" adds to this table's
        // elements.
        find(new ElementListTablePanelPopupMenu(table.getElements(), table.getAddAdditionHandler(), table.getInsertAdditionHandler()),
             AbstractButton.class, text(itemText)).doClick();
    }

    private static void click(Component component, Point point)
    {
        // The synthetic single left click carries coordinates relative to the component, as a real
        // click would.
        component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, 0, 0, point.x, point.y, 1, false, MouseEvent.BUTTON1));
    }

    /** The blocks form lists the semester's blocks; a row selects its block in the manager. */
    @Test
    public void testBlocksTable() throws Exception
    {
        Proposal proposal = newProposal();
        JTable table = find(proposal.getBlocks(), JTable.class, t -> true);
        assertEquals(2, table.getRowCount());
        Block block = (Block) table.getValueAt(1, 1);
        assertEquals("Block 1", block.getName());
        assertEquals(600L, table.getValueAt(1, 10));
        // The selection is changed on the event dispatch thread and waited for before the manager
        // is checked.
        SwingUtilities.invokeAndWait(() -> table.changeSelection(1, 1, false, false));
        assertSame(block, PIPTManager.getInstance().selectedElement());
    }

    /** A click below the last row of the block form's links changes no link. */
    @Test
    public void testClickBelowLinks() throws Exception
    {
        Block block = newProposal().getBlocks().getBlock().get(0);
        JList<?> blocks = find(block, JList.class, list -> true);
        // Five pixels below the bottom of the last cell lies outside every row.
        Rectangle last = blocks.getCellBounds(blocks.getModel().getSize() - 1, blocks.getModel().getSize() - 1);
        click(blocks, new Point(last.x, last.y + last.height + 5));
        assertTrue(block.getLinkedTo().isEmpty());
    }

    /** The block form's maximum lunar phase buttons and block links are saved; a link needs no link type and goes with the block it links to. */
    @Test
    public void testMaximumLunarPhaseAndLinks() throws Exception
    {
        Proposal proposal = newProposal();
        Block block = proposal.getBlocks().getBlock().get(0);
        Block other = proposal.getBlocks().getBlock().get(1);
        find(block, AbstractButton.class, text("Gray")).doClick();
        tickLink(block, 1);
        // A link without a link type must raise no LinkType validation error.
        assertFalse(ValidateAction.validationErrors(proposal).contains("LinkType"));

        Block reopened = saveAndReopen(proposal).getBlocks().getBlock().get(0);
        assertEquals(za.ac.jaldelio.datamodel.Moon.maximumPhase(za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon.GRAY),
                     reopened.getMaximumLunarPhase().getValue(), 1e-9);
        assertEquals(1, reopened.getLinkedTo().size());
        assertEquals(other.getId(), reopened.getLinkedTo().get(0).getTo().getRef());
        // Removing the block that is linked to also removes the link from the remaining block.
        ElementAdditionHandlerFactory.getInstance(proposal.getBlocks()).removeElement(other);
        assertTrue(block.getLinkedTo().isEmpty());
    }

    /** Phase constraints and time restrictions are added and entered in the observation form's tables. */
    @Test
    public void testPhaseConstraintsAndTimeRestrictions() throws Exception
    {
        Proposal proposal = newProposal();
        Observation observation = proposal.getObservations().getObservation().get(0);
        PhaseConstraintsTable phaseConstraints = find(observation, PhaseConstraintsTable.class, t -> true);
        add(phaseConstraints, "Phase Constraint");
        phaseConstraints.editCellAt(0, 2);
        JTextField phaseEnd = (JTextField) phaseConstraints.getEditorComponent();
        phaseEnd.setText("0.3");
        phaseEnd.postActionEvent();
        TimeRestrictionsTable timeRestrictions = find(observation, TimeRestrictionsTable.class, t -> true);
        add(timeRestrictions, "Time Restriction");

        Observation reopened = saveAndReopen(proposal).getObservations().getObservation().get(0);
        assertEquals(0.3, reopened.getPhaseConstraint().get(0).getPhaseEnd(), 1e-9);
        assertEquals(1, reopened.getTimeRestriction().size());
    }

    /** A finding chart is added in the acquisition form, attached through the file chooser and shown as a thumbnail. */
    @Test
    public void testFindingChart() throws Exception
    {
        Proposal proposal = newProposal();
        Acquisition acquisition = proposal.getAcquisitions().getAcquisition().get(0);
        FindingChartsTable table = find(acquisition, FindingChartsTable.class, t -> true);
        add(table, "Finding Chart");
        File image = File.createTempFile("Chart", ".png");
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", image);
        Rectangle cell = table.getCellRect(0, 1, false);
        // The click opens the file chooser, so it is queued rather than waited on. That leaves the
        // test thread free to reach the chooser.
        SwingUtilities.invokeLater(() -> click(table, new Point(cell.x + 5, cell.y + 5)));
        JFileChooser chooser = ManagerJobsTest.dialogContent("Open");
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(image);
            chooser.approveSelection();
        });
        // The empty task runs after the events the approval queued, so the chart is attached
        // before the cell is rendered.
        SwingUtilities.invokeAndWait(() -> { });
        // The renderer is prepared directly to inspect the thumbnail cell without painting the
        // table.
        Component thumbnail = table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1);
        assertNotNull(find(thumbnail, JLabel.class, label -> label.getIcon() != null));

        FindingChart reopened = saveAndReopen(proposal).getAcquisitions().getAcquisition().get(0).getFindingChart().get(0);
        assertTrue(reopened.getAttachment().getAttachmentFile().isFile());
        // a chart given by its file is complete (the path is one choice of the chart)
        assertTrue(reopened.doAllChildrenExist());
    }

    /** A new block's acquisition camera has the exposure time of its filter, so the block can be complete. */
    @Test
    public void testAcquisitionCamera() throws Exception
    {
        Acquisition acquisition = newProposal().getAcquisitions().getAcquisition().get(0);
        assertEquals(1.0, acquisition.salticam().getSalticamProcedure().getSalticamFilterArray().get(0).getExposureTime().getValue(), 1e-9);
    }

    /**
     * The position angle gives way to a parallactic angle; waiting on the other instrument can't be
     * chosen without a pellicle configuration.
     */
    @Test
    public void testTelescopeAndPayloadConfigurations() throws Exception
    {
        Proposal proposal = newProposal();
        TelescopeConfig telescopeConfig = proposal.getTelescopeConfigurations().getTelescopeConfig().get(0);
        find(telescopeConfig, AbstractButton.class, text("Add On Sky Position Angle")).doClick();
        find(telescopeConfig, UseParallacticAngleCheckBox.class, c -> true).doClick();
        PayloadConfig payloadConfig = proposal.getPayloadConfigurations().getPayloadConfig().get(1);
        assertFalse(find(payloadConfig, WaitOnOtherCheckBox.class, c -> true).isEnabled());

        TelescopeConfig.OnSkyPositionAngle positionAngle =
                saveAndReopen(proposal).getTelescopeConfigurations().getTelescopeConfig().get(0).getOnSkyPositionAngle();
        assertNotNull(positionAngle.getUseParallacticAngle());
        // Using the parallactic angle leaves no explicit angle value.
        assertNull(positionAngle.getValue());
    }

    /** The dithering of an instrument is entered in its panel. */
    @Test
    public void testDithering() throws Exception
    {
        Proposal proposal = newProposal();
        ElementReference salticam = proposal.getPayloadConfigurations().getPayloadConfig().get(0).getInstrument().get(0);
        find(salticam, AbstractButton.class, text("Add Dithering")).doClick();
        JPanel dithering = find(salticam, JPanel.class, panel -> panel.getBorder() instanceof TitledBorder
                && "Dithering".equals(((TitledBorder) panel.getBorder()).getTitle()));
        // The first text field of the dithering panel is the horizontal tile count.
        JTextField horizontalTiles = find(dithering, JTextField.class, field -> true);
        horizontalTiles.setText("3");
        horizontalTiles.postActionEvent();

        salticam = saveAndReopen(proposal).getPayloadConfigurations().getPayloadConfig().get(0).getInstrument().get(0);
        // The reopened reference is resolved to its Salticam element to read the dithering.
        assertEquals(3L, (long) ((Salticam) salticam.referenceHandler().get(salticam)).getDithering().getHorizontalTileCount());
    }

    /** A block linked to another that links back (and is then changed), dropped (Ctrl) on the blocks node of the manager's navigation tree, is copied there with its name and link. */
    @Test
    public void testTreeDropCopiesBlock() throws Exception
    {
        Proposal proposal = newProposal();
        Block block = proposal.getBlocks().getBlock().get(1);
        tickLink(block, 0);
        // The two blocks link to each other, and block 0 is then changed, before the drop.
        tickLink(proposal.getBlocks().getBlock().get(0), 1);
        proposal.getBlocks().getBlock().get(0).getBlockSemester().get(0).setPriority(2);
        assertTrue(drop(block, proposal.getBlocks(), DnDConstants.ACTION_COPY));
        assertEquals(3, proposal.getBlocks().getBlock().size());
        assertEquals("Block 0", proposal.getBlocks().getBlock().get(0).toString());
        Block copy = proposal.getBlocks().getBlock().get(0);
        assertEquals(block.getLinkedTo().get(0).getTo().getRef(), copy.getLinkedTo().get(0).getTo().getRef());
        // Removing the block the copy links to must clear the copy's link as well.
        ElementAdditionHandlerFactory.getInstance(proposal.getBlocks()).removeElement(block.referenceHandler().get(copy.getLinkedTo().get(0).getTo()));
        assertTrue(copy.getLinkedTo().isEmpty());
    }

    /** A block dragged onto the place of a block it is linked to moves there, in the proposal and the tree. */
    @Test
    public void testTreeDragMovesLinkedBlock() throws Exception
    {
        Proposal proposal = newProposal();
        Block block = proposal.getBlocks().getBlock().get(1);
        tickLink(block, 0);
        assertTrue(drop(block, proposal.getBlocks(), DnDConstants.ACTION_MOVE));
        assertEquals(block, proposal.getBlocks().getBlock().get(0));
        assertNotNull(block.blockSemester(proposal.getYear(), proposal.getSemester()));
        assertFalse(PIPTManager.getInstance().getNavigationTree().getModel().pathsForElement(block).isEmpty());
        assertNotNull(block.referenceHandler().get(block.getSubBlock().get(0)));
    }

    /** Ticks the given row of the block form's list of the blocks to link to. */
    private static void tickLink(Block block, int row) throws Exception
    {
        JList<?> blocks = find(block, JList.class, list -> true);
        click(blocks, blocks.getCellBounds(row, row).getLocation());
    }

    /** Drops the element's node on the lower half of the given node in the manager's navigation tree. */
    private static boolean drop(XmlElement element, XmlElement on, int action) throws Exception
    {
        // The navigation tree exists only once the manager has started. Autosave files are removed
        // first, so startup begins without them.
        if (PIPTManager.getInstance().getNavigationTree() == null) {
            LocalDataStorage.removeAutosaveFiles();
            PIPTManager.main(new String[0]);
        }
        NavigationTree tree = PIPTManager.getInstance().getNavigationTree();
        // The tree is rebuilt so it holds nodes for the proposal's current elements.
        SwingUtilities.invokeAndWait(() -> PIPTManager.getInstance().redoNavigationTree());
        TreePath path = tree.getModel().pathsForElement(element).get(0);
        // Making the dragged node visible expands its parents, so the target node has bounds to
        // drop on.
        SwingUtilities.invokeAndWait(() -> tree.makeVisible(path));
        Rectangle bounds = tree.getPathBounds(tree.getModel().pathsForElement(on).get(0));
        DropTarget dropTarget = tree.getDropTarget();
        // An array lets the anonymous event record the result for this method to return.
        final boolean[] completed = new boolean[1];
        // Three quarters of the row height puts the drop on the lower half of the target node. The
        // chosen action is passed, with copy or move as the source actions.
        DropTargetDropEvent drop = new DropTargetDropEvent(dropTarget.getDropTargetContext(),
                new Point(bounds.x + 5, bounds.y + bounds.height * 3 / 4), action, DnDConstants.ACTION_COPY_OR_MOVE) {
            // With no real drag, the event supplies the node's transferable itself. Accepting is a
            // no-op, and completion records success.
            public Transferable getTransferable() { return new TreeNodeTransferable(path); }
            public DataFlavor[] getCurrentDataFlavors() { return getTransferable().getTransferDataFlavors(); }
            public void acceptDrop(int dropAction) { }
            public void dropComplete(boolean success) { completed[0] = success; }
        };
        // The drop runs on the event dispatch thread and is waited for before the result is read.
        SwingUtilities.invokeAndWait(() -> dropTarget.drop(drop));
        return completed[0];
    }
}
