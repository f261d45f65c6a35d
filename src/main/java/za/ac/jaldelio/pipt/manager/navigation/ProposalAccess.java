/*
 * Resolves proposal ids and element id strings to phase-2 proposal objects and their elements.
 * getProposal loads a proposal from LocalDataStorage, unmarshals it and keeps it in a static cache
 * keyed by id, so each proposal is read from disk once and later calls return the same instance.
 * getElement splits an id of the form proposal//name//index, loads the proposal through
 * getProposal and resolves the rest; of the names it checks, only Target yields an element. getBy
 * and its email and name shortcuts search a list reflectively for the first element whose getter
 * returns a given value.
 */
package za.ac.jaldelio.pipt.manager.navigation;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

/**
 * Access to element references by ID.
 *
 * Element references have the form:
 *
 * <ul>
 * <li>PROPOSAL_NAME//ELEMENT_NAME//ELEMENT_IDENTIFIER</li>
 * </ul>
 */
public class ProposalAccess
{
    /**
     * Cache of the proposals loaded so far, keyed by proposal id.
     */
    private static Map<String, Proposal> proposals = new HashMap<String, Proposal>();

    /**
     * The phase number passed to XmlElement.unmarshal so that the file is read as a phase-2
     * proposal.
     */
    private static final int PHASE_TWO = 2;

    public enum Mode
    {
        LOCAL,
        SDB
    }

    /**
     * In LOCAL mode the cache is consulted first; otherwise the file is read and unmarshalled, and
     * the result is cached. SDB reaches the default branch, whose UnsupportedOperationException is
     * rethrown unchanged, while any other failure, such as a missing file or bad XML, becomes an
     * IllegalArgumentException naming the id.
     */
    public static Proposal getProposal(String id, Mode mode)
    {
        try {
            Proposal proposal;

            switch (mode)
            {
                case LOCAL:

                    // A cache hit returns the same instance every time, so changes made to it are
                    // seen by all later callers, and cache entries are never removed.
                    if (proposals.containsKey(id))
                        return proposals.get(id);

                    File file = LocalDataStorage.getInstance().getProposalFile(id);
                    proposal = XmlElement.unmarshal(new FileInputStream(file), false, PHASE_TWO, Proposal.class);

                    // Cache proposal
                    proposals.put(id, proposal);

                    return proposal;

                default:
                    throw new UnsupportedOperationException("Unsupported access mode: " + mode);
            }
        }
        catch (UnsupportedOperationException use) {
            // This is rethrown ahead of the generic catch so that an unsupported mode is not
            // reported as an unresolved id.
            throw use;
        }
        catch (Exception exception) {
            throw new IllegalArgumentException("Unresolved proposal id: " + id, exception);
        }
    }

    public static Proposal getProposal(String id) throws IllegalArgumentException {
        return getProposal(id, Mode.LOCAL);
    }

    public static XmlElement getElement(String id) throws IllegalArgumentException {
        return getElement(id, Mode.LOCAL);
    }

    /**
     * Use this if we need an element.
     */
    public static XmlElement getElement(String id, Mode mode) throws IllegalArgumentException {

        // For example, "P1//Target//2" splits into P1, Target and 2. Any exception in this block,
        // such as too few parts, a non-numeric index, an unloadable proposal or an unsupported
        // name, ends up as the IllegalArgumentException below.
        try
        {
            // Split string into id parts
            String idElements[] = id.split("//");

            // First element must be the proposal
            String proposalId = idElements[0];
            Proposal proposal = getProposal(proposalId, mode);

            // Check type element type as follows

            String elementName = idElements[1];

            if (elementName.equals("Target"))
            {
                // The index is a zero-based position in the proposal's target list, so 2 selects
                // the third target; an index out of range throws and becomes an unresolved id.
                int targetIndex = Integer.parseInt(idElements[2]);

                return proposal.getTargets().getTarget().get(targetIndex);
            }
            else if (elementName.equals("Salticam")) {
                // These names are recognised but not resolved, and each of them surfaces to the
                // caller as an IllegalArgumentException through the catch below.
                throw new UnsupportedOperationException("Unsupported: " + elementName);
            }
            else if (elementName.equals("Rss")) {
                throw new UnsupportedOperationException("Unsupported: " + elementName);
            }
            else if (elementName.equals("Fif")) {
                throw new UnsupportedOperationException("Unsupported: " + elementName);
            }
            else if (elementName.equals("PayloadConfig")) {
                throw new UnsupportedOperationException("Unsupported: " + elementName);
            }
            else if (elementName.equals("ObsConfig")) {
                throw new UnsupportedOperationException("Unsupported: " + elementName);
            }
            else if (elementName.equals("Block")) {
                throw new UnsupportedOperationException("Unsupported: " + elementName);
            }
            else if (elementName.equals("SubBlock")) {
                throw new UnsupportedOperationException("Unsupported: " + elementName);
            }
            else if (elementName.equals("SubSubBlock")) {
                throw new UnsupportedOperationException("Unsupported: " + elementName);
            }
            else {
                throw new UnsupportedOperationException("Unsupported element type: " + elementName);
            }
        }
        catch (Exception iae)
        {
            // The original exception is not attached, so the message carries only the id.
            throw new IllegalArgumentException("Unresolved id: " + id);
        }

    }

    /**
     * The element's getEmail result is matched against email through getBy.
     */
    public static XmlElement getByEmail(List<? extends XmlElement> list, String email)
    {
        return getBy(list, email, "getEmail");
    }

    /**
     * The element's getName result is matched against name through getBy.
     */
    public static XmlElement getByName(List<? extends XmlElement> list, Object name)
    {
        return getBy(list, name, "getName");
    }

    /**
     * Return the first element found with the specified value.
     * The value is obtained by calling the method with the given name on each element.
     */
    public static XmlElement getBy(List<? extends XmlElement> list, Object value, String methodName)
    {
        // An empty list returns null before any reflection, so no method lookup is attempted.
        if (list.isEmpty())
            return null;

        Method method;
        try {
            // The method is looked up on the first element's class only and then invoked on every
            // element; an element of an unrelated class makes invoke throw, and that is wrapped
            // below.
            method = list.get(0).getClass().getMethod(methodName);
        }
        catch (NoSuchMethodException nsme) {
            throw new IllegalArgumentException("Element type without " + methodName + "() method: " + list.get(0).getClass().getSimpleName(), nsme);
        }

        try
        {
            Iterator<? extends XmlElement> iterator = list.iterator();
            while (iterator.hasNext())
            {
                XmlElement element = iterator.next();
                Object found = method.invoke(element);
                // Matching uses found.equals(value), so a getter returning null never matches and
                // a null value matches nothing; types must also agree, for example an Integer 5
                // does not equal a Long 5. With duplicates, the earliest element in the list wins.
                if (found != null && found.equals(value))
                    return element;
            }
        }
        catch (Exception exception) {
            // Access or invocation failures, including exceptions thrown by the getter, become an
            // IllegalArgumentException naming the method.
            throw new IllegalArgumentException("Calling " + methodName + "() failed", exception);
        }

        // Element not found
        return null;
    }
}
