/*
 * Builds a year and semester chooser bound to a MigrationProcess.MigrationSemester. Unset fields
 * of that object are first filled with defaults, and the spinners' change listeners then write
 * every change back into it. The caller reads the chosen target from that shared object, not from
 * this panel.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import za.ac.jaldelio.pipt.manager.MigrationProcess;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

/**
 * Lets the user choose the semester to which content is migrated; it starts at the semester
 * after the proposal's.
 */
public class MigrationSemesterPanel
{
    private JPanel panel = new JPanel();

    public MigrationSemesterPanel(Proposal proposal, final MigrationProcess.MigrationSemester migrationSemester)
    {
        // A missing proposal year or semester falls back to 2000 or 1.
        long year = proposal.getYear() != null ? proposal.getYear() : 2000;
        long semester = proposal.getSemester() != null ? proposal.getSemester() : 1;
        // Defaults are computed only when a field is unset, so a target set earlier is kept.
        // Semester 1 moves to semester 2 of the same year; any other value moves to semester 1 of
        // the next year, so 2023 semester 2 becomes 2024 semester 1.
        if (migrationSemester.year == null || migrationSemester.semester == null) {
            migrationSemester.year = semester == 1 ? year : year + 1;
            migrationSemester.semester = semester == 1 ? 2L : 1L;
        }
        // The year must lie from 2000 to 2100 and the semester from 1 to 2, or SpinnerNumberModel
        // throws IllegalArgumentException. The "#" pattern shows the year without grouping, as
        // 2024 rather than 2,024.
        final JSpinner yearSpinner = new JSpinner(new SpinnerNumberModel(migrationSemester.year.intValue(), 2000, 2100, 1));
        yearSpinner.setEditor(new JSpinner.NumberEditor(yearSpinner, "#"));
        final JSpinner semesterSpinner = new JSpinner(new SpinnerNumberModel(migrationSemester.semester.intValue(), 1, 2, 1));
        yearSpinner.addChangeListener(e -> migrationSemester.year = ((Number) yearSpinner.getValue()).longValue());
        semesterSpinner.addChangeListener(e -> migrationSemester.semester = ((Number) semesterSpinner.getValue()).longValue());
        panel.add(new JLabel("Migrate to semester"));
        panel.add(yearSpinner);
        panel.add(new JLabel("-"));
        panel.add(semesterSpinner);
    }

    public JComponent getComponent()
    {
        return panel;
    }
}
