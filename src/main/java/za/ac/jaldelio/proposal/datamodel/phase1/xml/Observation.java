package za.ac.jaldelio.proposal.datamodel.phase1.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.ObservationImpl;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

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

    /**
     * The observation of the target's (phase 1) proposal which refers to the target, or else a new
     * observation referring to it (which is not added to the proposal).
     */
    public static Observation newOrExistingObservation(Target target) {
        // Only a phase 1 proposal is searched; a target in any other kind of proposal, or in none,
        // always gets a new observation.
        za.ac.jaldelio.datamodel.Proposal proposal = target.proposal();
        // A target without an id cannot be matched, so it gets a new observation whose reference
        // holds that null id.
        if (proposal instanceof Proposal && target.getId() != null) {
            for (Observation observation : ((Proposal) proposal).getObservations(true).getObservation()) {
                // The first observation in proposal order that refers to the target wins, even if
                // several do. Observations without a target are skipped.
                if (observation.getTarget() != null && target.getId().equals(observation.getTarget().getRef())) {
                    return observation;
                }
            }
        }
        Observation observation = XmlElement.newInstance(Observation.class);
        ElementReference targetReference = XmlElement.newInstance(ElementReference.class);
        targetReference.setRefNoValidation(target.getId());
        // Set without reference events: the new observation is outside the proposal, so its reference
        // handler does not hold the target.
        observation._setTarget(targetReference);
        return observation;
    }

    /**
     * The Moon condition (dark, gray or bright) whose lunar phase range contains the maximum lunar
     * phase, or null if no maximum lunar phase is given.
     */
    public Moon getMoon() {
        // A missing maximum lunar phase element and a missing value both give null.
        Double phase = getMaximumLunarPhase() != null ? getMaximumLunarPhase().getValue() : null;
        if (phase == null) {
            return null;
        }
        // The Moon values are tried in declaration order, so they must be listed in ascending
        // order of maximum phase. A phase above every maximum gives null.
        for (Moon moon : Moon.values()) {
            if (phase <= za.ac.jaldelio.datamodel.Moon.maximumPhase(moon)) {
                return moon;
            }
        }
        return null;
    }

    /**
     * Sets the maximum lunar phase to the largest lunar phase of the given Moon condition (or
     * removes it if the condition is null).
     */
    public void setMoon(Moon moon) {
        // A null condition removes the maximum lunar phase element rather than storing an empty
        // value.
        if (moon == null) {
            setMaximumLunarPhase(null);
        } else {
            // The stored value is the condition's own maximum, so getMoon returns the same
            // condition as long as the ascending order holds.
            getMaximumLunarPhase(true).setValue(za.ac.jaldelio.datamodel.Moon.maximumPhase(moon));
        }
    }

    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "Observation-ObservingTime")
    public static class ObservingTime extends ObservationImpl.ObservingTimeImpl {
        /**
         * The constructor calls init(), as every element of the data model does; customInit adds
         * nothing for this element.
         */
        public ObservingTime() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }
}
