package za.ac.jaldelio.pipt.viscalc.view;

import java.awt.Dimension;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;

/**
 * The annual visibility plot of the visibility tool.
 */
class AnnualPlot {

    /**
     * @return a panel with the annual chart for the given coordinates
     */
    public ChartPanel getAnnualPanel(RightAscension rightAscension, Declination declination) {
        // A new chart is built on each call. As for the airmass plot, zooming is turned off and
        // the height is fixed at 450 pixels.
        JFreeChart chart = new AnnualChart(rightAscension, declination).getChart();
        ChartPanel chartPanel = new ActiveAnnualChart(chart);
        chartPanel.setPreferredSize(new Dimension(chartPanel.getPreferredSize().width, 450));
        chartPanel.setDomainZoomable(false);
        chartPanel.setRangeZoomable(false);
        return chartPanel;
    }
}
