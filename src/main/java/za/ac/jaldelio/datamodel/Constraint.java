/*
 * Runtime-visible name/value annotation readable through reflection; several are grouped by
 * Constraints.
 */
package za.ac.jaldelio.datamodel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Constraint {
    public String name();
    public String value();
}
