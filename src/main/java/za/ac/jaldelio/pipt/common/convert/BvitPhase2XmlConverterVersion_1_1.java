/*
 * Upgrades a Bvit phase 2 element from 1.1 to 1.2 by renaming its namespace and then walking the
 * subtree twice: once to clear U filter values and once to normalise neutral density filter
 * values. Both walks match on local names only, so they behave the same after the namespace
 * change.
 */
package za.ac.jaldelio.pipt.common.convert;

import java.util.Arrays;
import java.util.List;

import org.dom4j.Element;

/**
 * Changes Bvit Phase2 namespace to 1.2.
 *
 * Removed U filter option
 */
public class BvitPhase2XmlConverterVersion_1_1 implements Converter {

    private static final String OLD_BVIT_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2/1.1";
    private static final String NEW_BVIT_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2/1.2";

    public BvitPhase2XmlConverterVersion_1_1(Element bvit) {
    }

    @Override
    public void convert(Element bvit) {
        if (!bvit.getName().equals("Bvit") || !bvit.getNamespaceURI().equals(OLD_BVIT_PHASE_NAMESPACE)) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + bvit);
        }

        ConversionSupport.changeNamespace(bvit, OLD_BVIT_PHASE_NAMESPACE, NEW_BVIT_PHASE_NAMESPACE);

        removeUFilter(bvit);
        convertNeutralDensityFilter(bvit);
    }

    /**
     * The walk stops descending at a Filter element. Text U, even with surrounding whitespace,
     * becomes empty, and any other filter keeps its value.
     */
    private void removeUFilter(Element element) {
        if (element.getName().equals("Filter")) {
            if (element.getTextTrim().equals("U")) {
                element.setText("");
            }
        } else {
            for (Object child : element.elements()) {
                removeUFilter((Element) child);
            }
        }
    }

    private void convertNeutralDensityFilter(Element element) {
        List<String> ndFilters = Arrays.asList("0.3", "0.5", "1.0", "2.0");

        // Text open becomes Open and the four listed densities stay as they are. Anything else is
        // cleared, so 0.7 ends up empty.
        if (element.getName().equals("NeutralDensityFilter")) {
            if (element.getTextTrim().equals("open")) {
                element.setText("Open");
            } else if (!ndFilters.contains(element.getTextTrim())) {
                element.setText("");
            }
        } else {
            for (Object child : element.elements()) {
                convertNeutralDensityFilter((Element) child);
            }
        }
    }
}
