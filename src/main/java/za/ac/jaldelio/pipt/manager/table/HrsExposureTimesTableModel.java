package za.ac.jaldelio.pipt.manager.table;

import java.util.List;

import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * Table model for a list of ExposureTime elements.
 */
public class HrsExposureTimesTableModel extends ElementPropertyTableModel
{
    public HrsExposureTimesTableModel(List<ExposureTime> exposureTimes)
    {
        // A single editable column shows each exposure time's Value.
        super(exposureTimes, new String[] { "Exposure Time (s)" }, new String[] { "Value" }, 1);
    }

    /**
     * The exposure times are Double values, edited with the table's exposure time editor.
     */
    @Override
    public Class<?> getColumnClass(int column)
    {
        // Column 0 is the row number, so it stays Object.
        return column == 1 ? Double.class : Object.class;
    }
}
