package test.za.ac.salt.datamodel.build;

/**
 * Sample class for the data model generator tests.
 */
public class C {
}
