/*
 * Adapts an UpdatableList of targets to a table whose layout depends on the phase. In phase 2 it
 * shows only the row number and the target. Any other phase adds the maximum lunar phase, the
 * ranking and the total observing time, taken from the phase 1 observation that
 * newOrExistingObservation returns for the target. Every notification method calls
 * targets.update() before firing the usual Swing event.
 */
package za.ac.jaldelio.pipt.manager.table;

import javax.swing.table.AbstractTableModel;

import za.ac.jaldelio.proposal.datamodel.phase1.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;

public class TargetsTableModel extends AbstractTableModel
{

	private UpdatableList<Target> targets;
	/**
	 * Any value other than 2 selects the five-column layout.
	 */
	private int phase;

	public TargetsTableModel(UpdatableList<Target> targets, int phase)
	{
		this.targets = targets;
		this.phase = phase;
	}

	@Override
	public int getRowCount()
	{
		return targets.size();
	}

	@Override
	public int getColumnCount()
	{
		return phase == 2 ? 2 : 5;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		if (phase == 2)
		{
			switch (columnIndex)
			{
				case 0:
					return ElementListTableModelHelper.firstColumnValue(rowIndex);
				case 1:
					return targets.get(rowIndex);
				default:
					throw ElementListTableModelHelper.columnOutOfBoundsException(columnIndex);
			}
		} else
		{
			// This lookup runs on every cell read, including columns 0 and 1.
			Observation obs = Observation.newOrExistingObservation(targets.get(rowIndex));
			switch (columnIndex)
			{
				case 0:
					return ElementListTableModelHelper.firstColumnValue(rowIndex);
				case 1:
					return targets.get(rowIndex);
				case 2:
					// Returns null when no maximum lunar phase is set.
					return obs.getMaximumLunarPhase() != null ? obs.getMaximumLunarPhase().getValue() : null;
				case 3:
					return obs.getRanking();
				case 4:
					// A missing visit count counts as 1. For example, 3 visits of 1200 s give
					// 3600, no visit count with 1200 s gives 1200, and a missing observing time
					// gives null whatever the visits.
					long visits = obs.getVisits() != null ? obs.getVisits().longValue() : 1L;
					Long obsTime = obs.getObservingTime() != null ? obs.getObservingTime().getValue() : null;
					return obsTime != null ? visits * obsTime : null;
				default:
					throw ElementListTableModelHelper.columnOutOfBoundsException(columnIndex);
			}
		}
	}

	@Override
	public String getColumnName(int column)
	{
		// The names are the same in both phases; in phase 2 the column count of 2 means only the
		// first two are shown.
		switch (column)
		{
			case 0:
				return "#";
			case 1:
				return "Target";
			case 2:
				return "Moon";
			case 3:
				return "Ranking";
			case 4:
				return "Observing Time (seconds)";
			default:
				throw ElementListTableModelHelper.columnOutOfBoundsException(column);
		}
	}

	@Override
	public void fireTableRowsUpdated(int firstRow, int lastRow)
	{
		// The list is refreshed before the listeners receive the event.
		targets.update();
		super.fireTableRowsUpdated(firstRow, lastRow);
	}

	@Override
	public void fireTableRowsInserted(int firstRow, int lastRow)
	{
		targets.update();
		super.fireTableRowsInserted(firstRow, lastRow);
	}

	@Override
	public void fireTableRowsDeleted(int firstRow, int lastRow)
	{
		targets.update();
		super.fireTableRowsDeleted(firstRow, lastRow);
	}

	@Override
	public void fireTableStructureChanged()
	{
		targets.update();
		super.fireTableStructureChanged();
	}
}
