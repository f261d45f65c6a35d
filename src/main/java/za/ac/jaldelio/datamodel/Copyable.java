package za.ac.jaldelio.datamodel;

/**
 * Content that can be copied, for example to the clipboard.
 */
public interface Copyable {
    /**
     * Implementations return the copy typed as Copyable; callers needing the concrete type must
     * cast.
     */
    Copyable copy();
}
