/*
 * Maps the phase 1 TargetOfOpportunity element and its nested Instruments type to JAXB classes.
 * Both call the inherited init and add no setup of their own.
 */
package za.ac.jaldelio.proposal.datamodel.phase1.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.TargetOfOpportunityImpl;

/**
 * TargetOfOpportunity element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "TargetOfOpportunity")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "TargetOfOpportunity")
public class TargetOfOpportunity extends TargetOfOpportunityImpl {
    public TargetOfOpportunity() {
        init();
    }

    @Override
    protected void customInit() {
    }

    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "TargetOfOpportunity-Instruments")
    public static class Instruments extends TargetOfOpportunityImpl.InstrumentsImpl {
        public Instruments() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }
}
