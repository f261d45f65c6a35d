/*
 * Supplies a Swing table with one row per block from an UpdatableList. It picks one of two column
 * layouts by asking the proposal isForOrEarlier(2015,1) on every call. The same test appears in
 * getColumnCount, getValueAt, getColumnName and getColumnClass, so all four must change together
 * to keep column indexes aligned. Row labels and the out-of-range exception come from
 * ElementListTableModelHelper. ElementListTable's change listener calls the fire overrides, and
 * each of them updates the block list before notifying listeners.
 */
package za.ac.jaldelio.pipt.manager.table;

import javax.swing.table.AbstractTableModel;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.proposal.datamodel.BlockHelper;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;

/**
 * The {@link BlocksTableModel} class provides the data for the blocks table.
 */
public class BlocksTableModel extends AbstractTableModel {

    /**
     * Row source; getValueAt indexes it directly, so table row n shows blocks.get(n).
     */
    private UpdatableList<Block> blocks;
    /**
     * Consulted on every call to choose the layout, and to build the semester text in the later
     * column names.
     */
    private Proposal proposal;

    public BlocksTableModel(UpdatableList<Block> blocks, Proposal proposal) {
        this.blocks = blocks;
        this.proposal = proposal;
    }

    @Override
    public int getRowCount() {
        return blocks.size();
    }

    @Override
    public int getColumnCount() {
        // The earlier layout has six columns: #, Block, Priority, Moon, Visits and time per visit.
        if (proposal.isForOrEarlier(2015,1)) {
            return 6;
        } else {
            // Later semesters have extra columns for done, rejected, maximum and remaining visits
            // and for the total time in the proposal's semester.
            return 12;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Fetched before the column switch. An unset priority, moon, visit count or maximum visit
        // count is shown as the text "not set" rather than null.
        Block block = blocks.get(row);

        if (proposal.isForOrEarlier(2015,1)) {
            switch (column) {
                // Column 0 is the 1-based row number as text; for example, row 0 gives "1".
                case 0: return ElementListTableModelHelper.firstColumnValue(row);
                case 1: return block;
                case 2: return block.getPriority() != null ? block.getPriority() : "not set";
                case 3: return block.getMoon() != null ? block.getMoon() : "not set";
                case 4: return block.getVisits() != null ? block.getVisits() : "not set";
                case 5:
                    // Rounds the total time to a long; for example, 123.6 gives 124. If the obs
                    // time, its total time or its value is null, 0L is returned instead.
                    return block.getObsTime() != null && block.getObsTime().getTotalTime() != null && block.getObsTime().getTotalTime().getValue() != null ? Math.round(block.getObsTime().getTotalTime().getValue().doubleValue()) : 0L;
                default:
                    throw ElementListTableModelHelper.columnOutOfBoundsException(column);
            }
        } else {
            switch (column) {
                case 0: return ElementListTableModelHelper.firstColumnValue(row);
                case 1: return block;
                case 2: return block.getPriority() != null ? block.getPriority() : "not set";
                case 3: return block.getVisits() != null ? block.getVisits() : "not set";
                // Columns 4 and 5 count visits for the proposal's semester; columns 6 and 7 ask
                // BlockHelper for counts across all semesters.
                case 4: return block.doneVisits();
                case 5: return block.rejectedVisits();
                case 6: return BlockHelper.acceptedVisitsAnySemester(block);
                case 7: return BlockHelper.rejectedVisitsAnySemester(block);
                case 8: return block.getMaxVisits() != null ? block.getMaxVisits() : "not set";
                case 9: return block.remainingVisits();
                case 10:
                    return block.getObsTime() != null && block.getObsTime().getTotalTime() != null && block.getObsTime().getTotalTime().getValue() != null ? Math.round(block.getObsTime().getTotalTime().getValue().doubleValue()) : 0L;
                case 11:
                    // Rounds BlockHelper's requested time for the proposal's semester to a long,
                    // in the same way column 10 rounds its time.
                    return Math.round(BlockHelper.requestedTimeThisSemester(block).getTotalTime().getValue().doubleValue());
                default:
                    throw ElementListTableModelHelper.columnOutOfBoundsException(column);
            }
        }
    }

    @Override
    public String getColumnName(int column) {

        if (proposal.isForOrEarlier(2015,1)) {
            switch (column) {
                // Headers must match getValueAt one to one; for example, index 5 is the
                // time-per-visit column in both.
                case 0: return ElementListTableModelHelper.FIRST_COLUMN;
                case 1: return "Block";
                case 2: return "Priority";
                case 3: return "Moon";
                case 4: return "Visits";
                case 5: return "Time per visit (sec)";
                default:
                    throw ElementListTableModelHelper.columnOutOfBoundsException(column);
            }
        } else {
            // Joins year and semester with a hyphen, so year Y and semester S give "Y-S". Several
            // headers append this in parentheses.
            String proposalSemester = proposal.getYear() + "-" + proposal.getSemester();
            switch (column) {
                case 0: return ElementListTableModelHelper.FIRST_COLUMN;
                case 1: return "Block";
                case 2: return "Priority";
                case 3: return "Visits (" + proposalSemester + ")";
                case 4: return "Done Visits (" + proposalSemester + ")";
                case 5: return "Rejected Visits (" + proposalSemester + ")";
                case 6: return "Done Visits (all semesters)";
                case 7: return "Rejected Visits (all semesters)";
                case 8: return "Max Number of Visits";
                case 9: return "Remaining Visits (" + proposalSemester + ")";
                case 10: return "Time per Visit (sec)";
                case 11: return "Total Time (" + proposalSemester + ", sec)";
                default:
                    throw ElementListTableModelHelper.columnOutOfBoundsException(column);
            }
        }
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Only column 5 is numeric in the earlier layout; every other column, including the Block
        // column, is reported as String.
        if (proposal.isForOrEarlier(2015,1)) {
            switch (column) {
                case 5: return Number.class;
                default: return String.class;
            }
        } else {
            switch (column) {
                // In the later layout every column from Visits (index 3) onward is reported as
                // Number.
                case 3: return Number.class;
                case 4: return Number.class;
                case 5: return Number.class;
                case 6: return Number.class;
                case 7: return Number.class;
                case 8: return Number.class;
                case 9: return Number.class;
                case 10: return Number.class;
                case 11: return Number.class;
                default: return String.class;
            }
        }
    }

    @Override
    public void fireTableRowsUpdated(int firstRow, int lastRow) {
        // The list update runs before super, so listeners re-reading rows see the updated list.
        // ElementListTable calls this when an element in the list is replaced.
        blocks.update();

        super.fireTableRowsUpdated(firstRow, lastRow);
    }

    @Override
    public void fireTableStructureChanged() {
        // ElementListTable calls this when a Block, Pool, BlockSemester or PoolSemester changes,
        // which can affect the whole table rather than one row.
        blocks.update();

        super.fireTableStructureChanged();
    }

    @Override
    public void fireTableRowsInserted(int firstRow, int lastRow) {
        // Same order as the other overrides: update the list first, then notify listeners of the
        // inserted row range.
        blocks.update();

        super.fireTableRowsInserted(firstRow, lastRow);
    }

    @Override
    public void fireTableRowsDeleted(int firstRow, int lastRow) {
        // Updates the list before notifying listeners of the deleted range, so the row count they
        // read already reflects the update.
        blocks.update();

        super.fireTableRowsDeleted(firstRow, lastRow);
    }

}
