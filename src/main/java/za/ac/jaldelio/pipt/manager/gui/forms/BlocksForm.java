/*
 * Shows the proposal's blocks as a single table in place of the Block list. Only blocks that have
 * an entry for the proposal's year and semester are listed, and they are sorted with the
 * navigation tree's block comparator.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;
import java.util.Collections;
import java.util.function.Supplier;

import za.ac.jaldelio.datamodel.SortedFilteredSubList;
import za.ac.jaldelio.pipt.manager.table.BlocksTableModel;
import za.ac.jaldelio.pipt.manager.table.ElementListTable;
import za.ac.jaldelio.pipt.manager.table.ElementListTablePanel;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeHandler;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

/**
 * The form for a blocks element: the table of the blocks of the proposal's semester, in the order
 * of the navigation tree.
 */
public class BlocksForm extends ElementForm
{
    public BlocksForm(final Proposal.Blocks element)
    {
        // A singleton map, so only the Block entry is replaced; the table is built lazily when
        // ElementForm reaches that entry.
        super("Blocks", element, Collections.<String, Supplier<? extends Component>>singletonMap("Block", () -> blocksTable(element)));
    }

    private static Component blocksTable(Proposal.Blocks blocks)
    {
        // Written with its full name because the imported Proposal is the phase 2 XML type.
        final za.ac.jaldelio.datamodel.Proposal proposal = blocks.proposal();
        // A block is kept when blockSemester returns non-null for the proposal's current year and
        // semester. TreeNodeHandler::compareBlocks gives the order used by the tree.
        SortedFilteredSubList<Block> semesterBlocks = new SortedFilteredSubList<Block>(blocks.getBlock(),
                block -> block.blockSemester(proposal.getYear(), proposal.getSemester()) != null, TreeNodeHandler::compareBlocks);
        ElementListTable table = new ElementListTable(semesterBlocks, new BlocksTableModel(semesterBlocks, proposal));
        ElementListTablePanel tablePanel = new ElementListTablePanel("Blocks", table);
        tablePanel.rescale(1.8, 0.6);
        return tablePanel.getComponent();
    }
}
