package za.ac.jaldelio.pipt.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A list of {@link za.ac.jaldelio.pipt.common.Interval} elements.
 * <br/>
 * An instance of this class doesn't modify after construction,
 * so it can be efficiently managed in the fields of a class.
 * <br/>
 * Immutable (because of private field and no change method).
 */
public class IntervalList<T extends Comparable<T>>
{
    /**
     * Kept in ascending order with no overlaps. Intersection and union fill this list directly on
     * a new, empty instance, so the constructor checks do not run on their results.
     */
    private List<Interval<T>> intervals = new ArrayList<Interval<T>>();


    /**
     * Constructs a list from the given ordered, disjoint intervals.
     */
    public IntervalList(Interval<T>... intervals)
    {
        // The constructor copies the elements into its own list, so later changes to the varargs
        // array do not reach this instance.
        this(Arrays.asList(intervals));
    }

     /**
     * Constructs a list from the given ordered, disjoint intervals. Adjacent
     * intervals are merged.
     */
    public IntervalList(List<Interval<T>> intervals)
        throws IllegalArgumentException
    {
        // check the intervals for ordering and disjoinness, merge adjacent
        for (int i=0; i<intervals.size(); i++) {
            // Each interval must start no earlier than the previous one ends. From 1 to 3 followed
            // by 2 to 5 is rejected; 1 to 3 followed by 3 to 5 is accepted. An empty list gives an
            // empty instance.
            if ((i>0) && (intervals.get(i).getFrom().compareTo(intervals.get(i-1).getTo()) < 0)) {
                String message = "Intervals aren't ordered or aren't disjoint: "+
                                    intervals.get(i-1)+", "+intervals.get(i);
                throw new IllegalArgumentException(message);
            }

            // This compares with the previous input interval, whose end equals the end of the last
            // stored interval, so chains merge: 1–3, 3–5, 5–8 become 1–8.
            if ((i!=0) && intervals.get(i).getFrom().compareTo(intervals.get(i-1).getTo())==0) {
                Interval<T> previousInterval = this.intervals.remove(this.intervals.size()-1);
                this.intervals.add(new Interval<T>(previousInterval.getFrom(),
                        intervals.get(i).getTo()));//merge
            } else {
                this.intervals.add(intervals.get(i));
            }
        }
    }


    /**
     * Returns a new {@link IntervalList} which is the intersection of this interval
     * list with another interval list.
     * <br/>
     * Note: input instances aren't changed.
     *
     * @param   other   interval list which contains possibly overlapping intervals
     *
     * @return  a list of non-overlapping intervals which is the intersection
     *          of this and the other interval list
     */
    public IntervalList<T> intersection(IntervalList<T> other)
    {
        // Starts empty; the ordered walk below keeps the result sorted and disjoint.
        IntervalList<T> intersection = new IntervalList<T>(new ArrayList<Interval<T>>());
        Iterator<Interval<T>> thisIter = intervals.iterator();
        Iterator<Interval<T>> otherIter = other.intervals.iterator();
        // If either list is empty, the loop never runs and the result is empty.
        Interval<T> thisItem = thisIter.hasNext()?thisIter.next():null;
        Interval<T> otherItem = otherIter.hasNext()?otherIter.next():null;
        // Both lists are sorted, so one forward pass suffices. Each round either advances an item
        // or trims its front to newTo.
        while ((thisItem!=null) && (otherItem!=null)) {
            boolean nextThis = false;
            boolean nextOther = false;

            int cmpFrom = thisItem.getFrom().compareTo(otherItem.getFrom());//+ = other; - = this
            int cmpTo = thisItem.getTo().compareTo(otherItem.getTo());//+ = this; - = other

            // The later start and the earlier end bound the overlap. For this 1–5 and other 3–8,
            // newFrom is 3 and newTo is 5.
            T newFrom = cmpFrom<0?otherItem.getFrom():thisItem.getFrom();
            T newTo = cmpTo<0?thisItem.getTo():otherItem.getTo();

            // The strict comparison drops touching or separated pairs, so no zero-length interval
            // is added.
            if (newFrom.compareTo(newTo)<0) {
                intersection.intervals.add(new Interval<T>(newFrom, newTo));//add a copy
            }

            // An item ending at newTo is used up. In the example, this 1–5 advances while other
            // becomes 5–8.
            if (thisItem.getTo().compareTo(newTo) <= 0) {
                nextThis = true;
            } else {//adjust this item (can't adjust field interval since may be shared)
                // With a gap, newTo is the earlier item's end and lies before this start, so the
                // start is kept.
                T newThisFrom = newTo.compareTo(thisItem.getFrom()) >= 0 ? newTo :
                                thisItem.getFrom();//if there was a gap between thisItem and otherItem
                thisItem = new Interval<T>(newThisFrom, thisItem.getTo());
            }

            if (otherItem.getTo().compareTo(newTo) <= 0) {
                nextOther = true;
            } else {//adjust other item (can't adjust field interval since may be shared)
                T newOtherFrom = newTo.compareTo(otherItem.getFrom()) >= 0 ? newTo :
                                 otherItem.getFrom();//if there was a gap between otherItem and thisItem
                otherItem = new Interval<T>(newOtherFrom, otherItem.getTo());
            }

            if (nextThis) thisItem = thisIter.hasNext()?thisIter.next():null;
            if (nextOther) otherItem = otherIter.hasNext()?otherIter.next():null;
        }

        return intersection;
    }


