package za.ac.jaldelio.pipt.manager.gui.forms;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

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
    private static final String IMAGING = "Imaging", SPECTROSCOPY = "Spectroscopy", FABRY_PEROT = "Fabry-Perot";

    public Phase1RssPanel(final Rss element)
    {
        super("RSS", element, "DalneTra", "Mode", "Polarimetry");
        final RssMode mode = element.getMode(true);
        final JComboBox<String> modeComboBox = new JComboBox<String>(new String[] { IMAGING, SPECTROSCOPY, FABRY_PEROT });
        modeComboBox.setSelectedItem(mode.getFabryPerot() != null ? FABRY_PEROT : mode.getSpectroscopy() != null ? SPECTROSCOPY : IMAGING);
        if (mode.getImaging() == null && mode.getSpectroscopy() == null && mode.getFabryPerot() == null) {
            mode.getImaging(true);
        }
        modeComboBox.addActionListener(event -> {
            Object selected = modeComboBox.getSelectedItem();
            mode.setImaging(IMAGING.equals(selected) ? mode.getImaging(true) : null);
            mode.setSpectroscopy(SPECTROSCOPY.equals(selected) ? mode.getSpectroscopy(true) : null);
            mode.setFabryPerot(FABRY_PEROT.equals(selected) ? mode.getFabryPerot(true) : null);
            PIPTManager.getInstance().reloadForm();
        });
        add(modeComboBox, "Mode");
        if (mode.getSpectroscopy() != null) {
            add(new Phase1RssSpectroscopyPanel(element).getComponent(), null);
        } else if (mode.getFabryPerot() != null) {
            add(new Phase1RssFabryPerotPanel(element).getComponent(), null);
        } else {
            add(new Phase1RssImagingPanel(element).getComponent(), null);
        }

        final JCheckBox polarimetryCheckBox = new JCheckBox("Polarimetry", element.getPolarimetry() != null);
        polarimetryCheckBox.addActionListener(event -> {
            element.setPolarimetry(polarimetryCheckBox.isSelected() ? element.getPolarimetry(true) : null);
            PIPTManager.getInstance().reloadForm();
        });
        add(polarimetryCheckBox, null);
        if (element.getPolarimetry() != null) {
            add(new Phase1RssPolarimetryPanel(element).getComponent(), null);
        }

        addSimulations(element, AttachmentType.RSIM, "RSS", RssSimulator::getInstance);
    }
}
