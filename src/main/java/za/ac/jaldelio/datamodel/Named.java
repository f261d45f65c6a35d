package za.ac.jaldelio.datamodel;

/**
 * Element with a name.
 */
public interface Named {
    String getName();

    void setName(String name);
}
