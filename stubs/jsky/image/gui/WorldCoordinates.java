// Stand-in for JSky's world coordinate support: the gnomonic (TAN) projection of a FITS header,
// as the slit-mask tool's image display needs it.
package jsky.image.gui;

import java.awt.geom.Point2D;

/**
 * Converts between FITS pixel coordinates (1-based) and RA/Dec in degrees with the gnomonic
 * projection given by CRVAL, CRPIX and the CD matrix (or CDELT and CROTA2).
 */
public class WorldCoordinates {

    private final double crval1, crval2, crpix1, crpix2;
    private final double cd11, cd12, cd21, cd22;
    private final double equinox;

    public WorldCoordinates(double crval1, double crval2, double crpix1, double crpix2,
                            double cd11, double cd12, double cd21, double cd22, double equinox) {
        this.crval1 = crval1;
        this.crval2 = crval2;
        this.crpix1 = crpix1;
        this.crpix2 = crpix2;
        this.cd11 = cd11;
        this.cd12 = cd12;
        this.cd21 = cd21;
        this.cd22 = cd22;
        this.equinox = equinox;
    }

    /** Reads the projection from a FITS header, or returns null if it has none. */
    public static WorldCoordinates fromHeader(FitsImage fits) {
        if (!fits.has("CRVAL1") || !fits.has("CRVAL2") || !fits.has("CRPIX1") || !fits.has("CRPIX2"))
            return null;
        String ctype1 = fits.get("CTYPE1");
        if (ctype1 != null && !ctype1.startsWith("RA"))
            return null;
        double cd11, cd12, cd21, cd22;
        if (fits.has("CD1_1")) {
            cd11 = fits.getDouble("CD1_1", 0);
            cd12 = fits.getDouble("CD1_2", 0);
            cd21 = fits.getDouble("CD2_1", 0);
            cd22 = fits.getDouble("CD2_2", 0);
        } else if (fits.has("CDELT1") && fits.has("CDELT2")) {
            double cdelt1 = fits.getDouble("CDELT1", 0);
            double cdelt2 = fits.getDouble("CDELT2", 0);
            double rot = Math.toRadians(fits.getDouble("CROTA2", 0));
            cd11 = cdelt1 * Math.cos(rot);
            cd12 = -cdelt2 * Math.sin(rot);
            cd21 = cdelt1 * Math.sin(rot);
            cd22 = cdelt2 * Math.cos(rot);
        } else
            return null;
        if (cd11 * cd22 - cd12 * cd21 == 0)
            return null;
        return new WorldCoordinates(fits.getDouble("CRVAL1", 0), fits.getDouble("CRVAL2", 0),
                fits.getDouble("CRPIX1", 0), fits.getDouble("CRPIX2", 0), cd11, cd12, cd21, cd22,
                fits.getDouble("EQUINOX", fits.getDouble("EPOCH", 2000)));
    }

    /** Converts FITS pixel coordinates into RA/Dec (degrees), in place. */
    public void pixelToWorld(Point2D.Double p) {
        double dx = p.x - crpix1;
        double dy = p.y - crpix2;
        double xi = Math.toRadians(cd11 * dx + cd12 * dy);
        double eta = Math.toRadians(cd21 * dx + cd22 * dy);
        double ra0 = Math.toRadians(crval1);
        double dec0 = Math.toRadians(crval2);
        double denom = Math.cos(dec0) - eta * Math.sin(dec0);
        double ra = ra0 + Math.atan2(xi, denom);
        double dec = Math.atan2(eta * Math.cos(dec0) + Math.sin(dec0), Math.hypot(xi, denom));
        double raDeg = Math.toDegrees(ra);
        if (raDeg < 0)
            raDeg += 360;
        if (raDeg >= 360)
            raDeg -= 360;
        p.setLocation(raDeg, Math.toDegrees(dec));
    }

    /** Converts RA/Dec (degrees) into FITS pixel coordinates, in place. */
    public void worldToPixel(Point2D.Double p) {
        double ra = Math.toRadians(p.x);
        double dec = Math.toRadians(p.y);
        double ra0 = Math.toRadians(crval1);
        double dec0 = Math.toRadians(crval2);
        double cosc = Math.sin(dec0) * Math.sin(dec) + Math.cos(dec0) * Math.cos(dec) * Math.cos(ra - ra0);
        double xi = Math.toDegrees(Math.cos(dec) * Math.sin(ra - ra0) / cosc);
        double eta = Math.toDegrees((Math.cos(dec0) * Math.sin(dec) - Math.sin(dec0) * Math.cos(dec) * Math.cos(ra - ra0)) / cosc);
        double det = cd11 * cd22 - cd12 * cd21;
        double dx = (cd22 * xi - cd12 * eta) / det;
        double dy = (-cd21 * xi + cd11 * eta) / det;
        p.setLocation(crpix1 + dx, crpix2 + dy);
    }

    /** Degrees per pixel (mean of both axes). */
    public double degreesPerPixel() {
        return Math.sqrt(Math.abs(cd11 * cd22 - cd12 * cd21));
    }

    public double getEquinox() {
        return equinox;
    }
}
