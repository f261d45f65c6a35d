package za.ac.jaldelio.rss.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase1XmlElement;
import za.ac.jaldelio.rss.datamodel.phase1.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase1.xml.DalneTra;
import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.PolarimetryType;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode;

/**
 * Configuration of RSS.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RssAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", propOrder = {
        "name",
        "dalneTra",
        "mode",
        "detMode",
        "polarimetry"
})
@XmlRootElement(name = "RssAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
public class RssAux
    extends Phase1XmlElement
{

    /**
     * Reference name of RSS configuration.
     * 
     */
    @XmlElement(name = "Name", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
    protected String name;
    /**
     * The slit mask used for spectropscopy observations.
     * 
     */
    @XmlElement(name = "DalneTra", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
    protected DalneTra dalneTra;
    /**
     * The RSS observation mode.
     * 
     */
    @XmlElement(name = "Mode", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
    protected RssMode mode;
    /**
     * Detector mode.
     * 
     */
    @XmlElement(name = "DetMode", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
    @XmlSchemaType(name = "string")
    protected DetMode detMode;
    /**
     * Observational modes using polarizing optics and imaging (polarimetric modes).
     * 
     */
    @XmlElement(name = "Polarimetry", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
    protected Rss.Polarimetry polarimetry;
    // Bound as an XML attribute named "id" rather than a child element, so it is not listed in
    // propOrder. When it is absent from the document, it stays null after unmarshalling.
    @XmlAttribute(name = "id")
    protected String id;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        // Returns the field as stored, with no default; this is null when no Name element was
        // present.
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        // Accepts null, which leaves the Name element out when marshalling. No check is made on
        // the content or length of the string.
        this.name = value;
    }

    /**
     * Gets the value of the dalneTra property.
     * 
     * @return
     *     possible object is
     *     {@link DalneTra }
     *     
     */
    public DalneTra getDalneTra() {
        return dalneTra;
    }

    /**
     * Sets the value of the dalneTra property.
     * 
     * @param value
     *     allowed object is
     *     {@link DalneTra }
     *     
     */
    public void setDalneTra(DalneTra value) {
        this.dalneTra = value;
    }

    /**
     * Gets the value of the mode property.
     * 
     * @return
     *     possible object is
     *     {@link RssMode }
     *     
     */
    public RssMode getMode() {
        return mode;
    }

    /**
     * Sets the value of the mode property.
     * 
     * @param value
     *     allowed object is
     *     {@link RssMode }
     *     
     */
    public void setMode(RssMode value) {
        this.mode = value;
    }

    /**
     * Gets the value of the detMode property.
     * 
     * @return
     *     possible object is
     *     {@link DetMode }
     *     
     */
    public DetMode getDetMode() {
        // Enum value; with @XmlSchemaType "string" it is written as the enum's XML text, and
        // unknown text in a document is read as null.
        return detMode;
    }

    /**
     * Sets the value of the detMode property.
     * 
     * @param value
     *     allowed object is
     *     {@link DetMode }
     *     
     */
    public void setDetMode(DetMode value) {
        // Null is allowed and drops the DetMode element from the output.
        this.detMode = value;
    }

    /**
     * Gets the value of the polarimetry property.
     * 
     */
    public Rss.Polarimetry getPolarimetry() {
        // The field type is Rss.Polarimetry, not the nested PolarimetryAux class below, so the
        // JAXB mapping follows that type.
        return polarimetry;
    }

    /**
     * Sets the value of the polarimetry property.
     * 
     */
    public void setPolarimetry(Rss.Polarimetry value) {
        // Null is allowed; the Polarimetry element is then omitted.
        this.polarimetry = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        // Null removes the id attribute from the marshalled output.
        this.id = value;
    }


    /**
     * Observational modes using polarizing optics and imaging (polarimetric modes).
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-2", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", propOrder = {
        "polarimetryType"
    })
    public static class PolarimetryAux
        extends Phase1XmlElement
    {

        /**
         * Type/Subtype of polarimetry mode.
         * 
         */
        @XmlElement(name = "PolarimetryType", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
        @XmlSchemaType(name = "string")
        protected PolarimetryType polarimetryType;

        /**
         * Gets the value of the polarimetryType property.
         * 
         * @return
         *     possible object is
         *     {@link PolarimetryType }
         *     
         */
        public PolarimetryType getPolarimetryType() {
            // Null when the PolarimetryType element was absent or its text matched no enum
            // constant.
            return polarimetryType;
        }

        /**
         * Sets the value of the polarimetryType property.
         * 
         * @param value
         *     allowed object is
         *     {@link PolarimetryType }
         *     
         */
        public void setPolarimetryType(PolarimetryType value) {
            this.polarimetryType = value;
        }

    }

}
