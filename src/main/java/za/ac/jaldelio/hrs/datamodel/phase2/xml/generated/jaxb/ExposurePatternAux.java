package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * <p>
 * Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.jaldelio.ac.za/PIPT/HRS/Phase2}ExposureTime" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "ExposurePatternAux", propOrder = { "exposureTime" })
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "ExposurePatternAux")
public class ExposurePatternAux extends Phase2XmlElement {

    // Bound as repeated ExposureTime elements in the HRS Phase2 namespace; the schema allows one
    // or more, but nothing here enforces a minimum count.
    @XmlElement(name = "ExposureTime", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    protected List<ExposureTime> exposureTime;

    /**
     * Gets the value of the exposureTime property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the exposureTime property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getExposureTime().add(newItem);
     * </pre>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ExposureTime }
     */
    public List<ExposureTime> getExposureTime() {
        // Created lazily, so a freshly built or unmarshalled object with no ExposureTime elements
        // still returns a non-null list to callers.
        if (exposureTime == null) {
            // The list is given this element and the element name, so it stays tied to its owner
            // and the ExposureTime property instead of being a detached plain list.
            exposureTime = new XmlElementList<ExposureTime>(this, "ExposureTime");
        }
        // Callers receive the live list, so adding or removing here changes what is marshalled.
        return exposureTime;
    }
}
