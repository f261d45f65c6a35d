package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsCalibration;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * <p>
 * Java class for HrsCalibrationSetupAux complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="HrsCalibrationSetupAux">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.jaldelio.ac.za/PIPT/HRS/Phase2}Hrs"/>
 *         &lt;element ref="{http://www.jaldelio.ac.za/PIPT/HRS/Phase2}HrsCalibration"/>
 *       &lt;/sequence>
 *       &lt;attribute ref="{http://www.jaldelio.ac.za/PIPT/HRS/Phase2}id use="required""/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsCalibrationSetupAux", propOrder = { "hrs",
        "hrsCalibration" })
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsCalibrationSetupAux")
public class HrsCalibrationSetupAux extends Phase2XmlElement {

    // The schema allows exactly one Hrs, yet this is bound as a list of references, so reading XML
    // with several Hrs elements does not fail here.
    @XmlElement(name = "Hrs", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    protected List<ElementReference> hrs;
    // The calibration is held by value, while Hrs is held only by reference.
    @XmlElement(name = "HrsCalibration", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    protected HrsCalibration hrsCalibration;
    @XmlAttribute(name = "id")
    protected String id;

    /**
     * Gets the value of the hrs property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the hrs property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getHrs().add(newItem);
     * </pre>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ElementReference }
     */
    public List<ElementReference> getHrs() {
        // Created lazily, so getHrs never returns null even when no Hrs element has been read.
        if (hrs == null) {
            // The list is tied to this element under the name "Hrs", matching the XmlElement name
            // above.
            hrs = new XmlElementList<ElementReference>(this, "Hrs");
        }
        return hrs;
    }

    /**
     * Gets the value of the hrsCalibration property.
     *
     * @return possible object is {@link HrsCalibration }
     *
     */
    public HrsCalibration getHrsCalibration() {
        return hrsCalibration;
    }

    /**
     * Sets the value of the hrsCalibration property.
     *
     * @param value allowed object is {@link HrsCalibration }
     *
     */
    public void setHrsCalibration(HrsCalibration value) {
        this.hrsCalibration = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setId(String value) {
        this.id = value;
    }

}
