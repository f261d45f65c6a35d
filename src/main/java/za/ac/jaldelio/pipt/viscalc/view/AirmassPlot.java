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
 * The airmass plot of the visibility tool, showing the target's airmass between sunset and
 * sunrise of the night, together with the sun, twilight and moon times of that night.
 */
class AirmassPlot {
    private SunriseSunsetForNight sunriseSunsetForNight;
    private MoonForDay moonForNight;
    private AstronomicalTwilightForNight twilightForNight;
    private EastWestTrackForDay tracks;
    private TrackStart trackStart;
    private XYDataset airmasses;
    private List<Date> dates = new ArrayList<Date>();
    private double alpha;
    private double delta;
    private Date equinox;

    /**
     * @param trackStart the track start defining the night
     * @param rightAscension the target's right ascension
     * @param declination the target's declination
     * @param equinox the equinox of the coordinates
     */
    public AirmassPlot(TrackStart trackStart, RightAscension rightAscension, Declination declination, Date equinox) {
        this.trackStart = trackStart;
        this.equinox = equinox;
        this.alpha = rightAscension.toAngle();
        this.delta = declination.toAngle();

        // As for the track length plot, the night is that of the Julian day containing the track
        // start.
        Date date = AstronomicalData.beginningOfJulianDay(trackStart.getTime());
        sunriseSunsetForNight = new SunriseSunsetForNight(date);
        moonForNight = new MoonForDay(date);
        twilightForNight = new AstronomicalTwilightForNight(date);
        tracks = new EastWestTrackForDay(alpha, delta, date);

        // sample the night from sunset to sunrise in 288 steps
        int num = 288;
        long sunset = sunriseSunsetForNight.getSunset().getTime();
        // dH is in milliseconds per step. A 10 hour night gives 36,000,000 / 288 = 125,000 ms,
        // i.e. 2 minutes 5 seconds.
        double dH = (double) (sunriseSunsetForNight.getSunrise().getTime() - sunset) / num;
        // Taking num + 1 points includes both sunset and sunrise, so the list holds 289 dates.
        for (int i = 0; i < num + 1; i++) {
            // Each sample is computed from the sunset rather than from the previous one, so
            // rounding errors don't add up.
            dates.add(new Date(Math.round(sunset + i * dH)));
        }
        airmasses = CreateNightData.airmasses(dates, alpha, delta);
    }

    public ChartPanel getAirmassPanel() {
        // A new chart is built on each call, from the night data fixed in the constructor.
        NightChart nChart = new AirmassChart(trackStart, getUTSet(), getUTRise(), getTwiSet(), getTwiRise(),
                getMoonSet(), getMoonRise(), alpha, delta, equinox, tracks, dates, airmasses);
        JFreeChart chart = nChart.getChart();
        final ActiveChart chartPanel = new ActiveChart(chart, alpha, delta);
        // Only the height is fixed, at 450 pixels; the width stays the panel's preferred width.
        chartPanel.setPreferredSize(new Dimension(chartPanel.getPreferredSize().width, 450));
        chartPanel.setDomainZoomable(false);
        chartPanel.setRangeZoomable(false);
        // ChartPanel implements both listener interfaces, so the panel is told about chart changes
        // and drawing progress.
        chart.addChangeListener(chartPanel);
        chart.addProgressListener(chartPanel);
        return chartPanel;
    }

    /** @return the sunset */
    public Date getUTSet() {
        return sunriseSunsetForNight.getSunset();
    }

    /** @return the sunrise */
    public Date getUTRise() {
        return sunriseSunsetForNight.getSunrise();
    }

    /** @return the end of evening twilight */
    public Date getTwiSet() {
        return twilightForNight.getEveningTwilight();
    }

    /** @return the beginning of morning twilight */
    public Date getTwiRise() {
        return twilightForNight.getMorningTwilight();
    }

    /** @return the moonset, or null if the moon doesn't set */
    public Date getMoonSet() {
        return moonForNight.getMoonset();
    }

    /** @return the moonrise, or null if the moon doesn't rise */
    public Date getMoonRise() {
        return moonForNight.getMoonrise();
    }

    /** @return the moon's phase angle in degrees */
    public double getMoonPhase() {
        return moonForNight.getPhase();
    }

    /** @return the illuminated fraction of the moon */
    public double getMoonIlluminatedFraction() {
        return moonForNight.getIlluminatedFraction();
    }
}
