/*
 * Builds the phase 1 RSS form from ElementForm with custom rows for mode and polarimetry, then
 * adds the RSS simulations with RssSimulator::getInstance passed along. The mode row shows the
 * mode chooser above the panel of whichever mode is set. The polarimetry row adds a polarimetry
 * panel while polarimetry is set. Toggling polarimetry reloads the whole form through PIPTManager,
 * so the rows are built again.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.AttachmentType;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.rss.RssSimulator;
import za.ac.jaldelio.rss.datamodel.phase1.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssMode;

/**
 * The form for a RSS element: the mode (imaging, spectroscopy or Fabry-Perot) with its panel, the
 * polarimetry, and the simulations, which open in the RSS simulator.
 */
public class Phase1RssPanel extends ElementForm
{
    public Phase1RssPanel(Rss element)
    {
        super("RSS", element, panels(element));
        addSimulations(element, AttachmentType.RSIM, "RSS", RssSimulator::getInstance);
    }

    private static Map<String, Supplier<? extends Component>> panels(final Rss rss)
    {
        Map<String, Supplier<? extends Component>> panels = new HashMap<String, Supplier<? extends Component>>();
        // The "DalneTra" supplier returns null instead of a component.
        panels.put("DalneTra", () -> null);
        panels.put("Mode", () -> modePanel(rss));
        panels.put("Polarimetry", () -> {
            final JCheckBox polarimetryCheckBox = new JCheckBox("Polarimetry", rss.getPolarimetry() != null);
            polarimetryCheckBox.addActionListener(event -> {
                // Ticking stores what getPolarimetry(true) returns and unticking stores null. The
                // form is then reloaded so this row is built again for the new state.
                rss.setPolarimetry(polarimetryCheckBox.isSelected() ? rss.getPolarimetry(true) : null);
                PIPTManager.getInstance().reloadForm();
            });
            // Without polarimetry only the check box is shown; with it, the check box sits above
            // the polarimetry panel.
            return rss.getPolarimetry() == null ? polarimetryCheckBox
                    : column(polarimetryCheckBox, new Phase1RssPolarimetryPanel(rss).getComponent());
        });
        return panels;
    }

    /**
     * The choice of the mode, with the panel of the chosen mode (which holds the slit mask).
     */
    private static JComponent modePanel(Rss rss)
    {
        final RssMode mode = rss.getMode(true);
        // The mode row gets a callback that does nothing, so a mode change made there triggers
        // nothing further from this panel.
        JComponent modeRow = RssForm.modeRow(mode, () -> {});
        // Spectroscopy wins over Fabry-Perot when both are set, and imaging is used when neither
        // is. The cast gives the nested conditional the type JComponent.
        JComponent modePanel = mode.getSpectroscopy() != null ? new Phase1RssSpectroscopyPanel(rss).getComponent()
                : mode.getFabryPerot() != null ? (JComponent) new Phase1RssFabryPerotPanel(rss).getComponent()
                : new Phase1RssImagingPanel(rss).getComponent();
        return column(modeRow, modePanel);
    }

    /**
     * The given components one below the other.
     */
    private static JComponent column(Component... components)
    {
        JPanel column = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        // Full horizontal weight lets the column take spare width, and the WEST anchor keeps each
        // component at the left.
        gbc.weightx = 1;
        for (Component component : components) {
            column.add(component, gbc);
            // After each add, gridy becomes the component count, so the next component lands one
            // row lower. For example, three components fill rows 0, 1 and 2, each in column 0.
            gbc.gridy = column.getComponentCount();
        }
        return column;
    }
}
