/*
 * Exercises IntervalList: the checks its constructor makes, simplify, equals and hashCode,
 * intersection and union, over Integer and Double intervals. The constructor tests show that
 * intervals must be ascending and must not overlap, while a shared endpoint is allowed. Simplify
 * merges intervals that touch. Equality holds between lists covering the same points even when
 * they are split differently. Each intersection and union case is asserted in both argument
 * orders, so both operations are also checked for symmetry. The helpers i, l and li keep the cases
 * short.
 */
package test.za.ac.salt.pipt.common.visibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;

public class IntervalListTest {

    /**
     * The second and third intervals overlap by only 0.001 (3.999 to 4), which is already enough
     * for rejection.
     */
    @Test(expected = IllegalArgumentException.class)
    public void testConstructor1() {
        // two intervals overlap
        List<Interval<Double>> l = l(i(0., 1.), i(2., 4.), i(3.999, 5.), i(190., 200.));
        new IntervalList<Double>(l);
    }

    /**
     * The two intervals are disjoint, so the rejection can only come from their descending order.
     */
    @Test(expected = IllegalArgumentException.class)
    public void testConstructor2() {
        // intervals are not in ascending order
        List<Interval<Double>> l = l(i(4., 4.56), i(1., 3.));
        new IntervalList<Double>(l);
    }

    /**
     * 22.6 to 22.65 lies inside 18 to 22.7, so it both overlaps and starts before the previous
     * end.
     */
    @Test(expected = IllegalArgumentException.class)
    public void testConstructor3() {
        // last interval lies within the previous one
        List<Interval<Double>> l = l(i(14.5, 16.), i(18., 22.7), i(22.6, 22.65));
        new IntervalList<Double>(l);
    }

    /**
     * The first end and the second start are both 213; a shared endpoint does not count as
     * overlap.
     */
    @Test
    public void testConstructor4() {
        // touching intervals are allowed, no exception should be thrown
        List<Interval<Double>> l = l(i(125.8, 213.), i(213., 515.));
        new IntervalList<Double>(l);
    }

    /**
     * A gap as small as 0.000001 (45 to 45.000001) keeps the intervals apart and is accepted.
     */
    @Test
    public void testConstructor5() {
        // disjoint intervals, no exception should be thrown
        List<Interval<Double>> l = l(i(0., 1.), i(1.1, 45.), i(45.000001, 46.));
        new IntervalList<Double>(l);
    }

    @Test
    public void testSimplify0() {
        // An empty list is valid and simplifies to an empty list.
        IntervalList<Integer> il = new IntervalList<Integer>(li());
        IntervalList<Integer> ilRes = new IntervalList<Integer>(li());
        assertEquals(ilRes, il.simplify());
    }

    @Test
    public void testSimplify1() {
        // No two intervals share an endpoint, so simplify leaves the list unchanged.
        IntervalList<Integer> il = new IntervalList<Integer>(li(i(1, 2), i(5, 8), i(13, 17)));
        IntervalList<Integer> ilRes = new IntervalList<Integer>(li(i(1, 2), i(5, 8), i(13, 17)));
        assertEquals(ilRes, il.simplify());
    }

    @Test
    public void testSimplify2() {
        IntervalList<Integer> il = new IntervalList<Integer>(li(i(1, 2), i(2, 8), i(13, 17)));
        IntervalList<Integer> ilRes = new IntervalList<Integer>(li(i(1, 8), i(13, 17)));
        assertEquals(ilRes, il.simplify());
    }

    @Test
    public void testSimplify3() {
        // Traced: -51..-42, -42..8 and 8..17 chain into -51..17. Then 17 and 18 do not touch, so
        // 18..21 and 21..24 form a separate -18..24 run, giving 18..24. Finally 30..44 stays
        // alone.
        IntervalList<Integer> il = new IntervalList<Integer>(li(i(-51, -42), i(-42, 8), i(8, 17), i(18, 21), i(21, 24), i(30, 44)));
        IntervalList<Integer> ilRes = new IntervalList<Integer>(li(i(-51, 17), i(18, 24), i(30, 44)));
        assertEquals(ilRes, il.simplify());
    }

