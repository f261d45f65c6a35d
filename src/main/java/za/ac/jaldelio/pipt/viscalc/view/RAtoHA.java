/*
 * Computes the hour angle in hours as LST, derived from the date's GST and the longitude, minus RA
 * divided by 15.
 */
package za.ac.jaldelio.pipt.viscalc.view;

/*
 *  Convert a given Right Ascension to Hour Angle
 *
 */
public class RAtoHA
{
    private double ha;
    
    public RAtoHA(double ra, double longitude, int year, int month, double day) {
        UTtoGST time1 = new UTtoGST();
        double gst = time1.GST(year, month, day);
        
        GSTtoLST time2 = new GSTtoLST();
        double lst = time2.LST(gst, longitude);
        
        ra = ra/15.0;
        ha = lst - ra;
        // A negative result is moved up by 24: LST 2h with RA 60° gives 2−4=−2, so 22h.
        if (ha < 0.0) {
            ha = ha + 24.0;
        }
    }
    
    public double getHA() {
        return ha;
    }
}
