package za.ac.jaldelio.pipt.common.gui;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import za.ac.jaldelio.pipt.common.Grid;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

/**
 * Shows a Grid as a JFreeChart XY line chart. Ordinates whose magnitudes are very large or small
 * are multiplied by a power of ten, and the inverse factor is written into the y-axis label.
 */
public class PlotPanel {

    private Grid grid;
    private String title;
    private String xLabel;
    private String xUnits;
    private String yLabel;
    private String yUnits;

    /** The factor (a power of 10, or 1) by which the ordinate values are
     * multiplied if their absolute values get very large or small. */
    protected double yScalingFactor;
    /** The minimal abscissa of the plot. */
    protected double xminPlot;
    /** The maximal abscissa of the plot. */
    protected double xmaxPlot;
    /** The minimal ordinate of the plot. */
    protected double yminPlot;
    /** The maximal ordinate of the plot. */
    protected double ymaxPlot;

    /** Whether to autoscale the axes. */
    private boolean xAutoscale;
    private boolean yAutoscale;

    protected XYPlot plot;
    protected JFreeChart chart;

    /**
     * Public constructor.
     * @param grid the grid to be plotted
     * @param title the plot title
     * @param xLabel the label for the abscissa
     * @param xUnits the units for the abscissa
     * @param yLabel the label for the ordinate
     * @param yUnits the units for the ordinate
     * @param xRange the range of the x axis
     * @param yRange the range of the y axis
     * @param xAutoscale whether to scale the x axis
     * @param yAutoscale whether to scale the y axis
     */
    public PlotPanel(Grid grid, String title, String xLabel, String xUnits,
            String yLabel, String yUnits, double[] xRange, double[] yRange,
            boolean xAutoscale, boolean yAutoscale) {
        this.grid = grid;
        this.title = title;
        this.xLabel = xLabel;
        this.xUnits = xUnits;
        this.yLabel = yLabel;
        this.yUnits = yUnits;
        this.xAutoscale = xAutoscale;
        this.yAutoscale = yAutoscale;
        // A given range must have at least two elements: index 0 is the minimum and index 1 the
        // maximum. A null range falls back to the grid's own bounds.
        if (xRange != null) {
            xminPlot = xRange[0];
            xmaxPlot = xRange[1];
        } else {
            xminPlot = grid.xmin();
            xmaxPlot = grid.xmax();
        }
        if (yRange != null) {
            yminPlot = yRange[0];
            ymaxPlot = yRange[1];
        } else {
            yminPlot = grid.ymin();
            ymaxPlot = grid.ymax();
        }

        // Must run after the plot limits are set, because createPlot applies yminPlot and ymaxPlot
        // to the range axis.
        createPlot();
    }

    /**
     * Create the plot.
     */
    private void createPlot() {
        // Must come before the labels are built, since this call sets yScalingFactor, which the
        // next lines read.
        XYSeries xySeries = getXYSeries(grid, xAutoscale, yAutoscale);

        String xLabelWithUnits = xUnits != null ? String.format("%s (%s)", xLabel, xUnits) : xLabel;
        // The label shows the inverse of the factor. For example, a factor of 1e-7 gives the
        // prefix "1.00e+07 ".
        String scalingFactorText = yScalingFactor != 1 ? String.format("%.2e ", (1/ yScalingFactor)) : "";
        String yLabelWithUnits = yUnits != null ? String.format("%s (%s%s)", yLabel, scalingFactorText, yUnits) : String.format("%s%s", scalingFactorText, yLabel);
        XYSeriesCollection xySeriesCollection = new XYSeriesCollection(xySeries);
        chart = ChartFactory.createXYLineChart(title, xLabelWithUnits, yLabelWithUnits, xySeriesCollection,
                PlotOrientation.VERTICAL, false, false, false);
        plot = (XYPlot) chart.getPlot();

        // The axis limits are scaled like the data, so limits given in original units still match.
        // For example, 0..2e6 with a factor of 1e-7 becomes 0..0.2.
        Range scaledYRange = new Range(yScalingFactor * yminPlot, yScalingFactor * ymaxPlot);
        plot.getRangeAxis().setRange(scaledYRange);

        // The x axis uses the requested range, trimmed when autoscaling is on.
        double[] xb = xBounds();
        if (xb[0] < xb[1]) {
            plot.getDomainAxis().setRange(new Range(xb[0], xb[1]));
        }
    }

    /**
     * @return the plot's JFreeChart
     */
    public JFreeChart getChart() {
        return chart;
    }

    /**
     * @return the plot as a ChartPanel.
     */
    public ChartPanel getChartPanel() {
        ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.getPopupMenu().addSeparator();
        Action action = new AbstractAction("Save plot data as ASCII file") {
            public void actionPerformed(ActionEvent actionEvent) {
                try {
                    exportPlotData();
                } catch(IOException ioe) {
                    String message = "<html>The plot data couldn't be exported:<br><br><em>" + ioe.getMessage() + "</em></html>";
                    ManagerOptionPane.showMessageDialog(message, "Export failed", JOptionPane.WARNING_MESSAGE, null);
                }
            }
        };
        chartPanel.getPopupMenu().add(action);
        return chartPanel;
    }

