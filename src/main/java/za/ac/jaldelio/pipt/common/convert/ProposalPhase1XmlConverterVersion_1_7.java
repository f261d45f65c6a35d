/*
 * Upgrades a phase 1 proposal from phase namespace 1.7 to 1.8 and gives TotalRequestedTime an
 * AnyTime entry of zero seconds when it lacks one. The namespace change must come first, because
 * createAnyTime checks for the 1.8 namespace and throws if the root is not in it.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;
import org.dom4j.QName;

public class ProposalPhase1XmlConverterVersion_1_7
    implements Converter
{
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.7";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.8";

    private static final String SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.1";

    public ProposalPhase1XmlConverterVersion_1_7(Element proposal)
    {
    }

    public void convert(Element proposal)
    {
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI))
        {
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);

            createAnyTime(proposal);
        }
        else
        {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }

    private void createAnyTime(Element proposal)
    {
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(NEW_PROPOSAL_PHASE_NAMESPACE_URI))
        {
            Element totalRequestedTime = proposal.element("TotalRequestedTime");
            // A proposal without TotalRequestedTime is left unchanged, and an existing AnyTime is
            // never duplicated.
            if (totalRequestedTime == null)
                return;

            if (totalRequestedTime.element("AnyTime") != null)
                return;

            // Add anyTime element

            Element anyTime = totalRequestedTime.addElement(QName.get("AnyTime", NEW_PROPOSAL_PHASE_NAMESPACE_URI));
            // AnyTime itself is in the 1.8 phase namespace, but its Value and Units children use
            // the shared 1.1 namespace. That is the same shared URI that
            // ProposalPhase1XmlConverterVersion_1_5 moves documents to.
            anyTime.addElement(QName.get("Value", SHARED_NAMESPACE_URI)).setText("0");
            anyTime.addElement(QName.get("Units", SHARED_NAMESPACE_URI)).setText("seconds");
        }
        else
        {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }
}
