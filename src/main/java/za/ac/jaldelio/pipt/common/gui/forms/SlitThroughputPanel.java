package za.ac.jaldelio.pipt.common.gui.forms;

import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JLabel;

import za.ac.jaldelio.pipt.common.Slit;

/**
 * Shows the fraction of a point source's light passing through a slit.
 */
public class SlitThroughputPanel {
    private JLabel label;

    /**
     * @param slitWidth the slit width, in arcseconds
     * @param fwhm the FWHM of the seeing disc, in arcseconds
     */
    public SlitThroughputPanel(double slitWidth, double fwhm) {
        // Scaled by 100 for display as a percentage, so a returned 0.853 shows as 85.3 %.
        double throughput = 100 * Slit.getSlitLoss(slitWidth, fwhm);
        // Locale.US keeps a full stop as the decimal separator whatever the default locale is.
        label = new JLabel(String.format(Locale.US, "Slit throughput for a point source: %.1f %% (FWHM %.2f arcsec)",
                                         throughput, fwhm));
    }

    public JComponent getComponent() {
        return label;
    }
}
