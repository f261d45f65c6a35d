package za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/**
 * BVIT specific calibration information
 * 
 * <p>
 * Java class for BvitCalibrationAux complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", name = "BvitCalibrationAux")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", name = "BvitCalibrationAux")

public class BvitCalibrationAux extends Phase2XmlElement {
    /**
     * This type has no child elements, so the id attribute is all it marshals.
     */
    @XmlAttribute(name = "id")
    protected String id;

    /**
     * Gets the value of the id property.
     * @return possible object is
     * {@link String }
     */
    public String getId() {
        return id;
    }

    /**
     * Null removes the id attribute from the output.
     */
    public void setId(String value) {
        this.id = value;
    }
}
