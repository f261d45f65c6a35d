/*
 * Maps the ObservingConditions element of the phase 1 proposal namespace to a JAXB class whose
 * behaviour is that of ObservingConditionsImpl.
 */
package za.ac.jaldelio.proposal.datamodel.phase1.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.ObservingConditionsImpl;

/**
 * ObservingConditions element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "ObservingConditions")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "ObservingConditions")
public class ObservingConditions extends ObservingConditionsImpl {
    public ObservingConditions() {
        // Instances are initialised only through the inherited init, since customInit is empty.
        init();
    }

    @Override
    protected void customInit() {
    }
}
