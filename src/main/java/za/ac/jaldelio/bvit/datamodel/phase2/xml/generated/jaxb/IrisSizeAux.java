package za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/**
 * Iris size, given as a value and its units.
 * 
 * <p>
 * Java class for IrisSizeAux complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", name = "IrisSizeAux", propOrder = {
    "value",
    "units"
})

@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", name = "IrisSizeAux")
public class IrisSizeAux extends Phase2XmlElement {
    
    // The value and its units are stored separately and nothing here checks that they agree.
    // Either may be null when its element is absent.
    @XmlElement(name = "Value", namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2")        
    protected Double value;
    
    @XmlElement(name = "Units", namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2")        
    protected String units;
    
    /**
     * Gets the value of the value property.
     * @return
     * possible object is
     * {@link Double }     
     */
    public Double getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * @param value
     * allowed object is
     * {@link Double }     
     */
    public void setValue(Double value) {
        // The parameter shares the field's name, so "this." is needed to assign the field rather
        // than the parameter.
        this.value = value;
    }

    /**
     * Gets the value of the units property.
     * @return
     * possible object is
     * {@link String }     
     */
    public String getUnits() {
        return units;
    }

    /**
     * Sets the value of the units property.
     * @param value
     * allowed object is
     * {@link String }     
     */
    public void setUnits(String value) {
        // Units are free text here; no set of allowed units is enforced.
        this.units = value;
    }
}
