/*
 * JAXB binding for the Phase 1 RssMode element, whose single choice group covers imaging,
 * spectroscopy and Fabry-Perot. It defines three filter warning keys and refreshes warnings
 * whenever anything beneath it changes.
 */
package za.ac.jaldelio.rss.datamodel.phase1.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.RssModeImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssMode")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssMode")
public class RssMode extends RssModeImpl {

    public static final String IMAGING_FILTER_WARNING = "ImagingFilterWarning";

    public static final String SPECTROSCOPY_FILTER_WARNING = "SpectroscopyFilterWarning";

    public static final String FP_FILTER_WARNING = "FabryPerotFilterWarning";

    public RssMode(){
        // make sure we call our init
        init();
    }

	@Override
	protected void customInit() {
		// nothing to do
	}

    /**
     * Exactly one of the three modes is chosen.
     */
    @Override
    public String[][][] choiceGroups() {
        return new String[][][] { { { "Imaging", "Spectroscopy", "FabryPerot" } } };
    }

    /**
     * Any change in any descendant triggers performWarningUpdate, whatever kind of change it is,
     * so warnings track edits to the mode's children without the caller asking.
     */
    @Override
    protected void onDescendantChange(XmlElement descendant) {
        performWarningUpdate();
    }
}
