package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Phase1Info;
import za.ac.jaldelio.proposal.datamodel.shared.xml.InstrumentSimulation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.SeeingValue;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Transparency;

/**
 * This class contains some duplicates of the Phase1Info class, but is not a
 * subclass of it.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Phase1InfoAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = { "observingConditions", "instruments",
        "instrumentSimulations", "timeCritical", "targetOfOpportunity", "priority4Proposal" })
@XmlRootElement(name = "Phase1InfoAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class Phase1InfoAux extends Phase2XmlElement {

    // Each element field is mapped with an explicit namespace, so a field with no matching element
    // in the Phase2 namespace stays null after unmarshalling, and callers must treat null as
    // "absent".
    @XmlElement(name = "ObservingConditions", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Phase1Info.ObservingConditions observingConditions;
    // This field is typed as the Phase1Info nested class, not InstrumentsAux, so the Aux nested
    // classes here are never reached through these fields by type alone.
    @XmlElement(name = "Instruments", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Phase1Info.Instruments instruments;
    @XmlElement(name = "InstrumentSimulations", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Phase1Info.InstrumentSimulations instrumentSimulations;
    // The Boolean wrapper keeps three states: null means the element was absent, which differs
    // from an explicit false.
    @XmlElement(name = "TimeCritical", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Boolean timeCritical;
    @XmlElement(name = "TargetOfOpportunity", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Boolean targetOfOpportunity;
    @XmlElement(name = "Priority4Proposal", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Boolean priority4Proposal;

    /**
     * 
     * @return possible object is {@link Phase1Info.ObservingConditions }
     *         {@link Phase1InfoAux.ObservingConditionsAux }
     * 
     */
    public Phase1Info.ObservingConditions getObservingConditions() {
        // This may return null, and the object is returned directly, so changes made through it
        // affect this instance.
        return observingConditions;
    }

    /**
     * Sets the value of the observingConditions property.
     * 
     * @param value
     *            allowed object is {@link Phase1Info.ObservingConditions }
     *            {@link Phase1InfoAux.ObservingConditionsAux }
     * 
     */
    public void setObservingConditions(Phase1Info.ObservingConditions value) {
        this.observingConditions = value;
    }

    /**
     * 
     * @return possible object is {@link Phase1Info.Instruments }
     *         {@link Phase1InfoAux.InstrumentsAux }
     * 
     */
    public Phase1Info.Instruments getInstruments() {
        return instruments;
    }

    /**
     * Sets the value of the instruments property.
     * 
     * @param value
     *            allowed object is {@link Phase1Info.Instruments }
     *            {@link Phase1InfoAux.InstrumentsAux }
     * 
     */
    public void setInstruments(Phase1Info.Instruments value) {
        this.instruments = value;
    }

    /**
     * 
     * @return possible object is {@link Phase1Info.InstrumentSimulations }
     *         {@link Phase1InfoAux.InstrumentSimulationsAux }
     * 
     */
    public Phase1Info.InstrumentSimulations getInstrumentSimulations() {
        return instrumentSimulations;
    }

    /**
     * Sets the value of the instrumentSimulations property.
     * 
     * @param value
     *            allowed object is {@link Phase1Info.InstrumentSimulations }
     *            {@link Phase1InfoAux.InstrumentSimulationsAux }
     * 
     */
    public void setInstrumentSimulations(Phase1Info.InstrumentSimulations value) {
        this.instrumentSimulations = value;
    }

    /**
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isTimeCritical() {
        // This returns the wrapper, so unboxing it into a boolean throws NullPointerException when
        // the element was absent.
        return timeCritical;
    }

    /**
     * Sets the value of the timeCritical property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setTimeCritical(Boolean value) {
        // Passing null removes the element from the marshalled output instead of writing false.
        this.timeCritical = value;
    }

    /**
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isTargetOfOpportunity() {
        return targetOfOpportunity;
    }

    /**
     * Sets the value of the targetOfOpportunity property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setTargetOfOpportunity(Boolean value) {
        this.targetOfOpportunity = value;
    }

    /**
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isPriority4Proposal() {
        return priority4Proposal;
    }

    /**
     * Sets the value of the priority4Proposal property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setPriority4Proposal(Boolean value) {
        this.priority4Proposal = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="Instrument" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-28", propOrder = { "instrument", })
    public static class InstrumentsAux extends Phase2XmlElement {

        // This list stays null until the getter is first called, so read it through
        // getInstrument() and not the field directly.
        @XmlElement(name = "Instrument", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        protected List<Phase1Info.Instruments.Instrument> instrument;

        /**
         * Gets the value of the instrument property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the instrument property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getInstrument().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Phase1Info.Instruments.Instrument }
         * {@link Phase1InfoAux.InstrumentsAux.InstrumentAux }
         * 
         * 
         */
        public List<Phase1Info.Instruments.Instrument> getInstrument() {
            // The list is created lazily, so an instance that never had instruments added need not
            // hold an empty list.
            if (instrument == null) {
                // The list is an XmlElementList bound to this owner and the element name
                // "Instrument", so later changes made through it are tied back to this element
                // under that name.
                instrument = new XmlElementList<Phase1Info.Instruments.Instrument>(this, "Instrument");
            }
            // The same live list is returned on every call, so callers that add or remove items
            // change this object.
            return this.instrument;
        }

        /**
         * <p>
         * Java class for anonymous complex type.
         * 
         * <p>
         * The following schema fragment specifies the expected content
         * contained within this class.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="InstrumentMode"/>
         *         &lt;element ref="DetectorMode"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-29", propOrder = { "instrumentMode", "detectorMode", })
        public static class InstrumentAux extends Phase2XmlElement {

            // Both modes are plain strings, and the code does not check them against any fixed set
            // of values.
            @XmlElement(name = "InstrumentMode", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
            protected String instrumentMode;
            @XmlElement(name = "DetectorMode", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
            protected String detectorMode;

            /**
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getInstrumentMode() {
                return instrumentMode;
            }

            /**
             * Sets the value of the instrumentMode property.
             * 
             * @param value
             *            allowed object is {@link String }
             * 
             */
            public void setInstrumentMode(String value) {
                this.instrumentMode = value;
            }

            /**
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getDetectorMode() {
                return detectorMode;
            }

            /**
             * Sets the value of the detectorMode property.
             * 
             * @param value
             *            allowed object is {@link String }
             * 
             */
            public void setDetectorMode(String value) {
                this.detectorMode = value;
            }

        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="InstrumentSimulation" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-30", propOrder = { "instrumentSimulation", })
    public static class InstrumentSimulationsAux extends Phase2XmlElement {

        @XmlElement(name = "InstrumentSimulation", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        protected List<InstrumentSimulation> instrumentSimulation;

        /**
         * Gets the value of the instrumentSimulation property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the instrumentSimulation property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getInstrumentSimulation().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link InstrumentSimulation }
         * {@link InstrumentSimulation }
         * 
         * 
         */
        public List<InstrumentSimulation> getInstrumentSimulation() {
            // The same lazy creation as for instruments is used, so an absent list and an empty
            // list look the same to callers.
            if (instrumentSimulation == null) {
                // The list is bound to this owner under the name "InstrumentSimulation", which
                // matches the element name in the annotation above.
                instrumentSimulation = new XmlElementList<InstrumentSimulation>(this, "InstrumentSimulation");
            }
            return this.instrumentSimulation;
        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="Moon"/>
     *         &lt;element ref="Transparency"/>
     *         &lt;element ref="MaximumSeeing"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-31", propOrder = { "moon", "transparency", "maximumSeeing", })
    public static class ObservingConditionsAux extends Phase2XmlElement {

        // Moon and Transparency use @XmlSchemaType "string", so each is written as text in the XML
        // and not as a nested element.
        @XmlElement(name = "Moon", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        @XmlSchemaType(name = "string")
        protected Moon moon;
        @XmlElement(name = "Transparency", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        @XmlSchemaType(name = "string")
        protected Transparency transparency;
        // Maximum seeing is an object, not a number, so null here means the element was absent.
        @XmlElement(name = "MaximumSeeing", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        protected SeeingValue maximumSeeing;

        /**
         * 
         * @return possible object is {@link Moon }
         *         {@link Moon }
         * 
         */
        public Moon getMoon() {
            return moon;
        }

        /**
         * Sets the value of the moon property.
         * 
         * @param value
         *            allowed object is {@link Moon }
         * 
         */
        public void setMoon(Moon value) {
            this.moon = value;
        }

        /**
         * 
         * @return possible object is {@link Transparency }
         *         {@link Transparency }
         * 
         */
        public Transparency getTransparency() {
            return transparency;
        }

        /**
         * Sets the value of the transparency property.
         * 
         * @param value
         *            allowed object is {@link Transparency }
         * 
         */
        public void setTransparency(Transparency value) {
            this.transparency = value;
        }

        /**
         * 
         * @return possible object is {@link SeeingValue }
         *         {@link SeeingValue }
         * 
         */
        public SeeingValue getMaximumSeeing() {
            return maximumSeeing;
        }

        /**
         * Sets the value of the maximumSeeing property.
         * 
         * @param value
         *            allowed object is {@link SeeingValue }
         * 
         */
        public void setMaximumSeeing(SeeingValue value) {
            this.maximumSeeing = value;
        }

    }

}
