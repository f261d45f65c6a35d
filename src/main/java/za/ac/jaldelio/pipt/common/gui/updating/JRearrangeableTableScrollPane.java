/*
 * Wraps a rearrangeable table in a scroll pane, which makes the table its viewport view so that
 * the table can scroll.
 */
package za.ac.jaldelio.pipt.common.gui.updating;

import javax.swing.JScrollPane;

import za.ac.jaldelio.pipt.common.gui.tables.RearrangeableTable;

/**
 * Scroll pane holding a rearrangeable table.
 */
public class JRearrangeableTableScrollPane extends JScrollPane {
    public JRearrangeableTableScrollPane(RearrangeableTable table) {
        super(table);
    }
}
