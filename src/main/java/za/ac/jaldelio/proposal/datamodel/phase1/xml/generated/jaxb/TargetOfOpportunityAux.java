package za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase1XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.TargetOfOpportunity;

/**
 * <p>JAXB binding for the TargetOfOpportunityAux element of the Phase 1 proposal namespace.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TargetOfOpportunityAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", propOrder = {
    "reason",
    "instruments"
})
@XmlRootElement(name = "TargetOfOpportunityAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
public class TargetOfOpportunityAux
    extends Phase1XmlElement
{

    // Reason and Instruments are written in propOrder sequence, with reason first, and both are
    // qualified with the Phase 1 namespace.
    @XmlElement(name = "Reason", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected String reason;
    // The type is the nested Instruments class of TargetOfOpportunity, not the InstrumentsAux
    // class declared below, so the XML type used for this element comes from that class.
    @XmlElement(name = "Instruments", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected TargetOfOpportunity.Instruments instruments;

    /**
     * Gets the value of the reason property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getReason() {
        return reason;
    }

    /**
     * Sets the value of the reason property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setReason(String value) {
        this.reason = value;
    }

    /**
     * Gets the value of the instruments property.
     *
     * @return
     *     possible object is
     *     {@link TargetOfOpportunity.Instruments }
     *
     */
    public TargetOfOpportunity.Instruments getInstruments() {
        return instruments;
    }

    /**
     * Sets the value of the instruments property.
     *
     * @param value
     *     allowed object is
     *     {@link TargetOfOpportunity.Instruments }
     *
     */
    public void setInstruments(TargetOfOpportunity.Instruments value) {
        this.instruments = value;
    }


    /**
     * <p>JAXB binding holding the list of instrument names.
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-3", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", propOrder = {
        "instrument"
    })
    public static class InstrumentsAux
        extends Phase1XmlElement
    {

        // Each list entry is written as its own Instrument element containing plain string
        // content.
        @XmlElement(name = "Instrument", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
        protected List<String> instrument;

        /**
         * Gets the value of the instrument property.
         *
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the instrument property.
         *
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getInstrument().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link String }
         *
         *
         */
        public List<String> getInstrument() {
            // The list is created only on first access, so an instance with no Instrument elements
            // keeps a null field until this getter is called. The list is bound to this owner
            // under the element name Instrument.
            if (instrument == null) {
                instrument = new XmlElementList<String>(this, "Instrument");
            }
            return this.instrument;
        }

    }

}
