package za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry;
import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

/**
 * Field-bound JAXB type for the RSS configuration; propOrder fixes the six children starting with
 * DalneTra, and every name must match a field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RssConfigAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", propOrder = {
    "dalneTra",
    "mode",
    "filterId",
    "salticamFilter",
    "polarimetry",
    "focusPosition"})
@XmlRootElement(name = "RssConfigAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
public class RssConfigAux 
   extends Phase2XmlElement
{

    // All children are optional; absent elements unmarshal to null and null fields are left out
    // when writing.
    @XmlElement(name = "DalneTra", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected DalneTra dalneTra;
    @XmlElement(name = "Mode", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected RssMode mode;
    // Enum written as its string value, because of the string schema type.
    @XmlElement(name = "FilterId", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    @XmlSchemaType(name = "string")
    protected RssFilterId filterId;
    // Uses the shared SALTICAM filter name enum, not the RSS filter id type, so the two filter
    // elements accept different value sets.
    @XmlElement(name = "SalticamFilter", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    @XmlSchemaType(name = "string")
    protected SalticamFilterName salticamFilter;
    @XmlElement(name = "Polarimetry", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected RssPolarimetry polarimetry;
    // Typed as RssConfig.FocusPosition, not as the nested holder class below, so the holder only
    // shapes that type's content.
    @XmlElement(name = "FocusPosition", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected RssConfig.FocusPosition focusPosition;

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
     * Gets the value of the filterId property.
     * 
     * @return
     *     possible object is
     *     {@link RssFilterId }
     *     
     */
    public RssFilterId getFilterId() {
        return filterId;
    }

    /**
     * Sets the value of the filterId property.
     * 
     * @param value
     *     allowed object is
     *     {@link RssFilterId }
     *     
     */
    public void setFilterId(RssFilterId value) {
        this.filterId = value;
    }

    /**
     * Gets the value of the salticamFilter property.
     *
     * @return
     *     possible object is
     *     {@link SalticamFilterName }
     *     
     */
    public SalticamFilterName getSalticamFilter() {
        return salticamFilter;
    }

    /**
     * Sets the value of the salticamFilter property.
     *
     * @param value
     *     allowed object is
     *     {@link SalticamFilterName }
     *     
     */
    public void setSalticamFilter(SalticamFilterName value) {
        this.salticamFilter = value;
    }

    /**
     * Gets the value of the polarimetry property.
     * 
     * @return
     *     possible object is
     *     {@link RssPolarimetry }
     *     
     */
    public RssPolarimetry getPolarimetry() {
        return polarimetry;
    }

    /**
     * Sets the value of the polarimetry property.
     * 
     * @param value
     *     allowed object is
     *     {@link RssPolarimetry }
     *     
     */
    public void setPolarimetry(RssPolarimetry value) {
        this.polarimetry = value;
    }

    /**
     * Gets the value of the focusPosition property.
     * 
     * @return
     *     possible object is
     *     {@link RssConfig.FocusPosition }
     *     
     */
    public RssConfig.FocusPosition getFocusPosition() {
        return focusPosition;
    }

    /**
     * Sets the value of the focusPosition property.
     * 
     * @param value
     *     allowed object is
     *     {@link RssConfig.FocusPosition }
     *     
     */
    public void setFocusPosition(RssConfig.FocusPosition value) {
        this.focusPosition = value;
    }


    /**
     * Type for the nested FocusPosition element, holding a value and its units.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-1", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", propOrder = {

    })
    public static class FocusPositionAux
        extends Phase2XmlElement
    {

        // Boxed Long so an absent Value element stays null instead of becoming 0.
        @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "Value")
        protected Long value;
        // Units is free text; no unit checking or conversion is done here.
        @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "Units")
        protected String units;

        /**
         * Gets the value of the value property.
         * 
         * @return
         *     possible object is
         *     {@link Long }
         *     
         */
        public Long getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         * 
         * @param value
         *     allowed object is
         *     {@link Long }
         *     
         */
        public void setValue(Long value) {
            this.value = value;
        }

        /**
         * Gets the value of the units property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUnits() {
            return units;
        }

        /**
         * Sets the value of the units property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUnits(String value) {
            this.units = value;
        }

    }
}
