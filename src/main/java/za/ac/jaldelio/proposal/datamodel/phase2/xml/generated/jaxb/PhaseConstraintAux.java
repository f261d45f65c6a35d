package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/**
 * This class contains some duplicates of the PhaseConstraint class, but is not
 * a subclass of it.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PhaseConstraintAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {})
@XmlRootElement(name = "PhaseConstraintAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class PhaseConstraintAux extends Phase2XmlElement {

    // propOrder is empty for this type, so PhaseStart and PhaseEnd may appear in any order in the
    // XML.
    @XmlElement(name = "PhaseStart", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Double phaseStart;
    // Neither setter compares start with end, so nothing here makes phaseEnd later than
    // phaseStart.
    @XmlElement(name = "PhaseEnd", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Double phaseEnd;

    /**
     * 
     * @return possible object is {@link Double }
     * 
     */
    public Double getPhaseStart() {
        // Returns a Double that may be null, so unboxing it into a double needs a null check
        // first.
        return phaseStart;
    }

    /**
     * Sets the value of the phaseStart property.
     * 
     * @param value
     *            allowed object is {@link Double }
     * 
     */
    public void setPhaseStart(Double value) {
        this.phaseStart = value;
    }

    /**
     * 
     * @return possible object is {@link Double }
     * 
     */
    public Double getPhaseEnd() {
        return phaseEnd;
    }

    /**
     * Sets the value of the phaseEnd property.
     * 
     * @param value
     *            allowed object is {@link Double }
     * 
     */
    public void setPhaseEnd(Double value) {
        this.phaseEnd = value;
    }

}
