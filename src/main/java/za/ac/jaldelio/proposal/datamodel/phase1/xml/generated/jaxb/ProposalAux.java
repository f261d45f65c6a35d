package za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase1XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.InstrumentConfiguration;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.ObservingConditions;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.TargetOfOpportunity;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.TimeRequest;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ExternalFunding;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigators;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Outreach;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partners;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PreviousProposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.RelatedThesis;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ScientificJustification;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ProposalType;

/**
 * <p>JAXB binding for the ProposalAux element of the Phase 1 proposal namespace.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProposalAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", propOrder = {
    "proposalType",
    "title",
    "_abstract",
    "year",
    "semester",
    "phase",
    "partners",
    "investigators",
    "southAfricanRole",
    "timeRequest",
    "scientificJustification",
    "targetOfOpportunity",
    "timeCritical",
    "priority4Proposal",
    "targets",
    "observations",
    "instrumentConfigurations",
    "relatedThesis",
    "externalFunding",
    "previousProposal",
    "outreach"
})
@XmlRootElement(name = "ProposalAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
public class ProposalAux
    extends Phase1XmlElement
{

    // Fields are bound directly (FIELD access), so JAXB reads and writes these members without
    // going through the accessors. Their XML order follows propOrder above, not the order they are
    // declared in, so adding or renaming a field means updating propOrder as well.
    @XmlElement(name = "ProposalType", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    @XmlSchemaType(name = "string")
    protected ProposalType proposalType;
    // Every element of this class is qualified with the Phase 1 namespace. A document that uses
    // the same local name in another namespace will not bind to these fields.
    @XmlElement(name = "Title", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected String title;
    @XmlElement(name = "Abstract", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected String _abstract;
    // The schema type is unsignedInt, whose range does not fit a Java int, so it is held in a
    // Long. A null value means the element was absent.
    @XmlElement(name = "Year", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    @XmlSchemaType(name = "unsignedInt")
    protected Long year;
    // Semester carries no XmlSchemaType, so its XML type comes from the default mapping of Long
    // rather than unsignedInt.
    @XmlElement(name = "Semester", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected Long semester;
    // Phase is declared unsignedInt just like Year, which is why it is a Long.
    @XmlElement(name = "Phase", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    @XmlSchemaType(name = "unsignedInt")
    protected Long phase;
    @XmlElement(name = "Partners", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected Partners partners;
    @XmlElement(name = "Investigators", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected Investigators investigators;
    @XmlElement(name = "SouthAfricanRole", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected String southAfricanRole;
    // This list starts as null and is created lazily by getTimeRequest. It has no setter, so
    // callers change it only through the live list.
    @XmlElement(name = "TimeRequest", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected List<TimeRequest> timeRequest;
    @XmlElement(name = "ScientificJustification", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected ScientificJustification scientificJustification;
    @XmlElement(name = "TargetOfOpportunity", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected TargetOfOpportunity targetOfOpportunity;
    // The wrapper Boolean lets the element be absent (null), which is distinct from an explicit
    // false.
    @XmlElement(name = "TimeCritical", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected Boolean timeCritical;
    @XmlElement(name = "Priority4Proposal", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected Boolean priority4Proposal;
    @XmlElement(name = "Targets", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected Targets targets;
    // The type is the nested Observations class of Proposal, not the ObservationsAux class
    // declared below. Changing what this field binds to alters the XML type used for the
    // Observations element.
    @XmlElement(name = "Observations", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected Proposal.Observations observations;
    // Like observations, this field refers to the nested class in Proposal rather than the
    // InstrumentConfigurationsAux class in this file.
    @XmlElement(name = "InstrumentConfigurations", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected Proposal.InstrumentConfigurations instrumentConfigurations;
    @XmlElement(name = "RelatedThesis", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected List<RelatedThesis> relatedThesis;
    @XmlElement(name = "ExternalFunding", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected ExternalFunding externalFunding;
    @XmlElement(name = "PreviousProposal", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected List<PreviousProposal> previousProposal;
    @XmlElement(name = "Outreach", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected Outreach outreach;
    // Attributes are declared without a namespace, so they are written unqualified even though
    // elementFormDefault is QUALIFIED for the package.
    @XmlAttribute(name = "SchemaVersion")
    protected String schemaVersion;
    @XmlAttribute(name = "code")
    protected String code;
    // The underscore avoids the Java keyword final. The XML attribute name is still final.
    @XmlAttribute(name = "final")
    protected Boolean _final;
    @XmlAttribute(name = "PrincipalInvestigator")
    protected String principalInvestigator;
    @XmlAttribute(name = "PrincipalContact")
    protected String principalContact;

    /**
     * Gets the value of the proposalType property.
     * 
     * @return
     *     possible object is
     *     {@link ProposalType }
     *     
     */
    public ProposalType getProposalType() {
        return proposalType;
    }

    /**
     * Sets the value of the proposalType property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProposalType }
     *     
     */
    public void setProposalType(ProposalType value) {
        this.proposalType = value;
    }

    /**
     * Gets the value of the title property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the value of the abstract property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAbstract() {
        return _abstract;
    }

    /**
     * Sets the value of the abstract property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAbstract(String value) {
        this._abstract = value;
    }

    /**
     * Gets the value of the year property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getYear() {
        return year;
    }

    /**
     * Sets the value of the year property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setYear(Long value) {
        this.year = value;
    }

    /**
     * Gets the value of the semester property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getSemester() {
        return semester;
    }

    /**
     * Sets the value of the semester property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setSemester(Long value) {
        this.semester = value;
    }

    /**
     * Gets the value of the phase property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getPhase() {
        return phase;
    }

    /**
     * Sets the value of the phase property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setPhase(Long value) {
        this.phase = value;
    }

    /**
     * Gets the value of the partners property.
     * 
     * @return
     *     possible object is
     *     {@link Partners }
     *     
     */
    public Partners getPartners() {
        return partners;
    }

    /**
     * Sets the value of the partners property.
     * 
     * @param value
     *     allowed object is
     *     {@link Partners }
     *     
     */
    public void setPartners(Partners value) {
        this.partners = value;
    }

    /**
     * Gets the value of the investigators property.
     * 
     * @return
     *     possible object is
     *     {@link Investigators }
     *     
     */
    public Investigators getInvestigators() {
        return investigators;
    }

    /**
     * Sets the value of the investigators property.
     * 
     * @param value
     *     allowed object is
     *     {@link Investigators }
     *     
     */
    public void setInvestigators(Investigators value) {
        this.investigators = value;
    }

    /**
     * Gets the value of the southAfricanRole property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSouthAfricanRole() {
        return southAfricanRole;
    }

    /**
     * Sets the value of the southAfricanRole property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSouthAfricanRole(String value) {
        this.southAfricanRole = value;
    }

    /**
     * Gets the value of the timeRequest property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the timeRequest property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTimeRequest().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TimeRequest }
     * 
     * 
     */
    public List<TimeRequest> getTimeRequest() {
        // The list is created on first access so that an absent element stays null after
        // unmarshalling. Once any caller touches this getter, the field is non-null even if the
        // list stays empty.
        if (timeRequest == null) {
            // XmlElementList receives this object and the element name, which ties the list to
            // this owner. Building a plain list here instead would lose that link.
            timeRequest = new XmlElementList<TimeRequest>(this, "TimeRequest");
        }
        return this.timeRequest;
    }

    /**
     * Gets the value of the scientificJustification property.
     * 
     * @return
     *     possible object is
     *     {@link ScientificJustification }
     *     
     */
    public ScientificJustification getScientificJustification() {
        return scientificJustification;
    }

    /**
     * Sets the value of the scientificJustification property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScientificJustification }
     *     
     */
    public void setScientificJustification(ScientificJustification value) {
        this.scientificJustification = value;
    }

    /**
     * Gets the value of the targetOfOpportunity property.
     * 
     * @return
     *     possible object is
     *     {@link TargetOfOpportunity }
     *     
     */
    public TargetOfOpportunity getTargetOfOpportunity() {
        return targetOfOpportunity;
    }

    /**
     * Sets the value of the targetOfOpportunity property.
     * 
     * @param value
     *     allowed object is
     *     {@link TargetOfOpportunity }
     *     
     */
    public void setTargetOfOpportunity(TargetOfOpportunity value) {
        this.targetOfOpportunity = value;
    }

    /**
     * Gets the value of the timeCritical property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isTimeCritical() {
        return timeCritical;
    }

    /**
     * Sets the value of the timeCritical property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setTimeCritical(Boolean value) {
        this.timeCritical = value;
    }

    /**
     * Gets the value of the priority4Proposal property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isPriority4Proposal() {
        return priority4Proposal;
    }

    /**
     * Sets the value of the priority4Proposal property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPriority4Proposal(Boolean value) {
        this.priority4Proposal = value;
    }

    /**
     * Gets the value of the targets property.
     * 
     * @return
     *     possible object is
     *     {@link Targets }
     *     
     */
    public Targets getTargets() {
        return targets;
    }

    /**
     * Sets the value of the targets property.
     * 
     * @param value
     *     allowed object is
     *     {@link Targets }
     *     
     */
    public void setTargets(Targets value) {
        this.targets = value;
    }

    /**
     * Gets the value of the observations property.
     * 
     * @return
     *     possible object is
     *     {@link Proposal.Observations }
     *     
     */
    public Proposal.Observations getObservations() {
        return observations;
    }

    /**
     * Sets the value of the observations property.
     * 
     * @param value
     *     allowed object is
     *     {@link Proposal.Observations }
     *     
     */
    public void setObservations(Proposal.Observations value) {
        this.observations = value;
    }

    /**
     * Gets the value of the instrumentConfigurations property.
     * 
     * @return
     *     possible object is
     *     {@link Proposal.InstrumentConfigurations }
     *     
     */
    public Proposal.InstrumentConfigurations getInstrumentConfigurations() {
        return instrumentConfigurations;
    }

    /**
     * Sets the value of the instrumentConfigurations property.
     * 
     * @param value
     *     allowed object is
     *     {@link Proposal.InstrumentConfigurations }
     *     
     */
    public void setInstrumentConfigurations(Proposal.InstrumentConfigurations value) {
        this.instrumentConfigurations = value;
    }

    /**
     * Gets the value of the relatedThesis property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the relatedThesis property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRelatedThesis().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RelatedThesis }
     * 
     * 
     */
    public List<RelatedThesis> getRelatedThesis() {
        // The list is created lazily, in the same way as getTimeRequest. The element name given to
        // the list must match the XmlElement name on the field.
        if (relatedThesis == null) {
            relatedThesis = new XmlElementList<RelatedThesis>(this, "RelatedThesis");
        }
        return this.relatedThesis;
    }

    /**
     * Gets the value of the externalFunding property.
     * 
     * @return
     *     possible object is
     *     {@link ExternalFunding }
     *     
     */
    public ExternalFunding getExternalFunding() {
        return externalFunding;
    }

    /**
     * Sets the value of the externalFunding property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExternalFunding }
     *     
     */
    public void setExternalFunding(ExternalFunding value) {
        this.externalFunding = value;
    }

    /**
     * Gets the value of the previousProposal property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the previousProposal property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPreviousProposal().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PreviousProposal }
     * 
     * 
     */
    public List<PreviousProposal> getPreviousProposal() {
        // The list is created lazily. Repeated calls return the same instance, so additions made
        // through an earlier reference stay visible.
        if (previousProposal == null) {
            previousProposal = new XmlElementList<PreviousProposal>(this, "PreviousProposal");
        }
        return this.previousProposal;
    }

    /**
     * Gets the value of the outreach property.
     * 
     * @return
     *     possible object is
     *     {@link Outreach }
     *     
     */
    public Outreach getOutreach() {
        return outreach;
    }

    /**
     * Sets the value of the outreach property.
     * 
     * @param value
     *     allowed object is
     *     {@link Outreach }
     *     
     */
    public void setOutreach(Outreach value) {
        this.outreach = value;
    }

    /**
     * Gets the value of the schemaVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getSchemaVersion() {
        // Overrides the Phase1XmlElement accessor so that the base class reads the SchemaVersion
        // attribute bound here.
        return schemaVersion;
    }

    /**
     * Sets the value of the schemaVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSchemaVersion(String value) {
        this.schemaVersion = value;
    }

    /**
     * Gets the value of the code property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the value of the code property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCode(String value) {
        this.code = value;
    }

    /**
     * Gets the value of the final property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isFinal() {
        return _final;
    }

    /**
     * Sets the value of the final property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setFinal(Boolean value) {
        this._final = value;
    }

    /**
     * Gets the value of the principalInvestigator property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrincipalInvestigator() {
        return principalInvestigator;
    }

    /**
     * Sets the value of the principalInvestigator property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrincipalInvestigator(String value) {
        this.principalInvestigator = value;
    }

    /**
     * Gets the value of the principalContact property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrincipalContact() {
        return principalContact;
    }

    /**
     * Sets the value of the principalContact property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrincipalContact(String value) {
        this.principalContact = value;
    }


    /**
     * <p>JAXB binding holding the list of instrument configurations.
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-1", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", propOrder = {
        "instrumentConfiguration"
    })
    public static class InstrumentConfigurationsAux
        extends Phase1XmlElement
    {

        // This is a repeated element and has no setter. It is filled in by JAXB or through
        // getInstrumentConfiguration.
        @XmlElement(name = "InstrumentConfiguration", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
        protected List<InstrumentConfiguration> instrumentConfiguration;

        /**
         * Gets the value of the instrumentConfiguration property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the instrumentConfiguration property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getInstrumentConfiguration().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link InstrumentConfiguration }
         * 
         * 
         */
        public List<InstrumentConfiguration> getInstrumentConfiguration() {
            // Calling the getter on an object without configurations creates an empty owned list
            // rather than returning null.
            if (instrumentConfiguration == null) {
                instrumentConfiguration = new XmlElementList<InstrumentConfiguration>(this, "InstrumentConfiguration");
            }
            return this.instrumentConfiguration;
        }

    }


    /**
     * <p>JAXB binding holding the observing conditions and the list of observations.
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-2", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", propOrder = {
        "observingConditions",
        "observation"
    })
    public static class ObservationsAux
        extends Phase1XmlElement
    {

        // propOrder places ObservingConditions before the Observation elements when the XML is
        // written.
        @XmlElement(name = "ObservingConditions", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
        protected ObservingConditions observingConditions;
        @XmlElement(name = "Observation", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
        protected List<Observation> observation;

        /**
         * Gets the value of the observingConditions property.
         * 
         * @return
         *     possible object is
         *     {@link ObservingConditions }
         *     
         */
        public ObservingConditions getObservingConditions() {
            return observingConditions;
        }

        /**
         * Sets the value of the observingConditions property.
         * 
         * @param value
         *     allowed object is
         *     {@link ObservingConditions }
         *     
         */
        public void setObservingConditions(ObservingConditions value) {
            this.observingConditions = value;
        }

        /**
         * Gets the value of the observation property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the observation property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getObservation().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Observation }
         * 
         * 
         */
        public List<Observation> getObservation() {
            // The list is created lazily and bound to this owner under the element name
            // Observation.
            if (observation == null) {
                observation = new XmlElementList<Observation>(this, "Observation");
            }
            return this.observation;
        }

    }

}
