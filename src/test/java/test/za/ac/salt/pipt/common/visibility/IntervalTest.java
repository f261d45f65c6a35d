/*
 * Checks that Interval rejects zero-length and reversed ranges, and that equals and hashCode
 * compare intervals by their endpoints. Dates are built from the current time plus millisecond
 * offsets, so the cases do not depend on a fixed moment.
 */
package test.za.ac.salt.pipt.common.visibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

import za.ac.jaldelio.pipt.common.Interval;

public class IntervalTest {

    /**
     * A start equal to the end is rejected, so an Interval can never have zero length.
     */
    @Test(expected = IllegalArgumentException.class)
    public void testStartEqualsEndTime() {
        Date startTime = new Date();
        Date endTime = new Date(startTime.getTime());
        new Interval<Date>(startTime, endTime);
    }

    @Test(expected = IllegalArgumentException.class)
    public void testStartAfterEndTime() {
        Date startTime = new Date();
        // An end one millisecond before the start must be rejected.
        Date endTime = new Date(startTime.getTime() - 1);
        new Interval<Date>(startTime, endTime);
    }

    @Test
    public void testEquals() {
        Date startTime1 = new Date();
        Date endTime1 = new Date(startTime1.getTime() + 7245);
        // The raw Interval type is used here; equals is still called on these values directly.
        Interval interval1 = new Interval<Date>(startTime1, endTime1);

        Date startTime2 = new Date(startTime1.getTime());
        Date endTime2 = new Date(endTime1.getTime());
        Interval interval2 = new Interval<Date>(startTime2, endTime2);

        // Shifting either endpoint by a single millisecond, as here and for interval4, must break
        // equality.
        Date startTime3 = new Date(startTime1.getTime() + 1);
        Date endTime3 = new Date(endTime1.getTime());
        Interval interval3 = new Interval<Date>(startTime3, endTime3);

        Date startTime4 = new Date(startTime1.getTime());
        Date endTime4 = new Date(endTime1.getTime() + 1);
        Interval interval4 = new Interval<Date>(startTime4, endTime4);

        assertTrue(interval1.equals(interval2));
        assertTrue(interval2.equals(interval1));
        assertFalse(interval1.equals(interval3));
        assertFalse(interval1.equals(interval4));
        // Comparing with an unrelated type, a Double, must return false rather than throw.
        assertFalse(interval1.equals(1.));
        assertEquals(interval1.hashCode(), interval2.hashCode());
    }
}
