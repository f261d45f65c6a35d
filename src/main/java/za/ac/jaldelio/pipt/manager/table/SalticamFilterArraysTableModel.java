package za.ac.jaldelio.pipt.manager.table;

import java.util.List;

import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;

/**
 * Table model for a list of SalticamFilterArray elements.
 */
public class SalticamFilterArraysTableModel extends ElementPropertyTableModel
{
    public SalticamFilterArraysTableModel(List<SalticamFilterArray> filterArrays)
    {
        super(filterArrays, new String[] { "Filter", "Exposure Time (s)", "Throughput" }, new String[] { "Filter", "ExposureTime.Value", "Filter" }, 1, 2);
    }
}
