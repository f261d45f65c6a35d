package za.ac.jaldelio.pipt.viscalc.view;

import java.util.Calendar;
import java.util.Date;

import za.ac.jaldelio.astro.SunriseSunset;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.SaltData;

public class SunriseSunsetForNight {

    // We represent the night in terms of the date of the evening:
    
    SunriseSunset sunriseSunset;

    /**
     * The time of day is discarded. Only the UT calendar date of beginningOfNight matters, so any
     * instant on that UT day gives the same sunrise and sunset.
     */
    public SunriseSunsetForNight(Date beginningOfNight) {    	
        // We need to use noon (UT) ...
    	Calendar calendar = Calendar.getInstance(AstronomicalData.UT);
    	calendar.setTime(beginningOfNight);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date noon = calendar.getTime();
        // Get sunrise and sunset:
        sunriseSunset = new SunriseSunset(SaltData.getLon(), SaltData.getLat(), noon);
    }

    public Date getSunrise() {
        return sunriseSunset.getSunrise();
    }

    public Date getSunset() {
        return sunriseSunset.getSunset();
    }

}
