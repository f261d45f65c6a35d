/*
 * Builds the imaging form: a filter row with its label, a combo box bound to the RSS
 * configuration's FilterId and a throughput button, and the polarimetry-and-iterations block below
 * it. Both parts share one grid column.
 */
package za.ac.jaldelio.pipt.rss.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.rss.RssSimulator;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssImaging;

/**
 * The content of the imaging configuration: the filter (with its throughput), polarimetry and the
 * number of iterations.
 */
public class ImagingContentPanel {
    private JPanel rootPanel = new JPanel(new GridBagLayout());

    public ImagingContentPanel(ConfigurationSubPanel configurationSubPanel, Rss rss, RssImaging imaging) {
        // The filter comes from the RSS configuration and not from the imaging element, which is
        // not read anywhere in this constructor.
        JDefaultRssUpdatableComboBox filterComboBox = new JDefaultRssUpdatableComboBox((XmlElement) rss.getRssConfig(true), "FilterId");
        filterComboBox.useEnumeratedValues();
        JPanel filterPanel = new JPanel();
        filterPanel.add(new JLabel("Filter"));
        filterPanel.add(filterComboBox);
        // The throughput action uses the simulator singleton, not a simulator passed in.
        filterPanel.add(new JButton(new FilterThroughputDisplayAction(RssSimulator.getInstance(), rootPanel)));

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        // The bottom inset of 10 separates the filter row from the block below. The same
        // constraints object is reused for row 1, so that block gets the same anchor and insets.
        gbc.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(filterPanel, gbc);
        gbc.gridy = 1;
        rootPanel.add(new PolarimetryAndIterationsPanel(configurationSubPanel).$$$getRootComponent$$$(), gbc);
    }

    public JComponent getComponent() {
        return rootPanel;
    }
}
