package za.ac.jaldelio.pipt.viscalc.view;

import java.util.Calendar;
import java.util.Date;

import za.ac.jaldelio.astro.AstronomicalTwilight;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.SaltData;

/**
 * The end of evening and the beginning of morning astronomical twilight at SALT for the night
 * beginning on the UT date of the given time.
 */
public class AstronomicalTwilightForNight {

    private AstronomicalTwilight astronomicalTwilight;

    /**
     * As for SunriseSunsetForNight, only the UT calendar date of beginningOfNight matters.
     */
    public AstronomicalTwilightForNight(Date beginningOfNight) {
        // The night is computed from noon (UT) of that day.
        Calendar calendar = Calendar.getInstance(AstronomicalData.UT);
        calendar.setTime(beginningOfNight);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Because noon UT is set, any time on the same UT date gives the same twilight times, e.g.
        // 01:00 and 23:00 UT of one day.
        astronomicalTwilight = new AstronomicalTwilight(SaltData.getLon(), SaltData.getLat(), calendar.getTime());
    }

    public Date getEveningTwilight() {
        return astronomicalTwilight.getEveningTwilight();
    }

    public Date getMorningTwilight() {
        return astronomicalTwilight.getMorningTwilight();
    }
}
