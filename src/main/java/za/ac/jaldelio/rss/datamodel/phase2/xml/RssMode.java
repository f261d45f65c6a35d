package za.ac.jaldelio.rss.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssModeImpl;

/**
 * Mode (imaging, spectroscopy or Fabry-Perot) of the RSS phase 2 data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssMode")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssMode")
public class RssMode extends RssModeImpl {

    public RssMode() {
        // Sets up the generated defaults for the mode element.
        init();
    }

    @Override
    protected void customInit() {
    }

    /**
     * Exactly one of the three modes is chosen.
     */
    @Override
    public String[][][] choiceGroups() {
        // One group holding a single choice among three element names. Adding a mode means adding
        // its name here.
        String[][][] choiceGroups = new String[1][1][3];
        choiceGroups[0][0][0] = "Imaging";
        choiceGroups[0][0][1] = "Spectroscopy";
        choiceGroups[0][0][2] = "FabryPerot";
        return choiceGroups;
    }

    /**
     * A change of the mode below (such as switching between imaging and spectroscopy) renews the
     * warnings.
     */
    @Override
    protected void onDescendantChange(XmlElement descendant) {
        // Runs for every descendant change, whichever descendant it was, so edits deep inside a
        // mode also refresh the warnings.
        performWarningUpdate();
    }
}
