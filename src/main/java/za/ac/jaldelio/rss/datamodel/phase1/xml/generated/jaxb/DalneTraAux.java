package za.ac.jaldelio.rss.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase1XmlElement;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssPredefinedMask;
import za.ac.jaldelio.rss.datamodel.phase1.xml.DalneTra;

/**
 * The mask used for spectroscopic observations.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DalneTraAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", propOrder = {
        "predefinedMask",
        "mos"
})
@XmlRootElement(name = "DalneTraAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
public class DalneTraAux
    extends Phase1XmlElement
{

    // Both mask kinds may be set together, since nothing here makes them exclusive. The marshalled
    // order is PredefinedMask then MOS, as given in propOrder.
    @XmlElement(name = "PredefinedMask", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
    protected RssPredefinedMask predefinedMask;
    // The field type is DalneTra.MOS, not the nested MOSAux class, so JAXB maps that type.
    @XmlElement(name = "MOS", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
    protected DalneTra.MOS mos;

    
    // Null if no predefined mask is present.
    public RssPredefinedMask getPredefinedMask() {
        return predefinedMask;
    }

    
    // Setting this does not clear mos.
    public void setPredefinedMask(RssPredefinedMask value) {
        this.predefinedMask = value;
    }

    
    // The accessor is named getMOS, while the field is mos. With FIELD access, JAXB uses the field
    // and ignores this getter.
    public DalneTra.MOS getMOS() {
        return mos;
    }

    
    // Does not clear predefinedMask. Null omits the MOS element.
    public void setMOS(DalneTra.MOS value) {
        this.mos = value;
    }


    /**
     * Multi Object Spectroscopy.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-1", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", propOrder = {
        "description"
    })
    public static class MOSAux
        extends Phase1XmlElement
    {

        /**
         * Description of the Multi Object Spectroscopy
         * 
         */
        @XmlElement(name = "Description", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
        protected String description;

        /**
         * Gets the value of the description property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDescription() {
            // Null when the Description element is absent.
            return description;
        }

        /**
         * Sets the value of the description property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDescription(String value) {
            this.description = value;
        }

    }

}