     /**
     * Returns a new {@link IntervalList} which is the intersection of this interval
     * list with an interval.
     * <br/>
     * Note: input instances aren't changed.
     *
     * @param   other   interval which contains possible overlap
     *
     * @return  a list of non-overlapping intervals which is the intersection
     *          of this and the interval
     */
    public IntervalList<T> intersection(Interval<T> other) {
        // A one-element list has no neighbour to compare, so this constructor call cannot throw.
        List<Interval<T>> otherList = Arrays.asList(other);
        IntervalList<T> otherIntervals = new IntervalList<T>(otherList);
        return intersection(otherIntervals);
    }


    /**
     * Returns a new {@link IntervalList} which is the union of this interval
     * list with another interval list.
     * <br/>
     * Note: input instances aren't changed.
     *
     * @param   other   interval list which contains possibly overlapping intervals
     *
     * @return  a list of non-overlapping intervals which is the union of this and
     *          another interval list
     */
    public IntervalList<T> union(IntervalList<T> other)
    {
        IntervalList<T> union = new IntervalList<T>(new ArrayList<Interval<T>>());
        Iterator<Interval<T>> thisIter = intervals.iterator();
        Iterator<Interval<T>> otherIter = other.intervals.iterator();
        Interval<T> thisItem = thisIter.hasNext()?thisIter.next():null;
        Interval<T> otherItem = otherIter.hasNext()?otherIter.next():null;
        while ((thisItem!=null) && (otherItem!=null)) {
            boolean nextThis = false;
            boolean nextOther = false;

            int cmpFrom = thisItem.getFrom().compareTo(otherItem.getFrom());//+ = other; - = this
            int cmpTo = thisItem.getTo().compareTo(otherItem.getTo());//+ = this; - = other

            // The union piece runs from the earlier start to the earlier end; the longer item's
            // remainder is handled in later rounds.
            T newFrom = cmpFrom<0?thisItem.getFrom():otherItem.getFrom();
            T newTo = cmpTo<0?thisItem.getTo():otherItem.getTo();

            Interval<T> previousInterval = union.intervals.size()>0?
                union.intervals.get(union.intervals.size()-1):null;
            Interval<T> nextInterval;
            // Uses equals, not compareTo, so only a piece exactly touching the previous one is
            // extended.
            if (previousInterval!=null && previousInterval.getTo().equals(newFrom)) {
                union.intervals.remove(union.intervals.size()-1);//merge
                nextInterval = new Interval<T>(previousInterval.getFrom(), newTo);
            } else {
                nextInterval = new Interval<T>(newFrom, newTo);
            }
            union.intervals.add(nextInterval);

            // An item starting at or after newTo has not contributed yet and stays unchanged for
            // the next round.
            if (thisItem.getFrom().compareTo(newTo)<0) {
                if (thisItem.getTo().compareTo(newTo)<=0) {
                    nextThis = true;
                } else {//adjust this item (can't adjust field interval since may be shared)
                    thisItem = new Interval<T>(newTo, thisItem.getTo());
                }
            }

            if (otherItem.getFrom().compareTo(newTo)<0) {
                if (otherItem.getTo().compareTo(newTo)<=0) {
                    nextOther = true;
                } else {//adjust other item (can't adjust field interval since may be shared)
                    otherItem = new Interval<T>(newTo, otherItem.getTo());
                }
            }

            if (nextThis) thisItem = thisIter.hasNext()?thisIter.next():null;
            if (nextOther) otherItem = otherIter.hasNext()?otherIter.next():null;
        }
        //add any remaining intervals at tail of list
        if (thisItem!=null) union.intervals.add(new Interval<T>(thisItem.getFrom(), thisItem.getTo()));
        while (thisIter.hasNext()) {
            Interval<T> nextInterval = thisIter.next();
            union.intervals.add(new Interval<T>(nextInterval.getFrom(), nextInterval.getTo()));
        }
        if (otherItem!=null) union.intervals.add(new Interval<T>(otherItem.getFrom(), otherItem.getTo()));
        while (otherIter.hasNext()) {
            Interval<T> nextInterval = otherIter.next();
            union.intervals.add(new Interval<T>(nextInterval.getFrom(), nextInterval.getTo()));
        }

        // Merges pieces that touch where the loop output meets the copied tail.
        return union.simplify();
    }


