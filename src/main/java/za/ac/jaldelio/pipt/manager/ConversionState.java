package za.ac.jaldelio.pipt.manager;

/**
 * Records whether a proposal had to be converted to the current schema while it was read.
 * Creating a new instance starts a new record; the proposal reading marks it when it converts.
 */
public class ConversionState
{
    private static boolean converted;

    public ConversionState()
    {
        // The flag is static, so every new instance resets it for all readers, not just this one.
        converted = false;
    }

    /**
     * Marks that a proposal has been converted since the last instance was created.
     */
    public static void setConverted()
    {
        converted = true;
    }

    public static boolean isConverted()
    {
        return converted;
    }

    public boolean getState()
    {
        // This reads the same static flag as isConverted, so it may reflect a conversion recorded
        // after this instance was created.
        return converted;
    }
}
