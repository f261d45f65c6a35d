/*
 * Supplies the RSS calibration choices and the editing panel for one RSS calibration setup.
 * calibrationTypes lists the names offered for the instrument's mode and for night or twilight
 * timing. calibrationType reads which kind the stored calibration holds, and updateContent
 * switches the calibration to a named kind and swaps the matching panel into contentPanel. The
 * constructor runs calibrationType and then updateContent, so the panel opens on the stored kind.
 * Names passed between these methods must match the exact strings compared in updateContent.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.CalibrationSetup;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibrationSetup;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcRequirement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement;

public class RssCalibrationContent implements CalibrationContent {

    private JPanel contentPanel;

    private RssCalibrationSetup calibrationSetup;


    public RssCalibrationContent(RssCalibrationSetup calibrationSetup) {
        this.calibrationSetup = calibrationSetup;
        contentPanel = new JPanel();
        // Rebuilding the stored kind still runs the setters in updateContent. Reopening an
        // existing arc or flat therefore resets its requirement to NEVER, and an absent or
        // unrecognised kind clears all calibration elements.
        updateContent(calibrationType(calibrationSetup));
    }

    @Override
    public String[] calibrationTypes(Instrument instrument) {
        // Modes are checked in the order imaging, spectroscopy, Fabry-Perot, and the first
        // non-null one decides. For example, a spectroscopy setup done at night offers Arc, Flat
        // and Bias, while otherwise it offers Spectroscopic Twilight Flat and Bias. A non-RSS
        // instrument, or a mode with none of the three set, gets an empty array.
        if (instrument instanceof Rss) {
            Rss rss = (Rss) instrument;
            RssMode mode = rss.getRssConfig(true).getMode(true);
            if (mode.getImaging() != null) {
                return calibrationSetup.isDoneAtNight() ? (new String[]{"Flat", "Bias"}) : (new String[]{"Imaging Twilight Flat", "Bias"});
            }
            if (mode.getSpectroscopy() != null) {
                return calibrationSetup.isDoneAtNight() ? (new String[]{"Arc", "Flat", "Bias"}) : (new String[]{"Spectroscopic Twilight Flat", "Bias"});
            }
            if (mode.getFabryPerot() != null) {
                return calibrationSetup.isDoneAtNight() ? (new String[]{"Ring", "Flat", "Bias"}) : (new String[]{"Spectroscopic Twilight Flat", "Bias"});
            }
            return new String[0];
        }
        return new String[0];

    }

    @Override
    public String calibrationType(CalibrationSetup calibrationSetup) {
        if (!(calibrationSetup instanceof RssCalibrationSetup)) {
            return null;
        }

        // Only the first referenced instrument is examined. With none, instrument stays null and
        // the result falls through to the non-Fabry-Perot names.
        Reference instrumentRef = (calibrationSetup.getInstrument().size() > 0) ? calibrationSetup.getInstrument().get(0) : null;

        Instrument instrument = (instrumentRef == null) ? null : (Instrument) ((XmlElement) calibrationSetup).referenceHandler().get(instrumentRef);

        RssMode mode = (instrument == null || !(instrument instanceof Rss)) ? null : ((Rss) instrument).getRssConfig(true).getMode(true);

        boolean isImaging = (mode != null) && (mode.getImaging() != null);
        boolean isSpectroscopy = (mode != null) && (mode.getSpectroscopy() != null);
        boolean isFabryPerot = (mode != null) && (mode.getFabryPerot() != null);

        RssCalibrationSetup rssCalibrationSetup = (RssCalibrationSetup) calibrationSetup;
        RssCalibration rssCalibration = rssCalibrationSetup.getRssCalibration();

        if (rssCalibration == null) {
            return null;
        }

        // Elements are tested in a fixed order, so if several are present the first one wins. The
        // arc element serves both arcs and Fabry-Perot rings, so the mode chooses between Arc and
        // Ring; without a resolved RSS mode it reads as Arc.
        if (rssCalibration.getRssArc() != null) {
            return ! isFabryPerot ? "Arc" : "Ring";

        } else if (rssCalibration.getRssCalibrationFlat() != null) {
            return "Flat";

        } else if (rssCalibration.getRssImagingFlat() != null) {
            return "Imaging Twilight Flat";

        } else if (rssCalibration.getRssSpectroscopicFlat() != null) {
            return "Spectroscopic Twilight Flat";

        } else if (rssCalibration.getRssBias() != null) {
            return "Bias";

        } else {
            return null;
        }
    }

    @Override
    public JPanel contentPanel() {
        return contentPanel;
    }

    @Override
    public void updateContent(String calibrationType) {
        // This call with true comes before the instrument check, so it runs even when the method
        // returns early.
        RssCalibration calibration = calibrationSetup.getRssCalibration(true);

        // With no instrument reference, the panel is left as it was and no calibration element is
        // cleared or changed.
        if (calibrationSetup.getInstrument().size() == 0) {
            return;
        }
        Reference rssRef = calibrationSetup.getInstrument().get(0);
        Rss rss = (Rss) calibrationSetup.referenceHandler().get(rssRef);

        Component component;

        // Each branch nulls every other kind of element so that only one remains, and
        // calibrationType then reports this choice back. The requirement is pinned to NEVER here
        // and the panel is built with false; in RssFabryPerotRingPanel that flag hides the
        // requirement row.
        if ("Arc".equals(calibrationType)) {
            calibration.setRssBias(null);
            calibration.setRssImagingFlat(null);
            calibration.setRssSpectroscopicFlat(null);
            calibration.setRssCalibrationFlat(null);
            calibration.getRssArc(true).setArcRequirement(ArcRequirement.NEVER);
            component = new RssArcPanel(calibration.getRssArc(), rss, false).getComponent();

        } else if ("Ring".equals(calibrationType)) {
            calibration.setRssBias(null);
            calibration.setRssImagingFlat(null);
            calibration.setRssSpectroscopicFlat(null);
            calibration.setRssCalibrationFlat(null);
            // Ring uses the same arc element as Arc but with the Fabry-Perot panel, whose
            // constructor also forces the iteration count to 1.
            calibration.getRssArc(true).setArcRequirement(ArcRequirement.NEVER);
            component = new RssFabryPerotRingPanel(calibration.getRssArc(), rss, false).getComponent();

        } else if ("Flat".equals(calibrationType)) {
            calibration.setRssArc(null);
            calibration.setRssBias(null);
            calibration.setRssImagingFlat(null);
            calibration.setRssSpectroscopicFlat(null);
            calibration.getRssCalibrationFlat(true).setCalibrationFlatRequirement(CalibrationFlatRequirement.NEVER);
            component = new RssFlatPanel(calibration.getRssCalibrationFlat(), false).getComponent();

        } else if ("Imaging Twilight Flat".equals(calibrationType)) {
            calibration.setRssArc(null);
            calibration.setRssBias(null);
            calibration.setRssSpectroscopicFlat(null);
            calibration.setRssCalibrationFlat(null);
            calibration.getRssImagingFlat(true);
            component = new TwilightFlatPanel(calibration.getRssImagingFlat()).getComponent();

        } else if ("Spectroscopic Twilight Flat".equals(calibrationType)) {
            calibration.setRssArc(null);
            calibration.setRssBias(null);
            calibration.setRssImagingFlat(null);
            calibration.setRssCalibrationFlat(null);
            calibration.getRssSpectroscopicFlat(true);
            component = new TwilightFlatPanel(calibration.getRssSpectroscopicFlat()).getComponent();

        } else if ("Bias".equals(calibrationType)) {
            calibration.setRssArc(null);
            calibration.setRssImagingFlat(null);
            calibration.setRssSpectroscopicFlat(null);
            calibration.setRssCalibrationFlat(null);
            calibration.getRssBias(true);
            component = new RssBiasPanel(calibration.getRssBias()).getComponent();

        } else {
            calibration.setRssArc(null);
            calibration.setRssBias(null);
            calibration.setRssImagingFlat(null);
            calibration.setRssSpectroscopicFlat(null);
            calibration.setRssCalibrationFlat(null);
            component = new JLabel("");
        }

        // The old child is removed before the new one is added, and revalidate plus repaint make
        // Swing lay out and redraw the changed container.
        contentPanel.removeAll();
        contentPanel.add(component);
        contentPanel.revalidate();
        contentPanel.repaint();
    }
}
