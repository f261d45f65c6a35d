package za.ac.jaldelio.pipt.manager.table;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Table model for a list of elements: the first column numbers the rows, and each further column
 * shows a property of the row's element. A property path such as "ExposureTime.Value" reads the
 * property of a child element. Only the given columns can be edited.
 */
public class ElementPropertyTableModel extends AbstractTableModel
{
    /**
     * The list is kept by reference, so the table always shows the list's current contents.
     */
    private List<? extends XmlElement> elements;
    private String[] columnNames;
    private String[] propertyPaths;
    /**
     * These are model column indices that include the row number column 0. For example, {1, 2}
     * makes the first two property columns editable.
     */
    private int[] editableColumns;

    public ElementPropertyTableModel(List<? extends XmlElement> elements, String[] columnNames, String[] propertyPaths,
                                     int... editableColumns)
    {
        this.elements = elements;
        this.columnNames = columnNames;
        this.propertyPaths = propertyPaths;
        this.editableColumns = editableColumns;
    }

    @Override
    public int getRowCount()
    {
        return elements.size();
    }

    @Override
    public int getColumnCount()
    {
        // One column per property path, plus the row number column.
        return propertyPaths.length + 1;
    }

    @Override
    public Object getValueAt(int row, int column)
    {
        if (column == 0) {
            return ElementListTableModelHelper.firstColumnValue(row);
        }
        // Property columns run from 1 to propertyPaths.length and map to propertyPaths[column -
        // 1].
        if (column > propertyPaths.length) {
            throw ElementListTableModelHelper.columnOutOfBoundsException(column);
        }
        Object value = elements.get(row);
        // The path is walked one property at a time. For example, "ExposureTime.Value" reads the
        // Value of the row's ExposureTime child. If any step is not an XmlElement or lacks that
        // property, the cell shows null instead of throwing.
        for (String property : propertyPaths[column - 1].split("\\.")) {
            if (!(value instanceof XmlElement) || !((XmlElement) value).hasProperty(property)) {
                return null;
            }
            value = ((XmlElement) value).getProperty(property);
        }
        return value;
    }

    @Override
    public String getColumnName(int column)
    {
        if (column == 0) {
            return "#";
        }
        if (column > columnNames.length) {
            throw ElementListTableModelHelper.columnOutOfBoundsException(column);
        }
        return columnNames[column - 1];
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
        // Editability depends only on the column; every row of an editable column can be edited.
        for (int editableColumn : editableColumns) {
            if (editableColumn == column) {
                return true;
            }
        }
        return false;
    }
}
