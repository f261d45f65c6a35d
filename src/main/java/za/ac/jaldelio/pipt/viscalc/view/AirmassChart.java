/*
 * Draws one night's airmass plot on the plot inherited from NightChart. It adds a green legend
 * series, the red airmass curve, twilight lines, a green band for a fixed zenith-distance range,
 * red markers for the current east or west track, a dashed line at the track start, and two text
 * annotations. The range axis is inverted and fixed to 1.1 to 1.5, so lower airmass sits at the
 * top.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.IntervalMarker;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.Layer;
import org.jfree.ui.TextAnchor;

import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.visibility.TargetTracking;

public class AirmassChart extends NightChart {
	/**
	 * Airmass curve drawn as dataset 1; it must be assigned before the constructor calls
	 * addPlotContent.
	 */
	private XYDataset airmasses;

	// Constructor
	public AirmassChart(TrackStart trackStart, Date dateSet, Date dateRise,
			Date dateTwiSet, Date dateTwiRise, Date dateMoonSet, Date dateMoonRise,
			double rightAscension, double declination, Date equinox,
			EastWestTrackForDay tracks, List<Date> dates, XYDataset airmasses) {
		super(trackStart, dateSet, dateRise, dateTwiSet, dateTwiRise, dateMoonSet, dateMoonRise,
				rightAscension, declination, equinox, tracks, dates, "Airmass");
		this.airmasses = airmasses;
		addPlotContent();
	}

	@Override
	public void addPlotContent() {
		// Make green area
		TimeSeriesCollection NoData = new TimeSeriesCollection(
				AstronomicalData.UT);
		// make the object to describe the data area
		XYItemRenderer rendererk1 = new XYAreaRenderer();
		// A single point at level 100 dated 1901, drawn by a translucent green area renderer in
		// slot 10 and shown in the legend.
		TimeSeries NoSeries = new TimeSeries("Accessible to SALT",
				Second.class);
		double level1 = 100;
		NoSeries.add(new Second(1, 1, 1, 1, 1, 1901), level1);

		// add the series to the dataset
		NoData.addSeries(NoSeries);

		rendererk1.setSeriesPaint(0, new Color(0, 255, 0, 150));
		rendererk1.setSeriesVisibleInLegend(0, Boolean.TRUE);
		plot.setRenderer(10, rendererk1);
		plot.setDataset(10, NoData);

		// ////Make the airmass graph///////
		// make the object to describe the data area
		 XYItemRenderer renderer= new StandardXYItemRenderer();
		 renderer.setSeriesPaint(0, Color.red);
		 renderer.setSeriesStroke(0, new BasicStroke(2.0f));
		 plot.setRenderer(1, renderer);
		 plot.setDataset(1, airmasses);
		 plot.mapDatasetToRangeAxis(0, 0);
		 renderer.setSeriesVisibleInLegend(0,Boolean.TRUE);
		
		// Set up the twilight lines
			addTwilightLines(1.0,2.5);

		// make a marker for the airmass range between zenith distances of 30.64 and 43.84 degrees
		double zd = 30.64;
		double airmassLo = 1 / (Math.cos(zd * Math.PI / 180.0) + 0.50572
				* Math.pow(96.07995 - zd, -1.6364));
		zd = 43.84;
		double airmassHi = 1 / (Math.cos(zd * Math.PI / 180.0) + 0.50572
				* Math.pow(96.07995 - zd, -1.6364));
		IntervalMarker decLim = new IntervalMarker(airmassLo,
				airmassHi, new Color(0, 255, 0, 40),
				new BasicStroke(2.0f), null, null, 1.0f);
		plot.addRangeMarker(decLim, Layer.BACKGROUND);

		// Add markers for current track (if there is one)
		TargetTracking tracking = new TargetTracking(rightAscension,declination, equinox);
		Interval<Date> eastTrack = tracks.getEastTrack();
		// A marker is drawn only when the track start lies from the east track's start up to, but
		// not including, its end.
		if (eastTrack!=null && trackStart.getTime().getTime() >= eastTrack.getFrom().getTime()  &&
				trackStart.getTime().getTime() < eastTrack.getTo().getTime()) {
			// The start is cut to its whole UT second and extended by the track length in seconds;
			// for example, 1234.5 s gives an end 1234500 ms later.
			long e1 = new Second(trackStart.getTime(),AstronomicalData.UT).getFirstMillisecond(AstronomicalData.UT);
			long e2 = e1 + Math.round(1000* tracking.trackLength(trackStart.getTime()));
			IntervalMarker eastTrackMarker = new IntervalMarker(e1,e2,
					new Color(255, 0, 0, 40), new BasicStroke(2.0f), null,
					null, 1.0f);
			plot.addDomainMarker(eastTrackMarker, Layer.BACKGROUND);
		}
		Interval<Date> westTrack = tracks.getWestTrack();
		// Same test and marker for the west track, so both markers coincide when the start falls
		// in both intervals.
		if (westTrack!=null && trackStart.getTime().getTime() >= westTrack.getFrom().getTime()  && 
				trackStart.getTime().getTime() < (westTrack.getTo().getTime())) {
			Date timeDateWStart = westTrack.getFrom();
			long w1 = new Second(trackStart.getTime(),AstronomicalData.UT).getFirstMillisecond(AstronomicalData.UT);
			long w2 = w1 + Math.round(1000* tracking.trackLength(trackStart.getTime()));
			IntervalMarker westTrackMarker = new IntervalMarker(w1,w2,
					new Color(255, 0, 0, 40), new BasicStroke(2.0f), null,
					null, 1.0f);
			plot.addDomainMarker(westTrackMarker, Layer.BACKGROUND);
		}
		
		// draw a line at the point of the trackstart
		XYItemRenderer renderer4 = new StandardXYItemRenderer();
		renderer4.setSeriesPaint(0, Color.GRAY);
		renderer4.setSeriesStroke(0, new BasicStroke(0.4f,
				BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0f,
				new float[] { 0.1f, .1f }, 0f));
		renderer4.setSeriesVisibleInLegend(0,Boolean.FALSE);
		plot.setRenderer(4, renderer4);
		double yMin=1.0;
		double yMax=2.5;
		plot.setDataset(4, CreateNightData.time(trackStart
				.getTime(), yMin,yMax));
		plot.mapDatasetToRangeAxis(0,0);
		NumberAxis axisY=(NumberAxis) plot.getRangeAxis();
		// Inverted so airmass grows downward, with the visible range fixed to 1.1 to 1.5 in steps
		// of 0.05.
		axisY.setInverted(true);
		axisY.setRange(1.1,1.5);
		axisY.setTickUnit(new NumberTickUnit(0.05));
		axisY.setNumberFormatOverride(new DecimalFormat("0.00"));
		// The bounds are read after setRange, so 1.1 + 0.95 * 0.4 puts the hint at 1.48, near the
		// bottom of the inverted axis, centred horizontally.
		double lowerBound=plot.getRangeAxis().getLowerBound();
		double upperBound=plot.getRangeAxis().getUpperBound();
		XYTextAnnotation clickOnPlotAnnotation = new XYTextAnnotation("click on plot to view the track length", plot
				.getDomainAxis().getRange().getCentralValue(), lowerBound+0.95*(upperBound-lowerBound));
		clickOnPlotAnnotation.setPaint(Color.GRAY);
		clickOnPlotAnnotation.setFont(clickOnPlotAnnotation.getFont().deriveFont(12.0f));

		plot.addAnnotation(clickOnPlotAnnotation);
		
		
		double lowerBoundX = plot.getDomainAxis().getLowerBound();
		double upperBoundX = plot.getDomainAxis().getUpperBound();
		double lowerBoundY = plot.getRangeAxis().getLowerBound();
		double upperBoundY = plot.getRangeAxis().getUpperBound();
		// The rounded track length in seconds sits 1% of the domain width right of the track start
		// at 1.12, near the top, anchored by its left edge.
		double trackLength = tracking.trackLength(trackStart.getTime());
		XYTextAnnotation trackLengthAnnotation = new XYTextAnnotation(String.valueOf(Math
				.round(trackLength) +" sec"),
				trackStart.getTime().getTime() + 0.01 * (upperBoundX - lowerBoundX),
				lowerBoundY + 0.05 * (upperBoundY - lowerBoundY));
		trackLengthAnnotation.setPaint(Color.RED);
		trackLengthAnnotation.setTextAnchor(TextAnchor.CENTER_LEFT);
		trackLengthAnnotation.setFont(trackLengthAnnotation.getFont().deriveFont(12.0f));
		
		plot.addAnnotation(trackLengthAnnotation);
}
}
