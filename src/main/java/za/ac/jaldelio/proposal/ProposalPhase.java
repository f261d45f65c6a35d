package za.ac.jaldelio.proposal;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

import org.dom4j.Element;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Finds the phase of a proposal document from its root element: a Proposal element in the
 * namespace of the phase 1 or phase 2 proposal model (with or without a version at its end).
 */
public class ProposalPhase {
    /**
     * Matches namespaces ending in /Proposal/Phase1 or /Proposal/Phase2, optionally followed by a
     * path such as a version. For example, .../Proposal/Phase2/5 gives 2 and .../Proposal/Phase3
     * gives -1.
     */
    private static final Pattern PROPOSAL_NAMESPACE = Pattern.compile(".*/Proposal/Phase([12])(/.*)?");

    private ProposalPhase() {
    }

    /**
     * The phase (1 or 2) of the proposal read from the stream, or -1 if the stream holds no
     * proposal (or cannot be parsed). Only the start of the document is read.
     */
    public static int proposalPhase(InputStream xml) {
        try {
            XMLInputFactory factory = XMLInputFactory.newInstance();
            // DTDs are not processed, so no external DTD is loaded while reading.
            factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            XMLStreamReader reader = factory.createXMLStreamReader(xml);
            try {
                while (reader.hasNext()) {
                    if (reader.next() == XMLStreamConstants.START_ELEMENT) {
                        // Only the first start element, the root, is looked at, and the rest of
                        // the stream stays unread.
                        return proposalPhase(reader.getLocalName(), reader.getNamespaceURI());
                    }
                }
            } finally {
                // Closing the reader leaves the input stream open, and the caller still owns it.
                reader.close();
            }
        } catch (Exception exception) {
            // not a readable XML document
        }
        return -1;
    }

    /**
     * The phase (1 or 2) of the proposal with the given root element, or -1 if it is no proposal.
     */
    public static int proposalPhase(Element rootElement) {
        if (rootElement == null) {
            return -1;
        }
        return proposalPhase(rootElement.getName(), rootElement.getNamespaceURI());
    }

    private static int proposalPhase(String name, String namespace) {
        // The local name must be exactly Proposal, and an element without a namespace is no
        // proposal.
        if (!"Proposal".equals(name) || namespace == null) {
            return -1;
        }
        Matcher matcher = PROPOSAL_NAMESPACE.matcher(namespace);
        // Group 1 is always 1 or 2, so parseInt cannot fail.
        return matcher.matches() ? Integer.parseInt(matcher.group(1)) : -1;
    }

    /**
     * The class of the proposals of the given phase.
     */
    public static Class<? extends XmlElement> proposalClass(int phase) {
        switch (phase) {
            case 1:
                return za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.class;
            case 2:
                return za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.class;
            default:
                throw new IllegalArgumentException("There is no proposal class for phase " + phase);
        }
    }
}
