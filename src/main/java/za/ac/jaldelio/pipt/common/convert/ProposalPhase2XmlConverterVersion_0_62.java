/*
 * Upgrades a phase-2 proposal from 0.62 to 0.63 in place. It flattens every FindingCharts wrapper
 * so that its FindingChart children sit directly in the wrapper's parent. It also corrects the
 * GuideMethod text Rss Probe to RSS Probe.
 */
package za.ac.jaldelio.pipt.common.convert;

import java.util.List;

import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

public class ProposalPhase2XmlConverterVersion_0_62 extends ProposalXmlConverterVersion {

    private static final Namespace NAMESPACE = Namespace.get("", "http://www.jaldelio.ac.za/PIPT");

    public ProposalPhase2XmlConverterVersion_0_62(Element proposal) {
        super(proposal);
    }

    @Override
    public void convert(Element element) {
        if (!element.equals(proposal)) {
            throw new UnsupportedOperationException("Element cannot be converted");
        }

        proposal.attribute("Version").setValue("0.63");

        List<?> findingCharts = ConversionSupport.getDescendants(proposal, QName.get("FindingCharts", NAMESPACE));
        for (Object group : findingCharts) {
            // The children move first, and the emptied wrapper is then removed from the same
            // parent.
            ConversionSupport.moveElements(((Element) group), ((Element) group).getParent(), QName.get("FindingChart",  NAMESPACE));
            ConversionSupport.removeElement(((Element) group).getParent(), QName.get("FindingCharts", NAMESPACE));
        }

        List<?> guideMethods = ConversionSupport.getDescendants(proposal, QName.get("GuideMethod", NAMESPACE));
        for (Object guideMethod : guideMethods) {
            // Only an exact match is changed; text with other spacing or case stays as it is.
            if (((Element) guideMethod).getText().equals("Rss Probe")) {
                ((Element) guideMethod).setText("RSS Probe");
            }
        }
    }

    @Override
    public boolean isValidRequired() {
        return true;
    }

    @Override
    public void prepareDocument() {
    }
}
