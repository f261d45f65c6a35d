/*
 * Lists the instrument modes that can be chosen, each with the text shown for it and the
 * instrument it belongs to. A mode prints as its text, so it appears as "RSS MOS" and not as
 * RSS_MOS. The nested InstrumentType names the four instruments the modes are grouped by.
 */
package za.ac.jaldelio.datamodel;

/**
 * The instrument modes of all instruments, each belonging to an instrument type.
 */
public enum InstrumentMode {
    /**
     * The first argument is the text and the second the instrument; several modes share one type:
     * eight RSS, four HRS, two BVIT, one Salticam.
     */
    SALTICAM("Salticam", InstrumentType.SALTICAM),
    RSS_IMAGING("RSS Imaging", InstrumentType.RSS),
    RSS_IMAGING_POLARIMETRY("RSS Polarimetric imaging", InstrumentType.RSS),
    RSS_SPECTROSCOPY("RSS Spectroscopy", InstrumentType.RSS),
    RSS_SPECTROPOLARIMETRY("RSS Spectropolarimetry", InstrumentType.RSS),
    RSS_MOS("RSS MOS", InstrumentType.RSS),
    RSS_MOS_POLARIMETRY("RSS MOS polarimetry", InstrumentType.RSS),
    RSS_FABRY_PEROT("RSS Fabry Perot", InstrumentType.RSS),
    RSS_FABRY_PEROT_POLARIMETRY("RSS FP polarimetry", InstrumentType.RSS),
    HRS_LOW_RESOLUTION("HRS Low Resolution", InstrumentType.HRS),
    HRS_MEDIUM_RESOLUTION("HRS Medium Resolution", InstrumentType.HRS),
    HRS_HIGH_RESOLUTION("HRS High Resolution", InstrumentType.HRS),
    /**
     * The text differs from the constant name, so code that matches a mode by its text must use
     * "HRS High Stability".
     */
    HRS_HIGH_RADIAL_VELOCITY_PRECISION("HRS High Stability", InstrumentType.HRS),
    BVIT_IMAGING("BVIT Imaging", InstrumentType.BVIT),
    BVIT_STREAMING("BVIT Streaming", InstrumentType.BVIT);

    private final String value;
    private final InstrumentType instrumentType;

    InstrumentMode(String value, InstrumentType instrumentType) {
        this.value = value;
        this.instrumentType = instrumentType;
    }

    public String value() {
        return value;
    }

    /**
     * Lets callers group or filter the modes by instrument, as each mode has exactly one type.
     */
    public InstrumentType instrumentType() {
        return instrumentType;
    }

    /**
     * String concatenation and UI lists therefore show the text, while name() still gives the
     * constant name.
     */
    @Override
    public String toString() {
        return value;
    }

    /**
     * The instruments.
     */
    public enum InstrumentType {
        /**
         * The text equals the constant name except for Salticam, which is capitalised differently.
         */
        SALTICAM("Salticam"),
        RSS("RSS"),
        HRS("HRS"),
        BVIT("BVIT");

        private final String value;

        InstrumentType(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
