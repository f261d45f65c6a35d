/*
 * Builds the RSS element's form as nested ElementForms, each driven by a map from child element
 * names to component suppliers. panels fetches the configuration, mode, procedure and detector
 * before any supplier runs, so all the suppliers share those objects. The parts that depend on the
 * mode are chosen when a supplier runs, from whichever mode child exists then: the spectroscopy
 * content, the etalon pattern, and arcs versus rings. Choosing another mode goes through modeRow,
 * which rewrites the mode children and asks the manager to reload the form, so these parts are
 * rebuilt for the new mode.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.FormListenerId;
import za.ac.jaldelio.pipt.common.gui.forms.EtalonConfigurationComboBox;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.CyclesHelpLinkLabel;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextField;
import za.ac.jaldelio.pipt.manager.gui.NodeUpdatingTextField;
import za.ac.jaldelio.pipt.manager.gui.RssFilterComboBox;
import za.ac.jaldelio.pipt.manager.gui.RssFilterHelpLabel;
import za.ac.jaldelio.pipt.manager.gui.RssNonChargedCalibrationPanel;
import za.ac.jaldelio.pipt.manager.gui.ShowRssConfigFilterThroughputLabel;
import za.ac.jaldelio.pipt.manager.gui.StandardCalibrationHandler;
import za.ac.jaldelio.pipt.manager.table.ElementListTablePanel;
import za.ac.jaldelio.pipt.manager.table.WaveplatePatternTable;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssProcedure;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcRequirement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement;

/**
 * The form for a RSS element: the configuration (mode, filter and slit mask), the etalon pattern
 * (Fabry-Perot) or waveplate pattern (polarimetry), the detector, and the calibrations.
 */
public class RssForm extends ElementForm
{
    /**
     * Labels of the mode combo box, at indices 0, 1 and 2, matching MODES.
     */
    private static final String IMAGING = "Imaging", SPECTROSCOPY = "Spectroscopy", FABRY_PEROT = "Fabry-Perot";

    /** The elements of the phase 1 and phase 2 RSS modes, in the order of the choices above. */
    private static final String[] MODES = { "Imaging", "Spectroscopy", "FabryPerot" };

    /**
     * Calibration type names passed to CalibrationsPanel. ARC and RING both map to an RssArc and
     * are told apart only by the current mode.
     */
    private static final String ARC = "Arc", RING = "Ring", FLAT = "Flat";

    public RssForm(Rss element)
    {
        super("RSS", element, panels(element));
    }

    private static Map<String, Supplier<? extends Component>> panels(final Rss rss)
    {
        // Fetched with the true argument, like the getters below; the suppliers then use these
        // objects without null checks.
        final RssConfig config = rss.getRssConfig(true);
        final RssMode mode = config.getMode(true);
        final RssProcedure procedure = rss.getRssProcedure(true);
        // The slit panel receives the same CCD panel instance that the RssDetector entry shows.
        final CCDInfoPanel ccdInfoPanel = new CCDInfoPanel(rss.getRssDetector(true));

        Map<String, Supplier<? extends Component>> configPanels = new HashMap<String, Supplier<? extends Component>>();
        configPanels.put("Mode", () -> modePanel(rss, mode));
        configPanels.put("FilterId", () -> {
            JComponent row = row();
            // The combo box gets a supplier of the row it sits in; the row is created first so the
            // lambda can capture it.
            RssFilterComboBox filterComboBox = new RssFilterComboBox(config, () -> row);
            row.add(filterComboBox);
            row.add(new ShowRssConfigFilterThroughputLabel(filterComboBox));
            row.add(new RssFilterHelpLabel());
            return row;
        });
        configPanels.put("SalticamFilter", () -> null);
        configPanels.put("DalneTra", () -> new RssSlitPanel(config, ccdInfoPanel, rss).getComponent());

        Map<String, Supplier<? extends Component>> procedurePanels = new HashMap<String, Supplier<? extends Component>>();
        // Evaluated when the procedure form builds its panels. Only a Fabry-Perot mode gets the
        // etalon pattern, and only then is it fetched with getEtalonPattern(true).
        procedurePanels.put("EtalonPattern", () -> mode.getFabryPerot() == null ? null
                : new EtalonPatternPanel(rss, procedure.getEtalonPattern(true)).getComponent());
        // The waveplate pattern depends on a polarimetry element in the configuration, not on the
        // mode.
        procedurePanels.put("WaveplatePattern", () -> config.getPolarimetry() == null ? null
                : table(new ElementListTablePanel("Waveplate Pattern", new WaveplatePatternTable(procedure.getWaveplatePattern(true)))));

        Map<String, Supplier<? extends Component>> panels = new HashMap<String, Supplier<? extends Component>>();
        panels.put("Name", () -> new NodeUpdatingTextField(rss, "Name"));
        // The configuration and the procedure are shown as ElementForms of their own, using the
        // maps built above.
        panels.put("RssConfig", () -> new ElementForm("Configuration", config, configPanels).getComponent());
        panels.put("RssProcedure", () -> new ElementForm("Procedure", procedure, procedurePanels).getComponent());
        panels.put("RssDetector", () -> ccdInfoPanel.getComponent());
        // Cycles is a text field of width 10 bound to the RSS, followed by a help link.
        panels.put("Cycles", () -> row(new JDefaultManagerUpdatableTextField(rss, "Cycles", 10), new CyclesHelpLinkLabel()));
        panels.put("RssCalibration", () -> calibrationsPanel(rss, mode));
        // UseNoArc gets no field of its own; the standard calibrations check box in
        // calibrationsPanel sets it.
        panels.put("UseNoArc", () -> null);
        panels.put("RssNonChargedCalibration", () -> BlockForm.framed("Non-charged Calibrations", new RssNonChargedCalibrationPanel(rss)));
        return panels;
    }

