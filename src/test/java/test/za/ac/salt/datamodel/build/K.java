package test.za.ac.salt.datamodel.build;

/**
 * Sample class with a nested enum for BaseClassGeneratorTest.
 */
public class K {

    private SubK subK;

    public enum SubK {
        FIRST, SECOND
    }

    /**
     * The field subK is never assigned, so getSubK returns null.
     */
    public SubK getSubK() {
        return subK;
    }
}
