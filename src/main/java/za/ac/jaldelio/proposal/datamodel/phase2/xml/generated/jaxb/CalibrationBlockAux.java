/*
 * Binds a calibration block to XML in the Phase2 3.2 namespace, with name, block code, comments,
 * priority, moon, a night flag and calibration setups as child elements, plus an id attribute.
 * JAXB reads and writes the fields directly in propOrder sequence, and the accessors store and
 * return values unchanged, null included. The nested CalibrationSetupsAux holds a list of element
 * references that is created on first request rather than up front.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.CalibrationBlock;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * id is left out of propOrder because propOrder orders elements only, while id is written as an
 * attribute on this element's own start tag.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CalibrationBlockAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2", propOrder = {
    "name",
    "blockCode",
    "comments",
    "priority",
    "moon",
    "doneAtNight",
    "calibrationSetups"
})
@XmlRootElement(name = "CalibrationBlockAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
public class CalibrationBlockAux extends Phase2XmlElement {

    @XmlElement(name = "Name", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
    protected String name;
    @XmlElement(name = "BlockCode", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
    protected String blockCode;
    @XmlElement(name = "Comments", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
    protected String comments;
    @XmlElement(name = "Priority", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
    protected Integer priority;
    @XmlElement(name = "Moon", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
    protected Moon moon;
    // Boxed Boolean, so isDoneAtNight returns null when the element is missing, and a caller that
    // unboxes it would throw NullPointerException.
    @XmlElement(name = "DoneAtNight", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
    protected Boolean doneAtNight;
    @XmlElement(name = "CalibrationSetups", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
    protected CalibrationBlock.CalibrationSetups calibrationSetups;
    @XmlAttribute(name = "id")
    protected String id;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(String value) {
        this.blockCode = value;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String value) {
        this.comments = value;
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

    public Boolean isDoneAtNight() {
        return doneAtNight;
    }

    public void setDoneAtNight(Boolean value) {
        this.doneAtNight = value;
    }

    public CalibrationBlock.CalibrationSetups getCalibrationSetups() {
        return calibrationSetups;
    }

    public void setCalibrationSetups(CalibrationBlock.CalibrationSetups value) {
        this.calibrationSetups = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    // FakeType-7 is the schema type name this nested class maps to, and without XmlRootElement it
    // carries no root element name of its own.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-7", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2", propOrder = {
        "calibrationSetup"
    })
    public static class CalibrationSetupsAux extends Phase2XmlElement {

        // There is no setter: JAXB fills this field directly on unmarshal, and other code adds
        // references by changing the list that getCalibrationSetup returns.
        @XmlElement(name = "CalibrationSetup", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
        protected List<ElementReference> calibrationSetup;

        public List<ElementReference> getCalibrationSetup() {
            // Lazy creation means the getter never returns null. The XmlElementList is given this
            // object and the element name CalibrationSetup, and the same instance is returned on
            // every later call.
            if (calibrationSetup == null) {
                calibrationSetup = new XmlElementList<>(this, "CalibrationSetup");
            }
            return this.calibrationSetup;
        }

    }
}
