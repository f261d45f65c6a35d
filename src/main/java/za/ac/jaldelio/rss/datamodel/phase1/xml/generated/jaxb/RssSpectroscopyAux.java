package za.ac.jaldelio.rss.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase1XmlElement;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

/**
 * Parameters of spectroscopy mode.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RssSpectroscopyAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", propOrder = {
        "grating"
})
@XmlRootElement(name = "RssSpectroscopyAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
public class RssSpectroscopyAux
    extends Phase1XmlElement
{

    /**
     * Grating used RSS spectrographs.
     */
    @XmlElement(name = "Grating", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
    @XmlSchemaType(name = "string")
    protected Grating grating;

    /**
     * Gets the value of the grating property.
     * 
     * @return
     *     possible object is
     *     {@link Grating }
     *     
     */
    public Grating getGrating() {
        // Null when no Grating element was present or its text matched no enum constant.
        return grating;
    }

    /**
     * Sets the value of the grating property.
     * 
     * @param value
     *     allowed object is
     *     {@link Grating }
     *     
     */
    public void setGrating(Grating value) {
        // No check ties the grating to the mode. Null removes the element when marshalling.
        this.grating = value;
    }

}
