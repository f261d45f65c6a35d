package za.ac.jaldelio.rss.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase1XmlElement;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode;

/**
 * Use of RSS Fabry-Perot mode.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RssFabryPerotAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", propOrder = {
        "fabryPerotMode"
})
@XmlRootElement(name = "RssFabryPerotAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
public class RssFabryPerotAux
        extends Phase1XmlElement
{

    /**
     * Fabry-Perot mode.
     */
    @XmlElement(name = "FabryPerotMode", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
    @XmlSchemaType(name = "string")
    protected FabryPerotMode fabryPerotMode;

    /**
     * Gets the value of the fabryPerotMode property.
     *
     * @return possible object is
     *     {@link FabryPerotMode }
     */
    public FabryPerotMode getFabryPerotMode() {
        // Null when FabryPerotMode was missing or its text matched no enum constant.
        return fabryPerotMode;
    }

    /**
     * Sets the value of the fabryPerotMode property.
     *
     * @param value allowed object is
     *     {@link FabryPerotMode }
     */
    public void setFabryPerotMode(FabryPerotMode value) {
        // Null is allowed and omits the FabryPerotMode element when marshalling. No other fields
        // exist, so that yields an empty element.
        this.fabryPerotMode = value;
    }

}
