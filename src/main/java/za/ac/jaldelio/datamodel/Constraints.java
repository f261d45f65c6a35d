/*
 * Runtime-visible container annotation holding several Constraint name/value pairs.
 */
package za.ac.jaldelio.datamodel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Constraints {
    public Constraint[] value();
}
