// Stand-in for JSky (jsky.science.CoordinatesOffset): only the members the slit-mask tool calls.
package jsky.science;

/**
 * An offset on the sky in degrees (RA, Dec).
 */
public class CoordinatesOffset {

    private double ra;
    private double dec;

    public CoordinatesOffset(double ra, double dec) {
        this.ra = ra;
        this.dec = dec;
    }

    public double getRa() {
        return ra;
    }

    public double getDec() {
        return dec;
    }

    public void setRa(double ra) {
        this.ra = ra;
    }

    public void setDec(double dec) {
        this.dec = dec;
    }

    /** Rotates the offset counterclockwise by the angle (in radians). */
    public void rotate(double angle) {
        double c = Math.cos(angle);
        double s = Math.sin(angle);
        double r = ra * c - dec * s;
        double d = ra * s + dec * c;
        ra = r;
        dec = d;
    }
}
