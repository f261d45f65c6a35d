package za.ac.jaldelio.pipt.common.spectrum.view;

import java.util.Locale;

import javax.swing.JLabel;

import za.ac.jaldelio.pipt.common.spectrum.SkySpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.common.spectrum.UBVRIMagnitudes;

/**
 * Panel showing the sky brightness in the U, B, V, R and I band.
 */
public class UBVRIMagnitudesPanel extends PropertiesPanel {
    /**
     * Holds one label per band, in the order U, B, V, R, I. updateMagnitudes fills them by index,
     * so both places must keep this order.
     */
    private JLabel[] magnitudeLabels = new JLabel[5];

    public UBVRIMagnitudesPanel(SpectrumGenerationData spectrumGenerationData) {
        super("Sky Brightness");
        String[] bands = { "U", "B", "V", "R", "I" };
        for (int i = 0; i < bands.length; i++) {
            // Shows a dash until updateMagnitudes is first called.
            magnitudeLabels[i] = new JLabel("-");
            addRow(bands[i], magnitudeLabels[i], "mag/arcsec\u00b2");
        }
    }

    /**
     * Shows the magnitudes of the given sky spectrum.
     *
     * @param skySpectrum the sky spectrum
     */
    public void updateMagnitudes(SkySpectrum skySpectrum) {
        double[] magnitudes = { UBVRIMagnitudes.getUMagnitude(skySpectrum), UBVRIMagnitudes.getBMagnitude(skySpectrum),
                UBVRIMagnitudes.getVMagnitude(skySpectrum), UBVRIMagnitudes.getRMagnitude(skySpectrum),
                UBVRIMagnitudes.getIMagnitude(skySpectrum) };
        for (int i = 0; i < magnitudes.length; i++) {
            // Locale.US always gives a decimal point, whatever the default locale is. Values are
            // rounded to two decimals, so 21.456 shows as 21.46.
            magnitudeLabels[i].setText(String.format(Locale.US, "%.2f", magnitudes[i]));
        }
    }
}
