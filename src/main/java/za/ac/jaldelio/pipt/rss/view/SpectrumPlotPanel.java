package za.ac.jaldelio.pipt.rss.view;

import java.awt.Color;
import java.awt.Font;

import org.jfree.chart.plot.IntervalMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.ui.Layer;

import za.ac.jaldelio.pipt.common.CameraStations;
import za.ac.jaldelio.pipt.common.Grid;
import za.ac.jaldelio.pipt.common.gui.PlotPanel;
import za.ac.jaldelio.pipt.rss.SpectrographModel;
import za.ac.jaldelio.pipt.rss.setup.OrderContamination;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;

/**
 * A plot of a spectrum, i.e. of a quantity as a function of the wavelength (in Angstroms).
 */
public class SpectrumPlotPanel extends PlotPanel {

    private static final Font INFO_FONT = new Font("SansSerif", Font.PLAIN, 11);

    /**
     * @param grid the grid to be plotted
     * @param title the plot title
     * @param yLabel the label for the ordinate
     * @param yUnits the units for the ordinate
     * @param xRange the range of the x axis (null for the grid's range)
     * @param yRange the range of the y axis (null for the grid's range)
     * @param xAutoscale whether to scale the x axis
     * @param yAutoscale whether to scale the y axis
     */
    public SpectrumPlotPanel(Grid grid, String title, String yLabel, String yUnits, double[] xRange, double[] yRange,
                             boolean xAutoscale, boolean yAutoscale) {
        super(grid, title, "Wavelength", "\u212b", yLabel, yUnits, xRange, yRange, xAutoscale, yAutoscale);
        double[] xBounds = xBounds();
        // The domain range is only set for a non-empty interval. Equal or reversed bounds leave
        // the axis as the superclass set it up.
        if (xBounds[0] < xBounds[1]) {
            plot.getDomainAxis().setRange(xBounds[0], xBounds[1]);
        }
    }

    /**
     * @return the plot of the chart
     */
    public XYPlot getPlot() {
        return plot;
    }

    /**
     * Adds the dispersion at the detector centre to the plot, if the RSS is set up for spectroscopy.
     *
     * @param rss the RSS setup
     */
    public void addDispersionInfo(Rss rss) {
        // Adds nothing unless the setup has a mode with a spectroscopy that has a grating, a
        // grating angle and an articulation station.
        if (rss.getRssConfig() == null || rss.getRssConfig().getMode() == null) {
            return;
        }
        RssSpectroscopy spectroscopy = rss.getRssConfig().getMode().getSpectroscopy();
        if (spectroscopy == null || spectroscopy.getGrating() == null || spectroscopy.getGratingAngle() == null
                || spectroscopy.getArtStation() == null) {
            return;
        }
        double gratingAngle = spectroscopy.getGratingAngle().getValue();
        double cameraAngle = CameraStations.cameraAngle(spectroscopy.getArtStation());
        // The fourth argument is the camera angle minus the grating angle, e.g. a camera angle of
        // 40 and a grating angle of 20 give 20. The dispersion is shown to 3 decimals and the
        // central wavelength to none.
        SpectrographModel model = new SpectrographModel(spectroscopy.getGrating(), gratingAngle, 0, cameraAngle - gratingAngle, 0);
        String text = String.format("Dispersion: %.3f \u212b per unbinned pixel (central wavelength %.0f \u212b)",
                                    model.dispersion(), model.wavelength(0));
        addInfo(text);
    }

    /**
     * Adds markers and text for the second order contamination of the given filter to the plot.
     *
     * @param filter the filter
     */
    public void addOrderContaminationInfo(Object filter) {
        String info = OrderContaminationInfo.getOrderContaminationInfo(this, filter);
        // A null info means there is no contamination information for this filter, and the plot is
        // left unchanged.
        if (info == null) {
            return;
        }
        OrderContamination oc = new OrderContamination(filter);
        // The upper bound is read when this is called, so call it after the axis range is final.
        double xmax = plot.getDomainAxis().getUpperBound();
        // The markers are placed at twice the filter's transmission wavelengths, e.g. 1%
        // transmission at 3500 Å gives 7000 Å. The colours run yellow (1–10%), light orange
        // (10–50%), dark orange (50% up to at least the axis end) and pink (100% to the axis end).
        addMarker(2 * oc.get1PercentTransmission(), 2 * oc.get10PercentTransmission(), Color.YELLOW);
        addMarker(2 * oc.get10PercentTransmission(), 2 * oc.get50PercentTransmission(), new Color(255, 200, 100));
        addMarker(2 * oc.get50PercentTransmission(), Math.max(xmax, 2 * oc.get100PercentTransmission()), new Color(255, 140, 0));
        addMarker(2 * oc.get100PercentTransmission(), xmax, Color.PINK);
        // Each HTML line becomes a plain subtitle, e.g. "<html><b>A</b><br>B</html>" gives "A" and
        // "B".
        for (String line : info.replace("</html>", "").split("<br>")) {
            addInfo(line.replaceAll("<[^>]*>", ""));
        }
    }

    /**
     * Empty or reversed intervals are skipped. Markers are translucent (alpha 0.3) and drawn
     * behind the data.
     */
    private void addMarker(double from, double to, Color color) {
        if (from < to) {
            IntervalMarker marker = new IntervalMarker(from, to, color);
            marker.setAlpha(0.3f);
            plot.addDomainMarker(marker, Layer.BACKGROUND);
        }
    }

    private void addInfo(String text) {
        TextTitle title = new TextTitle(text, INFO_FONT);
        chart.addSubtitle(title);
    }

    /**
     * The y values of a grid within an x range, averaged over bins so that narrow features such as
     * emission lines do not dominate the range of the values.
     */
    public static class DownsampledYValues {
        private static final int BIN_COUNT = 200;

        private double ymin = Double.POSITIVE_INFINITY;
        private double ymax = Double.NEGATIVE_INFINITY;

        /**
         * @param grid the grid
         * @param xRange the x range (minimum and maximum)
         */
        public DownsampledYValues(Grid grid, double[] xRange) {
            // For a zero-width range, points at the bound give 0/0 = NaN, which casts to bin 0.
            double binWidth = (xRange[1] - xRange[0]) / BIN_COUNT;
            double[] sums = new double[BIN_COUNT];
            int[] counts = new int[BIN_COUNT];
            for (int i = 0; i < grid.n(); i++) {
                double x = grid.x(i);
                if (x < xRange[0] || x > xRange[1]) {
                    continue;
                }
                // Clamping puts x equal to the upper bound into the last bin, e.g. range 4000–6000
                // Å gives width 10, and x = 6000 gives 200, which becomes 199.
                int bin = Math.min((int) ((x - xRange[0]) / binWidth), BIN_COUNT - 1);
                sums[bin] += grid.y(i);
                counts[bin]++;
            }
            for (int bin = 0; bin < BIN_COUNT; bin++) {
                if (counts[bin] > 0) {
                    double average = sums[bin] / counts[bin];
                    ymin = Math.min(ymin, average);
                    ymax = Math.max(ymax, average);
                }
            }
            // If no point lies in the range, the infinities remain with ymin > ymax, and the range
            // becomes [0, 0].
            if (ymin > ymax) {
                ymin = 0;
                ymax = 0;
            }
        }

        /**
         * @return the minimum and maximum of the averaged values
         */
        public double[] yRange() {
            return new double[] { ymin, ymax };
        }
    }
}
