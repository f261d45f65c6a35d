package za.ac.jaldelio.proposal.datamodel.shared.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.SeeingValueImpl;

/**
 * SeeingValue element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "SeeingValue")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "SeeingValue")
public class SeeingValue extends SeeingValueImpl {
    public SeeingValue() {
        init();
    }

    @Override
    protected void customInit() {
    }
}
