package za.ac.jaldelio.datamodel;

import java.util.ArrayList;
import java.util.List;

import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Adds up the observing times of a list of child elements (given directly or as references), as
 * they are done one after the other, the whole sequence being repeated a number of times. The
 * children's observing times must have been updated before.
 */
public class DefaultObservingTimesHandler {
    /**
     * Static helpers only; never instantiated.
     */
    private DefaultObservingTimesHandler() {
    }

    /**
     * The exposure time of the children, times the number of iterations (null counts as 1).
     */
    public static double exposureTime(List<?> elements, Number iterations) {
        double exposureTime = 0;
        for (WithObsTime element : resolve(elements)) {
            ObservingTime obsTime = element.getObsTime();
            // Exposure is total minus overhead. A missing value counts as 0, so a child with only
            // a total contributes all of it.
            exposureTime += value(obsTime.getTotalTime()) - value(obsTime.getOverheadTime());
        }
        return iterations(iterations) * exposureTime;
    }

    /**
     * The overhead time of the children, including the transitions from one child to the next,
     * times the number of iterations (null counts as 1). Between iterations the transition from
     * the last child to the first one is added.
     */
    public static double overheadTime(List<?> elements, Number iterations) {
        List<WithObsTime> children = resolve(elements);
        double overhead = 0;
        for (int i = 0; i < children.size(); i++) {
            overhead += value(children.get(i).getObsTime().getOverheadTime());
            if (i > 0) {
                // Transition from the previous child into this one; the first child has none.
                overhead += children.get(i - 1).transitionTimeTo(children.get(i));
            }
        }
        // longValue truncates a fractional count, and 0 iterations gives 0.
        long n = iterations(iterations);
        double total = n * overhead;
        if (n > 1 && children.size() > 0) {
            // Example: overheads 10 and 20, a transition of 5 between them and one of 4 from last
            // to first, 3 iterations: 3 × 35 + 2 × 4 = 113.
            total += (n - 1) * children.get(children.size() - 1).transitionTimeTo(children.get(0));
        }
        return total;
    }

    /**
     * The transition time from the last element of the first list to the first element of the
     * second list; 0 if either list is empty.
     */
    public static double transitionTime(List<?> from, List<?> to) {
        List<WithObsTime> fromElements = resolve(from);
        List<WithObsTime> toElements = resolve(to);
        if (fromElements.isEmpty() || toElements.isEmpty()) {
            return 0;
        }
        return fromElements.get(fromElements.size() - 1).transitionTimeTo(toElements.get(0));
    }

    private static List<WithObsTime> resolve(List<?> elements) {
        List<WithObsTime> resolved = new ArrayList<WithObsTime>();
        if (elements == null) {
            return resolved;
        }
        for (Object element : elements) {
            if (element instanceof ElementReference) {
                ElementReference reference = (ElementReference) element;
                // A reference is replaced by the element it points to. Entries that are not
                // WithObsTime after this are skipped silently.
                element = reference.referenceHandler().get(reference);
            }
            if (element instanceof WithObsTime) {
                resolved.add((WithObsTime) element);
            }
        }
        return resolved;
    }

    private static long iterations(Number iterations) {
        return iterations != null ? iterations.longValue() : 1;
    }

    private static double value(ObservingTime.ExposureTime time) {
        return time != null && time.getValue() != null ? time.getValue() : 0;
    }
}
