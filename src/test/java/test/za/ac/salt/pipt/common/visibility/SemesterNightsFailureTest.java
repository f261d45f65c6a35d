/*
 * Checks that SemesterNights.semesterStart throws IllegalArgumentException for semester numbers
 * other than 1 and 2. Each parameter row gives one year and one invalid semester number: 0,
 * negatives, 3 and larger values.
 */
package test.za.ac.salt.pipt.common.visibility;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import za.ac.jaldelio.pipt.common.visibility.SemesterNights;

@RunWith(Parameterized.class)
public class SemesterNightsFailureTest {
    private int year;
    private int semester;

    @Parameterized.Parameters
    public static Collection<Integer[]> getTestParameters() {
        return Arrays.asList(new Integer[][]{
                {2011, 0},
                {2013, -3},
                {2012, 3},
                {2014, 42},
                {2010, -123455}
        });
    }

    public SemesterNightsFailureTest(int year, int semester) {
        this.year = year;
        this.semester = semester;
    }

    @Test(expected = java.lang.IllegalArgumentException.class)
    public void testFailure() {
        // The return value is ignored, and only the expected exception makes the test pass.
        SemesterNights.semesterStart(year, semester);
    }
}
