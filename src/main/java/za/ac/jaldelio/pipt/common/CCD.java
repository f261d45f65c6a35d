/*
 * Models detector response as a spectrum grid. With no grating setup it uses one chip curve; with
 * a setup it places three chips along the wavelength axis, with zero response in the gaps between
 * them. The constructor turns fixed pixel positions on the detector into wavelengths through the
 * grating equation, and allocateGrid reads the six resulting edges to fill the grid. The static
 * helpers reuse the same conversion for chip centres, resolving power and dispersion.
 */
package za.ac.jaldelio.pipt.common;

public class CCD extends Filter {
    /**
     * The six edges must increase in the order listed for the ladder in allocateSpectroscopyGrid
     * to pick the right chip.
     */
    private double lam_bce; // Blue Chip Edge
    private double lam_bgf; // Blue Gap Far
    private double lam_bgn; // Blue Gap Near
    private double lam_rgn; // Red Gap Near
    private double lam_rgf; // Red Gap Far
    private double lam_rce; // Red Chip Edge

    // wavelengths and response values of the three chips
    private static final double[] xdata = { 3200.0, 3500.0, 4000.0, 5000.0, 6500.0, 9000.0, 10000.0 };
    private static final double[] chip3 = { 0.700, 0.799, 0.860, 0.850, 0.755, 0.454, 0.108 };
    private static final double[] chip4 = { 0.500, 0.655, 0.792, 0.796, 0.744, 0.468, 0.107 };
    private static final double[] chip6 = { 0.200, 0.504, 0.756, 0.818, 0.748, 0.487, 0.106 };

    /**
     * Leaves every edge at 0.0, which allocateGrid treats as imaging mode.
     */
    public CCD()
    {
    }

    public CCD(double gratingAngle, double cameraAngle, double gratingFrequency)
    {
        lam_bce = getBlueChipEdge(gratingAngle, cameraAngle, gratingFrequency);
        lam_bgf = getBlueGapFarEdge(gratingAngle, cameraAngle, gratingFrequency);
        lam_bgn = getBlueGapNearEdge(gratingAngle, cameraAngle, gratingFrequency);
        lam_rgn = getRedGapNearEdge(gratingAngle, cameraAngle, gratingFrequency);
        lam_rgf = getRedGapFarEdge(gratingAngle, cameraAngle, gratingFrequency);
        lam_rce = getRedChipEdge(gratingAngle, cameraAngle, gratingFrequency);
    }

    @Override
    protected void allocateGrid() {
        // A zero blue edge marks the no-argument constructor. A grating setup whose blue edge came
        // out as exactly 0.0 would also fall into imaging mode.
        if (lam_bce == 0.0) {
            // no grating
            allocateImagingGrid();
        } else {
            allocateSpectroscopyGrid();
        }
    }

    // a very simple CCD model for imaging mode
    private void allocateImagingGrid() {
        grid = new SpectrumGrid(xdata, chip4, xdata.length, false);
    }

    // a CCD model for spectroscopy mode, with zero response in the chip gaps
    private void allocateSpectroscopyGrid() {
        grid = new SpectrumGrid();

        // the 3 chips separately
        SpectrumGrid c3, c4, c6;
        c3 = new SpectrumGrid(xdata, chip3, chip3.length, false);
        c4 = new SpectrumGrid(xdata, chip4, chip4.length, false);
        c6 = new SpectrumGrid(xdata, chip6, chip6.length, false);

        // now fill in the chips
        for (int i = 0; i < grid.n(); i++) {
            // Each grid wavelength is tested against the edges from blue to red. Below the blue
            // edge, inside either gap and beyond the red edge the response is zero; otherwise the
            // chip covering that range is interpolated.
            double lam = grid.x(i);
            if (lam < lam_bce) {
                grid.y[i] = 0.0;
            }
            else if (lam < lam_bgf) {
                grid.y[i] = c3.interp(grid.x(i));
            }
            else if (lam < lam_bgn) {
                grid.y[i] = 0.0;
            }
            else if (lam < lam_rgn) {
                grid.y[i] = c4.interp(grid.x(i));
            }
            else if (lam < lam_rgf) {
                grid.y[i] = 0.0;
            }
            else if (lam < lam_rce) {
                grid.y[i] = c6.interp(grid.x(i));
            }
            else {
                grid.y[i] = 0.0;
            }
        }
    }

    /**
     * Pixel positions are symmetric about the centre at 0: chip edges at ±3162, chip centres at
     * ±2146 and gap edges at ±1016 and ±1130, with negative values on the blue side.
     */
    public static double getBlueChipEdge(double gratingAngle, double cameraAngle, double gratingFrequency) {
        return getWavelength(-3162.0, gratingAngle, cameraAngle, gratingFrequency);
    }

    public static double getBlueChipCenter(double gratingAngle, double cameraAngle, double gratingFrequency) {
        return getWavelength(-2146.0, gratingAngle, cameraAngle, gratingFrequency);
    }

