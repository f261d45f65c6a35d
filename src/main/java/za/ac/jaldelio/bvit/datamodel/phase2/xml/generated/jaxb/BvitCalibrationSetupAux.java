/*
 * Maps the BVIT calibration setup XML type to Java objects. JAXB reads and writes the fields
 * directly (field access), putting the Bvit references before the BvitCalibration element, with id
 * written as an attribute. There is no setter for the references, so callers add them through the
 * list that getBvit creates the first time it is asked.
 */
package za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.BvitCalibration;
import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Additional information for BVIT calibration setup
 * 
 * <p>
 * Java class for BvitCalibrationSetupAux complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", name = "BvitCalibrationSetupAux", propOrder = {
        "bvit",
        "bvitCalibration"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", name = "BvitCalibrationSetupAux")

public class BvitCalibrationSetupAux extends Phase2XmlElement {
    // Repeated Bvit elements, each an ElementReference; the field stays null until getBvit is
    // first called or JAXB fills it.
    @XmlElement(name = "Bvit", namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2")
    protected List<ElementReference> bvit;

    @XmlElement(name = "BvitCalibration", namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2")
    protected BvitCalibration bvitCalibration;

    @XmlAttribute(name = "id")
    protected String id;

    // Builds the list only when none exists yet, passing this object and the element name Bvit, so
    // later calls return the same list.
    public List<ElementReference> getBvit() {
        if (bvit == null) {
            bvit = new XmlElementList<ElementReference>(this, "Bvit");
        }
        return this.bvit;
    }

    public BvitCalibration getBvitCalibration() {
        return bvitCalibration;
    }

    public void setBvitCalibration(BvitCalibration value) {
        this.bvitCalibration = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }
}