    /**
     * The choice of the mode, with the content of the chosen mode (a new choice removes the arcs
     * and rings, which belong to the mode they were taken for).
     */
    private static JComponent modePanel(final Rss rss, final RssMode mode)
    {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1;
        gbc.gridy = 0;
        // The action passed to modeRow runs before the mode children change. It removes every
        // calibration that holds an RssArc, which covers arcs and rings alike. It loops over a
        // copy so that it can remove from the live list without a ConcurrentModificationException.
        panel.add(modeRow(mode, () -> {
            for (RssCalibration calibration : new ArrayList<RssCalibration>(rss.getRssCalibration())) {
                if (calibration.getRssArc() != null) {
                    rss.getRssCalibration().remove(calibration);
                }
            }
        }), gbc);
        gbc.gridy = 1;
        // Spectroscopy shows its whole element form, and Fabry-Perot shows only an etalon
        // configuration combo box. Imaging adds nothing under the mode row.
        if (mode.getSpectroscopy() != null) {
            panel.add(new ElementForm(SPECTROSCOPY, mode.getSpectroscopy()).getComponent(), gbc);
        } else if (mode.getFabryPerot() != null) {
            panel.add(row(new JLabel("Etalon configuration:"),
                          new EtalonConfigurationComboBox(mode.getFabryPerot(), "FabryPerotMode", FormListenerId.getFormListenerId())), gbc);
        }
        return panel;
    }

    /**
     * The choice of the mode of a phase 1 or phase 2 RSS, imaging while none is chosen; a new choice
     * runs the given action, then creates the chosen mode, removes the others and reloads the form.
     */
    static JComponent modeRow(final XmlElement mode, final Runnable onChange)
    {
        // A mode with none of the three children is given an Imaging child through
        // ElementForm.child, so the combo box and the element agree that imaging is chosen.
        if (mode.getProperty(MODES[0]) == null && mode.getProperty(MODES[1]) == null && mode.getProperty(MODES[2]) == null) {
            ElementForm.child(mode, MODES[0]);
        }
        final JComboBox<String> modeComboBox = new JComboBox<String>(new String[] { IMAGING, SPECTROSCOPY, FABRY_PEROT });
        // If more than one child is present, Fabry-Perot takes precedence over spectroscopy, and
        // spectroscopy over imaging.
        modeComboBox.setSelectedItem(mode.getProperty(MODES[2]) != null ? FABRY_PEROT : mode.getProperty(MODES[1]) != null ? SPECTROSCOPY : IMAGING);
        modeComboBox.addActionListener(event -> {
            int selected = modeComboBox.getSelectedIndex();
            // The current index uses the same precedence as the initial selection. Choosing the
            // current mode again, such as index 1 while Spectroscopy is set, returns early, so the
            // arcs are kept.
            if (selected == (mode.getProperty(MODES[2]) != null ? 2 : mode.getProperty(MODES[1]) != null ? 1 : 0)) {
                return;
            }
            onChange.run();
            // Afterwards only the chosen child is set. For index 2, Imaging and Spectroscopy are
            // set to null and FabryPerot gets a child.
            for (int i = 0; i < MODES.length; i++) {
                mode.setProperty(MODES[i], i == selected ? ElementForm.child(mode, MODES[i]) : null);
            }
            // The whole form is reloaded because the spectroscopy content, the etalon pattern and
            // the calibration types were all chosen from the old mode.
            PIPTManager.getInstance().reloadForm();
        });
        return row(new JLabel("Mode:"), modeComboBox);
    }

