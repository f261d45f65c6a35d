package za.ac.jaldelio.proposal.datamodel.phase1.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.jaxb.ObservationAux;
import za.ac.jaldelio.proposal.datamodel.shared.xml.MaximumLunarPhase;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Ranking;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * <p>Java class for Observation complex type.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "ObservationImpl")
public class ObservationImpl extends ObservationAux {


    @Override
    public Observation.ObservingTime getObservingTime() {
        return super.getObservingTime();
    }

    /**
     * If the value of ObservingTime is null and the caller sets createIfNecessary it is automatically created.
     */
    public synchronized Observation.ObservingTime getObservingTime(final boolean createIfNecessary) {
        // Creates ObservingTime only if requested and absent, so an existing time with its value
        // is never reset.
        if (createIfNecessary && (getObservingTime() == null)) {
            // The new element is assigned through the validating setter and so must satisfy the
            // declared constraints.
            setObservingTime(XmlElement.newInstance(Observation.ObservingTime.class));
        }
        return getObservingTime();
    }

    /**
     * Sets the new value of ObservingTime.
     *
     * @param value allowed object is
     *              {@link Observation.ObservingTime }
     * @throws IllegalArgumentException if the new value is inconsistent with the declared constraints for this property.
     */
    @Override
    public void setObservingTime(final Observation.ObservingTime value) throws IllegalArgumentException {
        // Setter name and class are given as strings and types for reflection; they must match the
        // underscore method below exactly.
        assignValue("_setObservingTime", Observation.ObservingTime.class, getObservingTime(), value, true);
    }

    public void setObservingTimeNoValidation(final Observation.ObservingTime value) {
        assignValue("_setObservingTime", Observation.ObservingTime.class, getObservingTime(), value, false);
    }

    // Method required by reflection based property setting method, directly delegates to superclass.
    public void _setObservingTime(final Observation.ObservingTime value) {
        super.setObservingTime(value);
    }

    /**
     * When no visit count is given, the declared default is 1.
     */
    @Override
    @Constraints(@Constraint(name = "default", value = "1"))
    public Long getVisits() {
        return super.getVisits();
    }

    @Override
    public void setVisits(final Long value) throws IllegalArgumentException {
        // Validated before storing; a null clears the visit count and the declared default then
        // applies.
        assignValue("_setVisits", Long.class, getVisits(), value, true);
    }

    public void setVisitsNoValidation(final Long value) {
        assignValue("_setVisits", Long.class, getVisits(), value, false);
    }

    // Method required by reflection based property setting method, directly delegates to superclass.
    public void _setVisits(Long value) {
        super.setVisits(value);
    }

    @Override
    public MaximumLunarPhase getMaximumLunarPhase() {
        return super.getMaximumLunarPhase();
    }

    /**
     * If the value of MaximumLunarPhase is null and the caller sets createIfNecessary it is automatically created.
     */
    public synchronized MaximumLunarPhase getMaximumLunarPhase(final boolean createIfNecessary) {
        // Lazily creates the lunar phase only when absent, keeping any existing setting.
        if (createIfNecessary && (getMaximumLunarPhase() == null)) {
            setMaximumLunarPhase(XmlElement.newInstance(MaximumLunarPhase.class));
        }
        return getMaximumLunarPhase();
    }

    /**
     * Sets the new value of MaximumLunarPhase.
     *
     * @param value allowed object is
     *              {@link MaximumLunarPhase }
     * @throws IllegalArgumentException if the new value is inconsistent with the declared constraints for this property.
     */
    @Override
    public void setMaximumLunarPhase(final MaximumLunarPhase value) throws IllegalArgumentException {
        assignValue("_setMaximumLunarPhase", MaximumLunarPhase.class, getMaximumLunarPhase(), value, true);
    }

    public void setMaximumLunarPhaseNoValidation(final MaximumLunarPhase value) {
        assignValue("_setMaximumLunarPhase", MaximumLunarPhase.class, getMaximumLunarPhase(), value, false);
    }

    // Method required by reflection based property setting method, directly delegates to superclass.
    public void _setMaximumLunarPhase(MaximumLunarPhase value) {
        super.setMaximumLunarPhase(value);
    }

    @Override
    public Ranking getRanking() {
        return super.getRanking();
    }

    @Override
    public void setRanking(final Ranking value) throws IllegalArgumentException {
        assignValue("_setRanking", Ranking.class, getRanking(), value, true);
    }

    public void setRankingNoValidation(final Ranking value) {
        assignValue("_setRanking", Ranking.class, getRanking(), value, false);
    }

    /**
     * Calls super directly; calling setRanking would recurse into assignValue.
     */
    public void _setRanking(Ranking value) {
        super.setRanking(value);
    }

    @Override
    public ElementReference getTarget() {
        return super.getTarget();
    }

    /**
     * If the value of Target is null and the caller sets createIfNecessary it is automatically created.
     */
    public synchronized ElementReference getTarget(final boolean createIfNecessary) {
        // A missing target reference is created empty on request; it is then held by this
        // observation.
        if (createIfNecessary && (getTarget() == null)) {
            setTarget(XmlElement.newInstance(ElementReference.class));
        }
        return getTarget();
    }

    /**
     * Sets the new value of Target.
     *
     * @param value allowed object is
     *              {@link ElementReference }
     * @throws IllegalArgumentException if the new value is inconsistent with the declared constraints for this property.
     */
    @Override
    public void setTarget(final ElementReference value) throws IllegalArgumentException {
        assignValue("_setTarget", ElementReference.class, getTarget(), value, true);
    }

    public void setTargetNoValidation(final ElementReference value) {
        assignValue("_setTarget", ElementReference.class, getTarget(), value, false);
    }

    // Method required by reflection based property setting method, directly delegates to superclass.
    public void _setTarget(final ElementReference value) {
        super.setTarget(value);
    }


    /**
     * This type name only has to be unique within the namespace; it does not match an element in
     * documents.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "FakeType-12")
    public static class ObservingTimeImpl extends ObservingTimeAux {


        /**
         * Units are fixed to seconds, so the value below is always read as a number of seconds.
         */
        @Override
        @Constraints(@Constraint(name = "fixed", value = "seconds"))
        public String getUnits() {
            return super.getUnits();
        }

        @Override
        public void setUnits(final String value) throws IllegalArgumentException {
            // A value other than seconds breaks the fixed constraint when validation is on.
            assignValue("_setUnits", String.class, getUnits(), value, true);
        }

        public void setUnitsNoValidation(final String value) {
            assignValue("_setUnits", String.class, getUnits(), value, false);
        }

        public void _setUnits(String value) {
            super.setUnits(value);
        }

        @Override
        public Long getValue() {
            return super.getValue();
        }

        @Override
        public void setValue(final Long value) throws IllegalArgumentException {
            // Validated before storing; the number counts units of the fixed unit, seconds.
            assignValue("_setValue", Long.class, getValue(), value, true);
        }

        public void setValueNoValidation(final Long value) {
            assignValue("_setValue", Long.class, getValue(), value, false);
        }

        // Method required by reflection based property setting method, directly delegates to superclass.
        public void _setValue(Long value) {
            super.setValue(value);
        }
    }

}
