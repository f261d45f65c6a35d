/*
 * Upgrades a Phase 2 proposal from 3.2 to 3.3 in place by passing the 3.2 and 3.3 proposal URIs to
 * ConversionSupport.changeNamespace. No element content is altered here.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 *	Convert from Proposal Phase2 XML 3.2 to 3.3
 */


public class ProposalPhase2XmlConverterVersion_3_2 implements Converter
{
   private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2";
   private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.3";

   public ProposalPhase2XmlConverterVersion_3_2(Element proposal)
   {
   }

   public void convert(Element p2) {
      // The root must be a Proposal in the 3.2 namespace; otherwise UnsupportedOperationException
      // is raised.
      if (p2.getName().equals("Proposal") &&
            p2.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {

         ConversionSupport.changeNamespace(p2, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
      }

      else throw new UnsupportedOperationException("Conversion unsupported for element: " + p2);
   }
}
