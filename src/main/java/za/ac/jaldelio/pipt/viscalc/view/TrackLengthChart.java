/*
 * Draws a night chart of how long the target can be tracked, built on the shared layout of
 * NightChart. The constructor stores the track length series and twilight times and computes the
 * track length at the chosen start time. It then calls addPlotContent, which sizes the vertical
 * axis from the data, adds the series, the twilight lines and a dashed track start marker, labels
 * the total track length and the part outside twilight, and puts a red dot on the curve at the
 * start time.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import org.jfree.chart.annotations.AbstractXYAnnotation;
import org.jfree.chart.annotations.XYAnnotation;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.TextAnchor;

import za.ac.jaldelio.pipt.common.visibility.TargetTracking;

public class TrackLengthChart extends NightChart {    
	
	private XYDataset trackLengths;
	/**
	 * This is the track length in seconds at the track start time, and PointAnnotation reads it on
	 * every repaint to place the dot.
	 */
	private double trackLengthForTrackStart;
	private AstronomicalTwilightForNight twilightForNight;
	
    public TrackLengthChart(TrackStart trackStart, Date actualSunsetDate, Date actualSunriseDate,
    	AstronomicalTwilightForNight twilightForNight,
        Date actualMoonsetDate, Date actualMoonriseDate, double targetRightAscension, double targetDeclination, Date equinox, 
        EastWestTrackForDay tracks, List<Date> dataPoints, XYDataset trackLengths) {
        
    	super(trackStart, actualSunsetDate, actualSunriseDate, twilightForNight.getEveningTwilight(),
    		twilightForNight.getMorningTwilight(), actualMoonsetDate, actualMoonriseDate,
    		targetRightAscension, targetDeclination, equinox, tracks,
    		dataPoints, "Track Length (seconds)");
        // Both fields are set before addPlotContent runs, because it reads them.
        this.trackLengths = trackLengths;
        this.twilightForNight = twilightForNight;
        TargetTracking tracking = new TargetTracking(targetRightAscension, targetDeclination, equinox);
		trackLengthForTrackStart = tracking.trackLength(trackStart.getTime());
        addPlotContent();
    }
	
	
	@Override
	public void addPlotContent() {
        // Find the min and max of the track lengths:
        double minTrackLength = Double.POSITIVE_INFINITY;
        double maxTrackLength = 0;
        // Only series 0 of the dataset is scanned for the axis range, although the renderer below
        // also colours a series 1.
        for (int i=0; i<trackLengths.getItemCount(0); i++) {
        	double yValue = trackLengths.getYValue(0, i);
        	if (yValue < minTrackLength) {
        		minTrackLength = yValue;
        	}
        	if (yValue > maxTrackLength) {
        		maxTrackLength = yValue;
        	}
        }
        
        // Setup the vertical axis tick units:
        double deltaY = (maxTrackLength - minTrackLength);
        double[] yTickUnits = {50., 100., 200., 250., 500., 1000.};
        double yTickUnit = yTickUnits[0];
        // Picks the largest tick unit that still gives more than nine ticks over the data span,
        // falling back to 50. For a span of 200 to 3000 s, 2800/250 = 11.2 passes but 2800/500 =
        // 5.6 does not, so the ticks fall every 250 s.
        for (int i=1; i<yTickUnits.length; i++) {
        	if (deltaY / yTickUnits[i] > 9.) {
        		yTickUnit = yTickUnits[i];
        	}
        }
        // The range is widened outward to whole tick units, and the top is at least 1000 s. In the
        // example above, floor(200/250) = 0 and ceil(3000/250) = 12, so the axis runs from 0 to
        // 3000.
        double yMin = yTickUnit * Math.floor(minTrackLength / yTickUnit);
        double yMax = yTickUnit * Math.ceil(maxTrackLength / yTickUnit);
        yMax = Math.max(yMax, 1000.);

        // Add the track length data
		XYItemRenderer renderer2 = new StandardXYItemRenderer();
        renderer2.setSeriesPaint(0, Color.red);
        renderer2.setSeriesStroke(0, new BasicStroke(2.0f));
        
        renderer2.setSeriesPaint(1, new Color(0, 100, 0));
        renderer2.setSeriesStroke(1, new BasicStroke(2.0f));
        // The series use dataset and renderer slot 1: series 0 is red and series 1 is dark green,
        // each drawn 2 px wide.
        plot.setRenderer(1, renderer2);
        plot.setDataset(1, trackLengths);
        plot.mapDatasetToRangeAxis(0, 0);
        renderer2.setSeriesVisibleInLegend(0, Boolean.TRUE);
        
        // Start adding twilight lines and make sure they show up in front of all the grid 
        // lines and the track horizontal lines:
        addTwilightLines(yMin, yMax);
        
        // Line marking the track start time:
        XYItemRenderer renderer5 = new StandardXYItemRenderer();
        renderer5.setSeriesPaint(0, Color.GRAY);
        // The stroke is thin, grey and dashed, with 0.1-unit dashes and gaps, and is kept out of
        // the legend.
        renderer5.setSeriesStroke(0, new BasicStroke(0.4f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0f, new float[] { 0.1f, 0.1f }, 0));
        renderer5.setSeriesVisibleInLegend(0, Boolean.FALSE);
        plot.setRenderer(4 , renderer5);
        // Slot 4 holds data at the track start time running from 0 up to yMax.
        plot.setDataset(4, CreateNightData.time(trackStart.getTime(), 0., yMax));
        plot.mapDatasetToRangeAxis(0, 0);

        // Adjust y-axis:
        NumberAxis axisY = (NumberAxis)plot.getRangeAxis();
        // The axis is set upright, and its range, tick unit and integer label format are set to
        // the values computed above.
        axisY.setInverted(false);
        
        axisY.setRange(yMin, yMax);
		axisY.setTickUnit(new NumberTickUnit(yTickUnit));
		axisY.setNumberFormatOverride(new DecimalFormat("#####"));
		
		// Text annotation for track length:
        double lowerBoundX = plot.getDomainAxis().getLowerBound();
        double upperBoundX = plot.getDomainAxis().getUpperBound();
        double lowerBoundY = plot.getRangeAxis().getLowerBound();
        double upperBoundY = plot.getRangeAxis().getUpperBound();
        TargetTracking tracking = new TargetTracking(rightAscension, declination, equinox);
        double trackLength = tracking.trackLength(trackStart.getTime());
        // The total is rounded to whole seconds and placed 1% of the time span to the right of the
        // track start, at 95% of the axis height. The part outside twilight sits just below it, at
        // 90%.
        XYTextAnnotation trackLengthAnnotation1 = new XYTextAnnotation(String.valueOf(Math.round(trackLength) + " sec"),
                trackStart.getTime().getTime() + 0.01 * (upperBoundX-lowerBoundX), lowerBoundY + 0.95 * (upperBoundY - lowerBoundY));
        trackLengthAnnotation1.setPaint(new Color(255, 0, 0));
        trackLengthAnnotation1.setTextAnchor(TextAnchor.CENTER_LEFT);
        trackLengthAnnotation1.setFont(trackLengthAnnotation1.getFont().deriveFont((float) 12));
        plot.addAnnotation(trackLengthAnnotation1);
        double trackLengthOutsideTwilight = CreateNightData.trackLengthOutsideTwilight(
        		trackStart.getTime(), trackLength, twilightForNight);        
        XYTextAnnotation trackLengthAnnotation2 = new XYTextAnnotation(String.valueOf(Math.round(trackLengthOutsideTwilight)
        		+ " sec"), trackStart.getTime().getTime() + 
                0.01 * (upperBoundX-lowerBoundX), lowerBoundY + 0.9 * (upperBoundY - lowerBoundY));
        trackLengthAnnotation2.setPaint(new Color(0, 100, 0));
        trackLengthAnnotation2.setTextAnchor(TextAnchor.CENTER_LEFT);
        trackLengthAnnotation2.setFont(trackLengthAnnotation1.getFont().deriveFont((float) 12));
        plot.addAnnotation(trackLengthAnnotation2);   

        // Text annotation for click on plot to view the track length:
        XYTextAnnotation clickOnPlotAnnotation = new XYTextAnnotation("click on plot to view the track length",
                plot.getDomainAxis().getRange().getCentralValue(), lowerBoundY + 0.05 * (upperBoundY - lowerBoundY));
        clickOnPlotAnnotation.setPaint(Color.GRAY);
        clickOnPlotAnnotation.setFont(clickOnPlotAnnotation.getFont().deriveFont((float) 12));
        plot.addAnnotation(clickOnPlotAnnotation);
        
        // Add the track start point to be visible in top of everything else:
        XYAnnotation pointAnnotation = new PointAnnotation();
        plot.addAnnotation(pointAnnotation);
	}
    
	
    /**
     * Draws the red dot at the track start time and its track length, turning data values into
     * screen positions by hand from the drawing area and the axis ranges.
     */
    private class PointAnnotation extends AbstractXYAnnotation {

        public void draw(Graphics2D graphics2D, XYPlot xyPlot, Rectangle2D dataSpace, 
        		ValueAxis domainAxis, ValueAxis rangeAxis, int rendererIndex,
        		PlotRenderingInfo plotRenderingInfo) {
			double minX = dataSpace.getMinX();
			double maxY = dataSpace.getMaxY();
			double scaleX = dataSpace.getWidth() / domainAxis.getRange().getLength();
			double scaleY = dataSpace.getHeight() / rangeAxis.getRange().getLength();
			double centerX = minX + (trackStart.getTime().getTime() - domainAxis.getLowerBound()) * scaleX;
			// Screen y grows downward, so the offset is subtracted from the area's bottom edge.
			// For example, with a 0 to 3000 range over 300 px, a value of 1500 lands 150 px above
			// the bottom.
			double centerY = maxY - (trackLengthForTrackStart - rangeAxis.getLowerBound()) * scaleY;
			double radius = 4;
			// The previous paint is restored afterwards so that later drawing is not left red.
			Paint currentPaint = graphics2D.getPaint();
			Ellipse2D point = new Ellipse2D.Double(centerX-radius, centerY-radius, 2*radius, 2*radius);
			graphics2D.setPaint(Color.RED);
			graphics2D.fill(point);
			graphics2D.setPaint(currentPaint);
		}        
    }
}
