package za.ac.jaldelio.pipt.manager.table;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.manager.visibility.Phase1ObservationFeasibility;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;

/**
 * For each target, the number of tracks and nights in the proposal's semester in which the target
 * can be observed for a given observing time (in seconds), and the reason if it cannot be.
 */
public class Phase1FeasibilityTableModel extends AbstractTableModel
{
    private static final String[] COLUMN_NAMES = { "Target", "Tracks", "Nights", "Remarks" };

    private List<Target> targets;
    private Proposal proposal;
    /**
     * One row per target, in target order, laid out as {name, tracks, nights, remarks}. The rows
     * are rebuilt on every update.
     */
    private List<Object[]> rows = new ArrayList<Object[]>();

    public Phase1FeasibilityTableModel(List<Target> targets, Proposal proposal, Double obsTime)
    {
        this.targets = targets;
        this.proposal = proposal;
        update(obsTime);
    }

    /**
     * Recalculates the table for the given observing time; a null time empties the counts.
     */
    public void update(Double obsTime)
    {
        rows.clear();
        // The semester is read once per update and shared by all targets.
        Interval<Date> semester = proposal.semesterInterval();
        for (Target target : targets) {
            Object[] row = { target.getName(), null, null, "" };
            // Without an observing time, the counts stay null and only the remark is set.
            if (obsTime == null) {
                row[3] = "No valid observing time";
            } else {
                try {
                    StringBuilder reason = new StringBuilder();
                    // Only the track count's reason is shown as the remark. The reason collected
                    // by the night count goes into a discarded builder.
                    row[1] = Phase1ObservationFeasibility.trackCount(target, obsTime, Moon.ANY, 100, semester, reason);
                    row[2] = Phase1ObservationFeasibility.nightCount(target, obsTime, Moon.ANY, 100, semester, new StringBuilder());
                    row[3] = reason.toString();
                } catch (Exception e) {
                    row[3] = e.getMessage();
                }
            }
            rows.add(row);
        }
    }

    @Override
    public int getRowCount()
    {
        return rows.size();
    }

    @Override
    public int getColumnCount()
    {
        return COLUMN_NAMES.length;
    }

    @Override
    public String getColumnName(int column)
    {
        return COLUMN_NAMES[column];
    }

    @Override
    public Object getValueAt(int row, int column)
    {
        return rows.get(row)[column];
    }
}
