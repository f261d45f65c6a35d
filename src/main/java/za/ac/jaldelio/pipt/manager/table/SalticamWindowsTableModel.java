/*
 * Adapts a list of detector windows to a five-column table: row number, centre RA, centre Dec,
 * width and height. Values are read from the list on every call, so edits made directly to the
 * windows appear once the table is redrawn or notified. Only width and height are editable; RA and
 * Dec are returned as whole objects for the renderer to check.
 */
package za.ac.jaldelio.pipt.manager.table;

import javax.swing.table.AbstractTableModel;

import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamDetector;

public class SalticamWindowsTableModel extends AbstractTableModel
{

    private XmlElementList<SalticamDetector.Window> windows;


    public SalticamWindowsTableModel(XmlElementList<SalticamDetector.Window> windows)
    {
        this.windows = windows;
    }

    @Override
    public int getRowCount()
    {
        return windows.size();
    }

    @Override
    public int getColumnCount()
    {
        return 5;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        switch (columnIndex)
        {
            case 0:
                // The number comes from the shared helper and is based on the row index alone.
                return ElementListTableModelHelper.firstColumnValue(rowIndex);
            case 1:
                // Centre RA and Dec are returned as they are, even when null, so the renderer can
                // mark them as incomplete.
                return windows.get(rowIndex).getCentreRA();
            case 2:
                return windows.get(rowIndex).getCentreDec();
            case 3:
                // Width and height return the numeric value inside the element, not the element
                // itself.
                return windows.get(rowIndex).getWidth(true).getValue();
            case 4:
                return windows.get(rowIndex).getHeight(true).getValue();
            default:
                // Any column index outside 0 to 4 throws.
                throw ElementListTableModelHelper.columnOutOfBoundsException(columnIndex);
        }
    }

    @Override
    public String getColumnName(int column)
    {
        switch (column)
        {
            case 0:
                return "#";
            case 1:
                return "Centre Right Ascension";
            case 2:
                return "Centre Declination";
            case 3:
                return "Width (arcsec)";
            case 4:
                return "Height (arcsec)";
            default:
                throw ElementListTableModelHelper.columnOutOfBoundsException(column);
        }
    }

    /**
     * Only columns 3 and 4 pass this check, the same columns the table's text-field editor
     * accepts.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // The first three columns are not editable
        return columnIndex > 2;
    }
}
