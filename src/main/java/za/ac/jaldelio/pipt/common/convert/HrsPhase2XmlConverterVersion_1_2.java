package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.QName;

/**
 * Class for converting an HRS phase 2 xml file from version 1.2 to version 1.3.
 * 
 */
public class HrsPhase2XmlConverterVersion_1_2 implements Converter {

    private static final String OLD_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.2";
    private static final String NEW_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.3";

    private static final String OLD_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.2";
    private static final String NEW_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.3";

    /**
     * The argument is not used; all the work happens in convert.
     */
    public HrsPhase2XmlConverterVersion_1_2(Element hrs) {
    }

    @Override
    public void convert(Element hrs) {
        // Only a root Hrs element in the 1.2 namespace is accepted, and the check runs before
        // anything is changed, so a rejected element is left as it was.
        if (!hrs.getName().equals("Hrs") || !hrs.getNamespaceURI().equals(OLD_HRS_PHASE_NAMESPACE)) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + hrs);
        }
        // The namespaces are swapped first because the HrsProcedure and Cycles elements created
        // later take the namespace of an existing element, so they come out in 1.3.
        ConversionSupport.changeNamespace(hrs, OLD_SHARED_NAMESPACE_URI, NEW_SHARED_NAMESPACE_URI);
        ConversionSupport.changeNamespace(hrs, OLD_HRS_PHASE_NAMESPACE, NEW_HRS_PHASE_NAMESPACE);
        // An unknown mode throws after the namespaces have already been changed, so a failed call
        // can leave the tree partly converted.
        changeHrsMode(hrs);
        moveHrsDetectorIterations(hrs);
    }

    /**
     * Changed HrsConfig Mode names. Now requires to replace element's text with new name.
     * 
     * @param element
     *            - root of xml do be converted
     */
    public static void changeHrsMode(Element element) {
        // Every HrsConfig anywhere in the tree is handled, not just the root's child. An HrsConfig
        // without a Mode is left alone.
        if (element.getName().equals("HrsConfig")) {
            Element mode = element.element("Mode");
            if (mode != null) {
                // Matching is exact and case-sensitive after trimming. An empty Mode, or a name
                // that is already in the new form, matches nothing and throws. Running this twice
                // on the same tree therefore fails.
                String modeName = mode.getTextTrim();
                String newModeName = null;
                if (modeName.equals("LOW")) {
                    newModeName = "LOW RESOLUTION";
                } else if (modeName.equals("MEDIUM")) {
                    newModeName = "MEDIUM RESOLUTION";
                } else if (modeName.equals("HIGH")) {
                    newModeName = "HIGH RESOLUTION";
                } else if (modeName.equals("HIGH RADIAL VELOCITY PRECISION")) {
                    newModeName = "HIGH STABILITY";
                } else if (modeName.equals("ThAr")) {
                    newModeName = "INT CAL FIBRE";
                }
                if (newModeName == null) {
                    throw new UnsupportedOperationException("Unsupported HRS mode: " + modeName);
                }
                mode.setText(newModeName);
            }
        }
        for (Object child : element.elements()) {
            changeHrsMode((Element) child);
        }
    }

    /**
     * In the old schema the HRS iterations could separately be set for the blue and red detector.
     * To support only one iteration, move the iterations from the detector configurations to the root of the
     * procedure, and multiple the number of cycles with the number of iterations.
     * 
     * Just differing iterations for HRS are not allowed or more then 1 iteration together with differing exposure times
     * for the exposure patterns of the corresponding detector.
     * 
     * @param element
     *            - root of xml do be converted
     */
    public static void moveHrsDetectorIterations(Element element) {
        if (element.getName().equals("Hrs")) {
            Element hrs = element;
            Element hrsProcedure = hrs.element("HrsProcedure");
            // If HrsProcedure is missing, it is inserted after Name and HrsConfig. With both
            // present, index is 2, so it becomes the third child. This assumes those two are the
            // leading children.
            if (hrsProcedure == null) {
                // Add HrsProcedure node
                int index = 0;
                if (hrs.element("Name") != null) {
                    index++;
                }
                if (hrs.element("HrsConfig") != null) {
                    index++;
                }
                hrs.elements().add(index, DocumentHelper.createElement(QName.get("HrsProcedure", hrs.getNamespace())));
                hrsProcedure = hrs.element("HrsProcedure");
            }
        
            // Compare interations from blue and red detector and ensure equal
            Element hrsBlueDetector = hrs.element("HrsBlueDetector");
            // A missing detector, a missing Iterations element or blank text all give null. Text
            // that is not a number throws NumberFormatException.
            String blueDetectorIterationsString = hrsBlueDetector != null ? hrsBlueDetector
                    .elementTextTrim("Iterations") : null;
            Integer blueDetectorIterations = blueDetectorIterationsString != null && !blueDetectorIterationsString.isEmpty() ? Integer
                    .parseInt(blueDetectorIterationsString) : null;
            
            Element hrsRedDetector = hrs.element("HrsRedDetector");
            String redDetectorIterationsString = hrsRedDetector != null ? hrsRedDetector
                    .elementTextTrim("Iterations") : null;
            Integer redDetectorIterations = redDetectorIterationsString != null && !redDetectorIterationsString.isEmpty() ? Integer
                    .parseInt(redDetectorIterationsString) : null;
            
            // Both detectors may lack iterations. Otherwise both must be present and equal, so
            // after this check the blue value stands for both.
            if ((blueDetectorIterations != null && redDetectorIterations == null)
                    || (blueDetectorIterations == null && redDetectorIterations != null)
                    || (blueDetectorIterations != null && !blueDetectorIterations.equals(redDetectorIterations))) {
                // We do not allow differing interations...
                String message = "Your proposal cannot be converted as the iterations differ for the blue and red HRS detector.";
                throw new RuntimeException(message);
            }
            
            // Check exposure patterns for more then one iteration
            Element bluePattern = hrsProcedure.element("BlueExposurePattern");
            // With one iteration the pattern is unchanged by folding iterations into cycles, so
            // only counts above 1 require all exposure times in the pattern to match.
            if (blueDetectorIterations != null && blueDetectorIterations > 1 && bluePattern != null) {
                if (!noDifferentExposureTimes(bluePattern)) {
                    String message = "Your proposal cannot be converted as it has a non-trivial blue exposure pattern.";
                    throw new RuntimeException(message);
                }
            }
            Element redPattern = hrsProcedure.element("RedExposurePattern");
            if (redDetectorIterations != null && redDetectorIterations > 1 && redPattern != null) {
                if (!noDifferentExposureTimes(redPattern)) {
                    String message = "Your proposal cannot be converted as it has a non-trivial red exposure pattern.";
                    throw new RuntimeException(message);
                }
            }

            // Set blue and red detector iterations to 1
            blueDetectorIterations = blueDetectorIterations != null? blueDetectorIterations : 1;
            // Only existing Iterations elements are reset to 1; none are created.
            if (hrsBlueDetector != null && hrsBlueDetector.element("Iterations") != null)
                hrsBlueDetector.element("Iterations").setText("1");
            if (hrsRedDetector != null && hrsRedDetector.element("Iterations") != null)
                hrsRedDetector.element("Iterations").setText("1");
            
            // Ensure that Cycles is set
            if (hrsProcedure.element("Cycles") == null) {
                // A new Cycles element goes in as the first child of HrsProcedure, and its empty
                // text is read below as 1.
                Element cyclesElement = DocumentHelper.createElement(QName.get("Cycles", hrsProcedure.getNamespace()));
                hrsProcedure.elements().add(0, cyclesElement);
            }
            
            // Set cycles to old cycles * old iterations
            String cyclesString = hrsProcedure.elementTextTrim("Cycles");
            // For example, Cycles 3 with 2 iterations becomes 6. Missing iterations count as 1,
            // which keeps the cycles unchanged.
            int cycles = !cyclesString.isEmpty() ? Integer.parseInt(cyclesString) : 1;
            hrsProcedure.element("Cycles").setText(String.valueOf(cycles * blueDetectorIterations));
        }
        
        // The recursion also runs below a handled Hrs, so nested Hrs elements are converted too.
        for (Object child : element.elements()) {
            moveHrsDetectorIterations((Element) child);
        }
    }

    /**
     * Checks whether the given exposure pattern has different exposure times and true if the exposure time is unique.
     * 
     * @param pattern
     *            - the exposure pattern to check
     * @return true if no different exposure times are in the pattern
     */
    private static boolean noDifferentExposureTimes(Element pattern) {
        // The first ExposureTime that has a Value sets the reference time. Entries without a Value
        // are skipped, and an empty pattern counts as uniform.
        Double exposureTimeValue = null;
        for (Object exposureTimeElement : pattern.elements("ExposureTime")) {
            Element valueElement = ((Element) exposureTimeElement).element("Value");
            Double value = valueElement != null ? Double.parseDouble(valueElement.getTextTrim()) : null;
            // Times within 0.0001 of the reference count as equal, which absorbs rounding in the
            // parsed doubles.
            if (value != null && exposureTimeValue != null && (Math.abs(value -= exposureTimeValue) > 0.0001d)) {
                return false;
            }
            if (value != null && exposureTimeValue == null) {
                exposureTimeValue = value;
            }
        }
        return true;
    }

}