      /**
     * Returns a new {@link IntervalList} which is the union of this interval
     * list with an interval.
     * <br/>
     * Note: input instances aren't changed.
     *
     * @param   other   interval which contains possibly overlapping intervals
     *
     * @return  a list of non-overlapping intervals which is the union of this
     *          interval list and the interval
     */
    public IntervalList<T> union(Interval<T> other)
    {
        return union(new IntervalList<T>(other));
    }


    /**
     * Returns intervals with adjacent ones (which don't overlap) combined.
     * <br/>
     * Note: input instance isn't changed.
     *
     * @return  list of intervals, each non-overlapping & separate from every other one
     */
    public IntervalList<T> simplify()
    {
        List<Interval<T>> simplifiedIntervals = new ArrayList<Interval<T>>();

        // An empty list yields an empty list.
        if (intervals.size()==0) return new IntervalList<T>(simplifiedIntervals);

        simplifiedIntervals.add(intervals.get(0));//first element

        for (int i=1; i<intervals.size(); i++) {
            int index = simplifiedIntervals.size()-1;
            Interval<T> lastSimplifiedInterval = simplifiedIntervals.get(index);
            Interval<T> interval = intervals.get(i);

            // Only exactly touching intervals merge: 1–3 and 3–5 become 1–5. Overlapping ones are
            // passed on unchanged.
            if (lastSimplifiedInterval.getTo().equals(interval.getFrom())) {
                Interval<T> newInterval = new Interval<T>(lastSimplifiedInterval.getFrom(),
                                                          interval.getTo());//merge
                simplifiedIntervals.remove(index);//remove old merged interval
                simplifiedIntervals.add(newInterval);//add new interval
            } else {
                simplifiedIntervals.add(interval);//add next interval
            }
        }

        // The constructor re-checks the order and throws IllegalArgumentException if any intervals
        // overlap.
        return new IntervalList<T>(simplifiedIntervals);
    }


    public List<Interval<T>> getIntervals()
    {
        // Read-only view, so callers cannot break the ordering of the stored list.
        return Collections.unmodifiableList(intervals);
    }


    public int size()
    {
        return intervals.size();
    }


    /**
     * Checks if the specified object is an interval list that is equal to this
     * interval list. An interval list is equal if and only if the input object is
     * an {@link IntervalList} instance and has the same intervals and in the
     * same order.
     *
     * @param   o   object to compare
     *
     * @return  <code>true</code> if the input object is an interval list that is
     *          equal to this interval list, and <code>false</code> otherwise
     */
    public boolean equals(Object o)
    {
        // Compares the intervals one by one, in order, using Interval.equals.
        return (o instanceof IntervalList<?>) &&
               ((IntervalList<?>) o).getIntervals().equals(getIntervals());
    }


    /**
     * Returns an integer that represents this object. The value returned by this
     * method is the hash code of the intervals contained in this list.
     *
     * @return  a hash code value for this list of intervals
     */
    public int hashCode()
    {
        // Built from the same list as equals, so equal lists give equal hash codes.
        return getIntervals().hashCode();
    }


    /**
     * Returns a comma separated list of the intervals.
     *
     * @return  a string representation of this interval list
     */
    public String toString()
    {
        StringBuilder text = new StringBuilder();
        text.append("(");
        for (int i = 0; i < getIntervals().size(); i++) {
            if (i > 0) text.append(", ");
            Interval<T> interval =  getIntervals().get(i);
            text.append(interval.toString());
        }
        text.append(")");

        return text.toString();
    }

}
