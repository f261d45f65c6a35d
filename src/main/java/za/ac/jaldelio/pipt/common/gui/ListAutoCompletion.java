package za.ac.jaldelio.pipt.common.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.text.Document;

/**
 * Implementation for {@link AutoCompletion} which uses the underlying list of {@link #allKnownValues() values}
 * and searches through it in an efficient manner. The list must be ordered for this to work.
 */
public class ListAutoCompletion extends AutoCompletion {

    private List<String> knownValues;

    /**
     * @param knownValues must be ordered using the compareToIgnoreCase String comparison method, as a binary
     *        search is employed. This must contain every available value for this text field.
     */
    public ListAutoCompletion(Document document, List<String> knownValues, String initialValue, ProcessingInput processingInput) {
        super(document, initialValue, processingInput);
        this.knownValues = knownValues;
    }

    /**
     * Returns the index of the first (if lowerBoundary is true) or last (otherwise) value in {@link #knownValues}
     * which starts with the given text, ignoring case, or -1 if there is no such value.
     * <p>
     * The boundary is found by a binary search using a {@link StartsWithComparator}, so the list must be ordered.
     */
    private int matchingBoundary(boolean lowerBoundary, String text) {
        // Lists of size 0 and 1 are handled first because the search below needs two distinct
        // ends.
        if (knownValues.size() == 0) {
            return -1; // there are no known values
        } else if (knownValues.size() == 1 && knownValues.get(0).toUpperCase().startsWith(text.toUpperCase())) {
            return 0; // there is only one known value to complete if possible
        }

        StartsWithComparator comparator = new StartsWithComparator(text);

        int a = 0;  // to start with
        ComparisonValue aState = comparator.compare(knownValues.get(a));

        int b = knownValues.size() - 1;  // to start with
        ComparisonValue bState = comparator.compare(knownValues.get(b));

        // With both ends before the prefix range, or both after, nothing in a sorted list can
        // start with the text.
        if (aState == ComparisonValue.NEGATIVE && bState == ComparisonValue.NEGATIVE
                || aState == ComparisonValue.POSITIVE && bState == ComparisonValue.POSITIVE) {

            return -1; // no value can match if the list is ordered
        }

        // narrow the range down until both ends match or it cannot be cut any further
        while (!(aState == ComparisonValue.ZERO && bState == ComparisonValue.ZERO)) { // keep cutting in half

            if (b - a <= 1) { // we are done

                if (lowerBoundary) {
                    if (aState == ComparisonValue.ZERO) {
                        return a;
                    } else if (bState == ComparisonValue.ZERO) {
                        return b;
                    } else {
                        return -1;
                    }
                } else {
                    if (bState == ComparisonValue.ZERO) {
                        return b;
                    } else if (aState == ComparisonValue.ZERO) {
                        return a;
                    } else {
                        return -1;
                    }
                }
            } else {
                // Written as a + (b - a) / 2 so large indices cannot overflow; for a=0 and b=9,
                // middle is 4.
                int middle = a + (b - a) / 2;
                ComparisonValue middleState = comparator.compare(knownValues.get(middle));
                if (middleState == ComparisonValue.NEGATIVE) {
                    a = middle;
                    aState = middleState;
                } else if (middleState == ComparisonValue.POSITIVE) {
                    b = middle;
                    bState = middleState;
                } else {
                    if (lowerBoundary) {
                        b = middle;
                        bState = middleState;
                    } else {
                        a = middle;
                        aState = middleState;
                    }
                }
            }
        }

        // both ends match
        return lowerBoundary ? a : b;
    }

    @Override
    public List<String> allKnownValues() {
        return Collections.unmodifiableList(knownValues);
    }

    @Override
    public List<String> matchingKnownValues(String text, ComparisonType comparisonType) {
        List<String> matchingValues = new ArrayList<String>();

        int firstMatchingIndex = matchingBoundary(true, text);
        if (firstMatchingIndex == -1) {
            return matchingValues;
        }

        int lastMatchingIndex = matchingBoundary(false, text);
        if (lastMatchingIndex == -1) {
            return matchingValues;
        }

        // subList is a view of knownValues, not a copy; at most 10 matches are returned, e.g.
        // indices 3..20 give 18 values and only 3..12 are kept.
        matchingValues = knownValues.subList(firstMatchingIndex, lastMatchingIndex + 1);
        if (matchingValues.size() <= 10) {
            return matchingValues;
        } else {
            return matchingValues.subList(0,10);
        }
    }

    @Override
    public String equivalentKnownValue(String text) {

        if (knownValues.size() == 0) {
            return null;
        } else {
            String textAsUpperCase = text.toUpperCase();

            if (knownValues.size() == 1) {
                String knownValue = knownValues.get(0);
                // equalsIgnoreCase makes the upper-casing irrelevant here; the stored spelling is
                // returned.
                if (knownValue.equalsIgnoreCase(textAsUpperCase)) {
                    return knownValue;
                } else {
                    return null;
                }
            }

            int a = 0;
            int aState = knownValues.get(a).compareToIgnoreCase(textAsUpperCase);
            int b = knownValues.size() - 1;
            int bState = knownValues.get(b).compareToIgnoreCase(textAsUpperCase);

            if (aState == 0) {
                return knownValues.get(a);
            }
            if (aState > 0) {
                return null;
            }
            if (bState == 0) {
                return knownValues.get(b);
            }
            if (bState < 0) {
                return null;
            }

            // Plain binary search on a strictly before the text and b strictly after it, stopping
            // once the two are adjacent.
            while (b - a > 1) {
                int middle = a + (b - a) / 2;
                int middleState = knownValues.get(middle).compareToIgnoreCase(textAsUpperCase);
                if (middleState == 0) {
                    return knownValues.get(middle);
                } else if (middleState < 0) {
                    a = middle;
                } else {
                    b = middle;
                }
            }

            return null;
        }
    }

    public static class StartsWithComparator {
        private String bAsUpperCase;

        public StartsWithComparator(String b) {
            this.bAsUpperCase = b.toUpperCase();
        }

        public ComparisonValue compare(String a) {

            // A value that starts with the prefix counts as equal, so each prefix matches one
            // contiguous run of a sorted list.
            if (a.toUpperCase().startsWith(bAsUpperCase)) {
                return ComparisonValue.ZERO;
            } else {
                int comparisonValue = a.compareToIgnoreCase(bAsUpperCase);
                if (comparisonValue < 0) {
                    return ComparisonValue.NEGATIVE;
                } else if (comparisonValue == 0) {
                    return ComparisonValue.ZERO;
                } else {
                    return ComparisonValue.POSITIVE;
                }
            }
        }
    }

    public static enum ComparisonValue {
        NEGATIVE,
        ZERO,
        POSITIVE
    }
}
