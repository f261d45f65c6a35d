/*
 * Lays out editors for the grating, grating angle and camera station of an RSS spectroscopy
 * element in a two-column grid, along with the resulting camera angle, and below them a label with
 * the detector's wavelength range. A descendant-change listener on the spectroscopy element
 * refreshes that label, so any edit in the element's subtree, whether made through these rows or
 * elsewhere, recomputes the range. addRow appends rows in call order, using the row counter for
 * the grid position and the alignment for the value column.
 */
package za.ac.jaldelio.pipt.common.gui.forms;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.DescendantChangeEvent;
import za.ac.jaldelio.datamodel.DescendantChangeListener;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.CCD;
import za.ac.jaldelio.pipt.common.CameraStations;
import za.ac.jaldelio.pipt.common.Gratings;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableComboBox;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableTextField;
import za.ac.jaldelio.pipt.rss.view.CameraAngleLabel;
import za.ac.jaldelio.pipt.rss.view.CameraStationSlider;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

/**
 * Panel for the grating, grating angle and camera station of an RSS spectroscopy setup, which shows
 * the wavelength range covered by the detector.
 */
public class SpectroscopyWavelengthPanel extends JPanel implements ElementListenerTarget {
    private RssSpectroscopy spectroscopy;
    private JLabel ccdInformationLabel = new JLabel();
    /**
     * Next free grid row; addRow increments it, so rows appear in the order they are added.
     */
    private int row = 0;
    /**
     * Anchor of the value column only; the label column is always anchored west.
     */
    private HorizontalAlignment horizontalAlignment;

    public SpectroscopyWavelengthPanel(Rss rss, RssSpectroscopy spectroscopy, String formListenerId,
                                       HorizontalAlignment horizontalAlignment) {
        this.spectroscopy = spectroscopy;
        this.horizontalAlignment = horizontalAlignment;
        setLayout(new GridBagLayout());

        JDefaultUpdatableComboBox gratingComboBox = new JDefaultUpdatableComboBox((XmlElement) spectroscopy, "Grating", formListenerId);
        // Fills the box with "not set" followed by the Grating element's enumeration constants.
        gratingComboBox.useEnumeratedValues();
        addRow("Grating", gratingComboBox);
        // The field is bound to the Value child of the grating-angle element, the same value
        // updateCCDInformation reads.
        addRow("Grating angle (degrees)", new JDefaultUpdatableTextField(spectroscopy.getGratingAngle(true), "Value", 8));
        addRow("Camera station", new CameraStationSlider(spectroscopy));
        addRow("Camera angle (degrees)", new CameraAngleLabel(spectroscopy, formListenerId));
        // The empty label keeps the grid shape, so the detector range sits in the value column.
        addRow("", ccdInformationLabel);

        ((XmlElement) spectroscopy).addDescendantChangeListener(new DescendantChangeListener() {
            public void descendantChanged(DescendantChangeEvent event) {
                updateCCDInformation();
            }
        }, this);
        // Called once directly so the label has text before any change event arrives.
        updateCCDInformation();
    }

    private void addRow(String label, JComponent component) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 0, 3, 10);
        add(new JLabel(label), gbc);
        gbc.gridx = 1;
        // horizontalAlignment must not be null, because a switch on a null enum throws
        // NullPointerException; each of the three values picks the matching GridBag anchor.
        switch (horizontalAlignment) {
            case WEST: gbc.anchor = GridBagConstraints.WEST; break;
            case CENTER: gbc.anchor = GridBagConstraints.CENTER; break;
            case EAST: gbc.anchor = GridBagConstraints.EAST; break;
        }
        add(component, gbc);
        row++;
    }

    /**
     * Shows the wavelength range covered by the detector for the current setup.
     */
    public void updateCCDInformation() {
        Grating grating = spectroscopy.getGrating();
        // Any missing input, or the OPEN grating, leaves a hint instead of a range;
        // getGratingAngle() is tested before its value so neither dereference can fail.
        if (grating == null || grating == Grating.OPEN || spectroscopy.getGratingAngle() == null
                || spectroscopy.getGratingAngle().getValue() == null || spectroscopy.getArtStation() == null) {
            ccdInformationLabel.setText("The wavelength range is shown once grating, grating angle and camera station are set.");
            return;
        }
        double gratingAngle = spectroscopy.getGratingAngle().getValue();
        // All three wavelengths come from the same grating angle, camera angle and grating
        // frequency, and %.0f rounds each one to a whole ångström.
        double cameraAngle = CameraStations.cameraAngle(spectroscopy.getArtStation());
        double gratingFrequency = Gratings.getFrequency(grating);
        ccdInformationLabel.setText(String.format(Locale.US, "Detector range: %.0f to %.0f \u212b (centre %.0f \u212b)",
                CCD.getBlueChipEdge(gratingAngle, cameraAngle, gratingFrequency),
                CCD.getRedChipEdge(gratingAngle, cameraAngle, gratingFrequency),
                CCD.getCentralWavelength(gratingAngle, cameraAngle, gratingFrequency)));
    }

    /**
     * Returns the panel itself, the target given when the descendant-change listener was
     * registered.
     */
    @Override
    public Object getTargetComponent() {
        return this;
    }
}
