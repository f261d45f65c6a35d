package za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.nir.datamodel.phase2.xml.Nir;

/**
 * <p>Java class for NirCalibrationSetupAux element declaration.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;element name="NirCalibrationSetupAux">
 *   &lt;complexType>
 *     &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *         &lt;sequence>
 *           &lt;element name="Nir" type="{http://www.jaldelio.ac.za/PIPT/NIR/Phase2}Nir"/>
 *         &lt;/sequence>
 *       &lt;/restriction>
 *     &lt;/complexContent>
 *   &lt;/complexType>
 * &lt;/element>
 * </pre>
 *
 * </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibrationSetupAux", propOrder = {
        "nir"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibrationSetupAux")
public class NirCalibrationSetupAux extends Phase2XmlElement
{

    // The only child element. The schema requires it, but this field may still be null until it is
    // set.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "Nir")
    protected Nir nir;

    
    /**
     * Gets the value of the nir property.
     *
     * @return possible object is
     *         {@link Nir }
     */
    public Nir getNir() {
        // Returns the stored reference directly, so changes made through it affect this setup.
        return nir;
    }

    /**
     * Sets the value of the nir property.
     *
     * @param value allowed object is
     *              {@link Nir }
     */
    public void setNir(Nir value) {
        this.nir = value;
    }
}
