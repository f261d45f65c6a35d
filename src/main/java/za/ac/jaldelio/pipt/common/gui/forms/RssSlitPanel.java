/*
 * Builds the RSS slit form: a combo box offers longslit, MOS or no slit, and each choice rewrites
 * the slit mask element of the RSS configuration and rebuilds the subpanel below the combo box. In
 * longslit mode one listener on the mask barcode makes the wavelength panel refresh its CCD
 * information, and a second listener redraws a throughput panel from the barcode's slit width and
 * the telescope FWHM. The combo box's action listener unregisters that throughput listener before
 * every mode switch. The constructor must set all fields before init, because the initial
 * selection drives the mode-building methods, which read them.
 */
package za.ac.jaldelio.pipt.common.gui.forms;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.DescendantChangeEvent;
import za.ac.jaldelio.datamodel.DescendantChangeListener;
import za.ac.jaldelio.datamodel.ElementChangeEvent;
import za.ac.jaldelio.datamodel.ElementChangeListener;
import za.ac.jaldelio.datamodel.ElementDescription;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.pipt.common.FormListenerId;
import za.ac.jaldelio.pipt.common.TelescopeProperties;
import za.ac.jaldelio.rss.datamodel.RssDalneTraProperties;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPredefinedMask;
import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;

/**
 * A form for handling the RSS slit configurations.
 */
public class RssSlitPanel extends JPanel implements ElementListenerTarget {
    /**
     * Package-private; setGridBagAlignment maps it to the anchor of both this panel and the slit
     * mask subpanel.
     */
    HorizontalAlignment horizontalAlignment;

    private JComboBox slitTypeComboBox;
    private JPanel dalneTraPanel;
    private TelescopeProperties telescopeProperties;
    private RssConfig rssConfig;
    private DalneTraFileHandler dalneTraFileHandler;
    private String formListenerId;
    private JPanel throughputPanel;
    private LongslitThroughputUpdateListener throughputUpdateListener;
    /**
     * Shared by the anonymous listeners and reassigned by defineLongslit, selectCurrentSlitType
     * and updateThroughput, so its value depends on which of these ran last.
     */
    private DalneTra dalneTra;
    private ElementChangeListener longSlitListener;
    private SpectroscopyWavelengthPanel spectroscopyWavelengthPanel;

    public RssSlitPanel(TelescopeProperties telescopeProperties, Rss rss, SpectroscopyWavelengthPanel spectroscopyWavelengthPanel,
                        DalneTraFileHandler dalneTraFileHandler, HorizontalAlignment horizontalAlignment) {
        this.telescopeProperties = telescopeProperties;
        this.rssConfig = rss.getRssConfig();
        this.spectroscopyWavelengthPanel = spectroscopyWavelengthPanel;
        this.dalneTraFileHandler = dalneTraFileHandler;
        this.horizontalAlignment = horizontalAlignment;
        formListenerId = FormListenerId.getFormListenerId();
        init();
    }