    public static double getBlueGapFarEdge(double gratingAngle, double cameraAngle, double gratingFrequency) {
        return getWavelength(-1130.0, gratingAngle, cameraAngle, gratingFrequency);
    }

    public static double getBlueGapNearEdge(double gratingAngle, double cameraAngle, double gratingFrequency) {
        return getWavelength(-1016.0, gratingAngle, cameraAngle, gratingFrequency);
    }

    public static double getCentralWavelength(double gratingAngle, double cameraAngle, double gratingFrequency) {
        return getWavelength(0.0, gratingAngle, cameraAngle, gratingFrequency);
    }

    public static double getRedGapNearEdge(double gratingAngle, double cameraAngle, double gratingFrequency) {
        return getWavelength(1016.0, gratingAngle, cameraAngle, gratingFrequency);
    }

    public static double getRedGapFarEdge(double gratingAngle, double cameraAngle, double gratingFrequency) {
        return getWavelength(1130.0, gratingAngle, cameraAngle, gratingFrequency);
    }

    public static double getRedChipCenter(double gratingAngle, double cameraAngle, double gratingFrequency) {
        return getWavelength(2146.0, gratingAngle, cameraAngle, gratingFrequency);
    }

    public static double getRedChipEdge(double gratingAngle, double cameraAngle, double gratingFrequency) {
        return getWavelength(3162.0, gratingAngle, cameraAngle, gratingFrequency);
    }

    public static double getWavelength(double x, double gratingAngle, double cameraAngle, double gratingFrequency) {
        double alpha0 = 0.000; // incremental grating angle to grating frequency and optical design
        double beta_ae = -0.063; // incremental camera angle for a centered chip
        double f_A = -0.000042; // focus factor

        // The groove spacing is derived from the frequency; a frequency of 900 gives about
        // 11111.1.
        double Lambda = 10000000.0 / gratingFrequency;
        double alpha = Math.toRadians(gratingAngle+alpha0);
        // The camera angle is scaled by the focus factor and shifted by beta_ae, and the grating
        // angle is then subtracted, giving the diffraction angle at the optical axis.
        double beta0 = Math.toRadians((1.0+f_A)*cameraAngle + beta_ae - (gratingAngle+alpha0));
        // The optical-axis position divided by 0.015, the pixel size, is the axis in pixels;
        // subtracting it measures x from that axis.
        x -= SaltData.RSS_OPTICAL_AXIS_ON_CCD.getX() / .015;     // x in hardwired pixels, 1 hardwired pixel = 15 microns
        x += 20.9;     // relative to the new optical axis
        // This is the extra angle from an offset of x*0.015 seen over a distance of 328; x = 0
        // adds nothing.
        double dbeta = Math.atan(x*.015/328);
        double beta = beta0+dbeta;
        // The grating equation: for example, a spacing of 11111.1 with sin(alpha)+sin(beta) = 0.5
        // gives about 5555.6.
        return(Lambda*(Math.sin(alpha)+Math.sin(beta)));
    }

    public static double getBlueChipCenterWavelengthResolution(double gratingAngle, double cameraAngle, double gratingFrequency, double slitWidth) {
        return getWavelengthResolution(-2146.0, gratingAngle, cameraAngle, gratingFrequency, slitWidth);
    }

    public static double getCentralWavelengthResolution(double gratingAngle, double cameraAngle, double gratingFrequency, double slitWidth) {
        return getWavelengthResolution(0.0, gratingAngle, cameraAngle, gratingFrequency, slitWidth);
    }

    public static double getRedChipCenterWavelengthResolution (double gratingAngle, double cameraAngle, double gratingFrequency, double slitWidth) {
        return getWavelengthResolution(2146.0, gratingAngle, cameraAngle, gratingFrequency, slitWidth);
    }

    public static double getWavelengthResolution(double x, double gratingAngle, double cameraAngle, double gratingFrequency, double slitWidth) {
        double wavelength = getWavelength(x, gratingAngle, cameraAngle, gratingFrequency);
        double wavelengthResolutionElement = Grating.getResolutionElement(gratingFrequency, gratingAngle, slitWidth);
        // Wavelength divided by the resolution element gives a resolving power; for example, 5000
        // / 5 = 1000.
        return wavelength / wavelengthResolutionElement;
    }

    // units: dispersion is in angstroms/binned-pixel
    public static double getCentralDispersion(double gratingAngle, double cameraAngle, double gratingFrequency, long binning) {
        double Lambda = 10000000.0 / gratingFrequency;
        // Uses the plain angle difference, without the focus factor and the offsets that
        // getWavelength applies.
        double beta = Math.toRadians(cameraAngle - gratingAngle);
        // For binning 2, spacing 11111.1 and cos(beta) = 0.9, this gives 2*0.015*11111.1*0.9/328,
        // about 0.915 per binned pixel.
        return (binning*.015*Lambda*Math.cos(beta)/328.0);
    }

    /**
     * A fixed label for this filter; information() likewise returns fixed text.
     */
    @Override
    public String name() {
        return "CCD";
    }

    @Override
    public String information() {
        return "none provided";
    }
}
