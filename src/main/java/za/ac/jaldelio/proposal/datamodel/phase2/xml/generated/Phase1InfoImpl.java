/*
 * Wraps Phase1 information fields and three nested sections: observing conditions, instrument
 * simulations, and instruments. The instruments section holds entries that carry instrument and
 * detector modes. The same pattern runs throughout: public setters call the inherited assignValue
 * with validation on, NoValidation setters call it with validation off, and underscored setters
 * write the parent field directly. Each of the three sections, and the maximum seeing value inside
 * the observing conditions, has a synchronized getter that can create it on demand. List getters
 * cast the parent's lists to XmlElementList.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Phase1Info;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.Phase1InfoAux;
import za.ac.jaldelio.proposal.datamodel.shared.xml.InstrumentSimulation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.SeeingValue;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Transparency;

/**
 * Information from Phase1.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Phase1InfoImpl")
public class Phase1InfoImpl extends Phase1InfoAux {
    @Override
    public Boolean isTimeCritical() {
        return super.isTimeCritical();
    }

    @Override
    public void setTimeCritical(Boolean value) throws IllegalArgumentException {
        // The current flag is read through isTimeCritical, since Boolean properties here use
        // is-prefixed accessors; validation is on.
        assignValue("_setTimeCritical", Boolean.class, this.isTimeCritical(), value, true);
    }

    public void setTimeCriticalNoValidation(Boolean value) {
        assignValue("_setTimeCritical", Boolean.class, this.isTimeCritical(), value, false);
    }

    public void _setTimeCritical(Boolean value) {
        super.setTimeCritical(value);
    }

    @Override
    public Boolean isPriority4Proposal() {
        return super.isPriority4Proposal();
    }

    @Override
    public void setPriority4Proposal(Boolean value) throws IllegalArgumentException {
        // Same routing as the time-critical flag, using the priority4 property name exactly as it
        // stands.
        assignValue("_setPriority4Proposal", Boolean.class, this.isPriority4Proposal(), value, true);
    }

    public void setPriority4ProposalNoValidation(Boolean value) {
        assignValue("_setPriority4Proposal", Boolean.class, this.isPriority4Proposal(), value, false);
    }

    public void _setPriority4Proposal(Boolean value) {
        super.setPriority4Proposal(value);
    }

    /**
     * The observing condition fields.
     */
    @Override
    public Phase1Info.ObservingConditions getObservingConditions() {
        return super.getObservingConditions();
    }

    /**
     * If ensureExistence is true and no observing conditions exist, this builds one with
     * XmlElement.newInstance, stores it via the validating setter and returns the stored value.
     * With false it just returns the current value, possibly null. Synchronizing on this object
     * keeps two concurrent callers of this method from each creating a section.
     */
    public synchronized Phase1Info.ObservingConditions getObservingConditions(boolean ensureExistence) {
        if(ensureExistence && getObservingConditions() == null) {
            setObservingConditions(XmlElement.newInstance(Phase1Info.ObservingConditions.class));
        }
        return getObservingConditions();
    }

    @Override
    public void setObservingConditions(Phase1Info.ObservingConditions value) throws IllegalArgumentException {
        // The old value from getObservingConditions is captured before assignValue runs and is
        // passed alongside the new one.
        assignValue("_setObservingConditions", Phase1Info.ObservingConditions.class, this.getObservingConditions(), value, true);
    }

    public void setObservingConditionsNoValidation(Phase1Info.ObservingConditions value) {
        assignValue("_setObservingConditions", Phase1Info.ObservingConditions.class, this.getObservingConditions(), value, false);
    }

    /**
     * Calls super.setObservingConditions, because this.setObservingConditions would reach the
     * override and call assignValue again.
     */
    public void _setObservingConditions(Phase1Info.ObservingConditions value) {
        super.setObservingConditions(value);
    }

    /**
     * Section that should describe the instrument settings.
     */
    @Override
    public Phase1Info.Instruments getInstruments() {
        return super.getInstruments();
    }

    /**
     * Same on-demand creation for the instruments section, whose getter carries no minOccurs
     * annotation, unlike the instrument simulations.
     */
    public synchronized Phase1Info.Instruments getInstruments(boolean ensureExistence) {
        if(ensureExistence && getInstruments() == null) {
            setInstruments(XmlElement.newInstance(Phase1Info.Instruments.class));
        }
        return getInstruments();
    }

    @Override
    public void setInstruments(Phase1Info.Instruments value) throws IllegalArgumentException {
        assignValue("_setInstruments", Phase1Info.Instruments.class, this.getInstruments(), value, true);
    }

    public void setInstrumentsNoValidation(Phase1Info.Instruments value) {
        assignValue("_setInstruments", Phase1Info.Instruments.class, this.getInstruments(), value, false);
    }

    public void _setInstruments(Phase1Info.Instruments value) {
        super.setInstruments(value);
    }

    /**
     * Instrument simulations.
     */
    @Constraints(@Constraint(name = "minOccurs", value = "0"))
    @Override
    public Phase1Info.InstrumentSimulations getInstrumentSimulations() {
        return super.getInstrumentSimulations();
    }

    /**
     * On-demand creation for the instrument simulations section. It is marked optional by
     * minOccurs zero, so it may stay null until requested with true.
     */
    public synchronized Phase1Info.InstrumentSimulations getInstrumentSimulations(boolean ensureExistence) {
        if(ensureExistence && getInstrumentSimulations() == null) {
            setInstrumentSimulations(
                    XmlElement.newInstance(Phase1Info.InstrumentSimulations.class));
        }
        return getInstrumentSimulations();
    }

    @Override
    public void setInstrumentSimulations(Phase1Info.InstrumentSimulations value) throws IllegalArgumentException {
        assignValue("_setInstrumentSimulations", Phase1Info.InstrumentSimulations.class, this.getInstrumentSimulations(), value, true);
    }

    public void setInstrumentSimulationsNoValidation(Phase1Info.InstrumentSimulations value) {
        assignValue("_setInstrumentSimulations", Phase1Info.InstrumentSimulations.class, this.getInstrumentSimulations(), value, false);
    }

    public void _setInstrumentSimulations(Phase1Info.InstrumentSimulations value) {
        super.setInstrumentSimulations(value);
    }

    /**
     * Target of Opportunity?
     */
    @Override
    public Boolean isTargetOfOpportunity() {
        return super.isTargetOfOpportunity();
    }

    @Override
    public void setTargetOfOpportunity(Boolean value) throws IllegalArgumentException {
        // Same routing as the other Boolean flags, reading the current value through
        // isTargetOfOpportunity.
        assignValue("_setTargetOfOpportunity", Boolean.class, this.isTargetOfOpportunity(), value, true);
    }

    public void setTargetOfOpportunityNoValidation(Boolean value) {
        assignValue("_setTargetOfOpportunity", Boolean.class, this.isTargetOfOpportunity(), value, false);
    }

    public void _setTargetOfOpportunity(Boolean value) {
        super.setTargetOfOpportunity(value);
    }

    /**
     * Observing conditions section. Its setters follow the same three-way pattern, and the maximum
     * seeing value can also be created on demand.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-62")
    public static class ObservingConditionsImpl extends Phase1InfoAux.ObservingConditionsAux {
        /**
         * Maximum seeing.
         */
        @Override
        public SeeingValue getMaximumSeeing() {
            return super.getMaximumSeeing();
        }

        /**
         * Creates a SeeingValue only when asked and none is stored. The lock is this conditions
         * object, not the enclosing Phase1 information object.
         */
        public synchronized SeeingValue getMaximumSeeing(boolean ensureExistence) {
            if(ensureExistence && getMaximumSeeing() == null) {
                setMaximumSeeing(XmlElement.newInstance(SeeingValue.class));
            }
            return getMaximumSeeing();
        }

        @Override
        public void setMaximumSeeing(SeeingValue value) throws IllegalArgumentException {
            assignValue("_setMaximumSeeing", SeeingValue.class, this.getMaximumSeeing(), value, true);
        }

        public void setMaximumSeeingNoValidation(SeeingValue value) {
            assignValue("_setMaximumSeeing", SeeingValue.class, this.getMaximumSeeing(), value, false);
        }

        /**
         * Writes through super, so setMaximumSeeing and its assignValue call are not re-entered.
         */
        public void _setMaximumSeeing(SeeingValue value) {
            super.setMaximumSeeing(value);
        }

        /**
         * The moon is optional per minOccurs zero; the transparency below carries no such
         * annotation.
         */
        @Constraints(@Constraint(name = "minOccurs", value = "0"))
        @Override
        public Moon getMoon() {
            return super.getMoon();
        }

        @Override
        public void setMoon(Moon value) throws IllegalArgumentException {
            assignValue("_setMoon", Moon.class, this.getMoon(), value, true);
        }

        public void setMoonNoValidation(Moon value) {
            assignValue("_setMoon", Moon.class, this.getMoon(), value, false);
        }

        public void _setMoon(Moon value) {
            super.setMoon(value);
        }

        @Override
        public Transparency getTransparency() {
            return super.getTransparency();
        }

        @Override
        public void setTransparency(Transparency value) throws IllegalArgumentException {
            assignValue("_setTransparency", Transparency.class, this.getTransparency(), value, true);
        }

        public void setTransparencyNoValidation(Transparency value) {
            assignValue("_setTransparency", Transparency.class, this.getTransparency(), value, false);
        }

        public void _setTransparency(Transparency value) {
            super.setTransparency(value);
        }

    }

    /**
     * Holds only the instrument simulation list, recorded with unbounded maxOccurs and no
     * minOccurs. The raw cast requires the parent's list to be an XmlElementList.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-63")
    public static class InstrumentSimulationsImpl extends Phase1InfoAux.InstrumentSimulationsAux {
        @Constraints(@Constraint(name = "maxOccurs", value = "unbounded"))
        @Override
        public XmlElementList<InstrumentSimulation> getInstrumentSimulation() {
            return (XmlElementList) super.getInstrumentSimulation();
        }

    }

    /**
     * Instruments section holding a list that may be empty, since minOccurs is zero and maxOccurs
     * is unbounded, of entries of the nested Instrument type.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-64")
    public static class InstrumentsImpl extends Phase1InfoAux.InstrumentsAux {
        /**
         * List of the Instruments.
         */
        @Constraints({ @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "unbounded") })
        @Override
        public XmlElementList<Phase1Info.Instruments.Instrument> getInstrument() {
            return (XmlElementList) super.getInstrument();
        }

        /**
         * Per-instrument entry with two String properties, instrument mode and detector mode. Each
         * has validating, non-validating and direct setters.
         */
        @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-65")
        public static class InstrumentImpl extends Phase1InfoAux.InstrumentsAux.InstrumentAux {
            @Override
            public String getInstrumentMode() {
                return super.getInstrumentMode();
            }

            @Override
            public void setInstrumentMode(String value) throws IllegalArgumentException {
                // The current mode is read first and passed with String.class; validation is on.
                assignValue("_setInstrumentMode", String.class, this.getInstrumentMode(), value, true);
            }

            public void setInstrumentModeNoValidation(String value) {
                assignValue("_setInstrumentMode", String.class, this.getInstrumentMode(), value, false);
            }

            /**
             * The super call avoids re-entering setInstrumentMode and, through it, assignValue.
             */
            public void _setInstrumentMode(String value) {
                super.setInstrumentMode(value);
            }

            @Override
            public String getDetectorMode() {
                return super.getDetectorMode();
            }

            @Override
            public void setDetectorMode(String value) throws IllegalArgumentException {
                // Mirrors the instrument mode routing for the detector mode.
                assignValue("_setDetectorMode", String.class, this.getDetectorMode(), value, true);
            }

            public void setDetectorModeNoValidation(String value) {
                assignValue("_setDetectorMode", String.class, this.getDetectorMode(), value, false);
            }

            public void _setDetectorMode(String value) {
                super.setDetectorMode(value);
            }

        }

    }

}
