package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.DescendantChangeEvent;
import za.ac.jaldelio.datamodel.DescendantChangeListener;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.pipt.common.gui.WarningSign;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableComboBox;
import za.ac.jaldelio.rss.datamodel.RssPredefinedMask;
import za.ac.jaldelio.rss.datamodel.RssDalneTraProperties;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;

/**
 * Lets the user choose the slit type and shows the appropriate slit panel
 * for the chosen type.
 */

public class RssSlitPanel implements ElementListenerTarget,
        Hideable {

    private JComboBox slitTypeComboBox;

    private WarningSign noSlitWarningSign;
    private JPanel slitPanel1;
    private JPanel slitPanel2;

    private JPanel rootPanel;
    private WarningSign slitWarningSign;
    private WarningSign wrongMaskTypeWarningSign;

    public static final String LONGSLIT = "Longslit";
    public static final String MOS = "MOS";
    public static final String POLARIMETRIC_LONGSLIT = "Polarimetric Longslit";
    public static final String FRAME_TRANSFER_MASK = "Frame Transfer";
    public static final String SLOT_MODE_MASK = "Slot Mode";
    public static final String TECHNICAL_SLIT = "Technical";
    public static final String NONE = "None";

    private RssConfig rssConfig;
    private CCDInfoPanel ccdInfoPanel;
    private Rss rss;

    public RssSlitPanel(RssConfig rssConfig, CCDInfoPanel ccdInfoPanel, Rss rss) {
        this.rssConfig = rssConfig;
        this.ccdInfoPanel = ccdInfoPanel;
        this.rss = rss;

        $$$setupUI$$$();
        selectCurrentSlitType();

        DescendantChangeListener slitListener = new DescendantChangeListener() {
            @Override
            public void descendantChanged(DescendantChangeEvent e) {
                if (RssSlitPanel.this.ccdInfoPanel != null) {
                    RssSlitPanel.this.ccdInfoPanel.update();
                }
            }
        };
        rssConfig.getDalneTra(true).addDescendantChangeListener(slitListener, this);
    }

    private void createUIComponents() {
        List<String> slitTypes = new ArrayList<>(Arrays.asList(LONGSLIT, MOS,
                POLARIMETRIC_LONGSLIT, FRAME_TRANSFER_MASK, SLOT_MODE_MASK, NONE));
        if (RssForm.isNonStandardSetupEnabled(rss)) {
            slitTypes.add(TECHNICAL_SLIT);
        }
        slitTypeComboBox = new JComboBox(slitTypes.toArray());

        slitTypeComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Object slitPosition = slitTypeComboBox.getSelectedItem();
                if (slitPosition.equals(LONGSLIT)) {
                    defineLongslit();
                } else if (slitPosition.equals(MOS)) {
                    defineMOS();
                } else if (slitPosition.equals(POLARIMETRIC_LONGSLIT)) {
                    definePolarimetricMask();
                } else if (slitPosition.equals(FRAME_TRANSFER_MASK)) {
                    defineFrameTransferMask();
                } else if (slitPosition.equals(SLOT_MODE_MASK)) {
                    defineSlotModeMask();
                } else if (slitPosition.equals(TECHNICAL_SLIT)) {
                    defineTechnicalMask();
                } else if (slitPosition.equals(NONE)) {
                    defineNoSlit();
                } else {
                    throw new UnsupportedOperationException(
                            "Unsupported slit type: " + slitPosition);
                }

                if (RssSlitPanel.this.ccdInfoPanel != null) {
                    RssSlitPanel.this.ccdInfoPanel.update();
                }
            }
        });

        noSlitWarningSign = new WarningSign(rssConfig, "NoSlitWarning");
        slitWarningSign = new WarningSign(rssConfig, "DalneTraWarning");
        wrongMaskTypeWarningSign = new WarningSign(rssConfig.getParent(),
                "WrongMaskTypeWarning");

        slitPanel1 = new JPanel();
        slitPanel1.setLayout(new GridBagLayout());

        slitPanel2 = new JPanel();
        slitPanel2.setLayout(new GridBagLayout());

    }

    private void defineLongslit() {

        // first delete the mos definition
        DalneTra dalneTra = rssConfig.getDalneTra(true);
        dalneTra.setMOS(null);
        dalneTra.getPredefinedMask(true);
        if (!RssDalneTraProperties.isLongslit(dalneTra.getPredefinedMask()
                .getBarcode())) {
            dalneTra.getPredefinedMask().setBarcode(null);
        }

        // now build up the gui
        slitPanel1.removeAll();
        slitPanel2.removeAll();
        GridBagConstraints constraints = new GridBagConstraints();

        // long slit label
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(10, 0, 0, 0);
        constraints.anchor = GridBagConstraints.WEST;
        List<String> availableLongslits = RssDalneTraProperties
                .availableLongslits();
        JComboBox longSlitComboBox = new JDefaultManagerUpdatableComboBox(
                dalneTra.getPredefinedMask(), "Barcode", availableLongslits
                .toArray());
        longSlitComboBox.setRenderer(new LongSlitListCellRenderer());
        slitPanel1.add(new JLabel(LONGSLIT), constraints);

        // long slit combo box and warning sign
        constraints.insets = new Insets(10, 10, 0, 0);
        JPanel comboPanel = new JPanel();
        GridLayout gridLayout = new GridLayout(1, 2);
        gridLayout.setHgap(5);
        comboPanel.setLayout(gridLayout);
        comboPanel.add(longSlitComboBox);
        comboPanel.add(new WarningSign(dalneTra, "NonExistingMaskWarning"));
        slitPanel2.add(comboPanel, constraints);

        slitPanel1.revalidate();
        slitPanel2.revalidate();
        slitPanel1.repaint();
        slitPanel2.repaint();
    }

    private void defineMOS() {
        slitPanel1.removeAll();
        slitPanel2.removeAll();

        // define a slit mask
        DalneTra dalneTra = rssConfig.getDalneTra(true);
        dalneTra.setPredefinedMask(null);
        dalneTra.getMOS(true);

        // create a new mos panel
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(10, 0, 0, 0);

        RssMosPanel rssMosPanel = new RssMosPanel((Rss) rssConfig.getParent());
        slitPanel2.add(rssMosPanel.getComponent(), constraints);

        slitPanel1.revalidate();
        slitPanel2.revalidate();
        slitPanel1.repaint();
        slitPanel2.repaint();
    }

    private void definePolarimetricMask() {
        slitPanel1.removeAll();
        slitPanel2.removeAll();
        // first delete the mos definition
        DalneTra dalneTra = rssConfig.getDalneTra(true);
        dalneTra.setMOS(null);
        dalneTra.getPredefinedMask(true);
        if (!RssDalneTraProperties.isPolarimetric(dalneTra
                .getPredefinedMask().getBarcode())) {
            dalneTra.getPredefinedMask().setBarcode(null);
        }

        GridBagConstraints constraints = new GridBagConstraints();

        // mask label
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(10, 0, 0, 10);
        slitPanel1.add(new JLabel(POLARIMETRIC_LONGSLIT), constraints);

        // itemCombo
        JComboBox itemCombo = new JDefaultManagerUpdatableComboBox(
                dalneTra.getPredefinedMask(), "Barcode",
                RssDalneTraProperties.availablePolarimetricLongslits()
                        .toArray());
        itemCombo.setRenderer(new LongSlitListCellRenderer());
        slitPanel2.add(itemCombo, constraints);

        slitPanel1.revalidate();
        slitPanel2.revalidate();
        slitPanel1.repaint();
        slitPanel2.repaint();
    }

    private void defineFrameTransferMask() {
        slitPanel1.removeAll();
        slitPanel2.removeAll();
        // first delete the mos definition
        DalneTra dalneTra = rssConfig.getDalneTra(true);
        dalneTra.setMOS(null);
        dalneTra.getPredefinedMask(true);
        if (!RssDalneTraProperties.isFrameTransferMask(dalneTra
                .getPredefinedMask().getBarcode())) {
            dalneTra.getPredefinedMask().setBarcode(null);
        }

        GridBagConstraints constraints = new GridBagConstraints();

        // mask label
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(10, 0, 0, 10);
        slitPanel1.add(new JLabel("Frame Transfer Mask"), constraints);

        // itemCombo
        JComboBox itemCombo = new JDefaultManagerUpdatableComboBox(
                dalneTra.getPredefinedMask(), "Barcode",
                RssDalneTraProperties.availableFrameTransferMasks().toArray());
        itemCombo.setRenderer(new LongSlitListCellRenderer());
        slitPanel2.add(itemCombo, constraints);

        slitPanel1.revalidate();
        slitPanel2.revalidate();
        slitPanel1.repaint();
        slitPanel2.repaint();
    }

    private void defineSlotModeMask() {
        slitPanel1.removeAll();
        slitPanel2.removeAll();
        // first delete the mos definition
        DalneTra dalneTra = rssConfig.getDalneTra(true);
        dalneTra.setMOS(null);
        dalneTra.getPredefinedMask(true);
        if (!RssDalneTraProperties.isSlotModeMask(dalneTra
                .getPredefinedMask().getBarcode())) {
            dalneTra.getPredefinedMask().setBarcode(null);
        }

        GridBagConstraints constraints = new GridBagConstraints();

        // mask label
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(10, 0, 0, 10);
        slitPanel1.add(new JLabel("Slot Mode Mask"), constraints);

        // itemCombo
        JComboBox itemCombo = new JDefaultManagerUpdatableComboBox(
                dalneTra.getPredefinedMask(), "Barcode",
                RssDalneTraProperties.availableSlotModeMasks().toArray());
        itemCombo.setRenderer(new LongSlitListCellRenderer());
        slitPanel2.add(itemCombo, constraints);

        slitPanel1.revalidate();
        slitPanel2.revalidate();
        slitPanel1.repaint();
        slitPanel2.repaint();
    }

    private void defineTechnicalMask() {
        slitPanel1.removeAll();
        slitPanel2.removeAll();
        // first delete the mos definition
        DalneTra dalneTra = rssConfig.getDalneTra(true);
        dalneTra.setMOS(null);
        dalneTra.getPredefinedMask(true);
        if (!RssDalneTraProperties.isTechnical(dalneTra.getPredefinedMask()
                .getBarcode())) {
            dalneTra.getPredefinedMask().setBarcode(null);
        }

        GridBagConstraints constraints = new GridBagConstraints();

        // mask label
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(10, 0, 0, 10);
        slitPanel1.add(new JLabel("Technical Slit Mask"), constraints);

        // itemCombo
        JComboBox itemCombo = new JDefaultManagerUpdatableComboBox(
                dalneTra.getPredefinedMask(), "Barcode",
                RssDalneTraProperties.availableTechnicalMasks().toArray());
        slitPanel2.add(itemCombo, constraints);

        slitPanel1.revalidate();
        slitPanel2.revalidate();
        slitPanel1.repaint();
        slitPanel2.repaint();
    }

    private void defineNoSlit() {
        DalneTra dalneTra = rssConfig.getDalneTra();
        if (dalneTra != null) {
            dalneTra.setPredefinedMask(null);
            dalneTra.setMOS(null);
        }

        slitPanel1.removeAll();
        slitPanel2.removeAll();
        slitPanel1.revalidate();
        slitPanel2.revalidate();
        slitPanel1.repaint();
        slitPanel2.repaint();
    }

    private void selectCurrentSlitType() {
        DalneTra dalneTra = rssConfig.getDalneTra();

        if (dalneTra != null
                && dalneTra.getPredefinedMask() != null
                && RssDalneTraProperties.isLongslit(dalneTra
                .getPredefinedMask().getBarcode())) {

            slitTypeComboBox.setSelectedItem(LONGSLIT);
        } else if (dalneTra != null && dalneTra.getMOS() != null) {
            slitTypeComboBox.setSelectedItem(MOS);
        } else if (dalneTra != null
                && dalneTra.getPredefinedMask() != null
                && RssDalneTraProperties.isPolarimetric(dalneTra
                .getPredefinedMask().getBarcode())) {

            slitTypeComboBox.setSelectedItem(POLARIMETRIC_LONGSLIT);
        } else if (dalneTra != null
                && dalneTra.getPredefinedMask() != null
                && RssDalneTraProperties.isFrameTransferMask(dalneTra
                .getPredefinedMask().getBarcode())) {

            slitTypeComboBox.setSelectedItem(FRAME_TRANSFER_MASK);
        } else if (dalneTra != null
                && dalneTra.getPredefinedMask() != null
                && RssDalneTraProperties.isSlotModeMask(dalneTra
                .getPredefinedMask().getBarcode())) {

            slitTypeComboBox.setSelectedItem(SLOT_MODE_MASK);
        } else if (dalneTra != null
                && dalneTra.getPredefinedMask() != null
                && RssDalneTraProperties.isTechnical(dalneTra
                .getPredefinedMask().getBarcode())) {

            slitTypeComboBox.setSelectedItem(TECHNICAL_SLIT);
        } else {
            slitTypeComboBox.setSelectedItem(NONE);
        }
    }

    @Override
    public Object getTargetComponent() {
        return rootPanel;
    }

    @Override
    public boolean isHideable() {
        DalneTra dalneTra = rssConfig.getDalneTra(true);
        RssPredefinedMask predefinedMask = dalneTra.getPredefinedMask();
        DalneTra.MOS mos = dalneTra.getMOS();
        return (predefinedMask == null && mos == null);
    }

    public JComponent getComponent() {
        return rootPanel;
    }


    private static class LongSlitListCellRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value,
                                                      int index, boolean isSelected, boolean cellHasFocus) {
            if (value == null || value.toString().equals("not set")) {
                setText("not set");
            } else {
                String barcode = value.toString();
                if (barcode.equals("P000000N00"))
                    setText(barcode + " (clear filter)");
                else {
                    NumberFormat nf = NumberFormat.getInstance(Locale.US);
                    String height = nf
                            .format(RssDalneTraProperties
                                    .slitHeightFromBarcode(barcode)) + "\u02b9";
                    String width = nf
                            .format(RssDalneTraProperties
                                    .slitWidthFromBarcode(barcode)) + "\u02ba";
                    String text = barcode + " (width: " + width + ", height: "
                            + height + ")";
                    if (barcode.startsWith("PL") && barcode.contains("F")) {
                        text = barcode + " (width: " + width
                                + ", frame transfer)";
                    } else if (barcode.startsWith("PL") && barcode.contains("S")) {
                        text = barcode + " (width: " + width + ", slot mode)";
                    }
                    setText(text);

                }
            }

            return this;

        }
    }


    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        createUIComponents();
        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
        final JLabel label1 = new JLabel();
        label1.setText("Slit Type");
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 0, 10);
        rootPanel.add(label1, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        rootPanel.add(slitPanel1, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        rootPanel.add(slitPanel2, gbc);
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        rootPanel.add(panel1, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 0, 5);
        panel1.add(slitTypeComboBox, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        panel1.add(noSlitWarningSign, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        panel1.add(slitWarningSign, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        panel1.add(wrongMaskTypeWarningSign, gbc);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }

}
