/*
 * Upgrades a phase-2 proposal from 0.61 to 0.62 in place. It renames the Iterations child of each
 * Salticam definition to Cycles and inserts a Cycles of 1 before the ObsTime of each Rss
 * definition.
 */
package za.ac.jaldelio.pipt.common.convert;

import java.util.List;

import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

public class ProposalPhase2XmlConverterVersion_0_61 extends ProposalXmlConverterVersion {

    private static final Namespace NAMESPACE = Namespace.get("", "http://www.jaldelio.ac.za/PIPT");

    public ProposalPhase2XmlConverterVersion_0_61(Element proposal) {
        super(proposal);
    }

    @Override
    public void convert(Element element) {
        if (!element.equals(proposal)) {
            throw new UnsupportedOperationException("Element cannot be converted");
        }

        // The version changes by plain assignment, without checking the old value.
        proposal.attribute("Version").setValue("0.62");

        List<?> salticamElements = ConversionSupport.getDescendants(proposal, QName.get("Salticam", NAMESPACE));
        for (Object salticam : salticamElements) {
            // A Salticam or Rss element with a ref attribute only points at a definition, so it is
            // skipped here and in the Rss loop below.
            if (((Element) salticam).attribute("ref") == null) {
                if (((Element) salticam).element(QName.get("Iterations", NAMESPACE)) != null) {
                    ConversionSupport.renameElement(((Element) salticam), QName.get("Iterations", NAMESPACE), QName.get("Cycles", NAMESPACE));
                }
            }
        }

        List<?> rssElements = ConversionSupport.getDescendants(proposal, QName.get("Rss", NAMESPACE));
        for (Object rss : rssElements) {
            if (((Element) rss).attribute("ref") == null) {
                // Cycles is placed ahead of ObsTime and starts at 1.
                Element cycles = ConversionSupport.insertBefore(((Element) rss), QName.get("Cycles", NAMESPACE), QName.get("ObsTime", NAMESPACE));
                cycles.setText("1");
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
