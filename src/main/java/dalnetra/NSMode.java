package dalnetra;

/**
 * Nod-and-shuffle mode of an observation with the mask. With nod and shuffle a part of the
 * detector stores the shuffled spectra, so the spectra must leave room for them.
 */
public class NSMode {

    /** No nod and shuffle. */
    public static final NSMode NONE = new NSMode("None", 0);

    /** Nod and shuffle storing the shuffled spectra beside each spectrum. */
    public static final NSMode MICRO = new NSMode("Micro nod and shuffle", 1);

    /** Nod and shuffle storing the shuffled spectra on half the detector. */
    public static final NSMode NORMAL = new NSMode("Normal nod and shuffle", 2);

    /** All modes, in the order offered to the user. */
    public static final NSMode[] MODES = {NONE, MICRO, NORMAL};

    private final String name;

    /** Factor by which a slit's footprint along the slit grows to make room for the shuffled spectrum. */
    private final int lengthFactor;

    /**
     * The constructor is private, so the three constants are the only instances and == compares
     * modes.
     */
    private NSMode(String name, int lengthFactor) {
        this.name = name;
        this.lengthFactor = lengthFactor;
    }

    public String getName() {
        return name;
    }

    /**
     * The length a slit takes on the detector in this mode: micro nod and shuffle needs twice the
     * length, the others the slit length itself (normal mode uses the other half of the detector).
     */
    public double footprintLength(double slitLength) {
        // Only micro mode (factor 1) doubles the length: a 10 mm slit takes 20 mm. Normal mode
        // keeps the length, its shuffled spectra lying on the other half of the detector.
        return lengthFactor == 1 ? 2 * slitLength : slitLength;
    }

    @Override
    public String toString() {
        return name;
    }
}
