// Stand-in for JSky (jsky.science.Coordinates): only the members the slit-mask tool calls.
package jsky.science;

/**
 * A position on the sky in degrees.
 */
public class Coordinates {

    private double ra;
    private double dec;

    public Coordinates(double ra, double dec) {
        this.ra = ra;
        this.dec = dec;
    }

    public double getRa() {
        return ra;
    }

    public double getDec() {
        return dec;
    }

    /** Moves the position by the offset (in degrees). */
    public void translate(CoordinatesOffset offset) {
        ra += offset.getRa();
        dec += offset.getDec();
    }
}
