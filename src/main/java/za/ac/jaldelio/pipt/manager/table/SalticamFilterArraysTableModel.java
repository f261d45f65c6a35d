package za.ac.jaldelio.pipt.manager.table;

import java.util.List;

import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

/**
 * Table model for a list of SalticamFilterArray elements.
 */
public class SalticamFilterArraysTableModel extends ElementPropertyTableModel
{
    public SalticamFilterArraysTableModel(List<SalticamFilterArray> filterArrays)
    {
        // Column 2 reads the nested ExposureTime.Value. Only the filter and exposure time columns,
        // 1 and 2, are editable.
        super(filterArrays, new String[] { "Filter", "Exposure Time (s)", "Throughput" }, new String[] { "Filter", "ExposureTime.Value", "Filter" }, 1, 2);
    }

    /**
     * The filter and exposure time columns are edited with the table's filter and exposure time
     * editors.
     */
    @Override
    public Class<?> getColumnClass(int column)
    {
        // Column 3 stays Object, because it is not edited.
        return column == 1 ? SalticamFilterName.class : column == 2 ? Double.class : Object.class;
    }
}
