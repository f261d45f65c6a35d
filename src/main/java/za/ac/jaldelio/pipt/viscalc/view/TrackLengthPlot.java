package za.ac.jaldelio.pipt.viscalc.view;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYDataset;

import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;

/**
 * The track length plot of the visibility tool, showing the available track
 * lengths between sunset and sunrise of the night.
 */
class TrackLengthPlot {
	/**
	 * sunrise, sunset
	 */
	private SunriseSunsetForNight sunriseSunsetForNight;

	/**
	 * moonrise, moonset
	 */
	private MoonForDay moonriseMoonsetForNight;

	/**
	 * astronomical twilight
	 */
	private AstronomicalTwilightForNight twilightForNight;

	/**
	 * The track calculator
	 */
	private EastWestTrackForDay tracks;

	/**
	 * track start
	 */
	private TrackStart trackStart;

	/**
	 * The data for the plot
	 */
	private XYDataset trackLengths;

	/**
	 * Sample times from sunset to sunrise inclusive, so the list holds 1441 entries once the
	 * constructor has run.
	 */
	private List<Date> dates = new ArrayList<Date>();

	/**
	 * right ascension
	 */
	private double alpha;

	/**
	 * declination
	 */
	private double delta;

	/**
	 * equinox
	 */
	private Date equinox;

	/**
	 * Creates the plot given the track start and source parameters.
	 * 
	 * @param trackStart
	 *            The track start defining the night for which we want the track information
	 * @param rightAscension
	 *            The source's right ascension
	 * @param declination
	 *            The source's declination
	 * @param equinox
	 *            The equinox of both right ascension and declination
	 */
	public TrackLengthPlot(TrackStart trackStart, RightAscension rightAscension,
			Declination declination, Date equinox) {
		this.trackStart = trackStart;
		this.equinox = equinox;

		SaltVisToolData.getLon();
		SaltVisToolData.getLat();

		this.alpha = rightAscension.toAngle();
		this.delta = declination.toAngle();

		// All per-night calculators are keyed to the start of the Julian day containing the track
		// start, so any track start within the same Julian day gives the same night.
		Date date = AstronomicalData.beginningOfJulianDay(trackStart.getTime());

		this.sunriseSunsetForNight = new SunriseSunsetForNight(date);
		this.moonriseMoonsetForNight = new MoonForDay(date);
		this.twilightForNight = new AstronomicalTwilightForNight(date);
		this.tracks = new EastWestTrackForDay(alpha, delta, date);

		// calculate dates in 1440 steps from sunset to sunrise
		int num = 1440;
		Date sunrise = sunriseSunsetForNight.getSunrise();
		Date sunset = sunriseSunsetForNight.getSunset();

		long sunsetMilis = sunset.getTime();

		// time step in milliseconds
		double dH = (double) (sunrise.getTime() - sunset.getTime()) / num;

		// Runs num + 1 times so that both sunset (i = 0) and sunrise (i = num) are included.
		for (int i = 0; i < num + 1; i++) {
			// Each sample is rounded from the sunset offset rather than summed step by step, so
			// rounding error does not build up across the night.
			Date d = new Date(Math.round(sunsetMilis + i * dH));
			dates.add(d);
		}

		// The track lengths are computed for exactly the dates sampled above, one value per date.
		this.trackLengths = CreateNightData.trackLengths(dates, rightAscension
				.toAngle(), declination.toAngle(), equinox, twilightForNight);
	}

	public ChartPanel getTrackLengthPanel() {

		// Sunset precedes sunrise and moonset precedes moonrise in this argument list; keep that
		// order in line with the chart constructor.
		NightChart nChart = new TrackLengthChart(trackStart, sunriseSunsetForNight.getSunset(),
				sunriseSunsetForNight.getSunrise(), twilightForNight,
				moonriseMoonsetForNight.getMoonset(),
				moonriseMoonsetForNight.getMoonrise(), alpha, delta,
				equinox, tracks, dates, trackLengths);

		JFreeChart chart = nChart.getChart();

		// The panel is registered as a change and progress listener on its own chart below, so it
		// redraws when the chart changes.
		final ActiveChart chartPanel = new ActiveChart(chart, alpha, delta);

		// Fix the height of the track length plot to be 450
		chartPanel.setPreferredSize(new Dimension(chartPanel.getPreferredSize().width, 450));

		// Zooming is turned off on both axes, so the plot always shows the whole night.
		chartPanel.setDomainZoomable(false);
		chartPanel.setRangeZoomable(false);

		chart.addChangeListener(chartPanel);
		chart.addProgressListener(chartPanel);

		return chartPanel;
	}

}
