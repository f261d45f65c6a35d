package dalnetra;

/**
 * How the validator weighs the slits when it decides which of two overlapping slits to keep.
 */
public enum WeightScheme {
    /** Every slit weighs the same. */
    EQUAL_WEIGHTS,
    /** A slit weighs one over the number of slits it overlaps. */
    ONE_OVER_N_WEIGHTS
}
