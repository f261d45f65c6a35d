package za.ac.jaldelio.pipt.common;

/**
 * An interval from a start value to a strictly later end value, such as a time window.
 * Immutable.
 */
public class Interval<T extends Comparable<T>>
{
    private final T from;

    private final T to;

    /**
     * Creates the interval from the given start to the given end.
     *
     * @throws IllegalArgumentException if the start doesn't lie before the end
     */
    public Interval(T from, T to)
    {
        // Equal endpoints are rejected too, so an interval is never empty. A null start throws
        // NullPointerException.
        if (from.compareTo(to) >= 0) {
            throw new IllegalArgumentException("The start of an interval must lie before its end: " + from + ", " + to);
        }
        this.from = from;
        this.to = to;
    }

    public T getFrom()
    {
        return from;
    }

    public T getTo()
    {
        return to;
    }

    /**
     * Returns the overlap of this interval with the given one, or null if they don't overlap.
     */
    public Interval<T> intersection(Interval<T> other)
    {
        // The overlap runs from the later of the two starts to the earlier of the two ends.
        T start = from.compareTo(other.from) >= 0 ? from : other.from;
        T end = to.compareTo(other.to) <= 0 ? to : other.to;
        // Intervals that only touch, such as [1, 3] and [3, 5], give start equal to end and so
        // return null.
        return start.compareTo(end) < 0 ? new Interval<T>(start, end) : null;
    }

    public boolean equals(Object o)
    {
        return (o instanceof Interval<?>) && from.equals(((Interval<?>) o).from) && to.equals(((Interval<?>) o).to);
    }

    public int hashCode()
    {
        return 31 * from.hashCode() + to.hashCode();
    }

    public String toString()
    {
        return "[" + from + ", " + to + "]";
    }
}
