/*
 * Checks the selected proposal in two passes and reports the combined result as HTML.
 * validationErrors first gathers strict schema errors and fatal errors. It then walks every
 * descendant for required values that are absent or empty, and SubmitAction submits only when the
 * result is null. A choice group is missing only when none of its alternatives is set, and pools
 * and unconstrained optional attributes are never reported. An empty optional element skips its
 * own checks, but its descendants are still visited.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.xml.bind.annotation.XmlAttribute;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.SchemaType;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlValidationException;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

/**
 * Validates the selected proposal strictly against the schema, checks that it has all required
 * values, and reports the result.
 */
@SuppressWarnings("serial")
public class ValidateAction extends AbstractManagerAction {

    public ValidateAction() {
        super("Validate", ManagerIcons.getValidateIcon(), "Check whether the selected proposal is complete and valid");
        setRequiringProposalSelection(true);
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        Proposal proposal = PIPTManager.getInstance().selectedProposal();
        if (proposal == null) {
            ManagerOptionPane.showMessageDialog("No proposal has been selected.", "No proposal selected",
                    JOptionPane.WARNING_MESSAGE, null);
            return;
        }
        String errors = validationErrors(proposal);
        if (errors == null) {
            ManagerOptionPane.showMessageDialog("The proposal " + proposal.getCode() + " is valid.", "Valid proposal",
                    JOptionPane.INFORMATION_MESSAGE, null);
        } else {
            ManagerOptionPane.showMessageDialog("<html><b>The proposal " + proposal.getCode() + " is not valid:</b><br><br>"
                    + errors + "</html>", "Invalid proposal", JOptionPane.WARNING_MESSAGE, null);
        }
    }

    /**
     * Returns the schema errors of the proposal and the required values it lacks (one per line,
     * HTML), or null if it is valid and complete.
     */
    public static String validationErrors(Proposal proposal) {
        XmlElement element = (XmlElement) proposal;
        StringBuilder errors = new StringBuilder();
        // The error lists are read only when strict validation fails; a failure without messages
        // still adds a generic line, so the result is non-null.
        if (!element.isValid(SchemaType.STRICT)) {
            List<XmlValidationException> errorList = element.getErrors();
            for (XmlValidationException error : errorList) {
                // Messages are escaped because the result is shown as HTML, where a "<" would
                // otherwise start a tag.
                errors.append(escape(error.getMessage())).append("<br>");
            }
            for (XmlValidationException error : element.getFatalErrors()) {
                errors.append(escape(error.getMessage())).append("<br>");
            }
            if (errors.length() == 0) {
                errors.append("The proposal does not match the schema.<br>");
            }
        }
        // The cap is tested only between elements, so one element can pass it: with 29 reports, an
        // element lacking three values leaves 32.
        int missing = 0;
        Iterator<XmlElement> elements = element.descendants(true, false);
        while (elements.hasNext() && missing < MAXIMUM_REPORTED) {
            XmlElement e = elements.next();
            // an empty optional element (such as a block's minimum seeing) is complete, as in the tree
            if (e.getParent() != null && e.getParent().getMinOccurs(e.getXmlElementName()) == 0 && e.isEmpty()) {
                continue;
            }
            // Names from any choice group are collected so the required-element check below
            // doesn't report them a second time.
            Set<String> choiceElements = new HashSet<String>();
            for (String[][] choiceGroup : e.choiceGroups()) {
                // Alternatives are flattened: a group {{"A"},{"B","C"}} is missing only when A, B
                // and C all are, and is reported as "A or B or C is missing."
                List<String> alternatives = new ArrayList<String>();
                for (String[] choice : choiceGroup) {
                    alternatives.addAll(Arrays.asList(choice));
                }
                choiceElements.addAll(alternatives);
                // as in the tree, a choice with no alternative picked is incomplete
                if (alternatives.stream().allMatch(name -> isMissing(e, name))) {
                    errors.append(escape(e.getClass().getSimpleName() + " \"" + e + "\": " + String.join(" or ", alternatives) + " is missing.")).append("<br>");
                    missing++;
                }
            }
            for (String name : e.elements()) {
                // A name is reported only if it lies outside every choice group, has a minOccurs
                // above zero, is not an unconstrained optional attribute, and isMissing holds.
                if (!choiceElements.contains(name) && e.getMinOccurs(name) > 0 && !isOptionalAttribute(e, name) && isMissing(e, name)) {
                    errors.append(escape(e.getClass().getSimpleName() + " \"" + e + "\": " + name + " is missing.")).append("<br>");
                    missing++;
                }
            }
        }
        return errors.length() > 0 ? errors.toString() : null;
    }

    /**
     * Cap on missing-value reports; schema errors don't count toward it.
     */
    private static final int MAXIMUM_REPORTED = 30;

    /**
     * Whether the name is an XML attribute for which the model gives no constraint, which makes it
     * optional (such as final, which the submission sets, and SchemaVersion).
     */
    private static boolean isOptionalAttribute(XmlElement element, String name) {
        // Superclasses are searched too, since the annotated field may be declared in a parent;
        // the first field whose attribute name matches, ignoring case, decides, and an unmatched
        // name is not optional.
        for (Class<?> type = element.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                XmlAttribute attribute = field.getAnnotation(XmlAttribute.class);
                if (attribute != null && attribute.name().equalsIgnoreCase(name)) {
                    // The attribute is optional only if it is not marked required and the element
                    // has no schema constraint under that name.
                    return !attribute.required() && element.schemaConstraints().get(name) == null;
                }
            }
        }
        return false;
    }

    private static boolean isMissing(XmlElement element, String name) {
        // Unknown properties are never missing, and nothing inside a pool element is reported
        // either.
        if (!element.hasProperty(name) || isPool(element.getClass())) {
            return false;
        }
        Object value = element.getProperty(name);
        try {
            // With a null value the type comes from the getter's return type, so an absent pool is
            // still recognised; a property without a getter throws IllegalStateException.
            if (isPool(value != null ? value.getClass() : element.getGetterMethod(name).getReturnType())) {
                return false;
            }
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
        // Missing means null, an empty list or an empty element; any other value counts as
        // present.
        return value == null || (value instanceof List && ((List<?>) value).isEmpty())
               || (value instanceof XmlElement && ((XmlElement) value).isEmpty());
    }

    /** The pools of a proposal (such as its CalibrationBlocks), which may be empty or absent. */
    private static final List<String> POOLS = Arrays.asList("Acquisitions", "BlockCodes", "BlockVisits", "Blocks", "CalibrationBlocks",
            "InstrumentConfigurations", "Observations", "PayloadConfigurations", "Pointings", "Pools", "SubBlocks", "SubSubBlocks",
            "TelescopeConfigurations", "TimeAllocations");

    private static boolean isPool(Class<?> type) {
        // A class is a pool if it is nested in the Phase 2 Proposal with one of the listed simple
        // names, or is the Phase 1 proposal's InstrumentConfigurations; a same-named class nested
        // elsewhere doesn't count.
        return type.getEnclosingClass() == za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.class && POOLS.contains(type.getSimpleName())
               || type == za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.InstrumentConfigurations.class;
    }

    private static String escape(String text) {
        // "&" is replaced first so the entities added after it aren't escaped again; null becomes
        // an empty string.
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
