package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.FormListenerId;
import za.ac.jaldelio.pipt.common.gui.forms.EtalonConfigurationComboBox;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.CyclesHelpLinkLabel;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextField;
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
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcRequirement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement;

/**
 * The form for a RSS element: the mode with its content, filter, slit mask and detector, the
 * etalon pattern (Fabry-Perot) or waveplate pattern (polarimetry), and the calibrations.
 */
public class RssForm extends ElementForm
{
    private static final String IMAGING = "Imaging", SPECTROSCOPY = "Spectroscopy", FABRY_PEROT = "Fabry-Perot";

    private static final String ARC = "Arc", RING = "Ring", FLAT = "Flat";

    public RssForm(final Rss element)
    {
        super("RSS", withMode(element), "Mode", "FilterId", "SalticamFilter", "DalneTra", "RssDetector", "EtalonPattern",
              "WaveplatePattern", "Cycles", "RssCalibration", "UseNoArc", "RssNonChargedCalibration");
        final RssConfig config = element.getRssConfig();
        final RssMode mode = config.getMode();
        final JComboBox<String> modeComboBox = new JComboBox<String>(new String[] { IMAGING, SPECTROSCOPY, FABRY_PEROT });
        modeComboBox.setSelectedItem(mode.getFabryPerot() != null ? FABRY_PEROT : mode.getSpectroscopy() != null ? SPECTROSCOPY : IMAGING);
        modeComboBox.addActionListener(event -> {
            // arcs (and rings, which are stored as arcs) belong to the mode they were taken for
            for (RssCalibration calibration : new ArrayList<RssCalibration>(element.getRssCalibration())) {
                if (calibration.getRssArc() != null) {
                    element.getRssCalibration().remove(calibration);
                }
            }
            Object selected = modeComboBox.getSelectedItem();
            mode.setImaging(IMAGING.equals(selected) ? mode.getImaging(true) : null);
            mode.setSpectroscopy(SPECTROSCOPY.equals(selected) ? mode.getSpectroscopy(true) : null);
            mode.setFabryPerot(FABRY_PEROT.equals(selected) ? mode.getFabryPerot(true) : null);
            PIPTManager.getInstance().reloadForm();
        });
        add(modeComboBox, "Mode");
        if (mode.getSpectroscopy() != null) {
            addSection(SPECTROSCOPY, mode.getSpectroscopy());
        } else if (mode.getFabryPerot() != null) {
            add(new EtalonConfigurationComboBox(mode.getFabryPerot(), "FabryPerotMode", FormListenerId.getFormListenerId()), "Etalon configuration");
            add(new EtalonPatternPanel(element, element.getRssProcedure(true).getEtalonPattern(true)).getComponent(), null);
        }

        JPanel cyclesPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        cyclesPanel.add(new JDefaultManagerUpdatableTextField(element, "Cycles", 10));
        cyclesPanel.add(new CyclesHelpLinkLabel());
        add(cyclesPanel, "Cycles");

        RssFilterComboBox filterComboBox = new RssFilterComboBox(config, () -> getComponent());
        JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        filterPanel.add(filterComboBox);
        filterPanel.add(new ShowRssConfigFilterThroughputLabel(filterComboBox));
        filterPanel.add(new RssFilterHelpLabel());
        add(filterPanel, "Filter");

        CCDInfoPanel ccdInfoPanel = new CCDInfoPanel(element.getRssDetector(true));
        add(new RssSlitPanel(config, ccdInfoPanel, element).getComponent(), null);
        add(ccdInfoPanel.getComponent(), null);

        if (config.getPolarimetry() != null) {
            add(table(new ElementListTablePanel("Waveplate Pattern", new WaveplatePatternTable(element.getRssProcedure(true).getWaveplatePattern(true)))), null);
        }

        add(calibrationsPanel(element, mode), null);
        add(framed("Non-charged Calibrations", new RssNonChargedCalibrationPanel(element)), null);
    }

    private static Rss withMode(Rss rss)
    {
        RssMode mode = rss.getRssConfig(true).getMode(true);
        if (mode.getImaging() == null && mode.getSpectroscopy() == null && mode.getFabryPerot() == null) {
            mode.getImaging(true);
        }
        return rss;
    }

    /**
     * The component of the given table panel, with the table a third of its default height.
     */
    static JComponent table(ElementListTablePanel tablePanel)
    {
        tablePanel.rescale(1.0, 0.3);
        return tablePanel.getComponent();
    }

    static JComponent framed(String title, JComponent component)
    {
        component.setBorder(BorderFactory.createTitledBorder(title));
        return component;
    }

    /**
     * The RSS's calibrations (arcs in spectroscopy, rings in Fabry-Perot mode, flats); while the
     * standard calibrations are used, the setup keeps at least one arc (or ring); otherwise it
     * is marked as using no arc.
     */
    private static JComponent calibrationsPanel(final Rss rss, final RssMode mode)
    {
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
                            return mode.getSpectroscopy() != null ? ARC : mode.getFabryPerot() != null ? RING : null;
                        }
                        return calibration.getRssCalibrationFlat() != null ? FLAT : null;
                    }

                    public RssCalibration createCalibration(String calibrationType)
                    {
                        RssCalibration calibration = XmlElement.newInstance(RssCalibration.class);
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
                        Rss rss = (Rss) calibration.getParent();
                        return RING.equals(calibrationType(calibration)) ? new RssFabryPerotRingPanel(calibration.getRssArc(), rss, true).getComponent()
                                : new RssArcPanel(calibration.getRssArc(), rss, true).getComponent();
                    }
                });
        final StandardCalibrationHandler standardCalibrationHandler = new StandardCalibrationHandler(rss);
        standardCalibrationHandler.setStandardCalibrationUsed(!Boolean.TRUE.equals(rss.isUseNoArc()));
        final JCheckBox standardCheckBox = new JCheckBox("Standard calibrations", standardCalibrationHandler.isStandardCalibrationUsed());
        standardCheckBox.addActionListener(event -> {
            standardCalibrationHandler.setStandardCalibrationUsed(standardCheckBox.isSelected());
            rss.setUseNoArc(standardCheckBox.isSelected() ? null : Boolean.TRUE);
            calibrationsPanel.setMinimumCalibrationCount(types.get(0), standardCheckBox.isSelected() ? 1 : 0);
        });
        if (types.size() > 1) {
            calibrationsPanel.setMinimumCalibrationCount(types.get(0), standardCalibrationHandler.isStandardCalibrationUsed() ? 1 : 0);
        } else {
            standardCheckBox.setEnabled(false);
        }
        JPanel panel = new JPanel(new java.awt.BorderLayout());
        panel.add(standardCheckBox, java.awt.BorderLayout.NORTH);
        panel.add(calibrationsPanel, java.awt.BorderLayout.CENTER);
        return framed("Calibrations", panel);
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
