/*
 * Maps the BasicDetails element of the phase 1 proposal namespace to a JAXB class that keeps all
 * behaviour of BasicDetailsImpl unchanged.
 */
package za.ac.jaldelio.proposal.datamodel.phase1.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.BasicDetailsImpl;

/**
 * BasicDetails element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "BasicDetails")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "BasicDetails")
public class BasicDetails extends BasicDetailsImpl {
    public BasicDetails() {
        // The constructor runs the inherited init, and customInit adds nothing to it.
        init();
    }

    @Override
    protected void customInit() {
    }
}
