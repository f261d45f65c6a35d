/*
 * Builds a grid-bag form for a Fabry-Perot setup. Label-and-control rows are added in call order
 * for the etalon configuration, the first etalon wavelength and the filter, and a
 * polarimetry-and-iterations block spanning both columns goes in the next free row. Each control
 * is bound to a field of the data model: FabryPerotMode on the Fabry-Perot element, Value on the
 * first wavelength of the etalon pattern, and FilterId on the RSS configuration.
 */
package za.ac.jaldelio.pipt.rss.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.forms.EtalonConfigurationComboBox;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulator;
import za.ac.jaldelio.pipt.rss.RssSimulator;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonPattern;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;

/**
 * The content of the Fabry-Perot configuration: the etalon configuration and wavelength, the
 * filter, polarimetry and the number of iterations.
 */
public class FabryPerotContentPanel {
    private JPanel rootPanel = new JPanel(new GridBagLayout());
    /**
     * Next free grid row. addRow uses it and then increments it, so after the three rows it is 3,
     * which is where the constructor's final block is placed.
     */
    private int row = 0;

    public FabryPerotContentPanel(ConfigurationSubPanel configurationSubPanel, InstrumentSimulator instrumentSimulator,
                                  RssFabryPerot fabryPerot, EtalonPattern etalonPattern) {
        String formListenerId = RssSimulator.getFormListenerIdString();
        Rss rss = (Rss) instrumentSimulator.getInstrument();

        addRow("Etalon configuration", new EtalonConfigurationComboBox((XmlElement) fabryPerot, "FabryPerotMode", formListenerId));

        List<EtalonWavelength> wavelengths = etalonPattern.getWavelength();
        // An empty wavelength is added to the returned list when none exists, so that get(0) below
        // always has an element to bind the text field to. Only the first wavelength is ever
        // edited here.
        if (wavelengths.size() == 0) {
            wavelengths.add(XmlElement.newInstance(EtalonWavelength.class));
        }
        addRow("Etalon wavelength (\u212b)", new JDefaultRssUpdatableTextField(wavelengths.get(0), "Value", 8));

        // The filter is bound to the FilterId of the RSS configuration itself, not to the
        // Fabry-Perot element passed in.
        JDefaultRssUpdatableComboBox filterComboBox = new JDefaultRssUpdatableComboBox((XmlElement) rss.getRssConfig(true), "FilterId");
        filterComboBox.useEnumeratedValues();
        JPanel filterPanel = new JPanel();
        filterPanel.add(filterComboBox);
        // rootPanel is initialised in its field declaration, so it already exists when it is
        // handed to the throughput action here.
        filterPanel.add(new JButton(new FilterThroughputDisplayAction(instrumentSimulator, rootPanel)));
        addRow("Filter", filterPanel);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = row;
        // Spanning two columns lets the block sit under both the label column and the control
        // column, and the top inset of 10 separates it from the rows above.
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 0);
        rootPanel.add(new PolarimetryAndIterationsPanel(configurationSubPanel).$$$getRootComponent$$$(), gbc);
    }

    /**
     * Puts the label in column 0 and the component in column 1 of the current row, both anchored
     * west with 3 pixels above and below and 10 on the right. Reusing one constraints object for
     * both is fine because GridBagLayout copies the constraints when a component is added.
     */
    private void addRow(String label, JComponent component) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 0, 3, 10);
        rootPanel.add(new JLabel(label), gbc);
        gbc.gridx = 1;
        rootPanel.add(component, gbc);
        row++;
    }

    public JComponent getComponent() {
        return rootPanel;
    }
}
