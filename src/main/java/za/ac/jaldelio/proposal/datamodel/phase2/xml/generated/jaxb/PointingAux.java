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
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * This class contains some duplicates of the Pointing class, but is not a
 * subclass of it.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PointingAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = { "name", "observation", "minimumUsefulTime" })
@XmlRootElement(name = "PointingAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class PointingAux extends Phase2XmlElement {

    // The propOrder fixes the element order as Name, Observation, MinimumUsefulTime. The id
    // attribute is not part of it because attributes have no order.
    @XmlElement(name = "Name", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected String name;
    // Observations are held as ElementReference entries, so the list points to observations
    // instead of containing them.
    @XmlElement(name = "Observation", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected List<ElementReference> observation;
    @XmlElement(name = "MinimumUsefulTime", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected ExposureTime minimumUsefulTime;
    // id is an XML attribute on the element itself, not a child element, and nothing here checks
    // that it is unique.
    @XmlAttribute(name = "id")
    protected String id;

    /**
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the observation property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the observation property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getObservation().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ElementReference }
     * 
     * 
     */
    public List<ElementReference> getObservation() {
        // The list is created on first access, and the same live instance is returned after that.
        if (observation == null) {
            // The list is bound to this owner under the name "Observation", which is the same name
            // as the element annotation.
            observation = new XmlElementList<ElementReference>(this, "Observation");
        }
        return this.observation;
    }

    /**
     * 
     * @return possible object is {@link ExposureTime }
     *         {@link ExposureTime }
     * 
     */
    public ExposureTime getMinimumUsefulTime() {
        return minimumUsefulTime;
    }

    /**
     * Sets the value of the minimumUsefulTime property.
     * 
     * @param value
     *            allowed object is {@link ExposureTime }
     * 
     */
    public void setMinimumUsefulTime(ExposureTime value) {
        this.minimumUsefulTime = value;
    }

    /**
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
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setId(String value) {
        this.id = value;
    }

}
