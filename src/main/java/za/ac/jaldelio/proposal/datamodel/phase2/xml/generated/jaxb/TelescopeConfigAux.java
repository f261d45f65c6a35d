package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * <p>
 * Klasa for TelescopeConfigAux complex type.
 * 
 * <p>
 * Fragment modelu wyst&#281;puj&#261;cy w tej klasie:
 * 
 * <pre>
 * &lt;complexType name="TelescopeConfigAux">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Iterations" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" minOccurs="0"/>
 *         &lt;element name="OnSkyPositionAngle" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="Value" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *                   &lt;element name="Units" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *                   &lt;element name="UseParallacticAngle" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="GuideStar" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="Coordinates" minOccurs="0">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.jaldelio.ac.za/PIPT/Proposal/Shared}Coordinates">
 *                           &lt;attribute name="standardType" type="{http://www.w3.org/2001/XMLSchema}FakeAttribute" />
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                   &lt;element name="Magnitude" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="PayloadConfig" type="{http://www.jaldelio.ac.za/PIPT/Proposal/Shared}ElementReference" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "TelescopeConfigAux", propOrder = {
    "name",
    "iterations",
    "onSkyPositionAngle",
    "guideStar",
    "payloadConfig"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "TelescopeConfigAux")
public class TelescopeConfigAux
    extends Phase2XmlElement
{

    // The element order Name, Iterations, OnSkyPositionAngle, GuideStar, PayloadConfig is fixed by
    // propOrder and must match the schema sequence.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Name")
    protected String name;
    // Iterations is an optional unsignedInt held as a nullable Long.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Iterations")
    @XmlSchemaType(name = "unsignedInt")
    protected Long iterations;
    /**
     * The On Sky Position Angle specifies the position angle and whether or not to use the Parallactic angle for that position angle.
     * 
     */
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "OnSkyPositionAngle")
    protected TelescopeConfig.OnSkyPositionAngle onSkyPositionAngle;
    /**
     * A guide star may optionally be specified to identify a particular guide star to select.
     * 
     * 
     */
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "GuideStar")
    protected TelescopeConfig.GuideStar guideStar;
    // These are references to payload configs. The list is created lazily by getPayloadConfig()
    // and has no setter.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "PayloadConfig")
    protected List<ElementReference> payloadConfig;
    // The id is a string attribute that is kept outside propOrder.
    @XmlAttribute(name = "id")
    protected String id;

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci name.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci name.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci iterations.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getIterations() {
        return iterations;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci iterations.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setIterations(Long value) {
        this.iterations = value;
    }

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci onSkyPositionAngle.
     * 
     * @return
     *     possible object is
     *     {@link TelescopeConfig.OnSkyPositionAngle }
     *     
     */
    public TelescopeConfig.OnSkyPositionAngle getOnSkyPositionAngle() {
        // Returns the nested type from TelescopeConfig, not OnSkyPositionAngleAux from this class.
        // Code handling this field must use that type.
        return onSkyPositionAngle;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci onSkyPositionAngle.
     * 
     * @param value
     *     allowed object is
     *     {@link TelescopeConfig.OnSkyPositionAngle }
     *     
     */
    public void setOnSkyPositionAngle(TelescopeConfig.OnSkyPositionAngle value) {
        this.onSkyPositionAngle = value;
    }

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci guideStar.
     * 
     * @return
     *     possible object is
     *     {@link TelescopeConfig.GuideStar }
     *     
     */
    public TelescopeConfig.GuideStar getGuideStar() {
        // Like onSkyPositionAngle, this returns TelescopeConfig.GuideStar rather than the
        // GuideStarAux nested in this class.
        return guideStar;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci guideStar.
     * 
     * @param value
     *     allowed object is
     *     {@link TelescopeConfig.GuideStar }
     *     
     */
    public void setGuideStar(TelescopeConfig.GuideStar value) {
        this.guideStar = value;
    }

    /**
     * Gets the value of the payloadConfig property.
     * 
     * <p>
     * To jest referencja do obiektu znajduj&#261;cego si&#281; na li&#347;cie zwracanej przez metod&#281;
     * {@link #getPayloadConfig()}
     * {@link List }
     * 
     * 
     */
    public List<ElementReference> getPayloadConfig() {
        // The list is created on first access, so callers never receive null.
        if (payloadConfig == null) {
            // The name "PayloadConfig" must match the XmlElement name on the field.
            payloadConfig = new XmlElementList<ElementReference>(this, "PayloadConfig");
        }
        return this.payloadConfig;
    }

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci id.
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
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci id.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }


    /**
     * <p>
     * Klasa for anonymous complex type.
     * 
     * <p>
     * Fragment modelu wyst&#281;puj&#261;cy w tej klasie:
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="Coordinates" minOccurs="0">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.jaldelio.ac.za/PIPT/Proposal/Shared}Coordinates">
     *                 &lt;attribute name="standardType" type="{http://www.w3.org/2001/XMLSchema}FakeAttribute" />
     *               &lt;/restriction>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *         &lt;element name="Magnitude" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-19", propOrder = {
        "coordinates",
        "magnitude"
    })
    public static class GuideStarAux
        extends Phase2XmlElement
    {

        // The schema restricts Coordinates with an extra standardType attribute, but this field is
        // the shared Coordinates type.
        @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Coordinates")
        protected Coordinates coordinates;
        // Magnitude is a nullable Double, and a null means the element is absent.
        @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Magnitude")
        protected Double magnitude;

        /**
         * Pobiera warto&#347;&#263; w&#322;asno&#347;ci coordinates.
         * 
         * @return
         *     possible object is
         *     {@link Coordinates }
         *     
         */
        public Coordinates getCoordinates() {
            return coordinates;
        }

        /**
         * Ustawia warto&#347;&#263; w&#322;asno&#347;ci coordinates.
         * 
         * @param value
         *     allowed object is
         *     {@link Coordinates }
         *     
         */
        public void setCoordinates(Coordinates value) {
            this.coordinates = value;
        }

        /**
         * Pobiera warto&#347;&#263; w&#322;asno&#347;ci magnitude.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getMagnitude() {
            return magnitude;
        }

        /**
         * Ustawia warto&#347;&#263; w&#322;asno&#347;ci magnitude.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setMagnitude(Double value) {
            this.magnitude = value;
        }

    }


    /**
     * <p>
     * Klasa for anonymous complex type.
     * 
     * <p>
     * Fragment modelu wyst&#281;puj&#261;cy w tej klasie:
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="Value" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
     *         &lt;element name="Units" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *         &lt;element name="UseParallacticAngle" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-20", propOrder = {
        "value",
        "units",
        "useParallacticAngle"
    })
    public static class OnSkyPositionAngleAux
        extends Phase2XmlElement
    {

        /**
         * the angle
         * 
         */
        @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Value")
        protected Double value;
        /**
         * the units
         * 
         */
        @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Units")
        protected String units;
        /**
         * Use Parallactic angle
         * 
         */
        @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "UseParallacticAngle")
        protected String useParallacticAngle;

        /**
         * Pobiera warto&#347;&#263; w&#322;asno&#347;ci value.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValue() {
            // The angle is returned as given, in whatever the Units field names. No conversion is
            // done here.
            return value;
        }

        /**
         * Ustawia warto&#347;&#263; w&#322;asno&#347;ci value.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValue(Double value) {
            // The value is not normalised or range checked.
            this.value = value;
        }

        /**
         * Pobiera warto&#347;&#263; w&#322;asno&#347;ci units.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUnits() {
            // Units is a free string in the schema, so it has no fixed set of values.
            return units;
        }

        /**
         * Ustawia warto&#347;&#263; w&#322;asno&#347;ci units.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUnits(String value) {
            this.units = value;
        }

        /**
         * Pobiera warto&#347;&#263; w&#322;asno&#347;ci useParallacticAngle.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUseParallacticAngle() {
            // UseParallacticAngle is kept as a string rather than a boolean, so callers must
            // interpret its text themselves.
            return useParallacticAngle;
        }

        /**
         * Ustawia warto&#347;&#263; w&#322;asno&#347;ci useParallacticAngle.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUseParallacticAngle(String value) {
            this.useParallacticAngle = value;
        }

    }

}
