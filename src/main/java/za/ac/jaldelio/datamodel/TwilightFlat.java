/*
 * Declares no members; implementing it adds no methods to classes.
 */
package za.ac.jaldelio.datamodel;

public interface TwilightFlat {
}
