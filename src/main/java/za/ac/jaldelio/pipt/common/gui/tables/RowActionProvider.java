package za.ac.jaldelio.pipt.common.gui.tables;

import javax.swing.Action;

import za.ac.jaldelio.pipt.common.gui.RelativePosition;

/**
 * Implementing classes have to provide actions corresponding to the specified attributes
 */
public interface RowActionProvider {
    public abstract Action insertAction(int selectedRow, RelativePosition pos, String type);
    public abstract Action addAction(String type);
    /**
     * nameColumn is the column whose value names the row, which the table always passes as 1.
     */
    public abstract Action deleteAction(int selectedRow, int nameColumn);
}
