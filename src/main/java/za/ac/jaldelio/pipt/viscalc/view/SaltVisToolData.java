/*
 * Holds fixed numeric constants as private static finals and exposes each one through a static
 * getter. The class is package-private, so only code in this package reads them.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import za.ac.jaldelio.pipt.common.SaltData;

/**
 * Lots of fixed data for SALT visibility
 */
class SaltVisToolData
{
    /**
     * The site coordinates are read from SaltData once, when this class is initialised, and kept
     * as primitive copies. Values that SaltData returns later are not reflected here.
     */
    private static final double lon = SaltData.getLon();
    private static final double lat = SaltData.getLat();
    private static final double alt = SaltData.getAlt();
    /**
     * The two declination limits are plain literals, with decLo below decHi; no method here checks
     * a value against them.
     */
    private static final double decLo = -76.0;
    private static final double decHi = +11.3957;
    
    /**
     * The sun and moon constants below are also literals, each returned unchanged by its getter;
     * getRearth returns rEarth.
     */
    private static final double sunL0 = 279.4032897949219;
    private static final double sunP0 = 282.768422;
    private static final double sunE = 0.016713;
    private static final double rEarth = 6378113.0;
    private static final double moonL0 = 318.351648;
    private static final double moonP0 = 36.34041;
    private static final double moonN0 = 318.510107;
    private static final double moonI = 5.145396;
    private static final double moonE = 0.0549;
    private static final double moonTheta = 0.5181;
    private static final double moonPi = 0.9507;
    
    public static double getLon(){
        return lon;
    }

    public static double getLat(){
        return lat;
    }

    public static double getAlt(){
        return alt;
    }
    
    public static double getDecLo() {
        return decLo;
    }
    
    public static double getDecHi() {
        return decHi;
    }
    
    public static double getSunL0() {
        return sunL0;
    }
    
    public static double getSunP0() {
        return sunP0;
    }
    
    public static double getSunE() {
        return sunE;
    }
    
    public static double getRearth() {
        return rEarth;
    }
    
    public static double getMoonL0() {
        return moonL0;
    }
 
    public static double getMoonP0() {
        return moonP0;
    }
    
    public static double getMoonN0() {
        return moonN0;
    }        
    
    public static double getMoonI() {
        return moonI;
    }
    
    public static double getMoonE() {
        return moonE;
    }
    
    public static double getMoonTheta() {
        return moonTheta;
    }

    public static double getMoonPi() {
        return moonPi;
    }
}