    private void init() {
        SlitTypePanel slitTypePanel = new SlitTypePanel();
        dalneTraPanel = new JPanel();
        slitTypeComboBox = slitTypePanel.getSlitTypeComboBox();
        slitTypeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                if (throughputUpdateListener != null) {
                    // The telescope-side removals are guarded by the same null check that
                    // defineLongslit uses when registering the listener.
                    dalneTra.removeElementChangeListener(throughputUpdateListener, RssSlitPanel.this);
                    if (telescopeProperties != null) {
                        rssConfig.removeDescendantChangeListener(throughputUpdateListener, RssSlitPanel.this);
                        telescopeProperties.removePropertyChangeListener(throughputUpdateListener);
                    }
                    throughputUpdateListener = null;
                }
                // Select the chosen slit mode
                Object selectedItem = slitTypeComboBox.getSelectedItem();
                // The strings must match the combo box items exactly; any other item throws, and a
                // null selection would throw NullPointerException here.
                if (selectedItem.equals("Longslit")) {
                    defineLongslit();
                } else if (selectedItem.equals("MOS")) {
                    defineMOS();
                } else if (selectedItem.equals("None")) {
                    defineNoSlit();
                } else {
                    throw new UnsupportedOperationException("Unsupported slit type: " + selectedItem);
                }
            }
        });
        // Setting the combo box selection fires the action listener above, which builds the
        // initial subpanel; dalneTraPanel must already exist at this point.
        selectCurrentSlitType();
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(0, 0, 10, 0);
        setGridBagAlignment(constraints);
        add(slitTypePanel.getComponent(), constraints);
        constraints.gridy = 1;
        constraints.insets = new Insets(0, 0, 0, 0);
        add(dalneTraPanel, constraints);
    }

    private void setGridBagAlignment(GridBagConstraints constraints) {
        // Switching on a null alignment throws NullPointerException.
        switch (horizontalAlignment) {
            case WEST: constraints.anchor = GridBagConstraints.WEST; break;
            case CENTER: constraints.anchor = GridBagConstraints.CENTER; break;
            case EAST: constraints.anchor = GridBagConstraints.EAST; break;
        }
    }

    private void defineLongslit() {
        dalneTra = rssConfig.getDalneTra(true);
        // Clearing MOS and then forcing a predefined mask to exist keeps only one mask type set;
        // the return value is ignored, and the later no-argument getPredefinedMask calls rely on
        // the mask now existing.
        dalneTra.setMOS(null);
        dalneTra.getPredefinedMask(true);
        longSlitListener = new ElementChangeListener() {
            @Override
            public void elementChanged(ElementChangeEvent event) {
                spectroscopyWavelengthPanel.updateCCDInformation();
            }

            @Override
            public ElementDescription getElement() {
                // Listen to changes to the slit mask barcode
                return new ElementDescription(dalneTra.getPredefinedMask(), "Barcode");
            }
        };
        dalneTra.getPredefinedMask().addElementChangeListener(longSlitListener, this);
        LongslitPanel longslitPanel = new LongslitPanel(dalneTra.getPredefinedMask(), formListenerId);
        throughputPanel = new JPanel();
        // Fills throughputPanel before it is placed; the panel stays empty when the slit width or
        // FWHM is unknown.
        updateThroughput();
        dalneTraPanel.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        setGridBagAlignment(constraints);
        // Clears the previous mode's components so that switching modes replaces the subpanel
        // rather than stacking onto it.
        dalneTraPanel.removeAll();
        dalneTraPanel.add(longslitPanel.getComponent(), constraints);
        constraints.gridy++;
        constraints.insets = new Insets(5, 0, 0, 0);
        dalneTraPanel.add(throughputPanel, constraints);
        // Configure the listeners for throughput updates
        throughputUpdateListener = new LongslitThroughputUpdateListener();
        if (telescopeProperties != null) {
            // Respond to changes in the RSS configuration
            rssConfig.addDescendantChangeListener(throughputUpdateListener, this);
            // Respond to changes in the seeing and target zenith distance
            telescopeProperties.addPropertyChangeListener(throughputUpdateListener);
        }
        // Needed because children were swapped after the panel may already have been laid out.
        dalneTraPanel.revalidate();
        dalneTraPanel.repaint();
    }

    private void defineMOS() {
        dalneTra = rssConfig.getDalneTra(true);
        // Only one slit mask can be defined at a time
        dalneTra.setPredefinedMask(null);
        dalneTra.getMOS(true);
        // This local variable hides the dalneTra field for the rest of the method.
        DalneTra dalneTra = rssConfig.getDalneTra(true);
        if (dalneTra.getPredefinedMask() != null && longSlitListener != null) {
            dalneTra.getPredefinedMask().removeElementChangeListener(longSlitListener, this);
        }
        // Cleared so that a later switch to no slit does not try to unregister it again.
        longSlitListener = null;
        dalneTraPanel.removeAll();
        // The boolean-argument getters are called so that the MOS element and its slit mask file
        // exist before they are handed to the file panel together with the handler that stores and
        // renders the file.
        DalneTra.MOS.DalneTraFile dalneTraFile = dalneTra.getMOS(true).getDalneTraFile(true);
        // Add the GUI for the MOS slit mask file
        dalneTraPanel.add(new DalneTraFilePanel(dalneTraFile, dalneTraFileHandler).getComponent());
        dalneTraPanel.revalidate();
        dalneTraPanel.repaint();
    }

    private void defineNoSlit() {
        // The no-argument getter is used here, so the mask element may be null and every step
        // below checks for that.
        DalneTra dalneTra = rssConfig.getDalneTra();
        // Remove as listener if previously registered
        if (dalneTra != null && dalneTra.getPredefinedMask() != null && longSlitListener != null) {
            dalneTra.getPredefinedMask().removeElementChangeListener(longSlitListener, this);
        }
        dalneTra = rssConfig.getDalneTra();
        if (dalneTra != null) {
            dalneTra.setPredefinedMask(null);
            dalneTra.setMOS(null);
            // Removing the whole element means a later selectCurrentSlitType finds nothing and
            // selects "None".
            rssConfig.setDalneTra(null);
        }
        // Clear the dalneTraPanel
        dalneTraPanel.removeAll();
        dalneTraPanel.revalidate();
        dalneTraPanel.repaint();
    }


    private void selectCurrentSlitType() {
        // With no configuration no item is set, so the action listener never fires and the
        // subpanel stays empty.
        if (rssConfig == null) return;
        // The dalneTra field is refreshed from the configuration before the mode is chosen. A
        // predefined mask takes precedence over MOS.
        dalneTra = rssConfig.getDalneTra();
        // Example: a configuration holding both a predefined mask and MOS shows "Longslit".
        if (dalneTra != null && dalneTra.getPredefinedMask() != null ) {
            slitTypeComboBox.setSelectedItem("Longslit");
        } else if (dalneTra != null && dalneTra.getMOS() != null) {
            slitTypeComboBox.setSelectedItem("MOS");
        } else {
            slitTypeComboBox.setSelectedItem("None");
        }
    }

    private void updateThroughput() {
        throughputPanel.removeAll();
        dalneTra = rssConfig.getDalneTra();
        RssPredefinedMask longslit = (dalneTra != null ? dalneTra.getPredefinedMask() : null);
        // The slit width comes only from the predefined mask's barcode; without a mask both the
        // width and the throughput display are absent.
        Double slitWidth = (longslit != null ?
                RssDalneTraProperties.slitWidthFromBarcode(longslit.getBarcode()) : null);
        Double fwhm = (telescopeProperties != null ? telescopeProperties.getFWHM() : null);
        // The throughput panel is added only when both values are known; otherwise the panel is
        // left empty but still revalidated.
        if (slitWidth != null && fwhm != null) {
            throughputPanel.add(new SlitThroughputPanel(slitWidth, fwhm).getComponent());
        }
        throughputPanel.revalidate();
        throughputPanel.repaint();
    }

    @Override
    public Object getTargetComponent() {
        return this;
    }

    /**
     * One object serves three roles: element listener, descendant listener on the RSS
     * configuration, and property listener on the telescope properties; every path ends in
     * updateThroughput.
     */
    private class LongslitThroughputUpdateListener implements ElementChangeListener, PropertyChangeListener, DescendantChangeListener {

        @Override
        public void elementChanged(ElementChangeEvent event) {
            updateThroughput();
        }

        @Override
        public ElementDescription getElement() {
            // Passing true here means asking for the element description makes sure the slit mask
            // element exists in the configuration.
            return new ElementDescription(rssConfig.getDalneTra(true), "PredefinedMask");
        }

        @Override
        public void propertyChange(PropertyChangeEvent event) {
            String propertyName = event.getPropertyName();
            // Only seeing and target zenith distance changes trigger a redraw; other telescope
            // property changes are ignored.
            if (propertyName.equals("targetZenithDistance") || propertyName.equals("seeing")) {
                updateThroughput();
            }
        }

        @Override
        public void descendantChanged(DescendantChangeEvent event) {
            updateThroughput();
        }
    }
}
