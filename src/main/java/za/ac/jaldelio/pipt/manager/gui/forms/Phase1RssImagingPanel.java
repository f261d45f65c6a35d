/*
 * Builds the imaging section of an Rss form. setupUI first creates a Phase1RssSlitPanel bound to
 * the given Rss and wraps it in a CollapseablePanel titled "Slit Mask". It then places that
 * wrapper alone in row 0 of a GridBagLayout root panel, spanning two columns with a 10-pixel top
 * inset, and callers fetch the result through getComponent.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

import za.ac.jaldelio.rss.datamodel.phase1.xml.Rss;

public class Phase1RssImagingPanel {
    private JPanel rootPanel;
    private CollapseablePanel dalnetraPanel;

    private Rss rss;

    public Phase1RssImagingPanel(Rss rss) {

        this.rss = rss;

        setupUI();
    }

    public JComponent getComponent() {

        return rootPanel;
    }

    private void createUIComponents() {
        Phase1RssSlitPanel slitContentPanel = new Phase1RssSlitPanel(rss);

        // getDalneTra(true) creates the slit mask element if it is missing, so the collapsible
        // panel always gets an element to track.
        dalnetraPanel = new CollapseablePanel(slitContentPanel, "Slit Mask", rss.getDalneTra(true));
    }

    private void setupUI() {
        // createUIComponents must run before the layout code because it assigns dalnetraPanel,
        // which is dereferenced when the root panel is filled.
        createUIComponents();

        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints;

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        rootPanel.add(dalnetraPanel.$$$getRootComponent$$$(), gridBagConstraints);
    }

    /**
     * Returns the same root panel as getComponent.
     */
    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }
}