    @Test
    public void testEquals() {
        IntervalList<Double> intervalList1 = new IntervalList<Double>(l(i(0., 1.), i(2.56, 4.17), i(6.97, 11.213)));
        IntervalList<Double> intervalList2 = new IntervalList<Double>(l(i(0., 1.), i(2.56, 4.17), i(6.97, 11.213)));
        // These six touching pieces cover the same points as intervalList6, and the assertions
        // below require the two to be equal.
        IntervalList<Double> intervalList3 = new IntervalList<Double>(l(i(0., 0.5), i(0.5, 2.), i(2., 3.), i(5.7, 6.2), i(6.2, 8.), i(9., 10.)));
        // Differs from intervalList1 only in the first end (0.9999 against 1), and 174 shows that
        // endpoints are compared without tolerance.
        IntervalList<Double> intervalList4 = new IntervalList<Double>(l(i(0., 0.9999), i(2.56, 4.17), i(6.97, 11.213)));
        IntervalList<Double> intervalList5 = new IntervalList<Double>(l(i(0., 1.), i(2.56, 4.17), i(6.97, 11.214)));
        IntervalList<Double> intervalList6 = new IntervalList<Double>(l(i(0., 3.), i(5.7, 8.), i(9., 10.)));

        assertTrue(intervalList1.equals(intervalList2));
        assertTrue(intervalList2.equals(intervalList1));
        assertFalse(intervalList1.equals(intervalList4));
        assertFalse(intervalList1.equals(intervalList5));
        assertTrue(intervalList3.equals(intervalList6));
        assertTrue(intervalList6.equals(intervalList3));

        // hashCode is only checked for the two identically built lists, not for the pair that are
        // equal after merging.
        assertEquals(intervalList1.hashCode(), intervalList2.hashCode());
    }

    @Test
    public void testIntersection() {
        IntervalList<Integer> il1;
        IntervalList<Integer> il2;
        IntervalList<Integer> il3;

        il1 = new IntervalList<Integer>(li(i(1, 4)));
        il2 = new IntervalList<Integer>(li(i(5, 9)));
        il3 = new IntervalList<Integer>(li());
        // 1..4 and 5..9 do not meet, so the intersection is empty.
        assertEquals(il3, il1.intersection(il2));
        assertEquals(il3, il2.intersection(il1));

        il1 = new IntervalList<Integer>(li(i(5, 11)));
        il2 = new IntervalList<Integer>(li(i(5, 11)));
        il3 = new IntervalList<Integer>(li(i(5, 11)));
        assertEquals(il3, il1.intersection(il2));
        assertEquals(il3, il2.intersection(il1));

        il1 = new IntervalList<Integer>(li(i(5, 11)));
        il2 = new IntervalList<Integer>(li(i(9, 11)));
        il3 = new IntervalList<Integer>(li(i(9, 11)));
        assertEquals(il3, il1.intersection(il2));
        assertEquals(il3, il2.intersection(il1));

        il1 = new IntervalList<Integer>(li(i(5, 11)));
        il2 = new IntervalList<Integer>(li(i(5, 9)));
        il3 = new IntervalList<Integer>(li(i(5, 9)));
        assertEquals(il3, il1.intersection(il2));
        assertEquals(il3, il2.intersection(il1));

        // A partial overlap keeps only the shared part: 5..11 and 9..16 give 9..11.
        il1 = new IntervalList<Integer>(li(i(5, 11)));
        il2 = new IntervalList<Integer>(li(i(9, 16)));
        il3 = new IntervalList<Integer>(li(i(9, 11)));
        assertEquals(il3, il1.intersection(il2));
        assertEquals(il3, il2.intersection(il1));

        il1 = new IntervalList<Integer>(li());
        il2 = new IntervalList<Integer>(li(i(5, 11), i(12, 14)));
        il3 = new IntervalList<Integer>(li());
        assertEquals(il3, il1.intersection(il2));
        assertEquals(il3, il2.intersection(il1));

        il1 = new IntervalList<Integer>(li());
        il2 = new IntervalList<Integer>(li());
        il3 = new IntervalList<Integer>(li());
        assertEquals(il3, il1.intersection(il2));
        assertEquals(il3, il2.intersection(il1));

        // Traced: 1..6 with 5..11 gives 5..6, and 10..13 with 5..11 gives 10..11. 20..25 meets
        // nothing.
        il1 = new IntervalList<Integer>(li(i(1, 6), i(10, 13)));
        il2 = new IntervalList<Integer>(li(i(5, 11), i(20, 25)));
        il3 = new IntervalList<Integer>(li(i(5, 6), i(10, 11)));
        assertEquals(il3, il1.intersection(il2));
        assertEquals(il3, il2.intersection(il1));

        // Intervals that only share an endpoint give no piece, so 1..2 against 2..5 adds nothing.
        // 3..4 lies inside 2..5 and is kept whole, and 17..18, 20..22 and 24..25 all lie inside
        // 17..25.
        il1 = new IntervalList<Integer>(li(i(1, 2), i(3, 4), i(6, 8), i(14, 15), i(17, 18), i(20, 22), i(24, 25)));
        il2 = new IntervalList<Integer>(li(i(2, 5), i(6, 9), i(13, 15), i(17, 25)));
        il3 = new IntervalList<Integer>(li(i(3, 4), i(6, 8), i(14, 15), i(17, 18), i(20, 22), i(24, 25)));
        assertEquals(il3, il1.intersection(il2));
        assertEquals(il3, il2.intersection(il1));
    }