    /**
     * The RSS's calibrations (arcs in spectroscopy, rings in Fabry-Perot mode, flats); while the
     * standard calibrations are used, the setup keeps at least one arc (or ring); otherwise it
     * is marked as using no arc.
     */
    private static JComponent calibrationsPanel(final Rss rss, final RssMode mode)
    {
        // The first type in the list is the one the minimum count applies to: Arc in spectroscopy,
        // Ring in Fabry-Perot. In imaging the list holds only Flat.
        final List<String> types = new ArrayList<String>();
        if (mode.getSpectroscopy() != null) {
            types.add(ARC);
        } else if (mode.getFabryPerot() != null) {
            types.add(RING);
        }
        types.add(FLAT);
        final CalibrationsPanel<RssCalibration> calibrationsPanel = new CalibrationsPanel<RssCalibration>(rss.getRssCalibration(),
                new CalibrationsPanel.CalibrationPanelProvider<RssCalibration>() {
                    public List<String> calibrationTypes()
                    {
                        return types;
                    }

                    public String calibrationType(RssCalibration calibration)
                    {
                        if (calibration.getRssArc() != null) {
                            // An arc's type follows the current mode; in imaging it has no type,
                            // and null is returned.
                            return mode.getSpectroscopy() != null ? ARC : mode.getFabryPerot() != null ? RING : null;
                        }
                        // A calibration with neither an arc nor a flat also yields null.
                        return calibration.getRssCalibrationFlat() != null ? FLAT : null;
                    }

                    public RssCalibration createCalibration(String calibrationType)
                    {
                        RssCalibration calibration = XmlElement.newInstance(RssCalibration.class);
                        // Any type other than Flat, that is Arc or Ring, creates an RssArc. New
                        // arcs and new flats both default to after-science.
                        if (FLAT.equals(calibrationType)) {
                            calibration.getRssCalibrationFlat(true).setCalibrationFlatRequirement(CalibrationFlatRequirement.AFTER_SCIENCE);
                        } else {
                            calibration.getRssArc(true).setArcRequirement(ArcRequirement.AFTER_SCIENCE);
                        }
                        return calibration;
                    }

                    public JComponent createCalibrationPanel(RssCalibration calibration)
                    {
                        if (calibration.getRssCalibrationFlat() != null) {
                            return new RssFlatPanel(calibration.getRssCalibrationFlat(), false).getComponent();
                        }
                        // Arcs under a Fabry-Perot mode get the ring panel; all other arcs get the
                        // arc panel.
                        return RING.equals(calibrationType(calibration)) ? new RssFabryPerotRingPanel(calibration.getRssArc(), rss, true).getComponent()
                                : new RssArcPanel(calibration.getRssArc(), rss, true).getComponent();
                    }
                });
        final StandardCalibrationHandler standardCalibrationHandler = new StandardCalibrationHandler(rss);
        // Standard calibrations are on unless UseNoArc is explicitly TRUE, so a null value counts
        // as standard.
        standardCalibrationHandler.setStandardCalibrationUsed(!Boolean.TRUE.equals(rss.isUseNoArc()));
        final JCheckBox standardCheckBox = new JCheckBox("Standard calibrations", standardCalibrationHandler.isStandardCalibrationUsed());
        standardCheckBox.addActionListener(event -> {
            standardCalibrationHandler.setStandardCalibrationUsed(standardCheckBox.isSelected());
            // When standard calibrations are chosen, UseNoArc is stored as null rather than FALSE,
            // which matches the test above.
            rss.setUseNoArc(standardCheckBox.isSelected() ? null : Boolean.TRUE);
            // Ticking the box requires at least one calibration of the first type; unticking it
            // lowers the minimum to zero.
            calibrationsPanel.setMinimumCalibrationCount(types.get(0), standardCheckBox.isSelected() ? 1 : 0);
        });
        // More than one type means the first is Arc or Ring. In imaging only Flat is left, so no
        // minimum is set and the check box is disabled.
        if (types.size() > 1) {
            calibrationsPanel.setMinimumCalibrationCount(types.get(0), standardCalibrationHandler.isStandardCalibrationUsed() ? 1 : 0);
        } else {
            standardCheckBox.setEnabled(false);
        }
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(standardCheckBox, BorderLayout.NORTH);
        panel.add(calibrationsPanel, BorderLayout.CENTER);
        return BlockForm.framed("Calibrations", panel);
    }

    /**
     * The given components side by side.
     */
    static JComponent row(Component... components)
    {
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        for (Component component : components) {
            row.add(component);
        }
        return row;
    }

    /**
     * The component of the given table panel, with the table a third of its default height.
     */
    static JComponent table(ElementListTablePanel tablePanel)
    {
        // A width factor of 1.0 keeps the default width, and 0.3 shrinks the height.
        tablePanel.rescale(1.0, 0.3);
        return tablePanel.getComponent();
    }

    /**
     * Whether non-standard setups (such as technical slits) may be chosen for the RSS; this is
     * the case while the user has enabled them in the Proposal menu.
     */
    public static boolean isNonStandardSetupEnabled(Rss rss)
    {
        return PIPTManager.getInstance().isNonStandardSetupsEnabled();
    }
}
