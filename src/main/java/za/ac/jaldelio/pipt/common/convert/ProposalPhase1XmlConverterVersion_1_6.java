/*
 * Upgrades a phase 1 proposal from phase namespace 1.6 to 1.7 and from proposal-shared 1.4 to 1.5,
 * then reshapes the content. The children of InstrumentConfigurations elements are wrapped in
 * InstrumentConfiguration elements, and a Priority4Proposal flag set to false is inserted after
 * TimeCritical. convert renames the namespaces first, because createPriority4Proposal checks for
 * the new 1.7 namespace and throws if the root is not in it.
 */
package za.ac.jaldelio.pipt.common.convert;

import java.util.List;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.QName;

public class ProposalPhase1XmlConverterVersion_1_6
    implements Converter
{
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.6";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.7";

    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.4";
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.5";

    public ProposalPhase1XmlConverterVersion_1_6(Element proposal)
    {
    }

    public void convert(Element proposal)
    {
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI))
        {
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_SHARED_NAMESPACE_URI, NEW_PROPOSAL_SHARED_NAMESPACE_URI);

            createInstrumentConfigurations(proposal);
            createPriority4Proposal(proposal);
        }
        else
        {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }

    private void createInstrumentConfigurations(Element element)
    {
        // Matching uses the local name only, in any namespace and at any depth. Once a match is
        // found, its subtree is not searched any further.
        if (element.getName().equals("InstrumentConfigurations"))
        {
            List<?> allInstruments = element.elements();
            for (Object oInstrument : allInstruments)
            {
                Element instrument = (Element) oInstrument;
                element.remove(instrument);
                // The instrument ends up inside a new InstrumentConfiguration in the 1.7 phase
                // namespace, which is appended at the end of the parent.
                Element ic = element.addElement(QName.get("InstrumentConfiguration", NEW_PROPOSAL_PHASE_NAMESPACE_URI));
                ic.add(instrument);
            }
        }
        else
        {
            for (Object oChild : element.elements())
            {
                createInstrumentConfigurations((Element) oChild);
            }
        }
    }

    private void createPriority4Proposal(Element proposal)
    {
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(NEW_PROPOSAL_PHASE_NAMESPACE_URI))
        {
            Element priority4Proposal = DocumentFactory.getInstance().createElement(QName.get("Priority4Proposal", NEW_PROPOSAL_PHASE_NAMESPACE_URI));
            priority4Proposal.setText("false");
            Element timeCritical = proposal.element("TimeCritical");
            // If TimeCritical is absent, element returns null and indexOf gives -1, so the flag
            // goes in at index 0. With TimeCritical at index 3, the flag lands at index 4.
            int timeCriticalIndex = proposal.elements().indexOf(timeCritical);
            // The list returned by elements() is backed by the proposal, so inserting into it
            // places the new element among the proposal's own children.
            proposal.elements().add(timeCriticalIndex+1, priority4Proposal);
        }
        else
        {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }
}
