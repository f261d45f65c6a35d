/*
 * Builds a JFreeChart time-series chart for one observing night inside a Swing panel, and shades
 * the sky conditions behind whatever a subclass plots. The constructor does all the setup in
 * order: it stores the target data, creates the chart and plot, adds moon-up shading and moon
 * labels, adds evening and morning twilight bands, then sets a UT domain axis and a second axis
 * shifted two hours. Subclasses draw on the shared public plot in addPlotContent and may call
 * addTwilightLines for dashed twilight boundaries. getChart hands out the finished chart.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.plot.IntervalMarker;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.StandardGradientPaintTransformer;
import org.jfree.ui.TextAnchor;

import za.ac.jaldelio.pipt.common.AstronomicalData;

/**
 * Abstract class for creating an XY Time-series chart for the night of an observation.
 * It shades the moon time and the twilight regimes.
 * 
 */
@SuppressWarnings("serial")
public abstract class NightChart extends JPanel
{

    /**
     * Created once in the constructor and reachable only through getChart.
     */
    private JFreeChart chart;
    
    /**
     * Public so subclasses can add datasets and renderers; this class already uses dataset indices
     * 2, 3 and 11.
     */
    public XYPlot plot;
    
    /** start of the tracks */
    protected TrackStart trackStart;
    /** start and end times of east and west tracks */
    protected EastWestTrackForDay tracks;
    
    /**
     * The following are not used at this level, but are available to subclasses
     */
    protected Date dateSet, dateRise;
    
    /**
     * The twilight times are kept for addTwilightLines, which draws dashed lines at them.
     */
    private Date dateTwiSet, dateTwiRise;
    protected double rightAscension, declination;
    protected Date equinox;    
   
