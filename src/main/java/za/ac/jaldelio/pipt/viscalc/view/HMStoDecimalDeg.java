/*
 * At construction, converts sexagesimal RA and Dec into decimal degrees, with RA taken as hours
 * times 15 and wrapped below 360.
 */
package za.ac.jaldelio.pipt.viscalc.view;

public class HMStoDecimalDeg {

private double ra;
private double dec;

 public HMStoDecimalDeg(int raH, int raMin, double raSec, int decD, int decM, double decS, boolean NorthBool) {
    ra = (raSec/3600.);
    ra = ra + raMin/60.;
    ra = (ra + (double)raH)*15.;
    ra = ra%360.;
    dec = decS/3600.;
    dec = dec + decM/60.;
    // A negative decD subtracts the minutes and seconds, so -10° 30' gives -10.5; when decD is
    // zero, NorthBool alone sets the sign.
    if (decD >0) {
        dec = dec + decD;
    } else if ((decD == 0) && (!NorthBool)) {
        dec = - dec;
    } else if (decD<0){
        dec = decD - dec;
    }
 }

 /**
  * @return the ra
  */
 public double getRA() {
     return ra;
 }

 /**
  * @return the dec
  */
 public double getDec() {
     return dec;
 }

}
