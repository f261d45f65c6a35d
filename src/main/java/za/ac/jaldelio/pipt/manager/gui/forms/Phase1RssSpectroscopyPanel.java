/*
 * Builds the spectroscopy section of an Rss form. The constructor requests the mode and its
 * spectroscopy element before setupUI, which places a collapsible "Slit Mask" section wrapping a
 * Phase1RssSlitPanel in row 0 and a grating label and combo box bound to the spectroscopy element
 * in row 1. The slit section spans three columns so it sits over the whole grating row.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableComboBox;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableComboBox;
import za.ac.jaldelio.rss.datamodel.phase1.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

public class Phase1RssSpectroscopyPanel implements ElementListenerTarget {
    private JPanel rootPanel;
    private JDefaultUpdatableComboBox gratingComboBox;
    private CollapseablePanel slitPanel;

    private Rss rss;
    private RssSpectroscopy spectroscopy;

    public Phase1RssSpectroscopyPanel(Rss rss) {

        this.rss = rss;
        // spectroscopy must be assigned before setupUI, since createUIComponents binds the grating
        // combo box to it; true is passed at both steps to request the elements rather than get
        // null.
        spectroscopy = rss.getMode(true).getSpectroscopy(true);

        setupUI();
    }

    public JComponent getComponent() {

        return rootPanel;
    }

    private void createUIComponents() {
        {   // Slit Panel
            Phase1RssSlitPanel slitPanelContent = new Phase1RssSlitPanel(rss);
            // The slit content panel is constructed first, and its constructor can detach the
            // DalneTra when none is stored, so this later getDalneTra(true) supplies the element
            // the collapsible panel tracks; setHidden(false) is applied right after.
            slitPanel = new CollapseablePanel(slitPanelContent, "Slit Mask", rss.getDalneTra(true));
            slitPanel.setHidden(false);
        }

        gratingComboBox = new JDefaultManagerUpdatableComboBox(spectroscopy, "Grating");
        gratingComboBox.useEnumeratedValues(Grating.PG_0300);
    }

    /**
     * Returns the panel object itself, unlike Phase1RssSlitPanel, which returns its root Swing
     * panel.
     */
    @Override
    public Object getTargetComponent() {

        return this;
    }

    private void setupUI() {
        createUIComponents();

        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints;

        {   // gratingLabel
            JLabel label;

            label = new JLabel();
            label.setText("Grating");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(10, 0, 0, 10);
            rootPanel.add(label, gridBagConstraints);
        }

        {   // gratingComboBox
            gridBagConstraints = new GridBagConstraints();
            // Column 1 holds no component, so it takes no width and the box sits right after the
            // label's 10-pixel right inset.
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(10, 0, 0, 0);
            rootPanel.add(gratingComboBox, gridBagConstraints);
        }

        {   // slitPanel
            // Added last but given gridy 0, so the slit section appears above the grating row; in
            // GridBagLayout the constraints, not the add order, decide position.
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            rootPanel.add(slitPanel.$$$getRootComponent$$$(), gridBagConstraints);
        }

    }

    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }
}
