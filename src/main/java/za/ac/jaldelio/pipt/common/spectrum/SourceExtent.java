package za.ac.jaldelio.pipt.common.spectrum;

/**
 * Enumeration to represent both diffuse and point source calculations required
 * for imaging and spectroscopy CCD exposure time calculations in the SALT
 * Exposure Time Calculator.
 *
 */
public enum SourceExtent {
    /**
     * Reordering the constants changes their ordinal values and compareTo results.
     */
    DIFFUSE,
    POINT
}
