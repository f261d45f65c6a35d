package test.za.ac.salt.datamodel.build;

/**
 * Sample enum for BaseClassGeneratorTest.
 */
public enum J {
    /**
     * In declaration order ONE has ordinal 0 and TWO has ordinal 1.
     */
    ONE, TWO
}
