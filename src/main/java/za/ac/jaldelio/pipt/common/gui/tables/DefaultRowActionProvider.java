/*
 * Creates Swing actions for inserting, appending and deleting rows of a rearrangeable table. Each
 * action's label is built when the action is created, and its work is delegated to the table
 * handler when the action fires. The row index is captured at creation, so an action acts on the
 * row that was selected then.
 */
package za.ac.jaldelio.pipt.common.gui.tables;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import za.ac.jaldelio.pipt.common.gui.RelativePosition;

/**
 * Provides the row actions of a rearrangeable table, which are carried out by the table's handler.
 */
public class DefaultRowActionProvider implements RowActionProvider {
    private RearrangeableTableHandler handler;

    public DefaultRowActionProvider(RearrangeableTableHandler handler) {
        this.handler = handler;
    }

    @Override
    public Action insertAction(final int selectedRow, final RelativePosition pos, final String type) {
        return new AbstractAction("Insert " + type + " " + pos) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // BEFORE inserts at the selected index and any other position one after it; e.g.
                // row 2 with AFTER inserts at index 3.
                handler.add(pos == RelativePosition.BEFORE ? selectedRow : selectedRow + 1, type);
            }
        };
    }

    @Override
    public Action addAction(final String type) {
        return new AbstractAction("Add " + type) {
            @Override
            public void actionPerformed(ActionEvent e) {
                handler.add(type);
            }
        };
    }

    @Override
    public Action deleteAction(final int selectedRow, int nameColumn) {
        // Only an index inside the model's range puts the name-column value into the label, e.g.
        // "Delete M1"; otherwise, or when that value is null, the label is just "Delete".
        String name = "";
        if (selectedRow >= 0 && selectedRow < handler.getModel().getRowCount()) {
            Object value = handler.getModel().getValueAt(selectedRow, nameColumn);
            name = value != null ? " " + value : "";
        }
        return new AbstractAction("Delete" + name) {
            @Override
            public void actionPerformed(ActionEvent e) {
                handler.delete(selectedRow);
            }
        };
    }
}
