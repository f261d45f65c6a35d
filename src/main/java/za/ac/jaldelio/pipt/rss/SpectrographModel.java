package za.ac.jaldelio.pipt.rss;

import za.ac.jaldelio.pipt.common.Gratings;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

/**
 * A model of the RSS spectrograph, giving the wavelength that falls on a position of the detector
 * (from the grating equation).
 */
public class SpectrographModel {
    /**
     * The pixel size, in mm.
     */
    private static final double PIXEL_SIZE = 0.015;

    /**
     * The focal length of the camera, in mm.
     */
    private static final double CAMERA_FOCAL_LENGTH = 328.0;

    private double alpha;
    private double beta;
    private double lineDensity;

    /**
     * @param grating the grating
     * @param gratingAngle the grating angle (angle of incidence), in degrees
     * @param gratingAngleOffset an offset added to the grating angle, in degrees
     * @param cameraAngle the angle of diffraction at the detector centre, in degrees
     * @param cameraAngleOffset an offset added to the camera angle, in degrees
     */
    public SpectrographModel(Grating grating, double gratingAngle, double gratingAngleOffset, double cameraAngle,
                             double cameraAngleOffset) {
        // Offsets are added in degrees, and only the sums are converted to radians.
        this.alpha = Math.toRadians(gratingAngle + gratingAngleOffset);
        this.beta = Math.toRadians(cameraAngle + cameraAngleOffset);
        // Line density is in lines per mm, as the 1e7 factor in wavelength() requires.
        this.lineDensity = Gratings.getFrequency(grating);
    }

    /**
     * Returns the wavelength at a position along the dispersion direction.
     *
     * @param x the position, in (unbinned) pixels from the detector centre
     * @return the wavelength, in Angstroms
     */
    public double wavelength(double x) {
        // This is the extra diffraction angle for an offset of x pixels. For x = 1000, atan(0.015
        // * 1000 / 328) = atan(0.0457), about 2.6 degrees.
        double dbeta = Math.atan(PIXEL_SIZE * x / CAMERA_FOCAL_LENGTH);
        // the line density is per mm, and 1 mm = 1e7 Angstroms
        return 1e7 * (Math.sin(alpha) + Math.sin(beta + dbeta)) / lineDensity;
    }

    /**
     * @return the dispersion at the detector centre, in Angstroms per (unbinned) pixel
     */
    public double dispersion() {
        // A central difference across one pixel straddling the detector centre, so it is symmetric
        // about x = 0.
        return wavelength(0.5) - wavelength(-0.5);
    }
}
