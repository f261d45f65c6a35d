/*
 * Maps the TimeRequest element of the phase 1 proposal namespace to a JAXB class with the
 * behaviour of TimeRequestImpl.
 */
package za.ac.jaldelio.proposal.datamodel.phase1.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.TimeRequestImpl;

/**
 * TimeRequest element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "TimeRequest")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "TimeRequest")
public class TimeRequest extends TimeRequestImpl {
    public TimeRequest() {
        // Initialisation is left entirely to the inherited init.
        init();
    }

    @Override
    protected void customInit() {
    }
}
