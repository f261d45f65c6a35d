/*
 * Phase 2 TimeAllocation element bound by JAXB annotations; it adds nothing to its generated base
 * except calling init() from the constructor, and customInit sets no defaults.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.TimeAllocationImpl;

@XmlType(
        namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
        name = "TimeAllocation"
)
@XmlRootElement(
        namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
        name = "TimeAllocation"
)
public class TimeAllocation extends TimeAllocationImpl{

    public TimeAllocation() {
        init();
    }

    @Override
    protected void customInit() {
        // nothing to initialize
    }

}
