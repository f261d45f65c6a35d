/*
 * Runtime-kept annotation for methods carrying two string arrays, create and insert, which
 * reflection can read while tests run.
 */
package test.za.ac.salt.pipt.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Tables {
    String[] create();
    String[] insert();
}
