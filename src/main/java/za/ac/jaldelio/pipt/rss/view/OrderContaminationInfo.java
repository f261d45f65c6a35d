package za.ac.jaldelio.pipt.rss.view;

import java.util.HashMap;
import java.util.Map;

import org.jfree.chart.plot.XYPlot;

import za.ac.jaldelio.pipt.rss.setup.OrderContamination;

/**
 * Formats the info for the second order contamination warning.
 */
public class OrderContaminationInfo {

    /**
     * @param plotPanel plot panel whose current domain range is used
     * @param filter the filter passed to OrderContamination
     * @return the warning text for the order contamination, or null if there is none in the domain range.
     */
    public static String getOrderContaminationInfo(SpectrumPlotPanel plotPanel, Object filter) {
        OrderContamination oc = new OrderContamination(filter);
        // Second order light from a wavelength lands at twice that wavelength, so each filter
        // limit is doubled; a 1 % limit at 3500 Å gives contamination from 7000 Å.
        double oc1 = 2 * oc.get1PercentTransmission();
        double oc10 = 2 * oc.get10PercentTransmission();
        double oc50 = 2 * oc.get50PercentTransmission();
        double oc100 = 2 * oc.get100PercentTransmission();
        // Keyed by the lower percentage of each band; the names have to match the bar colours in
        // the plot.
        Map<Integer, String> colors = new HashMap<Integer, String>();
        colors.put(1, "yellow");
        colors.put(10, "light orange");
        colors.put(50, "dark orange");

        XYPlot plot = plotPanel.getPlot();
        // Only the currently shown (possibly zoomed) domain range is considered.
        double xmin = plot.getDomainAxis().getLowerBound();
        double xmax = plot.getDomainAxis().getUpperBound();

        // check which contamination limits lie in the shown range (the 100% limit only needs to be below xmax)
        boolean hasOC1 = (xmin <= oc1) && (oc1 <= xmax);
        boolean hasOC10 = (xmin <= oc10) && (oc10 <= xmax);
        boolean hasOC50 = (xmin <= oc50) && (oc50 <= xmax);
        // The 100 % limit counts whenever it is at or below xmax, even if it lies below xmin.
        boolean hasOC100 = (xmax >= oc100);

        if (! hasOC1 && ! hasOC10 && ! hasOC50 && ! hasOC100)
            return null;  // no 2nd order contamination in this zoomed wavelength range

        StringBuilder text = new StringBuilder("<html>");

        if (hasOC1) {
            // The start is clipped to xmin so the text begins inside the visible range.
            double lowerLimit = Math.max(oc1, xmin);
            // A from-to band is given only if the next limit is also below xmax; otherwise the
            // band is open-ended.
            if (oc10 <= xmax) {
                text.append(ocFromTo(1, 10, lowerLimit, oc10, colors));
            } else {
                text.append(ocAbove(1, lowerLimit, colors));
            }
            if (hasOC10)
                text.append("<br>");
        }

        if (hasOC10) {
            double lowerLimit = Math.max(oc10, xmin);
            if (oc50 <= xmax) {
                text.append(ocFromTo(10, 50, lowerLimit, oc50, colors));
            } else {
                text.append(ocAbove(10, lowerLimit, colors));
            }
            if (hasOC50)
                text.append("<br>");
        }

        if (hasOC50) {
            text.append(ocAbove(50, oc50, colors));
        }

        if (hasOC100) {
            text.append(oc100Above(oc100));
        }

        text.append("</html>");

        return text.toString();
    }

    /**
     * Returns the text for second order transmission from {@code lowerOC} to {@code upperOC} between {@code lowerX} and
     * {@code upperX}.
     */
    private static String ocFromTo(int lowerOC, int upperOC, double lowerX, double upperX, Map<Integer, String> colors) {
        // Wavelengths are truncated to whole ångströms, so 7012.8 prints as 7012.
        return String.format("There is %d to %d %% second order transmission between %d and %d \u212b (%s bar).",
                lowerOC, upperOC, (int) lowerX, (int) upperX, colors.get(lowerOC));
    }

    /**
     * Returns the text for second order transmission exceeding {@code lowerOC} above {@code lowerX}.
     */
    private static String ocAbove(int lowerOC, double lowerX, Map<Integer, String> colors) {
        return String.format("The second order transmission exceeds %d %% above %d \u212b (%s bar).",
                lowerOC, (int) lowerX, colors.get(lowerOC));
    }

    /**
     * Returns the text for 100% second order transmission above {@code lowerX}.
     */
    private static String oc100Above(double lowerX) {
        return String.format("There is 100 %% second order transmission above %d \u212b (pink bar).",
                (int) lowerX);
    }
}
