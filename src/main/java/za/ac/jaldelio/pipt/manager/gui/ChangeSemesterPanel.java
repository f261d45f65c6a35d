/*
 * Lets the user pick a proposal's year and semester with a four-column year field and a combo box
 * offering semesters 1 and 2, both filled from the given values. The caller shows getComponent()
 * and then reads getYear() and getSemester(), which read the widgets' current state rather than
 * the stored constructor values.
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import za.ac.jaldelio.datamodel.Proposal;

public class ChangeSemesterPanel {
    private JTextField yearTextField;
    private JComboBox semesterComboBox;
    private JPanel rootPanel;
    /**
     * Initial values only; they fill the widgets in createUIComponents and are never updated
     * afterwards.
     */
    private Long year;
    private Long semester;

    public ChangeSemesterPanel(Proposal proposal) {
        // Passes the proposal's own year and semester, either of which may be null.
        this(proposal.getYear(), proposal.getSemester());
    }

    public ChangeSemesterPanel(Long year, Long semester) {
        this.year = year;
        this.semester = semester;
        // Both fields must be set before this, as createUIComponents reads them.
        $$$setupUI$$$();
    }

    private void createUIComponents() {
        yearTextField = new JTextField();
        // A null year leaves the field empty.
        yearTextField.setText(year != null ? String.valueOf(year) : null);
        semesterComboBox = new JComboBox(new Long[]{1L, 2L});
        // Both branches are promoted to long, so a null semester selects 1L. A value not in the
        // list leaves the combo box on its first entry, 1L.
        semesterComboBox.setSelectedItem(semester != null ? (long) semester : 1);
    }

    public Long getYear() {
        try {
            // Empty text or anything Long.parseLong rejects, such as "12a" or " 123" with a
            // leading space, gives null; "123" gives 123L.
            return yearTextField.getText() != null && !yearTextField.getText().isEmpty() ? Long.parseLong(yearTextField.getText()): null;
        } catch (NumberFormatException nfe) {
            return null;
        }
    }

    public Long getSemester() {
        // The combo box holds only Long entries, so the cast holds; the result is null only when
        // nothing is selected.
        return (Long) semesterComboBox.getSelectedItem();
    }

    public JComponent getComponent() {
        return rootPanel;
    }

    /**
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        // Grid rows are 0 for the intro text, 1 for year, 2 for semester, and 3 and 4 for the
        // semester ranges, with labels in column 0 and inputs in column 1.
        createUIComponents();
        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
        final JLabel label1 = new JLabel();
        label1.setText("Year");
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 10);
        rootPanel.add(label1, gbc);
        final JLabel label2 = new JLabel();
        label2.setText("Semester");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 0, 10);
        rootPanel.add(label2, gbc);
        yearTextField.setColumns(4);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(yearTextField, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        rootPanel.add(semesterComboBox, gbc);
        final JLabel label3 = new JLabel();
        label3.setText("Semester 1: 1 May - 31 October");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 0);
        rootPanel.add(label3, gbc);
        final JLabel label4 = new JLabel();
        label4.setText("Semester 2: 1 November to 30 April");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 0);
        rootPanel.add(label4, gbc);
        final JLabel label5 = new JLabel();
        label5.setText("<html>Please select the year and semester<br>\nfor your observations.</html>");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(label5, gbc);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }
}