    /**
     * dates must hold at least one entry, because its first and last entries give the moon-band
     * edges. dateSet, dateRise, dateTwiSet and dateTwiRise are used without null checks, while
     * either moon time may be null. After construction, dateSet and dateRise hold their values
     * shifted two hours later.
     */
    public NightChart(TrackStart trackStart, Date dateSet, Date dateRise, Date dateTwiSet, Date dateTwiRise,
            Date dateMoonSet, Date dateMoonRise, double rightAscension,
            double declination, Date equinox, EastWestTrackForDay tracks, List<Date> dates, String yLabel) {
        
        this.trackStart = trackStart;
        this.tracks = tracks;
        
        this.dateSet = dateSet;
        this.dateRise = dateRise;

        this.dateTwiSet = dateTwiSet;
        this.dateTwiRise = dateTwiRise;

        this.rightAscension = rightAscension;
        this.declination = declination;
        
        this.equinox = equinox;
                
        // The chart has no title and no dataset yet, with the legend and tooltips on and URLs off.
        // The domain axis of a time-series chart is a DateAxis, which the cast near the end relies
        // on.
        chart = ChartFactory.createTimeSeriesChart(null, "UT (hrs)", yLabel, null, true, true, false);
        
        chart.setBackgroundPaint(Color.white);

        plot = chart.getXYPlot();
        plot.setOrientation(PlotOrientation.VERTICAL);
        plot.setBackgroundPaint(Color.white);
        plot.setDomainGridlinePaint(Color.lightGray);
        plot.setRangeGridlinePaint(Color.lightGray);
        plot.setAxisOffset(new RectangleInsets(5.0, 5.0, 5.0, 5.0));
        plot.getRangeAxis().setFixedDimension(15.0);
        plot.setDomainCrosshairVisible(true);
        plot.setDomainCrosshairLockedOnData(false);
        plot.setRangeCrosshairVisible(false);

        // Moon bright time (legend entry only; the single point lies far outside the shown range)
        TimeSeriesCollection NoData = new TimeSeriesCollection(AstronomicalData.UT);
        TimeSeries NoSeries = new TimeSeries("Bright Time", Second.class);
        XYItemRenderer brightRenderer = new XYAreaRenderer();
        Second mark = new Second(1, 1, 1, 1, 1, 1901);
        NoSeries.add(mark, 100.0);
        NoData.addSeries(NoSeries);
        // Yellow at alpha 150 for the legend swatch; the moon band itself uses the same yellow at
        // alpha 40.
        brightRenderer.setSeriesPaint(0, new Color(255,255,0,150));
        brightRenderer.setSeriesVisibleInLegend(0, Boolean.TRUE);
        // Index 11 keeps this legend-only series apart from the datasets that addTwilightLines
        // puts at indices 2 and 3.
        plot.setRenderer(11, brightRenderer);
        plot.setDataset(11, NoData);
        
        // The edges are truncated to whole seconds in UT and expressed in milliseconds, the unit
        // the date axis uses for markers.
        long gLeftEdge = new Second(dates.get(0), AstronomicalData.UT).getFirstMillisecond(AstronomicalData.UT);
        long gRightEdge = new Second(dates.get(dates.size()-1), AstronomicalData.UT).getFirstMillisecond(AstronomicalData.UT);
        // A missing moon rise is treated as the moon already up at the left edge, and a missing
        // moon set as still up at the right edge. If both are null, the band covers the whole
        // window.
        long gRise = (dateMoonRise != null) ? new Second(dateMoonRise, AstronomicalData.UT).getFirstMillisecond(AstronomicalData.UT) : gLeftEdge;
        long gSet = (dateMoonSet != null) ? new Second(dateMoonSet, AstronomicalData.UT).getFirstMillisecond(AstronomicalData.UT) : gRightEdge;
        // If the moon rises before it sets, one band is drawn. Otherwise the moon sets before it
        // rises within the window, so it is up at both ends. For example, a set at 20:00 and a
        // rise at 02:00 give one band from the left edge to 20:00 and another from 02:00 to the
        // right edge.
        if (gRise <= gSet) {
            IntervalMarker mMoon = new IntervalMarker(gRise, gSet, new Color(255,255,0,40), new BasicStroke(2.0f), null, null, 1f);
            plot.addDomainMarker(mMoon, Layer.BACKGROUND);
        } else {
            IntervalMarker mMoon1 = new IntervalMarker(gLeftEdge, gSet, new Color(255,255,0,40), new BasicStroke(2.0f), null, null, 1f);
            plot.addDomainMarker(mMoon1);
            IntervalMarker mMoon2 = new IntervalMarker(gRise, gRightEdge, new Color(255,255,0,40), new BasicStroke(2.0f), null, null, 1f);
            plot.addDomainMarker(mMoon2);
        }

        if (dateMoonSet != null) {
            // Each moon label is added only for a real event time, at the fixed range value 1.465
            // in plot units, so it appears only if the subclass's range axis covers that value. It
            // is turned 270 degrees so the text runs vertically along the band edge.
            XYTextAnnotation mset = new XYTextAnnotation("Moon set", gSet, 1.465);
            mset.setRotationAngle(270*Math.PI/180);
            mset.setFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 10));
            mset.setPaint(Color.black);
            mset.setTextAnchor(TextAnchor.TOP_CENTER);
            plot.addAnnotation(mset);
        }
        
        if (dateMoonRise != null) {
            XYTextAnnotation mrise = new XYTextAnnotation("Moon rise", gRise, 1.465);
            mrise.setRotationAngle(270 * Math.PI / 180);
            mrise.setFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 10));
            mrise.setPaint(Color.black);
            mrise.setTextAnchor(TextAnchor.TOP_CENTER);
            plot.addAnnotation(mrise);
        }

        // evening twilight regime
        gRise = new Second(dateSet, AstronomicalData.UT).getFirstMillisecond(AstronomicalData.UT);
        gSet = new Second(dateTwiSet, AstronomicalData.UT).getFirstMillisecond(AstronomicalData.UT);
        // The horizontal transformer stretches the gradient across the band's width, from
        // half-transparent blue at its left edge to fully transparent at its right edge.
        GradientPaint eveningGradient = new GradientPaint(0f, 0f, new Color(0, 0, 255, 128), 1f, 1f, new Color(0, 0, 0, 0));
        IntervalMarker eTw = new IntervalMarker(gRise, gSet, eveningGradient, new BasicStroke(2.0f), null, null, 1f);
        eTw.setLabel("Twilight");
        eTw.setLabelAnchor(RectangleAnchor.BOTTOM_LEFT);
        eTw.setLabelFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 10));
        eTw.setLabelTextAnchor(TextAnchor.BASELINE_LEFT);
        eTw.setGradientPaintTransformer(new StandardGradientPaintTransformer(GradientPaintTransformType.HORIZONTAL));
        plot.addDomainMarker(eTw, Layer.BACKGROUND);
        
        // morning twilight regime
        gRise = new Second(dateTwiRise, AstronomicalData.UT).getFirstMillisecond(AstronomicalData.UT);
        gSet = new Second(dateRise, AstronomicalData.UT).getFirstMillisecond(AstronomicalData.UT);
        // The gradient is reversed for the morning band: transparent at dateTwiRise, growing to
        // blue at dateRise.
        GradientPaint morningGradient = new GradientPaint(0f, 0f, new Color(0, 0, 0, 0), 1f, 1f, new Color(0, 0, 255, 128));
        IntervalMarker mTw = new IntervalMarker(gRise, gSet, morningGradient, new BasicStroke(2.0f), null, null, 1f);
        mTw.setLabel("Twilight");
        mTw.setLabelAnchor(RectangleAnchor.BOTTOM_RIGHT);
        mTw.setLabelFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 10));
        mTw.setLabelTextAnchor(TextAnchor.BASELINE_RIGHT);
        mTw.setGradientPaintTransformer(new StandardGradientPaintTransformer(GradientPaintTransformType.HORIZONTAL));
        plot.addDomainMarker(mTw, Layer.BACKGROUND);

        // setup format of UT and SAST times
        DateAxis axisUT = (DateAxis) plot.getDomainAxis();
        // Times are shown as HH:mm in UT; the axis spans dateSet to dateRise with a tick every two
        // hours.
        DateFormat utDateFormat = new SimpleDateFormat("HH:mm");
        utDateFormat.setTimeZone(AstronomicalData.UT);
        axisUT.setDateFormatOverride(utDateFormat);
        axisUT.setRange(dateSet, dateRise);
        axisUT.setTickUnit(new DateTickUnit(DateTickUnit.HOUR, 2));

        // Create another axis labelled as Local SAST time
        dateSet = new Date(dateSet.getTime() + 2 * 3600 * 1000L);
        dateRise = new Date(dateRise.getTime() + 2 * 3600 * 1000L);
        DateAxis axis2 = new DateAxis("SAST (hrs)");
        axis2.setDateFormatOverride(utDateFormat);
        axis2.setRange(dateSet, dateRise);
        // No dataset is mapped to axis 1 here; its range is set by hand to track the UT axis.
        plot.setDomainAxis(1, axis2);
    }
    
    /**
     * Add the morning and evening twilight lines
     * @param yMin lower end of the lines
     * @param yMax upper end of the lines
     * 
     */
    protected void addTwilightLines(double yMin, double yMax) {
        
        // The datasets are built from the stored twilight times, spanning yMin to yMax vertically.
        XYDataset moTwiData = CreateNightData.morningTwilight(dateTwiRise, yMin, yMax);
        XYDataset evTwiData = CreateNightData.eveningTwilight(dateTwiSet, yMin, yMax);

        XYItemRenderer renderer2 = new StandardXYItemRenderer();
        renderer2.setSeriesPaint(0, Color.black);
        // The dash pattern is 2 units drawn and 6 skipped, with round caps. The evening line
        // repeats the same stroke.
        renderer2.setSeriesStroke(0, new BasicStroke(1.0f, 
                                                BasicStroke.CAP_ROUND, 
                                                BasicStroke.JOIN_ROUND, 
                                                0.0f, 
                                                new float[] {2.0f, 6.0f}, // Create the dashes
                                                0.0f));
        renderer2.setSeriesVisibleInLegend(0, Boolean.FALSE);

        // Indices 2 and 3 are fixed, so a second call replaces the earlier lines instead of adding
        // more.
        plot.setRenderer(2, renderer2);
        plot.setDataset(2, moTwiData);
        plot.mapDatasetToRangeAxis(0, 0);

        XYItemRenderer renderer3 = new StandardXYItemRenderer();
        renderer3.setSeriesPaint(0, Color.black);
        renderer3.setSeriesStroke(0, new BasicStroke(1.0f, 
                                                BasicStroke.CAP_ROUND, 
                                                BasicStroke.JOIN_ROUND, 
                                                0.0f, 
                                                new float[] {2.0f, 6.0f}, // Create the dashes
                                                0.0f));
        renderer3.setSeriesVisibleInLegend(0, Boolean.FALSE);

        plot.setRenderer(3, renderer3);
        plot.setDataset(3, evTwiData);
        plot.mapDatasetToRangeAxis(0, 0);
    }
    
    
    /**
     * Returns the chart built in the constructor, including whatever subclasses have added to
     * plot.
     */
    public JFreeChart getChart() {
        return chart;
    }
    
    /**
     * Method needs to be implemented by the extender of this class
     */
    public abstract void addPlotContent();

}
