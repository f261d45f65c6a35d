package test.za.ac.salt.pipt.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation holds what data should be in the database tables before and after a test.
 * <p>
 * This annotation can be used only for test methods within test cases extending {@link AbstractSdbTestCase}.
 * </p>
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface DataSets {

    /**
     * The data set to be set up before a test method runs.
     * <p>
     * The data set is given in the form of flat XML (see the DbUnit documentation for details).
     * </p>
     */
    String setupDataSet() default "";

    /**
     * The data set to be asserted after a test method has been run.
     * <p>
     * The data set is given in the form of flat XML (see the DbUnit documentation for details).
     * </p>
     * <p>
     * Only tables included in the assertion data set are used in the assertion.
     * </p>
     */
    String assertionDataSet() default "";
}
