/*
 * JAXB-bound Phase 2 TargetOfOpportunity element with no behaviour beyond its generated base; the
 * constructor calls init() and the empty customInit fills in no defaults.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.TargetOfOpportunityImpl;

@XmlType(
        namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
        name = "TargetOfOpportunity"
)
@XmlRootElement(
        namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
        name = "TargetOfOpportunity"        
)
public class TargetOfOpportunity extends TargetOfOpportunityImpl {

    public TargetOfOpportunity() {
        init();
    }


    @Override
    protected void customInit() {
    }

}
