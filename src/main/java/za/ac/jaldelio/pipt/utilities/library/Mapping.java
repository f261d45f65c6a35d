/*
 * A method annotation that is kept at run time, so reflection can read the class given as its
 * value.
 */
package za.ac.jaldelio.pipt.utilities.library;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Mapping {
	public Class<?> value();
}
