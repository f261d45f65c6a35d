/*
 * Models the BVIT optics as a flat throughput of 0.6 at every wavelength, with no grid behind it
 * and nothing to release in free.
 */
package za.ac.jaldelio.pipt.bvit.setup;

import za.ac.jaldelio.pipt.common.spectrum.Spectrum;

public class Optics implements Spectrum {

    public Optics() {
    }

    public double valueAt(double wavelength) {
        return 0.6;
    }

    public String name() {
        return "BVIT optics";
    }

    public String information() {
        return "none provided";
    }

    public boolean isGridBased() {
        return false;
    }

    public void free() {

    }
}
