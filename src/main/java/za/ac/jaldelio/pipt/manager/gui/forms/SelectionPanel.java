/*
 * Builds a titled, scrollable column of check boxes, one per item, whose ticks are mirrored
 * straight into the caller's set. The set is both the initial state and the live result: each
 * click adds or removes its item at once, so the caller reads the set itself once the user is
 * done.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Check boxes for choosing some of the given items; the chosen items are kept in the given set.
 */
class SelectionPanel<T>
{
    private JPanel panel = new JPanel(new BorderLayout(5, 5));

    SelectionPanel(String title, Collection<T> items, final Set<T> selected, int width, int height)
    {
        JPanel boxes = new JPanel();
        boxes.setLayout(new BoxLayout(boxes, BoxLayout.Y_AXIS));
        // Sorting a copy leaves the caller's collection untouched; the order is by each item's
        // string form, ignoring case, so "apple", "Banana" and "cherry" stay in that order.
        List<T> sorted = new ArrayList<T>(items);
        sorted.sort((a, b) -> String.valueOf(a).compareToIgnoreCase(String.valueOf(b)));
        for (final T item : sorted) {
            final JCheckBox checkBox = new JCheckBox(String.valueOf(item), selected.contains(item));
            checkBox.addActionListener(event -> {
                if (checkBox.isSelected()) {
                    selected.add(item);
                } else {
                    selected.remove(item);
                }
            });
            boxes.add(checkBox);
        }
        JScrollPane scrollPane = new JScrollPane(boxes);
        scrollPane.setPreferredSize(new Dimension(width, height));
        panel.add(new JLabel(title), BorderLayout.NORTH);
        panel.add(scrollPane, BorderLayout.CENTER);
    }

    JComponent getComponent()
    {
        return panel;
    }
}
