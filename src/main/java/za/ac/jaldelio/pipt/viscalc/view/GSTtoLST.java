package za.ac.jaldelio.pipt.viscalc.view;

/**
 * Converts Greenwich sidereal time to local sidereal time (the inverse of LSTtoGST).
 */
public class GSTtoLST {

    /**
     * @param GST Greenwich sidereal time in hours
     * @param longitude longitude in degrees, counted positive east
     * @return the local sidereal time in hours, within [0, 24)
     */
    public double LST(double GST, double longitude) {
        double localST = GST + longitude / 15.;
        // Java's % keeps the sign of the dividend, so a negative result needs 24 added: GST 1 h at
        // longitude -30 gives -1, hence 23.
        localST = localST % 24;
        if (localST < 0) {
            localST = localST + 24;
        }
        return localST;
    }
}
