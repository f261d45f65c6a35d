package za.ac.jaldelio.rss.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssProcedureImpl;

/**
 * Procedure element (waveplate and etalon patterns) of the RSS phase 2 data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssProcedure")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssProcedure")
public class RssProcedure extends RssProcedureImpl {

    public RssProcedure() {
        // Sets up the generated defaults for the procedure element.
        init();
    }

    /**
     * Nothing beyond the generated defaults is needed for this element.
     */
    @Override
    protected void customInit() {
    }
}
