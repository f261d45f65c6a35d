package za.ac.jaldelio.datamodel;

import java.util.List;

/**
 * An instrument setup (Salticam, RSS, HRS, BVIT, NIR) of a phase 1 or phase 2 proposal, with its
 * calibrations, cycles, dithering and observing time.
 */
public interface Instrument extends WithObsTime, WithProposalComponent {
    double readoutTime();

    Object getCalibrationLamp();

    List<Calibration> calibrations();

    void clearCalibrations();

    /**
     * May throw IllegalArgumentException when the calibration is not accepted for this instrument.
     */
    void addCalibration(Calibration calibration) throws IllegalArgumentException;

    boolean startsWithCalibrationScreen();

    boolean endsWithCalibrationScreen();

    Long getCycles();

    void setCycles(Long cycles);

    void setInCalibration(Boolean inCalibration);

    Boolean isInCalibration();

    double calibrationTimeBeforeScience();

    double calibrationTimeAfterScience();

    Dithering getDithering();

    void removeDithering();

    /**
     * Boxed, so null can be passed as well as a number.
     */
    void setExposureTime(Double exposureTime);

    /**
     * The instrument as XML (see XmlElement).
     */
    String marshal();
}
