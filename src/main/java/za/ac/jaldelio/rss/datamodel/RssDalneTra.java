package za.ac.jaldelio.rss.datamodel;

/**
 * Slit mask that may refer to a predefined mask.
 */
public interface RssDalneTra {
    /**
     * Gets the predefined mask.
     *
     * @return the predefined mask.
     */
    public RssPredefinedMask getPredefinedMask();

    /**
     * Gets the predefined mask.
     *
     * @param createIfAbsent flag passed on to the implementation.
     * @return the predefined mask.
     */
    public RssPredefinedMask getPredefinedMask(boolean createIfAbsent);
}
