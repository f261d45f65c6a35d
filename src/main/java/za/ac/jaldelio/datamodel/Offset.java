package za.ac.jaldelio.datamodel;

/**
 * Offset between dither steps.
 */
public interface Offset {
    /**
     * The value is only meaningful together with getUnits.
     */
    Double getValue();

    String getUnits();
}
