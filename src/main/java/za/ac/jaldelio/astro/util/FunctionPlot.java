package za.ac.jaldelio.astro.util;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.DefaultXYDataset;

/**
 * A plot, a rectangular area with axes, containing a number of functions.
 * <p>
 * A function plot is a special form of a {@linkplain XYPlot}, with the plot "refined"
 * to a higher grid resolution on the abscissa when zoomed in.</p>
 */
public class FunctionPlot
extends     XYPlot {
    
    /**
     * Maps each data series label to a function.
     */
    private Map<String, PlotFunction> functions;
    
    /**
     * The sequence of function names (or data series labels).
     */
    private List<String> seriesKeys;
    
    /**
     * The data set.
     */
    private DefaultXYDataset dataset;
    
    /**
     * The renderer for the data series (actual function plots).
     */
    private XYLineAndShapeRenderer renderer;
    
    /**
     * The target number of plot points on the domain axis (101 points, i.e. 100 intervals).
     */
    private static final int NUMBER_OF_PLOT_POINTS = 101;
    
    /**
     * The maximum number of functions that can be included in a plot.
     */
    private static final int MAXIMUM_NUMBER_OF_FUNCTIONS = 10;

    /**
     * Creates an empty function plot.
     */
    public FunctionPlot() {
        
        // create the data for an x-y plot
        functions = new HashMap<String, PlotFunction>();
        seriesKeys = new ArrayList<String>();
        dataset = new DefaultXYDataset();
        // Lines between the points only, with no point markers, so the curve looks continuous.
        renderer = new XYLineAndShapeRenderer(true, false); // no shapes
        
        // specify a scalable axes and the data, with lines between the points
        setDomainAxis(new NumberAxis());
        setRangeAxis(new NumberAxis());
        setDataset(dataset);
        setRenderer(renderer);
    }
    
    /**
     * Adds a new function to the plot.
     * @param function the new function to plot
     * @throws UnsupportedOperationException if the maximum number of functions for the plot is exceeded
     */
    public void add(PlotFunction function)
    throws UnsupportedOperationException {
        
        // verify that the maximum number of functions isn't exceeded
        if (functions.size() >= MAXIMUM_NUMBER_OF_FUNCTIONS) {
            // The error message gives the count the addition would have reached.
            throw new UnsupportedOperationException("Maximum number of functions exceeded. " +
                                                    (functions.size() + 1));
        }
        
        // add a series of data for the new function, with a unique series key
        Range domainRange = getDomainAxis().getRange();
        // The first grid uses the current axis range at 100 intervals; after zoom or autoscale
        // this changes to 200 intervals.
        FunctionGrid grid = function.grid(domainRange.getLowerBound(), domainRange.getUpperBound(), resolution());
        String seriesKey = (function.getName() != null ? function.getName() : "Function");
        // Duplicate names get a running suffix starting at 2, e.g. "Function", "Function 2",
        // "Function 3", so the dataset series keys stay unique.
        if (seriesKeys.contains(seriesKey)) {
            int runningNumber = 2;
            while (seriesKeys.contains(seriesKey + " " + runningNumber)) {
                runningNumber++;
            }
            seriesKey += " " + runningNumber;
        }
        seriesKeys.add(seriesKey);
        functions.put(seriesKey, function);
        dataset.addSeries(seriesKey, new double[][] { grid.getArguments(), grid.getValues() });
    }
    
    /**
     * Zooms the domain axes and updates the function points for the new domain range.
     * @param lowerPercent the percentage of the way that the minimum axis bound is to be moved from the
     * current bound, to assign the new bound.
     * @param upperPercent the percentage of the way that the maximum axis bound is to be moved from the
     * current bound, to assign the new bound.
     * @param info the plot rendering info
     * @param source the point (in Java2D space) at which the event occurred (null permitted).
     */
    @Override
    public void zoomDomainAxes(double lowerPercent,
                               double upperPercent,
                               PlotRenderingInfo info,
                               Point2D source) {
        
        // perform the actual update of the axes
        super.zoomDomainAxes(lowerPercent, upperPercent, info, source);
        
        // The grids are recomputed after super has moved the axis, so they use the new bounds.
        zoomingUpdate();
    }

    /**
     * Not supported, as it needs JFreeChart 1.0.9.
     * @param factor the zoom factor
     * @param info the plot rendering info
     * @param source the source point
     * @param useAnchor whether to use the source point as the anchor
     * @throws UnsupportedOperationException always
     */
    public void zoomDomainAxes(double factor,
                               PlotRenderingInfo info,
                               Point2D source,
                               boolean useAnchor) {
        // This always throws.
        throw new UnsupportedOperationException("Needs JFreeChart 1.0.9");
    }
    
    /**
     * Zooms the domain axis by the specified factor. A value less than 1.0
     * causes the axis range to be shorter, that is zoomed in, whereas a value greater than 1.0 causes it to be longer,
     * that is zoomed out. The function points are updated for the new domain range.
     * @param factor the zoom factor
     * @param info the plot rendering info
     * @param source the point (in Java2D space) at which the event occurred (null permitted).
     */
    @Override
    public void zoomDomainAxes(double factor,
                               PlotRenderingInfo info,
                               Point2D source) {
        super.zoomDomainAxes(factor, info, source);
        zoomingUpdate();
    }
    
    /**
     * Finds the extreme arguments for all functions and extends the domain axis range to accomodate these,
     * including margins.
     */
    public void autoscaleDomainAxes() {
        
        // find the absolute extreme arguments for all functions and extend the domain range to these
        if (functions.isEmpty()) {
            return;
        }
        double minimumArgument = Double.MAX_VALUE;
        // The extremes start inverted, at MAX_VALUE and -MAX_VALUE, and are narrowed by the functions.
        double maximumArgument = -Double.MAX_VALUE;
        for (PlotFunction function : functions.values()) {
            if (function.getMinimumArgument() < minimumArgument) {
                minimumArgument = function.getMinimumArgument();
            }
            if (function.getMaximumArgument() > maximumArgument) {
                maximumArgument = function.getMaximumArgument();
            }
        }
        
        // update the axis by the appropriate margin
        getDomainAxis().setRange(rangeWithMargin(minimumArgument, maximumArgument, getDomainAxis()));
        
        // refine the resolution
        zoomingUpdate();
    }
    
    /**
     * Finds the extreme values for all functions and extends the range axis range to accomodate these,
     * including margins for the range axis.
     */
    public void autoscaleRangeAxes() {
        
        // find the absolute extreme values for all functions and extend the range to these
        if (functions.isEmpty()) {
            return;
        }
        double minimumValue = Double.MAX_VALUE;
        double maximumValue = -Double.MAX_VALUE;
        for (PlotFunction function : functions.values()) {
            if (function.getMinimumValue() < minimumValue) {
                minimumValue = function.getMinimumValue();
            }
            if (function.getMaximumValue() > maximumValue) {
                maximumValue = function.getMaximumValue();
            }
        }
        
        // update the axis by the appropriate margin
        getRangeAxis().setRange(rangeWithMargin(minimumValue, maximumValue, getRangeAxis()));
        
        // refine the resolution
        zoomingUpdate();
    }
    
    /**
     * Updates the points for the current range of arguments, in response to a zooming event.
     * This update may be called after an update of the domain axis.
     */
    private void zoomingUpdate() {
        
        // get the domain's lower and upper bounds
        double newLowerBound = getDomainAxis().getLowerBound();
        double newUpperBound = getDomainAxis().getUpperBound();
        
        // This intentionally uses 200 intervals, which is twice as fine as resolution() uses for
        // newly added functions.
        double stepsize = (newUpperBound - newLowerBound) / 200.0; // for a grid of 201 points and 200 intervals

        // update the points for each function
        for (String seriesKey : functions.keySet()) {
            FunctionGrid grid = functions.get(seriesKey).grid(newLowerBound, newUpperBound, stepsize);
            // addSeries under an existing key replaces that series in DefaultXYDataset, so no
            // duplicates build up.
            dataset.addSeries(seriesKey, new double[][] { grid.getArguments(), grid.getValues() });
        }
    }
    
    /**
     * Returns the grid resolution when evaluating a function.
     * The resolution is the step in a grid of 101 points over the domain axis range, i.e. the range divided
     * into 100 intervals: for example, if the axis range is [0.0, 2.0], then resolution() returns an argument
     * difference of 0.02.
     * @return the current argument step resolution
     */
    public double resolution() {
        
        Range domainRange = getDomainAxis().getRange();
        return (domainRange.getUpperBound() - domainRange.getLowerBound()) / (double) (NUMBER_OF_PLOT_POINTS - 1);
    }
    
    /**
     * Returns the range of the given axis without its lower and upper margins.
     */
    public static Range rangeWithoutMargin(ValueAxis axis) {
        
        // get the lower and upper margin, and the lower and upper range boundary
        double m1 = axis.getLowerMargin();
        double m2 = axis.getUpperMargin();
        double r1 = axis.getLowerBound();
        double r2 = axis.getUpperBound();
        
        // obtain the reduced (i.e. without margins) lower and upper boundaries
        double a = ((1.0 + m2) * r1 + (m1 * r2)) / (1.0 + m1 + m2);
        double b = ((m2 * r1) + (1.0 + m1) * r2) / (1.0 + m1 + m2);
        return new Range(a, b);
    }
    
    /**
     * Returns a range that covers the range from a to b, extended by the lower and upper margins of
     * the given axis.
     */
    public static Range rangeWithMargin(double a,
                                        double b,
                                        ValueAxis axis) {
        
        // get the lower and upper margin
        double m1 = axis.getLowerMargin();
        double m2 = axis.getUpperMargin();
        
        // obtain the extended (i.e. with margins) lower and upper boundaries
        double r1 = a - m1 * (b - a);
        double r2 = b + m2 * (b - a);
        return new Range(r1, r2);
    }
}
