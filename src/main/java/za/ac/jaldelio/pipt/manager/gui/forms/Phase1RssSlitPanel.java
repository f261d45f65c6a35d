/*
 * Lets the user choose the slit mask of an Rss element from a combo box and keeps the element's
 * DalneTra child in step with that choice. Choosing LONGSLIT or POLARIMETRIC stores a predefined
 * mask of that type and clears MOS. Choosing MOS clears the predefined mask and shows a
 * description area bound to the MOS element, and choosing None detaches the DalneTra. The
 * constructor calls selectCurrentSlitType only after setupUI; JComboBox.setSelectedItem fires the
 * action listener, so opening the panel already runs the matching define method on the model.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.pipt.common.gui.WarningSign;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableTextArea;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextArea;
import za.ac.jaldelio.rss.datamodel.phase1.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase1.xml.DalneTra;
import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.RssPredefinedMaskType;

public class Phase1RssSlitPanel implements ElementListenerTarget, Hideable {
    /**
     * Holds a mix of item types, two RssPredefinedMaskType constants and two String constants,
     * which is why the listener compares with equals and casts only in its last branch.
     */
    private JComboBox slitTypeComboBox;
    private WarningSign noSlitWarningSign;
    private JPanel slitPanel;
    private JPanel rootPanel;

    private Rss rss;

    /**
     * LONGSLIT and POLARIMETRIC are stored directly as mask types, while MOS and NONE are plain
     * strings with their own branches in the listener.
     */
    public static final RssPredefinedMaskType LONGSLIT = RssPredefinedMaskType.LONGSLIT;
    public static final String MOS = "MOS";
    public static final RssPredefinedMaskType POLARIMETRIC = RssPredefinedMaskType.POLARIMETRIC;
    public static final String NONE = "None";

    public Phase1RssSlitPanel(Rss rss) {

        this.rss = rss;

        setupUI();

        selectCurrentSlitType();
    }

    private void createUIComponents() {
        slitTypeComboBox = new JComboBox(new Object[]{
                LONGSLIT, MOS, POLARIMETRIC, NONE});

        slitTypeComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Object selectedItem = slitTypeComboBox.getSelectedItem();

                // MOS and NONE are tested first, so any other item reaching defineNonMOS must be
                // an RssPredefinedMaskType or the cast there fails.
                if (selectedItem.equals(MOS)) {
                    defineMOS();
                } else if (selectedItem.equals(NONE)){
                    defineNoSlit();
                } else {
                    defineNonMOS(selectedItem);
                }
            }
        });

        noSlitWarningSign = new WarningSign(rss, "NoSlitWarning");

        slitPanel = new JPanel();
        slitPanel.setLayout(new GridBagLayout());
    }
    /**
     * True when the DalneTra has neither a predefined mask nor a MOS element; because
     * getDalneTra(true) is used, a missing DalneTra is created here rather than being reported
     * directly.
     */
    @Override
    public boolean isHideable() {
        DalneTra dalneTra = rss.getDalneTra(true);
        return (dalneTra.getPredefinedMask() == null && dalneTra.getMOS() == null);
    }

    @Override
    public JComponent getComponent() {
        return rootPanel;
    }

    /**
     * Clears MOS before requesting a predefined mask, so the DalneTra does not hold both;
     * slitPanel is emptied because this choice shows no extra fields.
     */
    private void defineNonMOS(Object selectedType) {
        DalneTra dalneTra = rss.getDalneTra(true);
        dalneTra.setMOS(null);
        dalneTra.getPredefinedMask(true);

        slitPanel.removeAll();

        dalneTra.getPredefinedMask().setMaskType((RssPredefinedMaskType) selectedType);

        // revalidate and repaint after removeAll are needed for the emptied or refilled slitPanel
        // to be laid out and drawn again; each define method ends this way.
        slitPanel.revalidate();
        slitPanel.repaint();
    }

    /**
     * Drops any predefined mask, requests a MOS element, then rebuilds slitPanel with a label at
     * row 0 and, at row 1, a text area bound to the MOS element's "Description" property, reusing
     * the label's constraints with only gridy and insets changed.
     */
    private void defineMOS() {
        slitPanel.removeAll();

        DalneTra dalneTra = rss.getDalneTra(true);
        dalneTra.setPredefinedMask(null);
        dalneTra.getMOS(true);

        GridBagConstraints gridBagConstraints;

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        slitPanel.add(new JLabel("Description of Dalnetra"), gridBagConstraints);

        JDefaultUpdatableTextArea descriptionTextArea = new JDefaultManagerUpdatableTextArea(dalneTra.getMOS(), "Description", 5, 50);

        gridBagConstraints.gridy++;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        slitPanel.add(descriptionTextArea, gridBagConstraints);


        slitPanel.revalidate();
        slitPanel.repaint();
    }

    /**
     * Uses getDalneTra() without true so an absent DalneTra is not created just to be removed; an
     * existing one has both children cleared before it is detached from the Rss.
     */
    private void defineNoSlit() {
        DalneTra dalneTra = rss.getDalneTra();

        if (dalneTra != null ) {
            dalneTra.setPredefinedMask(null);
            dalneTra.setMOS(null);
            rss.setDalneTra(null);
        }

        slitPanel.removeAll();

        slitPanel.revalidate();
        slitPanel.repaint();
    }

    /**
     * Maps stored state back to a combo item. A predefined mask selects its own mask type, a MOS
     * element selects MOS, and a missing or empty DalneTra selects NONE; a predefined mask wins if
     * both are set.
     */
    private void selectCurrentSlitType() {
        DalneTra dalneTra = rss.getDalneTra();

        if (dalneTra != null && dalneTra.getPredefinedMask() != null) {
            slitTypeComboBox.setSelectedItem(dalneTra.getPredefinedMask().getMaskType());
        } else if (dalneTra != null && dalneTra.getMOS() != null) {
            slitTypeComboBox.setSelectedItem(MOS);
        } else {
            slitTypeComboBox.setSelectedItem(NONE);
        }
    }

    @Override
    public Object getTargetComponent() {
        return rootPanel;
    }

    private void setupUI() {
        createUIComponents();

        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints;

        {   // label
            JLabel label;

            label = new JLabel();
            label.setText("Slit Type");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 0, 10);
            rootPanel.add(label, gridBagConstraints);
        }

        // Groups the combo box and warning sign in one cell spanning columns 1 and 2 of row 0, so
        // they stay side by side next to the label.
        JPanel slitTypePanel = new JPanel();
        slitTypePanel.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        rootPanel.add(slitTypePanel, gridBagConstraints);

        {   // slitTypeComboBox
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            slitTypePanel.add(slitTypeComboBox, gridBagConstraints);
        }

        {   // noSlitWarningSign
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 5, 0, 0);
            slitTypePanel.add(noSlitWarningSign, gridBagConstraints);
        }

        // Spans all three columns of row 1 and fills both ways, giving the MOS description area
        // the full width below the selector.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        rootPanel.add(slitPanel, gridBagConstraints);
    }

    /**
     * Returns the same root panel as getComponent and getTargetComponent.
     */
    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }

}