    @Test
    public void testUnion() {
        IntervalList<Integer> il1;
        IntervalList<Integer> il2;
        IntervalList<Integer> il3;

        // 4 and 5 are not equal, so the union keeps two separate intervals instead of merging
        // them.
        il1 = new IntervalList<Integer>(li(i(1, 4)));
        il2 = new IntervalList<Integer>(li(i(5, 9)));
        il3 = new IntervalList<Integer>(li(i(1, 4), i(5, 9)));
        assertEquals(il3, il1.union(il2));
        assertEquals(il3, il2.union(il1));

        il1 = new IntervalList<Integer>(li(i(5, 11)));
        il2 = new IntervalList<Integer>(li(i(5, 11)));
        il3 = new IntervalList<Integer>(li(i(5, 11)));
        assertEquals(il3, il1.union(il2));
        assertEquals(il3, il2.union(il1));

        il1 = new IntervalList<Integer>(li());
        il2 = new IntervalList<Integer>(li(i(5, 11), i(12, 14)));
        il3 = new IntervalList<Integer>(li(i(5, 11), i(12, 14)));
        assertEquals(il3, il1.union(il2));
        assertEquals(il3, il2.union(il1));

        il1 = new IntervalList<Integer>(li());
        il2 = new IntervalList<Integer>(li());
        il3 = new IntervalList<Integer>(li());
        assertEquals(il3, il1.union(il2));
        assertEquals(il3, il2.union(il1));

        // 1..6 overlaps 5..11, which overlaps 10..13, so all three chain into 1..13.
        il1 = new IntervalList<Integer>(li(i(1, 6), i(10, 13)));
        il2 = new IntervalList<Integer>(li(i(5, 11), i(20, 25)));
        il3 = new IntervalList<Integer>(li(i(1, 13), i(20, 25)));
        assertEquals(il3, il1.union(il2));
        assertEquals(il3, il2.union(il1));

        // Traced: 1..2, 2..5 and 3..4 merge into 1..5, and 6..8 falls inside 6..9. 14..15 falls
        // inside 13..15, and 17..25 absorbs the last three pieces of il1.
        il1 = new IntervalList<Integer>(li(i(1, 2), i(3, 4), i(6, 8), i(14, 15), i(17, 18), i(20, 22), i(24, 25)));
        il2 = new IntervalList<Integer>(li(i(2, 5), i(6, 9), i(13, 15), i(17, 25)));
        il3 = new IntervalList<Integer>(li(i(1, 5), i(6, 9), i(13, 15), i(17, 25)));
        assertEquals(il3, il1.union(il2));
        assertEquals(il3, il2.union(il1));
    }

    // Helper methods for the tests

    private static Interval<Integer> i(int a, int b) { return new Interval<Integer>(a, b); }

    /**
     * Overload chosen by the argument types: the Double tests pass literals such as 0. so this
     * version is picked rather than the int one.
     */
    private static Interval<Double> i(double a, double b) { return new Interval<Double>(a, b); }

    /**
     * Copies the varargs into a new ArrayList; calling it with no arguments gives an empty list.
     */
    private static List<Interval<Double>> l(Interval<Double> ... intervals) {
        List<Interval<Double>> l = new ArrayList<Interval<Double>>();
        for (Interval<Double> interval : intervals)
            l.add(interval);
        return l;
    }

    /**
     * Needs a different name from l: both generic varargs signatures erase to the same parameter
     * type, so they could not coexist as overloads.
     */
    private static List<Interval<Integer>> li(Interval<Integer> ... intervals) {
        List<Interval<Integer>> l = new ArrayList<Interval<Integer>>();
        for (Interval<Integer> interval : intervals)
            l.add(interval);
        return l;
    }

}
