/*
 * Builds a polarimetry form that stacks three rows in one column of a GridBagLayout. The rows are
 * a pattern chooser, a waveplate panel and a beamsplitter orientation panel, all anchored by the
 * given horizontal alignment. The constructor stores its arguments first, because init() reads
 * them. After that it wires the pattern combo box, which init() creates.
 */
package za.ac.jaldelio.pipt.common.gui.forms;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.common.FocusGainMode;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableComboBox;
import za.ac.jaldelio.pipt.common.gui.updating.JRearrangeableTableScrollPane;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;

public class PolarimetryPanel extends JPanel {

    private WaveplatePattern waveplatePattern;
    private RssPolarimetry polarimetry;

    private JRearrangeableTableScrollPane hwpTableScrollPane;
    private JRearrangeableTableScrollPane qwpTableScrollPane;
    private String formListenerId;
    private FocusGainMode focusGainMode;
    private HorizontalAlignment horizontalAlignment;

    private JComboBox polarimetryPatternComboBox;
    private JDefaultUpdatableComboBox beamsplitterComboBox;

    /**
     * This keeps the look-and-feel's default combo box text colour, taken once from a throwaway
     * JComboBox when the class loads.
     */
    private static final Color defaultForeground = new JComboBox().getForeground();

    public PolarimetryPanel(WaveplatePattern waveplatePattern, RssPolarimetry polarimetry, String formListenerId, FocusGainMode focusGainMode, HorizontalAlignment horizontalAlignment) {
        this.waveplatePattern = waveplatePattern;
        this.polarimetry = polarimetry;
        this.formListenerId = formListenerId;
        this.focusGainMode = focusGainMode;
        this.horizontalAlignment = horizontalAlignment;

        // init() must run before the listener is added, since it assigns
        // polarimetryPatternComboBox. The alignment must be non-null here, or the switch throws.
        init();

        polarimetryPatternComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateWaveplatePattern();
            }
        });
        initializePolarimetryPattern();

    }

    private void init() {

        PolarimetryPatternPanel polarimetryPatternPanel = new PolarimetryPatternPanel();
        polarimetryPatternComboBox = polarimetryPatternPanel.getPolarimetryPatternComboBox();
        // The beamsplitter panel is bound to the polarimetry element under the form's listener id,
        // and its combo box is kept as a field.
        BeamsplitterOrientationPanel beamsplitterOrientationPanel = new BeamsplitterOrientationPanel(polarimetry, formListenerId);
        beamsplitterComboBox = beamsplitterOrientationPanel.getBeamsplitterComboBox();
        JPanel waveplatePanel = new JPanel();
        setLayout(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();
        // One constraints object is reused for all three rows, so this anchor and gridx 0 apply to
        // each.
        switch (horizontalAlignment) {
            case WEST:
                constraints.anchor = GridBagConstraints.WEST;
                break;
            case CENTER:
                constraints.anchor = GridBagConstraints.CENTER;
                break;
            case EAST:
                constraints.anchor = GridBagConstraints.EAST;
                break;
        }
        constraints.gridx = 0;
        constraints.gridy = 0;
        // The 10-pixel bottom inset separates the first two rows. It is reset to zero before the
        // last row is added.
        constraints.insets = new Insets(0, 0, 10, 0);
        add(polarimetryPatternPanel.getComponent(), constraints);
        constraints.gridy++;
        add(waveplatePanel, constraints);
        constraints.gridy++;
        constraints.insets = new Insets(0, 0, 0, 0);
        add(beamsplitterOrientationPanel.getComponent(), constraints);
    }

    private void updateWaveplatePattern() {
    }

    private void initializePolarimetryPattern() {
    }
}
