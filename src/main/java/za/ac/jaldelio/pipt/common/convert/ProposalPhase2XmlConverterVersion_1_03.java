package za.ac.jaldelio.pipt.common.convert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

/**
 * Converts phase 2 proposals from version 1.03 (in the namespace http://www.jaldelio.ac.za/PIPT,
 * with a Version attribute) to version 1.04. The proposal elements move to the phase 2 namespace
 * 1.04, the investigators and the target details to the proposal shared namespace 1.0, and value
 * and units pairs to the shared namespace 1.0. Instrument elements keep their namespaces. The
 * Version attribute is dropped, and the targets are converted to the new target format.
 */
public class ProposalPhase2XmlConverterVersion_1_03 implements Converter {

    private static final String OLD_PROPOSAL_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT";
    private static final String NEW_PROPOSAL_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.04";
    private static final String PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.0";
    private static final String SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.0";

    /** Old target type descriptions and the corresponding target type codes. */
    private static final Map<String, String> TARGET_TYPES = new HashMap<String, String>();

    static {
        TARGET_TYPES.put("Star", "*");
        TARGET_TYPES.put("Star: Variable", "V*");
        TARGET_TYPES.put("Star: Binary", "**");
        TARGET_TYPES.put("Galaxy", "G");
        TARGET_TYPES.put("Planetary Nebula", "PN");
        TARGET_TYPES.put("Quasar", "QSO");
    }

    /**
     * The element is not kept. convert receives the proposal itself.
     */
    public ProposalPhase2XmlConverterVersion_1_03(Element proposal) {
    }

    public void convert(Element proposal) {
        if (!proposal.getName().equals("Proposal") || !proposal.getNamespaceURI().equals(OLD_PROPOSAL_NAMESPACE_URI)) {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
        // Namespaces move first. convertTarget then finds Name and TimeZero in the namespace of
        // the child it is looking at, which by then is the proposal shared namespace for target
        // children.
        moveNamespaces(proposal, false);
        // The Target list is collected before any change, so the conversions below don't disturb
        // the iteration.
        for (Element target : elementsNamed(proposal, "Target")) {
            // A Target without child elements has nothing to convert. It matches moveNamespaces,
            // which gives shared namespaces only to children of non-empty Targets.
            if (!target.elements().isEmpty()) {
                convertTarget(target);
            }
        }
        // Runs after every element has left the old namespace, so no element still relies on these
        // declarations.
        removeOldNamespaceDeclarations(proposal);
        if (proposal.attribute("Version") != null) {
            proposal.remove(proposal.attribute("Version"));
        }
    }

    private void removeOldNamespaceDeclarations(Element element) {
        // Iterates a copy so that removing a declaration doesn't change the list being iterated.
        for (Namespace namespace : new ArrayList<Namespace>(element.declaredNamespaces())) {
            if (namespace.getURI().equals(OLD_PROPOSAL_NAMESPACE_URI)) {
                element.remove(namespace);
            }
        }
        for (Object child : element.elements()) {
            removeOldNamespaceDeclarations((Element) child);
        }
    }

    /**
     * Moves the elements of the old namespace below the given element to their new namespaces.
     */
    private void moveNamespaces(Element element, boolean proposalShared) {
        if (element.getNamespaceURI().equals(OLD_PROPOSAL_NAMESPACE_URI)) {
            String name = element.getName();
            String uri;
            // Value and Units always go to the shared namespace, even below an Investigator or
            // Target, because this test comes first.
            if (name.equals("Value") || name.equals("Units")) {
                uri = SHARED_NAMESPACE_URI;
            } else if (proposalShared || name.equals("Investigator")) {
                uri = PROPOSAL_SHARED_NAMESPACE_URI;
            } else {
                uri = NEW_PROPOSAL_NAMESPACE_URI;
            }
            element.setQName(QName.get(name, uri));
        }
        // Everything below an Investigator or a non-empty Target goes to the proposal shared
        // namespace. The Investigator itself does too, but the Target element itself goes to the
        // phase 2 namespace.
        boolean sharedChildren = proposalShared || element.getName().equals("Investigator")
                || (element.getName().equals("Target") && !element.elements().isEmpty());
        for (Object child : element.elements()) {
            moveNamespaces((Element) child, sharedChildren);
        }
    }

    /**
     * Converts a target to the new format: TargetInDatabase and TargetSize are dropped, the
     * target type description becomes a target type code placed after the name, VMagnitudeRange
     * becomes a MagnitudeRange with the bandpass V, and the time zero of a periodic ephemeris gets
     * a TimeValue and a TimeBase (such as HJD for the units HJD0) instead of value and units.
     */
    private void convertTarget(Element target) {
        // Iterates a copy because children are removed and reinserted during the loop.
        for (Element child : new ArrayList<Element>(children(target))) {
            String name = child.getName();
            if (name.equals("TargetInDatabase") || name.equals("TargetSize")) {
                target.remove(child);
            } else if (name.equals("TargetType")) {
                String type = child.getTextTrim();
                // Descriptions missing from the table are kept unchanged. For example, "Galaxy"
                // becomes "G" but "Comet" stays "Comet".
                child.setText(TARGET_TYPES.containsKey(type) ? TARGET_TYPES.get(type) : type);
                Element targetName = target.element(QName.get("Name", child.getNamespace()));
                // Without a Name the type code stays where it was.
                if (targetName != null) {
                    target.remove(child);
                    // The index is taken after removal, so the type lands directly after Name
                    // whether it started before or after it.
                    target.elements().add(target.elements().indexOf(targetName) + 1, child);
                }
            } else if (name.equals("VMagnitudeRange")) {
                Element range = DocumentHelper.createElement(QName.get("MagnitudeRange", child.getNamespace()));
                // Bandpass comes first, followed by the moved limits in their original order.
                range.addElement(QName.get("Bandpass", child.getNamespace())).setText("V");
                for (Element limit : new ArrayList<Element>(children(child))) {
                    child.remove(limit);
                    range.add(limit);
                }
                ConversionSupport.replace(child, range);
            } else if (name.equals("PeriodicTargetEphemeris")) {
                Element timeZero = child.element(QName.get("TimeZero", child.getNamespace()));
                // A periodic ephemeris without TimeZero is left unchanged.
                if (timeZero != null) {
                    convertTimeZero(timeZero);
                }
            }
        }
    }

    private void convertTimeZero(Element timeZero) {
        Namespace namespace = timeZero.getNamespace();
        String value = null;
        String units = null;
        // Iterates a copy because Value and Units are removed inside the loop. Other children
        // stay.
        for (Element child : new ArrayList<Element>(children(timeZero))) {
            if (child.getName().equals("Value")) {
                value = child.getTextTrim();
                timeZero.remove(child);
            } else if (child.getName().equals("Units")) {
                units = child.getTextTrim();
                timeZero.remove(child);
            }
        }
        // TimeValue and TimeBase are appended after any remaining children. A missing Value or
        // Units produces no element.
        if (value != null) {
            timeZero.addElement(QName.get("TimeValue", namespace)).setText(value);
        }
        if (units != null) {
            // Strips one trailing "0", so HJD0 becomes HJD. Units without it pass through
            // unchanged.
            timeZero.addElement(QName.get("TimeBase", namespace)).setText(units.endsWith("0") ? units.substring(0, units.length() - 1) : units);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Element> children(Element element) {
        return element.elements();
    }

    /**
     * Includes the element itself and all descendants, in document order.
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
}
