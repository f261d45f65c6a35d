/*
 * Builds a JFreeChart night-visibility chart for one sky position over the current year: the
 * horizontal axis is clock time within one reference night around 20–21 June UT, and the vertical
 * axis, scaled 0 to 12, steps through the year. The constructor adds dotted sunset and twilight
 * curves from TwilightTimes, green visibility zones from VisibilityZones, blue daylight bands with
 * graded twilight at 38 ten-day samples, and yellow moon bands for 366 days. Each band is a
 * two-series dataset filled by an XYDifferenceRenderer. Every event time goes through
 * moveToMidwinter and then createSecond before plotting.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.IntervalMarker;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.renderer.xy.XYDifferenceRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.time.Second;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;

import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;

public class AnnualChart extends JPanel {
    private JFreeChart chart;
    /**
     * Holds the primary UT time axis, the hidden 0–12 year axis and every dataset and renderer
     * added in the constructor, each under its own index.
     */
    public XYPlot plot;
    Calendar Tjan1;
    Calendar Tdec31;
    Calendar Ttick1;
    Calendar Ttick2;

    /**
     * Computed by the VisibilityZones call in the constructor, which must come before its six
     * getZoneData getters are read.
     */
    VisibilityZones AnnualData = new VisibilityZones();

    /**
     * Running count of twilight slices, 1 to 760 after the nested loops, used to give each slice
     * its own dataset index.
     */
    private int twiSeriesIndex;
    /**
     * Current UT year; TwilightTimes reads it, so it is assigned before that method is called.
     */
    private int year;
    /**
     * 86,400,000 ms; in UT every day has this length, so adding it to a Date moves exactly one
     * calendar day.
     */
    private static final long MILLISECONDS_PER_DAY = 24 * 60 * 60 * 1000;
    /**
     * Midnight UT starting 21 June of the current year; moveToMidwinter shifts every plotted time
     * relative to it.
     */
    private final Date MIDNIGHT_21_JUNE_UT;

        /**
         * Builds the whole chart eagerly from the given position; nothing is recomputed later, so
         * a new instance is needed for a new position or year.
         */
        public AnnualChart(RightAscension rightAscension, Declination declination) {
            Calendar date = Calendar.getInstance(AstronomicalData.UT);
            year = date.get(Calendar.YEAR);

            // First of January of this year, passed to VisibilityZones as the starting date for
            // the zones.
            Calendar visDates = new GregorianUTCalendar(year, 0, 1, 0, 0, 0);

        //********Date conversions for analemma and midnight****************
            Calendar midnight20JuneCalendar = new GregorianUTCalendar(date.get(Calendar.YEAR), 5, 21, 0, 0, 0);
            // Milliseconds are cleared so the reference is an exact midnight, which keeps the
            // offset computed in moveToMidwinter a whole number of days.
            midnight20JuneCalendar.set(Calendar.MILLISECOND, 0);
            MIDNIGHT_21_JUNE_UT = midnight20JuneCalendar.getTime();

            Calendar MIDWINTER_SUNSET = new GregorianUTCalendar();
            // Month index 5 is June, so the visible window runs from 20 June 15:38 to 21 June
            // 05:40 UT; the daylight bands extend from these fixed edges to each sample's shifted
            // sunset or sunrise.
            MIDWINTER_SUNSET.set(date.get(Calendar.YEAR), 5, 20, 15, 38, 0);
            Calendar MIDWINTER_SUNRISE = new GregorianUTCalendar();
            MIDWINTER_SUNRISE.set(date.get(Calendar.YEAR), 5, 21, 5, 40, 0);

            Tjan1 = new GregorianUTCalendar();
            Tjan1.set(date.get(Calendar.YEAR), 0, 1, 0, 0, 1);
            Tdec31 = new GregorianUTCalendar();
            Tdec31.set(date.get(Calendar.YEAR), 11, 31, 23, 59, 59);

            // No title and no dataset are passed; every dataset is attached by index further down.
            // The legend and tooltips are on, URLs off.
            chart = ChartFactory.createTimeSeriesChart(null, "UT (hrs)", "", null, true, true, false);

            chart.setBackgroundPaint(Color.white);

            plot = chart.getXYPlot();
            plot.setOrientation(PlotOrientation.VERTICAL);
            plot.setBackgroundPaint(Color.white);
            plot.setDomainGridlinePaint(Color.lightGray);
            plot.setRangeGridlinePaint(Color.lightGray);
            plot.setAxisOffset(new RectangleInsets(5.0, 0.0, 5.0, 5.0));
            plot.getRangeAxis().setFixedDimension(15.0);
            plot.setDomainCrosshairVisible(false);
            plot.setDomainCrosshairLockedOnData(false);
            plot.setRangeCrosshairVisible(true);
            plot.setRangeCrosshairLockedOnData(false);

            // The cast holds because createTimeSeriesChart builds a DateAxis as its domain axis.
            DateAxis axisUT = (DateAxis) plot.getDomainAxis();
            SimpleDateFormat utDateFormat = new SimpleDateFormat("HH:mm");
            // The formatter is pinned to UT so labels do not depend on the JVM's default time
            // zone.
            utDateFormat.setTimeZone(new SimpleTimeZone(0, "UT"));
            axisUT.setDateFormatOverride(utDateFormat);
            axisUT.setRange(new Date(MIDWINTER_SUNSET.getTime().getTime()), new Date(MIDWINTER_SUNRISE.getTime().getTime()));

            //Add secondary Domain Axis for SAST (UT axis is primary Domain axis)
            DateAxis axis2 = new DateAxis("SAST (hrs)", AstronomicalData.UT);
            // No dataset is mapped to this second domain axis; because its range equals the UT
            // axis, it labels the same instants in SAST.
            SimpleDateFormat sastDateFormat = new SimpleDateFormat("HH:mm"); //short time format
            sastDateFormat.setTimeZone(AstronomicalData.SAST);
            axis2.setDateFormatOverride(sastDateFormat);
            axis2.setRange(new Date(MIDWINTER_SUNSET.getTime().getTime()), new Date(MIDWINTER_SUNRISE.getTime().getTime()));
            plot.setDomainAxis(1, axis2);


            // Create dependent axis for months
            DateAxis AxisMonth = new DateAxis();
            // Decorative month scale on range axis 1; no dataset is mapped to it, so all data
            // stays on the 0–12 axis.
            AxisMonth.setDateFormatOverride(new SimpleDateFormat("MMM"));
            Ttick1 = new GregorianUTCalendar();
            Ttick2 = new GregorianUTCalendar();
            Ttick1.set(date.get(Calendar.YEAR) - 1, 11, 15, 0, 0, 0);
            Ttick2.set(date.get(Calendar.YEAR), 11, 14, 59, 59, 59);
            AxisMonth.setRange(Ttick1.getTime(), Ttick2.getTime());

            plot.setRangeAxis(1, AxisMonth);

            // The 0–12 axis carries all the data; its labels are painted white so only the month
            // axis shows text.
            NumberAxis axisY = new NumberAxis();
            axisY.setRange(0.0, 12.0);
            axisY.setTickLabelPaint(Color.white);
            plot.setRangeAxis(0, axisY);

            // Draws dataset 1 from TwilightTimes; series 0–9 match the ten series in the order
            // that method adds them, all black with a dash of 2 and a gap of 6.
            XYItemRenderer TwiRenderer = new StandardXYItemRenderer();
            TwiRenderer.setSeriesPaint(0, Color.black);
            TwiRenderer.setSeriesPaint(1, Color.black);
            TwiRenderer.setSeriesPaint(2, Color.black);
            TwiRenderer.setSeriesPaint(3, Color.black);
            TwiRenderer.setSeriesPaint(4, Color.black);
            TwiRenderer.setSeriesPaint(5, Color.black);
            TwiRenderer.setSeriesPaint(6, Color.black);
            TwiRenderer.setSeriesPaint(7, Color.black);
            TwiRenderer.setSeriesPaint(8, Color.black);
            TwiRenderer.setSeriesPaint(9, Color.black);
            TwiRenderer.setSeriesStroke(0,
                    new BasicStroke(1,
                            BasicStroke.CAP_ROUND,
                            BasicStroke.JOIN_ROUND,
                            0, new float[] {2, 6}, 0));

            TwiRenderer.setSeriesStroke(1,
                    new BasicStroke(1,
                            BasicStroke.CAP_ROUND,
                            BasicStroke.JOIN_ROUND,
                            0, new float[] {2, 6}, 0));
            TwiRenderer.setSeriesStroke(2,
                    new BasicStroke(1,
                            BasicStroke.CAP_ROUND,
                            BasicStroke.JOIN_ROUND,
                            0, new float[] {2, 6}, 0));
            TwiRenderer.setSeriesStroke(3,
                    new BasicStroke(1,
                            BasicStroke.CAP_ROUND,
                            BasicStroke.JOIN_ROUND,
                            0, new float[] {2, 6}, 0));
            TwiRenderer.setSeriesStroke(4,
                    new BasicStroke(1,
                            BasicStroke.CAP_ROUND,
                            BasicStroke.JOIN_ROUND,
                            0, new float[] {2, 6}, 0));
            TwiRenderer.setSeriesStroke(5,
                    new BasicStroke(1,
                            BasicStroke.CAP_ROUND,
                            BasicStroke.JOIN_ROUND,
                            0, new float[] {2, 6}, 0));
            TwiRenderer.setSeriesStroke(6,
                    new BasicStroke(1,
                            BasicStroke.CAP_ROUND,
                            BasicStroke.JOIN_ROUND,
                            0, new float[] {2, 6}, 0));
            TwiRenderer.setSeriesStroke(7,
                    new BasicStroke(1,
                            BasicStroke.CAP_ROUND,
                            BasicStroke.JOIN_ROUND,
                            0, new float[] {2, 6}, 0));
            TwiRenderer.setSeriesStroke(8,
                    new BasicStroke(1,
                            BasicStroke.CAP_ROUND,
                            BasicStroke.JOIN_ROUND,
                            0, new float[] {2, 6}, 0));
            TwiRenderer.setSeriesStroke(9,
                    new BasicStroke(1,
                            BasicStroke.CAP_ROUND,
                            BasicStroke.JOIN_ROUND,
                            0, new float[] {2, 6}, 0));

            // Hides every twilight curve from the legend; the legend entries come from the
            // single-point series at the end of the constructor.
            TwiRenderer.setSeriesVisibleInLegend(Boolean.FALSE);
            plot.setRenderer(1, TwiRenderer);
            // TwilightTimes reads year and, through moveToMidwinter, MIDNIGHT_21_JUNE_UT, so both
            // must already be assigned here.
            plot.setDataset(1, TwilightTimes());

            plot.mapDatasetToRangeAxis(0, 0); //index 0  to axis with index 0

            // Fills AnnualData for the given position; the getZoneData calls below read what this
            // call stores.
            AnnualData.VisibilityZones(rightAscension, declination, MIDWINTER_SUNSET, visDates);

            // Translucent green, alpha 100 of 255, used for both the fill and the edge lines of
            // each zone.
            Color trackCol = new Color(0, 255, 0, 100);
            //************** Visibility Zones ****************************
            XYItemRenderer Zone1Renderer = new XYDifferenceRenderer(trackCol, trackCol, false);
            // The positive and negative paints are the same, so the area between the two series of
            // a zone is filled whichever series is higher.
            XYItemRenderer Zone2Renderer = new XYDifferenceRenderer(trackCol, trackCol, false);
            XYItemRenderer Zone3Renderer = new XYDifferenceRenderer(trackCol, trackCol, false);
            XYItemRenderer Zone4Renderer = new XYDifferenceRenderer(trackCol, trackCol, false);
            XYItemRenderer Zone5Renderer = new XYDifferenceRenderer(trackCol, trackCol, false);
            XYItemRenderer Zone6Renderer = new XYDifferenceRenderer(trackCol, trackCol, false);
            Zone1Renderer.setSeriesPaint(0, trackCol);
            Zone2Renderer.setSeriesPaint(0, trackCol);
            Zone3Renderer.setSeriesPaint(0, trackCol);
            Zone4Renderer.setSeriesPaint(0, trackCol);
            Zone5Renderer.setSeriesPaint(0, trackCol);
            Zone6Renderer.setSeriesPaint(0, trackCol);

            Zone1Renderer.setSeriesPaint(1, trackCol);
            Zone2Renderer.setSeriesPaint(1, trackCol);
            Zone3Renderer.setSeriesPaint(1, trackCol);
            Zone4Renderer.setSeriesPaint(1, trackCol);
            Zone5Renderer.setSeriesPaint(1, trackCol);
            Zone6Renderer.setSeriesPaint(1, trackCol);

            Zone1Renderer.setSeriesVisibleInLegend(Boolean.FALSE);
            Zone2Renderer.setSeriesVisibleInLegend(Boolean.FALSE);
            Zone3Renderer.setSeriesVisibleInLegend(Boolean.FALSE);
            Zone4Renderer.setSeriesVisibleInLegend(Boolean.FALSE);
            Zone5Renderer.setSeriesVisibleInLegend(Boolean.FALSE);
            Zone6Renderer.setSeriesVisibleInLegend(Boolean.FALSE);

            plot.setRenderer(2, Zone1Renderer);
            plot.setRenderer(3, Zone2Renderer);
            plot.setRenderer(4, Zone3Renderer);
            plot.setRenderer(5, Zone4Renderer);
            plot.setRenderer(6, Zone5Renderer);
            plot.setRenderer(7, Zone6Renderer);

            // Zones go in datasets 2 to 7, each drawn by the matching renderer set just above.
            plot.setDataset(2, AnnualData.getZoneData1());
            plot.setDataset(3, AnnualData.getZoneData2());
            plot.setDataset(4, AnnualData.getZoneData3());
            plot.setDataset(5, AnnualData.getZoneData4());
            plot.setDataset(6, AnnualData.getZoneData5());
            plot.setDataset(7, AnnualData.getZoneData6());

            plot.mapDatasetToRangeAxis(0, 0); //index 0  to axis with index 0

            // Create analemma for day/night and moon time
            // Calculation of z analemma for number of nights.
            Calendar samplingDate;

            // Milliseconds are cleared so the sample dates sit on exact midnights before they are
            // shifted.
            samplingDate = new GregorianUTCalendar(MIDWINTER_SUNSET.get(Calendar.YEAR), 11, 31, 0, 0, 0);
            samplingDate.set(Calendar.MILLISECOND, 0);

            // Declared outside the loops because its last value, after the moon loop, anchors the
            // legend series.
            Second sec2 = new Second();

            for (int i = 0; i < 38; i++) {
                // Samples are ten days apart; 38 samples at i*10 cover 0 to 370 days.
                samplingDate.set(Calendar.DAY_OF_YEAR, i * 10);

                Date today = samplingDate.getTime();
                // The following day is the reference for moveToMidwinter, so this evening's events
                // land on 20 June and next morning's events on 21 June.
                Date tomorrow = new Date(today.getTime() + MILLISECONDS_PER_DAY);

                AstronomicalTwilightForNight UTtw;
                UTtw = new AstronomicalTwilightForNight(today);

                SunriseSunsetForNight UTsu;
                UTsu = new SunriseSunsetForNight(today);

                Date twiUTs = UTtw.getEveningTwilight();
                Date twiUTr = UTtw.getMorningTwilight();

                Date sunUTs = UTsu.getSunset();
                Date sunUTr = UTsu.getSunrise();

                // Length of evening twilight in milliseconds, cut into 20 equal slices; the
                // morning slices reuse this evening length. Example: sunset 17:00 and twilight end
                // 18:20 give 80 minutes, or 4 minutes a slice.
                long dTwi1 = twiUTs.getTime() - sunUTs.getTime();

                // Each pass j draws one slice of evening and morning twilight; slice j runs from
                // dTwi1/20*(j+1) to dTwi1/20*j before the twilight end in the evening, and mirrors
                // that after the twilight start in the morning.
                for (int j = 0; j < 20; j++) {
                    // Incremented before use, so slices take indices 3002–3761 and 4002–4761,
                    // clear of the daylight ranges 1001–1038 and 2001–2038.
                    twiSeriesIndex = twiSeriesIndex + 1;

                    // Sec1 and sec3 are the fixed axis edges; the daylight bands run from them to
                    // the shifted sunset sec2 and sunrise sec4.
                    Second sec1 = createSecond(MIDWINTER_SUNSET.getTime(), AstronomicalData.UT);
                    sec2 = createSecond(moveToMidwinter(sunUTs, tomorrow), AstronomicalData.UT);
                    Second sec3 = createSecond(MIDWINTER_SUNRISE.getTime(), AstronomicalData.UT);
                    Second sec4 = createSecond(moveToMidwinter(sunUTr, tomorrow), AstronomicalData.UT);
                    Second sec5 = createSecond(moveToMidwinter(new Date(twiUTs.getTime() - dTwi1 / 20 * (j + 1)), tomorrow), AstronomicalData.UT);
                    Second sec6 = createSecond(moveToMidwinter(new Date(twiUTr.getTime() + dTwi1 / 20 * (j + 1)), tomorrow), AstronomicalData.UT);
                    Second sec7 = createSecond(moveToMidwinter(new Date(twiUTs.getTime() - dTwi1 / 20 * j), tomorrow), AstronomicalData.UT);
                    Second sec8 = createSecond(moveToMidwinter(new Date(twiUTr.getTime() + dTwi1 / 20 * j), tomorrow), AstronomicalData.UT);

                    // Each band is two horizontal two-point series, one at the lower and one at
                    // the upper edge of row i, and the difference renderer fills between them.
                    // Example: i = 0 spans 0 to 0.316, i = 37 spans 11.68 to 12.
                    TimeSeries dayTime1 = new TimeSeries("Daylight", Second.class);
                    TimeSeries dayTime2 = new TimeSeries("Daylight", Second.class);
                    TimeSeries dayTime3 = new TimeSeries("Daylight", Second.class);
                    TimeSeries dayTime4 = new TimeSeries("Daylight", Second.class);
                    TimeSeries twiTime1 = new TimeSeries("Twilight", Second.class);
                    TimeSeries twiTime2 = new TimeSeries("Twilight", Second.class);
                    TimeSeries twiTime3 = new TimeSeries("Twilight", Second.class);
                    TimeSeries twiTime4 = new TimeSeries("Twilight", Second.class);

                    TimeSeriesCollection dayData1 = new TimeSeriesCollection(AstronomicalData.UT);
                    TimeSeriesCollection dayData2 = new TimeSeriesCollection(AstronomicalData.UT);
                    TimeSeriesCollection twiData1 = new TimeSeriesCollection(AstronomicalData.UT);
                    TimeSeriesCollection twiData2 = new TimeSeriesCollection(AstronomicalData.UT);

                    dayTime1.add(sec1, ((double) i / 38) * 12);
                    dayTime1.add(sec2, ((double) i / 38) * 12);
                    dayTime2.add(sec1, ((double) (i + 1) / 38) * 12);
                    dayTime2.add(sec2, ((double) (i + 1) / 38) * 12);

                    dayTime3.add(sec3, ((double) i / 38) * 12);
                    dayTime3.add(sec4, ((double) i / 38) * 12);
                    dayTime4.add(sec3, ((double) (i + 1) / 38) * 12);
                    dayTime4.add(sec4, ((double) (i + 1) / 38) * 12);

                    twiTime1.add(sec5, ((double) i / 38) * 12);
                    twiTime1.add(sec7, ((double) i / 38) * 12);
                    twiTime2.add(sec5, ((double) (i + 1) / 38) * 12);
                    twiTime2.add(sec7, ((double) (i + 1) / 38) * 12);

                    twiTime3.add(sec6, ((double) i / 38) * 12);
                    twiTime3.add(sec8, ((double) i / 38) * 12);
                    twiTime4.add(sec6, ((double) (i + 1) / 38) * 12);
                    twiTime4.add(sec8, ((double) (i + 1) / 38) * 12);

                    dayData1.addSeries(dayTime1);
                    dayData1.addSeries(dayTime2);
                    dayData2.addSeries(dayTime3);
                    dayData2.addSeries(dayTime4);
                    twiData1.addSeries(twiTime1);
                    twiData1.addSeries(twiTime2);
                    twiData2.addSeries(twiTime3);
                    twiData2.addSeries(twiTime4);

                    Color dayCol = new Color(0, 0, 255, 120);
                    // Alpha rises by 6 a slice, from 0 at the slice beside full night to 114 at
                    // the slice beside sunset or sunrise, which grades the twilight from daylight
                    // blue to clear.
                    Color twiCol = new Color(0, 0, 255, j * 6);

                    XYItemRenderer Day1Renderer = new XYDifferenceRenderer(dayCol, dayCol, false);
                    XYItemRenderer Day2Renderer = new XYDifferenceRenderer(dayCol, dayCol, false);
                    XYItemRenderer Twi1Renderer = new XYDifferenceRenderer(twiCol, twiCol, false);
                    XYItemRenderer Twi2Renderer = new XYDifferenceRenderer(twiCol, twiCol, false);

                    // Fully transparent series paint hides the edge lines so only the filled area
                    // shows.
                    Day1Renderer.setSeriesPaint(0, new Color(0, 0, 0, 0));
                    Day1Renderer.setSeriesPaint(1, new Color(0, 0, 0, 0));
                    Day2Renderer.setSeriesPaint(0, new Color(0, 0, 0, 0));
                    Day2Renderer.setSeriesPaint(1, new Color(0, 0, 0, 0));
                    Twi1Renderer.setSeriesPaint(0, new Color(0, 0, 0, 0));
                    Twi1Renderer.setSeriesPaint(1, new Color(0, 0, 0, 0));
                    Twi2Renderer.setSeriesPaint(0, new Color(0, 0, 0, 0));
                    Twi2Renderer.setSeriesPaint(1, new Color(0, 0, 0, 0));

                    Day1Renderer.setSeriesVisibleInLegend(Boolean.FALSE);
                    Day2Renderer.setSeriesVisibleInLegend(Boolean.FALSE);
                    Twi1Renderer.setSeriesVisibleInLegend(Boolean.FALSE);
                    Twi2Renderer.setSeriesVisibleInLegend(Boolean.FALSE);

                    // The daylight indices depend only on i, so each of the 20 passes replaces the
                    // previous identical daylight pair and one pair per sample remains.
                    plot.setRenderer(1001 + i, Day1Renderer);
                    plot.setRenderer(2001 + i, Day2Renderer);
                    plot.setRenderer(3001 + twiSeriesIndex, Twi1Renderer);
                    plot.setRenderer(4001 + twiSeriesIndex, Twi2Renderer);
                    plot.setDataset(1001 + i, dayData1);
                    plot.setDataset(2001 + i, dayData2);
                    plot.setDataset(3001 + twiSeriesIndex, twiData1);
                    plot.setDataset(4001 + twiSeriesIndex, twiData2);

                    // Marker for evening twilight
                    if (i == 0 && j == 0) {
                        // Runs only on the first pass, so the two twilight label markers are added
                        // once.
                        GregorianCalendar l1Calendar = new GregorianUTCalendar(2006, 6, 20, 17, 52, 0);
                        GregorianCalendar l2Calendar = new GregorianUTCalendar(2006, 6, 20, 20, 0, 0);

                        long l1, l2;

                        // Both edges go through createSecond, so the marker bounds are whole UT
                        // seconds like the plotted data.
                        l1 = createSecond(l1Calendar.getTime(), AstronomicalData.UT).getFirstMillisecond(AstronomicalData.UT);
                        l2 = createSecond(l2Calendar.getTime(), AstronomicalData.UT).getFirstMillisecond(AstronomicalData.UT);
                        // Fill alpha is 0 and the outline paint is null, so only the label is
                        // drawn.
                        final IntervalMarker eTw = new IntervalMarker(l1, l2, new Color(0, 0, 0, 0),
                                new BasicStroke(2.0f), null, null, 1.0f);
                        eTw.setLabel("Twilight");
                        eTw.setLabelAnchor(RectangleAnchor.BOTTOM_LEFT);
                        eTw.setLabelFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 10));
                        eTw.setLabelTextAnchor(TextAnchor.BASELINE_LEFT);
                        // The background layer puts the markers behind the data bands.
                        plot.addDomainMarker(eTw, Layer.BACKGROUND);

                        // Marker for morning twilight
                        l1Calendar = new GregorianUTCalendar(2006, 6, 21, 2, 3, 0);
                        l2Calendar = new GregorianUTCalendar(2006, 6, 21, 3, 30, 0);
                        l1 = createSecond(l1Calendar.getTime(), AstronomicalData.UT).getFirstMillisecond(AstronomicalData.UT);
                        l2 = createSecond(l2Calendar.getTime(), AstronomicalData.UT).getFirstMillisecond(AstronomicalData.UT);
                        final IntervalMarker mTw = new IntervalMarker(l1, l2, new Color(0, 0, 0, 0),
                                new BasicStroke(2.0f), null, null, 1.0f);
                        mTw.setLabel("Twilight");
                        mTw.setLabelAnchor(RectangleAnchor.BOTTOM_LEFT);
                        mTw.setLabelFont(new Font("SansSerif", Font.BOLD | Font.ITALIC, 10));
                        mTw.setLabelTextAnchor(TextAnchor.BASELINE_LEFT);
                        plot.addDomainMarker(mTw, Layer.BACKGROUND);
                    }

                }
            }

		  /*******Moon *******************************/
            int year = date.get(Calendar.YEAR);
            int startYear = MIDWINTER_SUNSET.get(Calendar.YEAR);
            int startMonth = MIDWINTER_SUNSET.get(Calendar.MONTH);
            int startDay = MIDWINTER_SUNSET.get(Calendar.DATE);

            // The moon loop walks day by day from 1 January this year, with milliseconds cleared.
            Calendar calendar = new GregorianUTCalendar(year, 0, 1, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Date today = calendar.getTime();
            // Counts moon intervals drawn so far; adding it to i gives each interval an increasing
            // dataset index, even when a day yields two.
            int counter = 0;
            // A sliding window of yesterday, today and tomorrow lets a rise or set with no partner
            // today be paired with the neighbouring day.
            MoonForDay moonriseMoonset = new MoonForDay(today);
            Date yesterday = new Date(today.getTime() - MILLISECONDS_PER_DAY);
            MoonForDay moonriseMoonsetYesterday = new MoonForDay(yesterday);
            Date tomorrow = new Date(today.getTime() + MILLISECONDS_PER_DAY);
            MoonForDay moonriseMoonsetTomorrow = new MoonForDay(tomorrow);
            // 366 steps from 1 January reach 1 January of the next year in a common year, or 31
            // December in a leap year.
            for (int i = 0; i < 366; i++) {
                Date moonrise = moonriseMoonset.getMoonrise();
                Date moonset = moonriseMoonset.getMoonset();

                List<Date> moonrises = new ArrayList<Date>();
                List<Date> moonsets = new ArrayList<Date>();

                // No rise today pairs yesterday's rise with today's set; no set today pairs
                // today's rise with tomorrow's set. If the rise comes after the set, there are two
                // intervals: yesterday's rise to today's set, and today's rise to tomorrow's set.
                if (moonrise == null) {
                    moonrises.add(moonriseMoonsetYesterday.getMoonrise());
                    moonsets.add(moonset);
                } else if (moonset == null) {
                    moonrises.add(moonrise);
                    moonsets.add(moonriseMoonsetTomorrow.getMoonset());
                } else {
                    if (moonrise.getTime() < moonset.getTime()) {
                        moonrises.add(moonrise);
                        moonsets.add(moonset);
                    } else {
                        moonrises.add(moonriseMoonsetYesterday.getMoonrise());
                        moonrises.add(moonrise);
                        moonsets.add(moonset);
                        moonsets.add(moonriseMoonsetTomorrow.getMoonset());
                    }
                }

                // The illumination of today's moon sets the opacity of every interval drawn for
                // this day.
                double illuminatedFraction = moonriseMoonset.getIlluminatedFraction();
                for (int k = 0; k < moonrises.size(); k++) {
                    // All intervals share today's following day as the reference, so yesterday's
                    // times land on 19 June, today's on 20 June and tomorrow's on 21 June; parts
                    // outside 20 June 15:38 to 21 June 05:40 lie beyond the axis window.
                    Date mr = moveToMidwinter(moonrises.get(k), tomorrow);
                    Date ms = moveToMidwinter(moonsets.get(k), tomorrow);
                    Second sec1 = createSecond(mr, AstronomicalData.UT);
                    sec2 = createSecond(ms, AstronomicalData.UT);
                    TimeSeries moonSeries1 = new TimeSeries("Bright Time", Second.class);
                    TimeSeries moonSeries2 = new TimeSeries("Bright Time", Second.class);
                    TimeSeriesCollection moonData = new TimeSeriesCollection(AstronomicalData.UT);

                    // Both checks need both endpoints, so an interval with a missing rise or set
                    // leaves both series empty and the dataset draws nothing, though it still
                    // takes an index.
                    if ((sec1 != null) && (sec2 != null)) {
                        // Rows are 1/366 of the 0–12 range. Example: day 0 spans 0 to 0.0328.
                        moonSeries1.add(sec1, ((double) i / 366) * 12);
                        moonSeries2.add(sec1, ((double) (i + 1) / 366) * 12);
                    }
                    if ((sec2 != null) && (sec1 != null)) {
                        moonSeries1.add(sec2, ((double) i / 366) * 12);
                        moonSeries2.add(sec2, ((double) (i + 1) / 366) * 12);
                    }
                    moonData.addSeries(moonSeries1);
                    moonData.addSeries(moonSeries2);

                    // Example: a fraction of 0.5 gives alpha 127, a full moon 255; Color rejects
                    // alpha outside 0–255, so the fraction must stay within 0 to 1.
                    Color moonCol = new Color(255, 255, 0, (int) (illuminatedFraction * 255));
                    XYItemRenderer MoonRenderer = new XYDifferenceRenderer(moonCol, moonCol, false);
                    MoonRenderer.setSeriesPaint(0, new Color(0, 0, 0, 0));
                    MoonRenderer.setSeriesPaint(1, new Color(0, 0, 0, 0));
                    MoonRenderer.setSeriesVisibleInLegend(Boolean.FALSE);
                    plot.setRenderer(5001 + i + counter, MoonRenderer);
                    plot.setDataset(5001 + i + counter, moonData);
                    counter++;
                }

                // Shifts the window one day ahead, so only one new MoonForDay is built per day.
                moonriseMoonsetYesterday = moonriseMoonset;
                today = tomorrow;
                moonriseMoonset = moonriseMoonsetTomorrow;
                tomorrow = new Date(today.getTime() + MILLISECONDS_PER_DAY);
                moonriseMoonsetTomorrow = new MoonForDay(tomorrow);
            }

		  /*************** Legend: source observable (green) ********************/
            // The following single-point series only provide the legend entries.

            XYItemRenderer Day1Renderer = new XYAreaRenderer();

            // A single point at y = 100 lies above the 0–12 axis, so nothing shows in the plot and
            // the series only supplies a legend entry with its colour.
            TimeSeries dayTime1 = new TimeSeries("Source Observable by SALT", Second.class);
            TimeSeriesCollection dayData1 = new TimeSeriesCollection(AstronomicalData.UT);
            // Sec2 still holds the last moonset Second from the moon loop; any instant works
            // because the point is out of range.
            dayTime1.add(sec2, 100);

            dayData1.addSeries(dayTime1);

            Day1Renderer.setSeriesVisibleInLegend(Boolean.TRUE);
            Day1Renderer.setSeriesPaint(0, new Color(0, 255, 0, 140));

            plot.setRenderer(5999, Day1Renderer);
            plot.setDataset(5999, dayData1);

            /*************** Day Blue ********************************************/

            Day1Renderer = new XYAreaRenderer();

            // Same legend-only method as above, here for the blue daylight colour used by the
            // bands.
            dayTime1 = new TimeSeries("Daylight", Second.class);
            dayData1 = new TimeSeriesCollection(AstronomicalData.UT);
            dayTime1.add(sec2, 100);
            dayData1.addSeries(dayTime1);

            Day1Renderer.setSeriesVisibleInLegend(Boolean.TRUE);
            Day1Renderer.setSeriesPaint(0, new Color(0, 0, 255, 120));

            plot.setRenderer(6000, Day1Renderer);
            plot.setDataset(6000, dayData1);

            /*************** Moon Yellow ********************************************/

            XYItemRenderer MoonRenderer = new XYAreaRenderer();

            // Legend-only entry for the yellow moon bands; the alpha of 200 stands in for their
            // varying opacity.
            TimeSeries moonSeries1 = new TimeSeries("Bright Time", Second.class);
            TimeSeriesCollection moonData = new TimeSeriesCollection(AstronomicalData.UT);
            moonSeries1.add(sec2, 100);
            moonData.addSeries(moonSeries1);

            MoonRenderer.setSeriesVisibleInLegend(Boolean.TRUE);
            MoonRenderer.setSeriesPaint(0, new Color(255, 255, 0, 200));

            plot.setRenderer(6001, MoonRenderer);
            plot.setDataset(6001, moonData);
            plot.mapDatasetToRangeAxis(0, 0);
		    }

	    /**
	     * Builds the ten dotted curves of sunset, sunrise and twilight start and end at 38 ten-day
	     * samples, each moved onto the reference night. The y value i*0.324324 is about i*12/37,
	     * so sample 0 sits at 0 and sample 37 near 12. Each curve is split into separate series at
	     * fixed sample indices, and since a line renderer joins points only within one series, no
	     * line is drawn across a split.
	     */
	    private XYDataset TwilightTimes () {
	    	TimeSeries EvTwi1 = new TimeSeries("EveningTwilight1", Second.class);
			  TimeSeries EvTwi2 = new TimeSeries("EveningTwilight2", Second.class);
			  TimeSeries MoTwi1 = new TimeSeries("MorningTwilight1", Second.class);
			  TimeSeries MoTwi2 = new TimeSeries("MorningTwilight2", Second.class);
			  TimeSeries MoTwi3 = new TimeSeries("MorningTwilight3", Second.class);
			  TimeSeries SunSe1 = new TimeSeries("Sunset1", Second.class);
			  TimeSeries SunSe2 = new TimeSeries("Sunset2", Second.class);
			  TimeSeries SunRi1 = new TimeSeries("Sunrise1", Second.class);
			  TimeSeries SunRi2 = new TimeSeries("Sunrise2", Second.class);
			  TimeSeries SunRi3 = new TimeSeries("Sunrise3", Second.class);
			  Calendar calendar = new GregorianUTCalendar();
			  // Starts from 31 December of the year before; setting the day of year then picks
			  // each sample date.
			  calendar.set(year - 1, 11, 31, 0, 0, 0);
			  calendar.set(Calendar.MILLISECOND, 0);
			  
			  for (int i = 0; i < 38; i++) {
				  calendar.set(Calendar.DAY_OF_YEAR, i*10);
				  Date date2 = calendar.getTime();
	            
				  // As in the constructor, the following day is the reference for moveToMidwinter.
				  Date tomorrow = new Date(date2.getTime() + MILLISECONDS_PER_DAY);
				  AstronomicalTwilightForNight twilight;
				  twilight = new AstronomicalTwilightForNight(date2);
				  SunriseSunsetForNight sunriseSunset;
				  sunriseSunset = new SunriseSunsetForNight(date2);

	            
				  // Evening curves split between samples 15 and 16; morning curves split after 17
				  // and after 34.
				  if (i<16){
					  EvTwi1.add(createSecond(moveToMidwinter(twilight.getEveningTwilight(), tomorrow), AstronomicalData.UT), i*0.324324);
					  SunSe1.add(createSecond(moveToMidwinter(sunriseSunset.getSunset(), tomorrow), AstronomicalData.UT), i*0.324324);
				  }
				  else{
					  EvTwi2.add(createSecond(moveToMidwinter(twilight.getEveningTwilight(), tomorrow), AstronomicalData.UT), i*0.324324);
					  SunSe2.add(createSecond(moveToMidwinter(sunriseSunset.getSunset(), tomorrow), AstronomicalData.UT), i*0.324324);
				  }
				  if (i<18){
					  MoTwi1.add(createSecond(moveToMidwinter(twilight.getMorningTwilight(), tomorrow), AstronomicalData.UT), i*0.324324);
					  SunRi1.add(createSecond(moveToMidwinter(sunriseSunset.getSunrise(), tomorrow), AstronomicalData.UT), i*0.324324);
				  }
				  else if(i>=18 && i<35){
					  MoTwi2.add(createSecond(moveToMidwinter(twilight.getMorningTwilight(), tomorrow), AstronomicalData.UT), i*0.324324);
					  SunRi2.add(createSecond(moveToMidwinter(sunriseSunset.getSunrise(), tomorrow), AstronomicalData.UT), i*0.324324);
				  }
				  else{
					  MoTwi3.add(createSecond(moveToMidwinter(twilight.getMorningTwilight(), tomorrow), AstronomicalData.UT), i*0.324324);
					  SunRi3.add(createSecond(moveToMidwinter(sunriseSunset.getSunrise(), tomorrow), AstronomicalData.UT), i*0.324324);
				  }
			  	}
			  // The order of these ten addSeries calls fixes series indices 0–9, which the
			  // twilight renderer styles by index.
			  TimeSeriesCollection Twilight = new TimeSeriesCollection(AstronomicalData.UT);
			  Twilight.addSeries(EvTwi1);
			  Twilight.addSeries(EvTwi2);
			  Twilight.addSeries(MoTwi1);
			  Twilight.addSeries(MoTwi2);
			  Twilight.addSeries(MoTwi3);
			  Twilight.addSeries(SunSe1);
			  Twilight.addSeries(SunSe2);
			  Twilight.addSeries(SunRi1);
			  Twilight.addSeries(SunRi2);
			  Twilight.addSeries(SunRi3);
			  return Twilight;
	    }

	// Shifts a date by the offset between midnight of the current day and midnight of 21 June,
	// so that every night is drawn on the same midwinter time axis.
	private Date moveToMidwinter(Date toMove, Date current){
		// A missing time stays null, and createSecond turns it into a null Second.
		if (toMove==null){return null;}
		// Epoch milliseconds count from midnight UT, so subtracting the remainder modulo one day
		// gives midnight UT of the reference day.
		long millisCurrentToMove = (current.getTime()) - (current.getTime()%MILLISECONDS_PER_DAY);//*00:00:00
		// Whole-day offset from the reference day to 21 June. Example: reference 2 January 00:00
		// and a sunset of 1 January 17:00 give 20 June 17:00.
		long hackOnChart = (this.MIDNIGHT_21_JUNE_UT.getTime() - millisCurrentToMove);
		Date controlToMove = new Date(toMove.getTime() + hackOnChart);
		return controlToMove;
	}

    /**
     * The constructor adds no component to this panel, so callers display the chart returned here.
     */
    public JFreeChart getChart(){
        return chart;
    }

    /**
     * Reads the date's fields in the given zone and adds 1 to the month because Calendar months
     * start at 0 while Second takes 1 to 12. The collections here are built with the same UT zone,
     * so each Second plots at its original instant to the second. A null date gives null.
     */
    public static Second createSecond(Date date, TimeZone timeZone) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(date);
        return new Second(calendar.get(Calendar.SECOND), calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
    }
}
