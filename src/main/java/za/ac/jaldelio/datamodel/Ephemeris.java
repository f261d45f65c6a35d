/*
 * Holds one ephemeris entry: a time, a right ascension and a declination, the raDot and decDot
 * values, and an optional magnitude. Every value is set once in the constructor, and there are no
 * setters.
 */
package za.ac.jaldelio.datamodel;

import java.util.Date;

import za.ac.jaldelio.astro.Declination;
import za.ac.jaldelio.astro.RightAscension;

public class Ephemeris {
    
    private Date time;
    private RightAscension rightAscension;
    private Declination declination;
    private double raDot;
    private double decDot;
    /**
     * This is a boxed Double, unlike raDot and decDot, so it can hold null when there is no
     * magnitude.
     */
    private Double magnitude;
    
    /**
     * No argument is checked, so a null time or null coordinates are stored as given.
     */
    public Ephemeris(Date time, RightAscension rightAscension, Declination declination, double raDot, double decDot, Double magnitude) {
        this.time = time;
        this.rightAscension = rightAscension;
        this.declination = declination;
        this.raDot = raDot;
        this.decDot = decDot;
        this.magnitude = magnitude;
    }
    
    public Date getTime() {
        return time;
    }
    
    public RightAscension getRightAscension() {
        return rightAscension;
    }
    
    public Declination getDeclination() {
        return declination;
    }
    
    public double getRaDot() {
        return raDot;
    }
    
    public double getDecDot() {
        return decDot;
    }
    
    public Double getMagnitude() {
        return magnitude;
    }
}
