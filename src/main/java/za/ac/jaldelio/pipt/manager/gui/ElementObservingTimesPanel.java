/*
 * Builds a titled grid of three label/value rows for the exposure, overhead and total times, each
 * rounded to whole seconds. getComponent returns the panel for embedding. The total is shown as
 * passed in, not computed from the other two.
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.awt.GridLayout;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the exposure, overhead and total time (in seconds) of an element.
 */
public class ElementObservingTimesPanel
{
    private JPanel panel;

    public ElementObservingTimesPanel(String elementName, double exposureTime, double overheadTime, double totalTime)
    {
        // Three rows of two columns hold the pairs in the order added, with 10 px horizontal and 2
        // px vertical gaps.
        panel = new JPanel(new GridLayout(3, 2, 10, 2));
        panel.setBorder(BorderFactory.createTitledBorder(elementName));
        add("Exposure time:", exposureTime);
        add("Overhead time:", overheadTime);
        add("Total time:", totalTime);
    }

    private void add(String label, double seconds)
    {
        panel.add(new JLabel(label));
        // Locale.US with %.0f renders 12.6 as "13 sec", whatever the default locale.
        panel.add(new JLabel(String.format(Locale.US, "%.0f sec", seconds)));
    }

    public JComponent getComponent()
    {
        return panel;
    }
}