    /**
     * Generate a XY series from the grids points.
     */
    protected XYSeries getXYSeries(Grid grid, boolean xautoscale, boolean yautoscale) {
        // The scaling factor is determined with the original (unscaled) y-values.
        double ymin = Double.POSITIVE_INFINITY;
        double ymax = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < grid.n(); ++i) {
            double y = grid.y(i);
            if (y < ymin) {
                ymin = y;
            }
            if (y > ymax) {
                ymax = y;
            }
        }
        // The factor is derived from the unscaled extremes, before any value is multiplied.
        setOrdinateScalingFactor(ymin, ymax);

        // Now create the series, scaling the y-values as set above.
        XYSeries xySeries = new XYSeries("grid");
        for (int i = 0; i < grid.n(); ++i) {
            // The series holds scaled ordinates. The export writes the unscaled grid values
            // instead.
            xySeries.add(grid.x(i), yScalingFactor * grid.y(i));
        }
        return xySeries;
    }

    /**
     * Show a save dialog and export the plot data if the user clicks the Save button.
     * @throws java.io.IOException if the file cannot be created
     */
    private void exportPlotData() throws IOException {
        JFileChooser fileChooser = new CurrentDirectoryFileChooser(getClass(), "importexport");
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int result = fileChooser.showSaveDialog(null);
        if (result != JFileChooser.APPROVE_OPTION) {
            return;
        }

        File file = fileChooser.getSelectedFile();
        // ".txt" is appended unless the name already ends with it, ignoring case. So "data"
        // becomes "data.txt", and "DATA.TXT" is kept.
        if (!file.getName().toLowerCase().endsWith(".txt")) {
            file = new File(file.getParent(), file.getName() + ".txt");
        }
        // The check runs after the suffix is added, so it tests the file that will actually be
        // written.
        if (file.exists()) {
            String message = "The file " + file.getName() + " exists already and will be replaced.";
            result = ManagerOptionPane.showConfirmDialog(message, "File exists", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null);
            if (result != JOptionPane.OK_OPTION) {
                return;
            }
        }

        // If the file cannot be created, PrintWriter throws FileNotFoundException (an
        // IOException). The popup action catches it and shows a warning.
        PrintWriter out = new PrintWriter(file);
        for (int i = 0; i < grid.n(); ++i) {
            out.println(grid.x(i) + "\t" + grid.y(i));
        }
        out.close();
    }


    /**
     * Determine whether the first and last elements of the grid are important and,
     * if not, return the x range that we should plot.
     * @return the x bounds
     */
    protected double[] xBounds() {
        // With autoscaling, leading and trailing points with zero ordinate are trimmed. For
        // example, y = 0,0,3,5,0 plots from x(2) to x(3). If the trimmed bounds coincide or are
        // reversed, as with a single non-zero point, the stored plot range is used instead.
        double xminLocal = xminPlot;
        double xmaxLocal = xmaxPlot;

        double xmin;
        double xmax;
        if (xAutoscale) {
            int imin = 0;
            for (int i = 0; i < grid.n() - 1; ++i) {
                if (grid.y(i) != 0) {
                    imin = i;
                    break;
                }
            }
            int imax = grid.n() - 1;
            for (int i = grid.n() - 1; i >= 0; --i) {
                if (grid.y(i) != 0) {
                    imax = i;
                    break;
                }
            }
            xmin = grid.x(imin);
            xmax = grid.x(imax);
            if (xmin >= xmax) {
                xmin = xminLocal;
                xmax = xmaxLocal;
            }

        } else {
            xmin = xminLocal;
            xmax = xmaxLocal;
        }
        return new double[] { xmin, xmax };
    }

    /**
     * The exponent is ceil(log10(max |y|)), and rescaling happens only when its magnitude exceeds
     * 4. For example, 3.2e7 gives exponent 8 and factor 1e-8. A maximum of 5e-6 gives exponent -5
     * and factor 1e5. A maximum of 5000 gives exponent 4, so the factor stays 1. An all-zero
     * maximum skips the logarithm.
     */
    protected void setOrdinateScalingFactor(double ymin, double ymax) {
        double yAbsMax = Math.max(Math.abs(ymin), Math.abs(ymax));
        if (yAbsMax != 0.0) {
            double exponent = Math.ceil(Math.log(yAbsMax) / Math.log(10.0));
            yScalingFactor = Math.abs(exponent) > 4 ?  1 /Math.pow(10, exponent) : 1;
        } else {
            yScalingFactor = 1;
        }
    }

    /**
     * @return the maximum range for the x axis.
     */
    public double[] maximumPlotRange() {
        // The x axis range is unbounded in both directions.
        return new double[]{Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY};
    }

    /**
     * Set out-of-date to true or false.
     * @param outOfDate true if the plot display is out of date, false otherwise
     */
    public void setOutOfDate(boolean outOfDate) {
        plot.setBackgroundImageAlignment(0);
        // A null image removes the out-of-date marker.
        plot.setBackgroundImage(outOfDate ? ManagerIcons.getIcon("/icons/general/OutOfDate.png").getImage() : null);
    }
}
