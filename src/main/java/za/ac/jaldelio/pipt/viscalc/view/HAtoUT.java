/*
 * Converts a target's RA in degrees and an hour angle in hours into UT hours, going through local
 * and then Greenwich sidereal time.
 */
package za.ac.jaldelio.pipt.viscalc.view;

public class HAtoUT {

    public double UT(double RA, double hourAngle, double longitude, int year, int month, double date) {
        RA = RA/15.;
        double LST = RA + hourAngle;
        LST = LST%24;
        if (LST < 0) {
            LST = LST + 24.;
        }
        LSTtoGST Greenwich = new LSTtoGST();
        double GST = Greenwich.GST(LST,longitude);

        GSTtoUT ut = new GSTtoUT();
        ut.UT(year, month, (int)date + GST/24);
        double UT = ut.getUT();
        // A UT below 12 has 0.066666667 subtracted and is wrapped back into [0, 24).
        if (UT<12.0) {
            UT = ((UT+24.0-0.066666667)% 24.0);
        }
        return UT;
    }
}
