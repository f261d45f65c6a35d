/*
 * A modal dialog listing proposals in a read-only table. The Import button records the code and
 * URL of each selected row; Import and Cancel both close the dialog. Because the dialog is modal,
 * showing it blocks until it is closed, and the caller then reads the result with
 * getSelectedProposalCodesAndURLs.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import za.ac.jaldelio.pipt.manager.ProposalsInDatabase;

/**
 * A modal dialog listing the proposals on the server, from which the user selects the proposals
 * to import.
 */
@SuppressWarnings("serial")
public class ChooseProposalFromDatabaseDialog extends JDialog
{
    /**
     * Parallel to the table model: entry i holds the code and URL of model row i.
     */
    private List<String[]> rows = new ArrayList<String[]>();
    private JTable table;
    /**
     * Starts empty, so Cancel or closing the window yields a zero-length array.
     */
    private String[][] selected = new String[0][];

    public ChooseProposalFromDatabaseDialog(Map<String, ProposalsInDatabase.ProposalInfo> proposals)
    {
        setTitle("Choose proposals");
        setModal(true);
        DefaultTableModel model = new DefaultTableModel(new Object[] { "Code", "Title", "PI", "Semester" }, 0) {
            @Override
            public boolean isCellEditable(int row, int column)
            {
                return false;
            }
        };
        // Copying into a TreeMap lists the proposals sorted by code.
        for (Map.Entry<String, ProposalsInDatabase.ProposalInfo> entry : new TreeMap<String, ProposalsInDatabase.ProposalInfo>(proposals).entrySet()) {
            ProposalsInDatabase.ProposalInfo info = entry.getValue();
            model.addRow(new Object[] { entry.getKey(), info.getTitle(), info.getPrincipalInvestigator(), info.getSemester() });
            rows.add(new String[] { entry.getKey(), info.getUrl() });
        }
        table = new JTable(model);
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(600, 300));
        JButton importButton = new JButton("Import");
        importButton.addActionListener(event -> {
            int[] selectedRows = table.getSelectedRows();
            selected = new String[selectedRows.length][];
            for (int i = 0; i < selectedRows.length; i++) {
                // Converts the view index to a model index so the lookup in rows matches even if
                // the view order differs.
                selected[i] = rows.get(table.convertRowIndexToModel(selectedRows[i]));
            }
            dispose();
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(event -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(importButton);
        buttons.add(cancelButton);
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Returns the code and download URL of each selected proposal (none if the dialog was
     * cancelled).
     */
    public String[][] getSelectedProposalCodesAndURLs()
    {
        return selected;
    }
}
