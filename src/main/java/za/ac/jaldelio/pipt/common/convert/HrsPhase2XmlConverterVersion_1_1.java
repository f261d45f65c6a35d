/*
 * Upgrades an Hrs phase 2 element from 1.1 to 1.2. After the namespace rename, one walk over the
 * subtree drops the Gain child of every blue and red detector. A second walk gives each of those
 * detectors an amplifier count and two pre-binning factors of 1. The namespace check at the start
 * fails once the rename is done, so running the step again throws instead of adding the new
 * elements twice.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.QName;

/**
 * Changes HRS Phase2 namespace to 1.2.
 *
 * Added amplifiers, binning to detector configuration elements
 * Remove gain
 */
public class HrsPhase2XmlConverterVersion_1_1 implements Converter {

    private static final String OLD_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.1";
    private static final String NEW_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.2";

    public HrsPhase2XmlConverterVersion_1_1(Element hrs) {
    }

    @Override
    public void convert(Element hrs) {
        if (!hrs.getName().equals("Hrs") || !hrs.getNamespaceURI().equals(OLD_HRS_PHASE_NAMESPACE)) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + hrs);
        }

        ConversionSupport.changeNamespace(hrs, OLD_HRS_PHASE_NAMESPACE, NEW_HRS_PHASE_NAMESPACE);

        removeGain(hrs);
        addAmplifiersAndBinning(hrs);
    }

    private void removeGain(Element element) {
        if (element.getName().equals("HrsBlueDetector") || element.getName().equals("HrsRedDetector")) {
            Element gainElement = element.element("Gain");
            if (gainElement != null) {
                // The removal goes through the live child list before the loop below runs, so the
                // recursion only sees the remaining children. Only the first Gain is dropped.
                element.elements().remove(gainElement);
            }
        }

        for (Object o : element.elements()) {
            removeGain((Element) o);
        }
    }

    private void addAmplifiersAndBinning(Element element) {
        if (element.getName().equals("HrsBlueDetector") || element.getName().equals("HrsRedDetector")) {
            // The new elements take the detector's own namespace, so they carry the already
            // upgraded URI and prefix.
            Element amplifiersElement = DocumentFactory.getInstance()
                    .createElement(QName.get("NumberOfAmplifiers", element.getNamespace()));

            String amplifiers;
            if (element.getName().equals("HrsBlueDetector")) {
                amplifiers = "2";
            } else if (element.getName().equals("HrsRedDetector")) {
                amplifiers = "4";
            } else {
                amplifiers = "1";
            }

            amplifiersElement.setText(amplifiers);

            Element preBinRowsElement = DocumentFactory.getInstance()
                    .createElement(QName.get("PreBinRows", element.getNamespace()));
            preBinRowsElement.setText("1");

            Element preBinColsElement = DocumentFactory.getInstance()
                    .createElement(QName.get("PreBinCols", element.getNamespace()));
            preBinColsElement.setText("1");

            // Insert amplifier and binning element after readout speed (or iterations)
            Element iterationsElement = element.element("Iterations");
            Element readoutSpeedElement = element.element("ReadoutSpeed");

            // With children Iterations, ReadoutSpeed and one more element, ReadoutSpeed has index
            // 1, so insertIndex is 2 and the three new elements land just after ReadoutSpeed. With
            // neither anchor present, they go first.
            int insertIndex;
            if(readoutSpeedElement != null) {
                insertIndex = element.elements().indexOf(readoutSpeedElement) + 1;
            } else if (iterationsElement != null) {
                insertIndex = element.elements().indexOf(iterationsElement) + 1;
            } else {
                insertIndex = 0;
            }
            element.elements().add(insertIndex, amplifiersElement);
            element.elements().add(insertIndex + 1, preBinRowsElement);
            element.elements().add(insertIndex + 2, preBinColsElement);
        }

        // The walk continues into the detector's children, now including the three added elements.
        // Their names do not match either detector name, so they are left alone.
        for (Object o : element.elements()) {
            addAmplifiersAndBinning((Element) o);
        }
    }
}
