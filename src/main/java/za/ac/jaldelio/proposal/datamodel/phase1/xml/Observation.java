package za.ac.jaldelio.proposal.datamodel.phase1.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.ObservationImpl;

/**
 * Observation element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "Observation")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "Observation")
public class Observation extends ObservationImpl {
    public Observation() {
        init();
    }

    @Override
    protected void customInit() {
    }

    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "Observation-ObservingTime")
    public static class ObservingTime extends ObservationImpl.ObservingTimeImpl {
        public ObservingTime() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }
}
