/*
 * Lays out a scrollable grid with one row per block, where each column edits one migration setting
 * of that block's MigrationProcess.BlockDetails. Edits go straight into the BlockDetails objects
 * on every keystroke or combo selection, so there is no separate apply step, and the collection
 * passed in holds the user's values once the panel is done. Text columns hand raw strings to the
 * update methods, leaving parsing to BlockDetails.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import za.ac.jaldelio.pipt.manager.MigrationProcess;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Ranking;

/**
 * Lets the user edit the priority, ranking, number of visits and maximum number of visits with
 * which each block is migrated.
 */
public class MigratedBlockDetailsPanel
{
    private JScrollPane scrollPane;

    public MigratedBlockDetailsPanel(Collection<MigrationProcess.BlockDetails> blockDetails, int width, int height)
    {
        JPanel panel = new JPanel(new GridBagLayout());
        String[] headers = { "Block", "Priority", "Ranking", "Visits", "Max visits" };
        for (int i = 0; i < headers.length; i++) {
            // Row 0 holds the bold HTML headers. Block rows start at 1 and follow the collection's
            // iteration order.
            panel.add(new JLabel("<html><b>" + headers[i] + "</b></html>"), constraints(i, 0));
        }
        int row = 1;
        for (final MigrationProcess.BlockDetails details : blockDetails) {
            // A block without a name is labelled by its block code.
            panel.add(new JLabel(details.getName() != null ? details.getName() : details.getBlockCode()), constraints(0, row));
            panel.add(field(details.getPriority(), details::updatePriority), constraints(1, row));
            final JComboBox<Ranking> ranking = new JComboBox<Ranking>(Ranking.values());
            ranking.setSelectedItem(details.getRanking());
            // Each selection writes the chosen Ranking straight into this row's block details.
            ranking.addActionListener(event -> details.updateRanking((Ranking) ranking.getSelectedItem()));
            panel.add(ranking, constraints(2, row));
            panel.add(field(details.getVisits(), details::updateVisits), constraints(3, row));
            panel.add(field(details.getMaxVisits(), details::updateMaxVisits), constraints(4, row));
            row++;
        }
        scrollPane = new JScrollPane(panel);
        // The given width and height set the viewport's preferred size; rows beyond it are reached
        // by scrolling.
        scrollPane.setPreferredSize(new Dimension(width, height));
    }

    /**
     * Callback that receives the field's whole text after each change; method references such as
     * details::updatePriority fit it.
     */
    private interface Update
    {
        void update(String value);
    }

    /**
     * The initial text is set before the listener is attached, so building the field calls no
     * update. After that every insert, removal or attribute change passes the full current text;
     * for example, typing "12" calls update with "1" and then "12".
     */
    private static JTextField field(Object value, final Update update)
    {
        final JTextField field = new JTextField(value != null ? value.toString() : "", 5);
        field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { update.update(field.getText()); }
            public void removeUpdate(DocumentEvent e) { update.update(field.getText()); }
            public void changedUpdate(DocumentEvent e) { update.update(field.getText()); }
        });
        return field;
    }

    /**
     * Left-aligned cell at (x, y) with 2-pixel top and bottom and 4-pixel side insets.
     */
    private static GridBagConstraints constraints(int x, int y)
    {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 4, 2, 4);
        return gbc;
    }

    public JComponent getComponent()
    {
        return scrollPane;
    }
}
