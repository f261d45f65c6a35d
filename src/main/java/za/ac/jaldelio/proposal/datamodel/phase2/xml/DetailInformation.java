/*
 * Binds the Phase2 DetailInformation XML element to a concrete subclass of the generated
 * DetailInformationImpl. It adds only a constructor that calls init() and an empty customInit
 * override.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.DetailInformationImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "DetailInformation")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "DetailInformation")
public class DetailInformation extends DetailInformationImpl {

    /**
     * init() is called after super() so that the generated base finishes construction first.
     */
    public DetailInformation() {
        super();
        init();
    }

    @Override
    protected void customInit() {

    }
}
