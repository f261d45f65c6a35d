/*
 * Holds the XML-bound fields of one block observation record in the Phase2 3.2 namespace: a block
 * code, priority, moon, total time, overhead time and pool code. JAXB reads and writes the fields
 * directly and emits them as child elements in the propOrder sequence. The accessors only get and
 * set those fields, with no checks, so any value, including null, is stored as given.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * Field access means JAXB binds the protected fields below rather than the getters, so logic added
 * to an accessor is bypassed on marshal and unmarshal. propOrder must name every bound field, and
 * reordering it changes the element order in written XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BlockObservationAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2", propOrder = {
    "blockCode",
    "priority",
    "moon",
    "totalTime",
    "overheadTime",
    "poolCode"
})
@XmlRootElement(name = "BlockObservationAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
public class BlockObservationAux extends Phase2XmlElement {

    @XmlElement(name = "BlockCode", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
    protected String blockCode;
    // Boxed so that an absent Priority element stays null, and callers that unbox it to int must
    // check for null first.
    @XmlElement(name = "Priority", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
    protected Integer priority;
    @XmlElement(name = "Moon", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
    protected Moon moon;
    // Total and overhead times share the ExposureTime type but are separate elements, and nothing
    // here derives one from the other.
    @XmlElement(name = "TotalTime", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
    protected ExposureTime totalTime;
    @XmlElement(name = "OverheadTime", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
    protected ExposureTime overheadTime;
    @XmlElement(name = "PoolCode", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
    protected String poolCode;

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String value) {
        this.blockCode = value;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer value) {
        this.priority = value;
    }

    public Moon getMoon() {
        return moon;
    }

    public void setMoon(Moon value) {
        this.moon = value;
    }

    public ExposureTime getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(ExposureTime value) {
        this.totalTime = value;
    }

    public ExposureTime getOverheadTime() {
        return overheadTime;
    }

    public void setOverheadTime(ExposureTime value) {
        this.overheadTime = value;
    }

    public String getPoolCode() {
        return poolCode;
    }

    public void setPoolCode(String value) {
        this.poolCode = value;
    }

}
