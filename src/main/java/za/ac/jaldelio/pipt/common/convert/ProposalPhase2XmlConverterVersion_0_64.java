/*
 * Upgrades a phase-2 proposal from 0.64 to 0.7 by giving every element a namespace.
 * performConversion walks the tree depth first and passes the namespace down. Elements start in
 * the PIPT namespace. A Salticam or Rss definition moves itself and its whole subtree into its
 * instrument namespace and gains a Version of 0.7.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

public class ProposalPhase2XmlConverterVersion_0_64 extends ProposalXmlConverterVersion {

    /**
     * This PIPT namespace has the prefix pipt, which setQName applies to every element left in it.
     */
    private static final Namespace DEFAULT_NAMESPACE = Namespace.get("pipt", "http://www.jaldelio.ac.za/PIPT");
    private static final Namespace SALTICAM_NAMESPACE = Namespace.get("salticam", "http://www.jaldelio.ac.za/Salticam");
    private static final Namespace RSS_NAMESPACE = Namespace.get("rss", "http://www.jaldelio.ac.za/RSS");

    public ProposalPhase2XmlConverterVersion_0_64(Element proposal) {
        super(proposal);
    }

    @Override
    public void convert(Element element) {
        if (!element.equals(proposal)) {
            throw new UnsupportedOperationException("Element cannot be converted");
        }

        proposal.attribute("Version").setValue("0.7");

        performConversion(proposal, DEFAULT_NAMESPACE);
    }

    @Override
    public boolean isValidRequired() {
        return true;
    }

    @Override
    public void prepareDocument() { }

    private void performConversion(Element element, Namespace currentNamespace) {

        String tagName = element.getName();

        if(tagName.equals("Salticam")) {
            if (element.attribute("ref") == null) {
                element.addAttribute("Version", "0.7");
                currentNamespace = SALTICAM_NAMESPACE;
            } else {
                // A Salticam or Rss with a ref attribute is a reference. It is renamed Instrument
                // and stays in the namespace inherited from its parent.
                tagName = "Instrument";
            }
        } else if(tagName.equals("Rss")) {
            if (element.attribute("ref") == null) {
                element.addAttribute("Version", "0.7");
                currentNamespace = RSS_NAMESPACE;
            } else {
                tagName = "Instrument";
            }
        }

        element.setQName(QName.get(tagName, currentNamespace));

        // Children receive the namespace chosen here, so an instrument's namespace holds for all
        // of its descendants.
        for(Object child: element.elements()) {
            performConversion(((Element) child), currentNamespace);
        }
    }
}
