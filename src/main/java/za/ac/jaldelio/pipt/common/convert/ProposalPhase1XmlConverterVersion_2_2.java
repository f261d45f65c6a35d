/*
 * Upgrades a phase 1 proposal from phase namespace 2.2 to 2.3 and from proposal-shared 1.9 to 2.0,
 * then replaces the Photometric transparency value with Clear throughout the tree.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public class ProposalPhase1XmlConverterVersion_2_2
    implements Converter
{
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/2.2";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/2.3";

    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.9";
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/2.0";

    public ProposalPhase1XmlConverterVersion_2_2(Element proposal)
    {
    }

    public void convert(Element proposal)
    {
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI))
        {
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_SHARED_NAMESPACE_URI, NEW_PROPOSAL_SHARED_NAMESPACE_URI);
            replacePhotometric(proposal);
        }
        else
        {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }

    /**
     * Being public and static, it can be applied to any subtree without a converter instance. It
     * matches Transparency by local name in any namespace and by trimmed text, and it recurses
     * into every child, including the children of a matched element.
     */
    public static void replacePhotometric(Element element)
    {
        if (element.getName().equals("Transparency") && element.getTextTrim().equals("Photometric"))
        {
            element.setText("Clear");
        }

        for (Object o : element.elements())
        {
            replacePhotometric((Element) o);
        }
    }
}
