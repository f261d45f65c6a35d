package za.ac.jaldelio.datamodel;

/**
 * Interface implemented by data model classes which can be referred to in a pool.
 */
public interface InPool {

    /**
     * Getter for the pool code.
     *
     * @return String The pool code identifier.
     */
    public String getPoolCode();
}
