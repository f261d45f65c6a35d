/*
 * Subtracts the longitude, turned from degrees into hours by dividing by 15, from LST and wraps
 * the result into [0, 24).
 */
package za.ac.jaldelio.pipt.viscalc.view;

public class LSTtoGST {

    public double GST(double LST, double longitude) {
        longitude = longitude/15.;
        double greenwichST = LST - longitude;
        greenwichST = greenwichST%24;
        if (greenwichST<0) {
            greenwichST = greenwichST+24;
        }
        return greenwichST;
    }
}
