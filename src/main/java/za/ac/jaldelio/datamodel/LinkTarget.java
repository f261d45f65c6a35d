package za.ac.jaldelio.datamodel;

/**
 * Element that links can point to, by its id.
 */
public interface LinkTarget {
    /**
     * Links point to the element by this value.
     */
    String getId();
}
