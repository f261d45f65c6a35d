package za.ac.jaldelio.pipt.common.convert;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.QName;

/**
 * Converts phase 2 proposals from version 1.4 to version 1.5: the NumberOfOptionalTargets elements are dropped, and a block's sky
 * brightness (Dark, Dark-Gray, Bright-Gray or Bright) becomes a Moon element, where both gray
 * values become Gray. A block without a sky brightness gets the Moon value Any.
 */
public class ProposalPhase2XmlConverterVersion_1_4 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.4";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.5";

    public ProposalPhase2XmlConverterVersion_1_4(Element proposal) {
    }

    public void convert(Element proposal) {
        if (!proposal.getName().equals("Proposal") || !proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
        // Done first, so the new Moon elements are in the 1.5 namespace.
        ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
        for (Element element : elementsNamed(proposal, "NumberOfOptionalTargets")) {
            element.getParent().remove(element);
        }
        for (Element block : elementsNamed(proposal, "Block")) {
            // Blocks with a ref attribute get no Moon.
            if (block.attribute("ref") != null) {
                continue;
            }
            Element brightness = null;
            // The brightness is found by content, not by name. It is the first direct child with
            // no child elements whose trimmed text is one of the four values.
            for (Object o : block.elements()) {
                Element child = (Element) o;
                if (child.elements().isEmpty() && isBrightness(child.getTextTrim())) {
                    brightness = child;
                    break;
                }
            }
            Element moon = DocumentHelper.createElement(QName.get("Moon", block.getNamespace()));
            if (brightness != null) {
                // Dark-Gray and Bright-Gray both become Gray, while Dark and Bright stay. Moon
                // takes the old element's position.
                moon.setText(brightness.getTextTrim().endsWith("-Gray") ? "Gray" : brightness.getTextTrim());
                ConversionSupport.replace(brightness, moon);
            } else {
                moon.setText("Any");
                // Without a brightness, Moon is appended as the block's last child.
                block.add(moon);
            }
        }
    }

    /**
     * Returns the element and all its descendants with the given name, in document order.
     */
    private static List<Element> elementsNamed(Element element, String name) {
        List<Element> found = new ArrayList<Element>();
        if (element.getName().equals(name)) {
            found.add(element);
        }
        for (Object child : element.elements()) {
            found.addAll(elementsNamed((Element) child, name));
        }
        return found;
    }

    private static boolean isBrightness(String text) {
        return text.equals("Dark") || text.equals("Dark-Gray") || text.equals("Bright-Gray") || text.equals("Bright");
    }
}
