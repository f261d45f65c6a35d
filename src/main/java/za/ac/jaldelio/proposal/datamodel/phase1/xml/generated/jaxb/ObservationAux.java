/*
 * Maps one Phase 1 observation to XML: a reference to its target, the observing time, the number
 * of visits, the maximum lunar phase and a ranking. JAXB binds the fields directly, so the
 * accessors are plain reads and writes with no checks. The nested ObservingTimeAux holds a time as
 * a numeric value plus a units string. The observingTime field is declared with the type
 * Observation.ObservingTime rather than with the nested class.
 */
package za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase1XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.MaximumLunarPhase;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Ranking;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "ObservationAux", propOrder = {
    "target",
    "observingTime",
    "visits",
    "maximumLunarPhase",
    "ranking"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "ObservationAux")
public class ObservationAux extends Phase1XmlElement {

    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "Target")
    protected ElementReference target;
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "ObservingTime")
    protected Observation.ObservingTime observingTime;
    // Visits is a boxed Long, so an unset count stays null and its element is omitted; a primitive
    // field would always be written, as 0 when unset.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "Visits")
    protected Long visits;
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "MaximumLunarPhase")
    protected MaximumLunarPhase maximumLunarPhase;
    // The string schema type makes JAXB write the Ranking enum as its text value inside the
    // Ranking element.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "Ranking")
    @XmlSchemaType(name = "string")
    protected Ranking ranking;

    public ElementReference getTarget() {
        return target;
    }

    public void setTarget(ElementReference value) {
        this.target = value;
    }

    public Observation.ObservingTime getObservingTime() {
        return observingTime;
    }

    public void setObservingTime(Observation.ObservingTime value) {
        this.observingTime = value;
    }

    public Long getVisits() {
        return visits;
    }

    public void setVisits(Long value) {
        this.visits = value;
    }

    public MaximumLunarPhase getMaximumLunarPhase() {
        return maximumLunarPhase;
    }

    public void setMaximumLunarPhase(MaximumLunarPhase value) {
        this.maximumLunarPhase = value;
    }

    public Ranking getRanking() {
        return ranking;
    }

    public void setRanking(Ranking value) {
        this.ranking = value;
    }


    // There is no @XmlRootElement here, so this type only appears nested inside an enclosing
    // element. Its schema type name is set explicitly in @XmlType, and Value is always written
    // before Units.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "FakeType-4", propOrder = {
        "value",
        "units"
    })
    public static class ObservingTimeAux extends Phase1XmlElement {

        // Value is an xsd:unsignedInt, whose range of 0 to 4294967295 is larger than Java int's
        // maximum of 2147483647, so it is held in a Long. The setter accepts any Long, so the
        // range is not enforced here.
        @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "Value")
        @XmlSchemaType(name = "unsignedInt")
        protected Long value;
        @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "Units")
        protected String units;

        public Long getValue() {
            return value;
        }

        public void setValue(Long value) {
            this.value = value;
        }

        public String getUnits() {
            return units;
        }

        public void setUnits(String value) {
            this.units = value;
        }
    }

}
