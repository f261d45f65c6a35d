/*
 * Computes the Moon's ecliptic and equatorial coordinates for a date in the constructor and keeps
 * the intermediate angles that later calls reuse. A day count built from the date and the years
 * since 1990 drives the linear angles L, CM and CN, which are seeded by SaltVisToolData constants.
 * These are then corrected with SunPosition's lambda and M into lambdaMoon and betaMoon.
 * EclipticToEquatorial turns those into alpha and delta. Phase, rhoP, theta and pi read the stored
 * lP, lambdaSun, mMoonP and eC, and getD returns zero until Phase has run.
 */
package za.ac.jaldelio.pipt.viscalc.view;

public class MoonCoordinates {

    private double alpha;
    private double delta;
    private double lambdaSun;
    private double mMoonP;
    private double eC;
    private double lP;
    private double lambdaMoon;
    private double betaMoon;
    private double d;
    
 
    public MoonCoordinates(int year, int month, double day) {

        DateToDayNumber dn = new DateToDayNumber();
        double DayNumber = dn.dayNumber(year, month, (int) day)+ day -(int)day + 0.000752315;

        // Adds 365 days for each year since 1990, plus one day per four years by integer division;
        // for example, 1995 adds 5 × 365 + 1 = 1826.
        int JulianYear = year - 1990;
        int JulianAdditionalYear = (year -1989)/4;
        
        DayNumber = DayNumber + JulianYear * 365. + (double)JulianAdditionalYear;

        SunPosition sp = new SunPosition();
        sp.RAdec(year, month, day);
        lambdaSun = sp.getLambda();
        double mS = sp.getM();

        double L = 13.1763966 * DayNumber + SaltVisToolData.getMoonL0();
        L = L % 360;
        if (L < 0) {
            L = L + 360;
        }

        double CM = L - 0.1114041 * DayNumber - SaltVisToolData.getMoonP0();
        CM = CM % 360;
        if (CM < 0) {
            CM = CM + 360;
        }

        double CN = SaltVisToolData.getMoonN0() - 0.0529539 * DayNumber;
        CN = CN % 360;
        if (CN < 0) {
            CN = CN + 360;
        }

        // Dividing by 90 instead of 180 in Ai and V takes the sine of twice the angle in degrees.
        double Ev = 1.2739 * Math.sin((2. * (L - lambdaSun) - CM) * Math.PI / 180.0);
        double Ae = 0.1858 * Math.sin(mS);
        double A3 = 0.37 * Math.sin(mS);
        mMoonP = CM + Ev - Ae - A3;
        eC = 6.2886 * Math.sin(mMoonP * Math.PI / 180.0);
        double Ai = 0.214 * Math.sin(mMoonP * Math.PI / 90.0);
        lP = L + Ev + eC - Ae + Ai;
        double V = 0.6583 * Math.sin((lP - lambdaSun) * Math.PI / 90.);
        lP = lP + V;
        double NP = CN - 0.16 * Math.sin(mS);
        double Y = Math.sin((lP - NP) * Math.PI / 180.) *
                   Math.cos(SaltVisToolData.getMoonI() *  Math.PI / 180.);
        double X = Math.cos((lP - NP) * Math.PI / 180.);
        // Math.atan returns only -90 to 90, so the signs of Y and X move the angle into its
        // quadrant in [0, 360); for example, Y = -1 and X = -1 give 45 + 180 = 225. NP is added
        // afterwards without wrapping.
        lambdaMoon = Math.atan(Y / X) * 180 / Math.PI;
        if (Y > 0 && X < 0) {
            lambdaMoon = lambdaMoon + 180;
        }
        if (Y < 0 && X < 0) {
            lambdaMoon = lambdaMoon + 180;
        }
        if (Y < 0 && X > 0) {
            lambdaMoon = lambdaMoon + 360;
        }
        lambdaMoon = lambdaMoon + NP;

        double arg = Math.sin((lP - NP) * Math.PI / 180.) *
                     Math.sin(SaltVisToolData.getMoonI() * Math.PI / 180.);
        betaMoon = Math.asin(arg) * 180 / Math.PI;

        EclipticToEquatorial equ = new EclipticToEquatorial();
        equ.equatorial(year, month, day, lambdaMoon, betaMoon);

        alpha = equ.getAlpha();
        delta = equ.getDelta();

    }

    public float Phase() {
     
        d = lP-lambdaSun;

        // Returns (1 - cos d) / 2, so d of 0 gives 0, 90 gives 0.5 and 180 gives 1.
        return ((float)(1.0-Math.cos(d * Math.PI /180.))/2.0F) ;
    }

    public double rhoP() {

        double E = SaltVisToolData.getMoonE();

        // rhoP depends on mMoonP and eC from the constructor; theta and pi divide their constants
        // by it.
        return (1 - Math.pow(E, 2.)) / (1 + E * Math.cos((mMoonP + eC) * Math.PI /180.));
    }

    public double theta() {
        return SaltVisToolData.getMoonTheta() / rhoP();
    }

    public double pi() {
        return SaltVisToolData.getMoonPi() / rhoP();
    }

    public double getAlpha() {
        return alpha;
    }

    public double getDelta() {
        return delta;
    }

    public double getLambda() {
        return lambdaMoon;
    }

    public double getBeta() {
        return betaMoon;
    }

    public double getD() {
        return d;
    }
}
