package za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcLamp;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcRequirement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatLamp;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.MorningFlatType;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.StandardType;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * JAXB binds this class through its fields, not its getters and setters, so renaming a field
 * changes nothing on the wire but removing its annotation drops the element. The propOrder list
 * names fields and fixes the order children are written in; every name in it must match a field
 * exactly or JAXB refuses to build the context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RssCalibrationAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", propOrder = {
    "rssArc",
    "ring",
    "rssFabryPerotCalibration",
    "rssBias",
    "rssCalibrationFlat",
    "rssSpectroscopicFlat",
    "rssImagingFlat",
    "rssStandard"})
@XmlRootElement(name = "RssCalibrationAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
public class RssCalibrationAux 
   extends Phase2XmlElement
{

    // Every child element is optional here: a field left null is simply not written, and an absent
    // element unmarshals to null, so callers must handle null for each of these eight properties.
    @XmlElement(name = "RssArc", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected RssCalibration.RssArc rssArc;
    // Ring sits between RssArc and RssFabryPerotCalibration in propOrder; moving the field
    // declaration does not change output order, only editing propOrder does.
    @XmlElement(name = "Ring", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected RssCalibration.Ring ring;
    @XmlElement(name = "RssFabryPerotCalibration", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected RssCalibration.RssFabryPerotCalibration rssFabryPerotCalibration;
    @XmlElement(name = "RssBias", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected RssCalibration.RssBias rssBias;
    @XmlElement(name = "RssCalibrationFlat", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected RssCalibration.RssCalibrationFlat rssCalibrationFlat;
    @XmlElement(name = "RssSpectroscopicFlat", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected RssCalibration.RssSpectroscopicFlat rssSpectroscopicFlat;
    @XmlElement(name = "RssImagingFlat", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected RssCalibration.RssImagingFlat rssImagingFlat;
    // RssStandard is last in propOrder, so it is always serialised after all the flat and bias
    // elements when present.
    @XmlElement(name = "RssStandard", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected RssCalibration.RssStandard rssStandard;

    /**
     * Gets the value of the rssArc property.
     * 
     * @return
     *     possible object is
     *     {@link RssCalibration.RssArc }
     *     
     */
    public RssCalibration.RssArc getRssArc() {
        // Returns null when no RssArc element was present; no default object is created.
        return rssArc;
    }

    /**
     * Sets the value of the rssArc property.
     * 
     * @param value
     *     allowed object is
     *     {@link RssCalibration.RssArc }
     *     
     */
    public void setRssArc(RssCalibration.RssArc value) {
        // Passing null removes the RssArc element from the next marshalled output.
        this.rssArc = value;
    }

    /**
     * Gets the value of the ring property.
     * 
     * @return
     *     possible object is
     *     {@link RssCalibration.Ring }
     *     
     */
    public RssCalibration.Ring getRing() {
        return ring;
    }

    /**
     * Sets the value of the ring property.
     * 
     * @param value
     *     allowed object is
     *     {@link RssCalibration.Ring }
     *     
     */
    public void setRing(RssCalibration.Ring value) {
        this.ring = value;
    }

    /**
     * Gets the value of the rssFabryPerotCalibration property.
     * 
     * @return
     *     possible object is
     *     {@link RssCalibration.RssFabryPerotCalibration }
     *     
     */
    public RssCalibration.RssFabryPerotCalibration getRssFabryPerotCalibration() {
        return rssFabryPerotCalibration;
    }

    /**
     * Sets the value of the rssFabryPerotCalibration property.
     * 
     * @param value
     *     allowed object is
     *     {@link RssCalibration.RssFabryPerotCalibration }
     *     
     */
    public void setRssFabryPerotCalibration(RssCalibration.RssFabryPerotCalibration value) {
        this.rssFabryPerotCalibration = value;
    }

    /**
     * Gets the value of the rssBias property.
     * 
     * @return
     *     possible object is
     *     {@link RssCalibration.RssBias }
     *     
     */
    public RssCalibration.RssBias getRssBias() {
        return rssBias;
    }

    /**
     * Sets the value of the rssBias property.
     * 
     * @param value
     *     allowed object is
     *     {@link RssCalibration.RssBias }
     *     
     */
    public void setRssBias(RssCalibration.RssBias value) {
        this.rssBias = value;
    }

    /**
     * Gets the value of the rssCalibrationFlat property.
     * 
     * @return
     *     possible object is
     *     {@link RssCalibration.RssCalibrationFlat }
     *     
     */
    public RssCalibration.RssCalibrationFlat getRssCalibrationFlat() {
        return rssCalibrationFlat;
    }

    /**
     * Sets the value of the rssCalibrationFlat property.
     * 
     * @param value
     *     allowed object is
     *     {@link RssCalibration.RssCalibrationFlat }
     *     
     */
    public void setRssCalibrationFlat(RssCalibration.RssCalibrationFlat value) {
        this.rssCalibrationFlat = value;
    }

    /**
     * Gets the value of the rssSpectroscopicFlat property.
     * 
     * @return
     *     possible object is
     *     {@link RssCalibration.RssSpectroscopicFlat }
     *     
     */
    public RssCalibration.RssSpectroscopicFlat getRssSpectroscopicFlat() {
        return rssSpectroscopicFlat;
    }

    /**
     * Sets the value of the rssSpectroscopicFlat property.
     * 
     * @param value
     *     allowed object is
     *     {@link RssCalibration.RssSpectroscopicFlat }
     *     
     */
    public void setRssSpectroscopicFlat(RssCalibration.RssSpectroscopicFlat value) {
        this.rssSpectroscopicFlat = value;
    }

    /**
     * Gets the value of the rssImagingFlat property.
     * 
     * @return
     *     possible object is
     *     {@link RssCalibration.RssImagingFlat }
     *     
     */
    public RssCalibration.RssImagingFlat getRssImagingFlat() {
        return rssImagingFlat;
    }

    /**
     * Sets the value of the rssImagingFlat property.
     * 
     * @param value
     *     allowed object is
     *     {@link RssCalibration.RssImagingFlat }
     *     
     */
    public void setRssImagingFlat(RssCalibration.RssImagingFlat value) {
        this.rssImagingFlat = value;
    }

    /**
     * Gets the value of the rssStandard property.
     * 
     * @return
     *     possible object is
     *     {@link RssCalibration.RssStandard }
     *     
     */
    public RssCalibration.RssStandard getRssStandard() {
        return rssStandard;
    }

    /**
     * Sets the value of the rssStandard property.
     * 
     * @param value
     *     allowed object is
     *     {@link RssCalibration.RssStandard }
     *     
     */
    public void setRssStandard(RssCalibration.RssStandard value) {
        this.rssStandard = value;
    }

    // Nested holder for the Ring element's content. Its schema type name must stay unique among
    // the types JAXB sees in this namespace, or context creation fails with a name clash.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-7", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", propOrder = {
        "betweenScans"
    })
    public static class RingAux
        extends Phase2XmlElement
    {


        // Boolean rather than boolean so that an absent BetweenScans element stays null instead of
        // reading as false.
        @XmlElement(name = "BetweenScans", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        protected Boolean betweenScans;

        /**
         * Gets the value of the betweenScans property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public Boolean isBetweenScans() {
            // May return null; unboxing the result directly into a boolean throws
            // NullPointerException when the element was absent.
            return betweenScans;
        }

        /**
         * Sets the value of the betweenScans property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setBetweenScans(Boolean value) {
            this.betweenScans = value;
        }

    }


    // Holder for the RssArc content; propOrder fixes the seven children in the order listed,
    // starting with UseDefaultArcLamp.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-8", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", propOrder = {
        "useDefaultArcLamp",
        "arcLamp",
        "arcExposureTime",
        "iterations",
        "arcRequirement",
        "arcCycleInterval",
        "doneBetweenDitheringSteps"
    })
    public static class RssArcAux
        extends Phase2XmlElement
    {


        // Kept as free text rather than a Boolean, so any string in the element is accepted as is
        // and no true or false parsing happens here.
        @XmlElement(name = "UseDefaultArcLamp", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        protected String useDefaultArcLamp;
        // Declared with schema type string so the enum is written as its XML text value; an
        // unknown value on input is not mapped to a constant.
        @XmlElement(name = "ArcLamp", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        @XmlSchemaType(name = "string")
        protected ArcLamp arcLamp;
        @XmlElement(name = "ArcExposureTime", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        protected ExposureTime arcExposureTime;
        // Maps an unsignedInt, whose range 0 to 4294967295 exceeds int, which is why the field is
        // a Long. Negative values are not rejected by this setter, only by schema validation if it
        // is enabled.
        @XmlElement(name = "Iterations", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        @XmlSchemaType(name = "unsignedInt")
        protected Long iterations;
        @XmlElement(name = "ArcRequirement", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        @XmlSchemaType(name = "string")
        protected ArcRequirement arcRequirement;
        // Unlike Iterations this carries no schema type annotation, so it is treated as an
        // ordinary long value.
        @XmlElement(name = "ArcCycleInterval", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        protected Long arcCycleInterval;
        // Boxed so that a missing element is distinguishable from an explicit false.
        @XmlElement(name = "DoneBetweenDitheringSteps", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        protected Boolean doneBetweenDitheringSteps;

        /**
         * Gets the value of the useDefaultArcLamp property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUseDefaultArcLamp() {
            return useDefaultArcLamp;
        }

        /**
         * Sets the value of the useDefaultArcLamp property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUseDefaultArcLamp(String value) {
            this.useDefaultArcLamp = value;
        }

        /**
         * Gets the value of the arcLamp property.
         * 
         * @return
         *     possible object is
         *     {@link ArcLamp }
         *     
         */
        public ArcLamp getArcLamp() {
            return arcLamp;
        }

        /**
         * Sets the value of the arcLamp property.
         * 
         * @param value
         *     allowed object is
         *     {@link ArcLamp }
         *     
         */
        public void setArcLamp(ArcLamp value) {
            this.arcLamp = value;
        }

        /**
         * Gets the value of the arcExposureTime property.
         * 
         * @return
         *     possible object is
         *     {@link ExposureTime }
         *     
         */
        public ExposureTime getArcExposureTime() {
            return arcExposureTime;
        }

        /**
         * Sets the value of the arcExposureTime property.
         * 
         * @param value
         *     allowed object is
         *     {@link ExposureTime }
         *     
         */
        public void setArcExposureTime(ExposureTime value) {
            this.arcExposureTime = value;
        }

        /**
         * Gets the value of the iterations property.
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
         * Sets the value of the iterations property.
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
         * Gets the value of the arcRequirement property.
         * 
         * @return
         *     possible object is
         *     {@link ArcRequirement }
         *     
         */
        public ArcRequirement getArcRequirement() {
            return arcRequirement;
        }

        /**
         * Sets the value of the arcRequirement property.
         * 
         * @param value
         *     allowed object is
         *     {@link ArcRequirement }
         *     
         */
        public void setArcRequirement(ArcRequirement value) {
            this.arcRequirement = value;
        }

        /**
         * Gets the value of the arcCycleInterval property.
         * 
         * @return
         *     possible object is
         *     {@link Long }
         *     
         */
        public Long getArcCycleInterval() {
            return arcCycleInterval;
        }

        /**
         * Sets the value of the arcCycleInterval property.
         * 
         * @param value
         *     allowed object is
         *     {@link Long }
         *     
         */
        public void setArcCycleInterval(Long value) {
            this.arcCycleInterval = value;
        }

        /**
         * Gets the value of the doneBetweenDitheringSteps property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public Boolean isDoneBetweenDitheringSteps() {
            // Returns null when the element was absent, so unboxing needs a null check first.
            return doneBetweenDitheringSteps;
        }

        /**
         * Sets the value of the doneBetweenDitheringSteps property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setDoneBetweenDitheringSteps(Boolean value) {
            this.doneBetweenDitheringSteps = value;
        }

    }
        




    // Holder for RssBias content, which has only an Iterations count.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-9", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", propOrder = {
        "iterations"
    })
    public static class RssBiasAux
        extends Phase2XmlElement
    {


        // Long covers the full unsignedInt range, for example 4294967295, which would overflow an
        // int.
        @XmlElement(name = "Iterations", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        @XmlSchemaType(name = "unsignedInt")
        protected Long iterations;

        /**
         * Gets the value of the iterations property.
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
         * Sets the value of the iterations property.
         * 
         * @param value
         *     allowed object is
         *     {@link Long }
         *     
         */
        public void setIterations(Long value) {
            this.iterations = value;
        }

    }



    // Holder for RssCalibrationFlat content; propOrder puts Iterations third, between the exposure
    // time and the requirement.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-10", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", propOrder = {
        "calibrationFlatLamp",
        "calibrationFlatExposureTime",
        "iterations",
        "calibrationFlatRequirement",
        "calibrationFlatCycleInterval"
    })
    public static class RssCalibrationFlatAux
        extends Phase2XmlElement
    {


        // Bound as a string-typed enum; the XML text must match one of the CalibrationFlatLamp
        // values to unmarshal to a constant.
        @XmlElement(name = "CalibrationFlatLamp", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        @XmlSchemaType(name = "string")
        protected CalibrationFlatLamp calibrationFlatLamp;
        @XmlElement(name = "CalibrationFlatExposureTime", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        protected ExposureTime calibrationFlatExposureTime;
        @XmlElement(name = "Iterations", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        @XmlSchemaType(name = "unsignedInt")
        protected Long iterations;
        @XmlElement(name = "CalibrationFlatRequirement", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        @XmlSchemaType(name = "string")
        protected CalibrationFlatRequirement calibrationFlatRequirement;
        // Plain Long with no unsigned schema type, unlike Iterations above.
        @XmlElement(name = "CalibrationFlatCycleInterval", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        protected Long calibrationFlatCycleInterval;

        /**
         * Gets the value of the calibrationFlatLamp property.
         * 
         * @return
         *     possible object is
         *     {@link CalibrationFlatLamp }
         *     
         */
        public CalibrationFlatLamp getCalibrationFlatLamp() {
            return calibrationFlatLamp;
        }

        /**
         * Sets the value of the calibrationFlatLamp property.
         * 
         * @param value
         *     allowed object is
         *     {@link CalibrationFlatLamp }
         *     
         */
        public void setCalibrationFlatLamp(CalibrationFlatLamp value) {
            this.calibrationFlatLamp = value;
        }

        /**
         * Gets the value of the calibrationFlatExposureTime property.
         * 
         * @return
         *     possible object is
         *     {@link ExposureTime }
         *     
         */
        public ExposureTime getCalibrationFlatExposureTime() {
            return calibrationFlatExposureTime;
        }

        /**
         * Sets the value of the calibrationFlatExposureTime property.
         * 
         * @param value
         *     allowed object is
         *     {@link ExposureTime }
         *     
         */
        public void setCalibrationFlatExposureTime(ExposureTime value) {
            this.calibrationFlatExposureTime = value;
        }

        /**
         * Gets the value of the iterations property.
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
         * Sets the value of the iterations property.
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
         * Gets the value of the calibrationFlatRequirement property.
         * 
         * @return
         *     possible object is
         *     {@link CalibrationFlatRequirement }
         *     
         */
        public CalibrationFlatRequirement getCalibrationFlatRequirement() {
            return calibrationFlatRequirement;
        }

        /**
         * Sets the value of the calibrationFlatRequirement property.
         * 
         * @param value
         *     allowed object is
         *     {@link CalibrationFlatRequirement }
         *     
         */
        public void setCalibrationFlatRequirement(CalibrationFlatRequirement value) {
            this.calibrationFlatRequirement = value;
        }

        /**
         * Gets the value of the calibrationFlatCycleInterval property.
         * 
         * @return
         *     possible object is
         *     {@link Long }
         *     
         */
        public Long getCalibrationFlatCycleInterval() {
            return calibrationFlatCycleInterval;
        }

        /**
         * Sets the value of the calibrationFlatCycleInterval property.
         * 
         * @param value
         *     allowed object is
         *     {@link Long }
         *     
         */
        public void setCalibrationFlatCycleInterval(Long value) {
            this.calibrationFlatCycleInterval = value;
        }

    }



    // Holder for RssFabryPerotCalibration content; its shape matches the Ring holder but it
    // carries a separate schema type name, which must stay distinct.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-11", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", propOrder = {
        "betweenScans"
    })
    public static class RssFabryPerotCalibrationAux
        extends Phase2XmlElement
    {


        @XmlElement(name = "BetweenScans", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        protected Boolean betweenScans;

        /**
         * Gets the value of the betweenScans property.
         * 
         * @return
         *     possible object is
         *     {@link Boolean }
         *     
         */
        public Boolean isBetweenScans() {
            return betweenScans;
        }

        /**
         * Sets the value of the betweenScans property.
         * 
         * @param value
         *     allowed object is
         *     {@link Boolean }
         *     
         */
        public void setBetweenScans(Boolean value) {
            this.betweenScans = value;
        }

    }



    // Holder for RssImagingFlat content; identical in shape to the spectroscopic flat holder, yet
    // each keeps its own schema type name so both can coexist in one context.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-12", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", propOrder = {
        "type",
        "iterations"
    })
    public static class RssImagingFlatAux
        extends Phase2XmlElement
    {


        // Both flat holders reuse MorningFlatType for their Type element.
        @XmlElement(name = "Type", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        @XmlSchemaType(name = "string")
        protected MorningFlatType type;
        @XmlElement(name = "Iterations", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        @XmlSchemaType(name = "unsignedInt")
        protected Long iterations;

        /**
         * Gets the value of the type property.
         * 
         * @return
         *     possible object is
         *     {@link MorningFlatType }
         *     
         */
        public MorningFlatType getType() {
            return type;
        }

        /**
         * Sets the value of the type property.
         * 
         * @param value
         *     allowed object is
         *     {@link MorningFlatType }
         *     
         */
        public void setType(MorningFlatType value) {
            this.type = value;
        }

        /**
         * Gets the value of the iterations property.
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
         * Sets the value of the iterations property.
         * 
         * @param value
         *     allowed object is
         *     {@link Long }
         *     
         */
        public void setIterations(Long value) {
            this.iterations = value;
        }

    }



    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-13", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", propOrder = {
        "type",
        "iterations"
    })
    public static class RssSpectroscopicFlatAux
        extends Phase2XmlElement
    {


        @XmlElement(name = "Type", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        @XmlSchemaType(name = "string")
        protected MorningFlatType type;
        @XmlElement(name = "Iterations", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        @XmlSchemaType(name = "unsignedInt")
        protected Long iterations;

        /**
         * Gets the value of the type property.
         * 
         * @return
         *     possible object is
         *     {@link MorningFlatType }
         *     
         */
        public MorningFlatType getType() {
            return type;
        }

        /**
         * Sets the value of the type property.
         * 
         * @param value
         *     allowed object is
         *     {@link MorningFlatType }
         *     
         */
        public void setType(MorningFlatType value) {
            this.type = value;
        }

        /**
         * Gets the value of the iterations property.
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
         * Sets the value of the iterations property.
         * 
         * @param value
         *     allowed object is
         *     {@link Long }
         *     
         */
        public void setIterations(Long value) {
            this.iterations = value;
        }

    }



    // Holder for RssStandard content, carrying a single string-typed enum.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-14", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", propOrder = {
        "standardType"
    })
    public static class RssStandardAux
        extends Phase2XmlElement
    {


        @XmlElement(name = "StandardType", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        @XmlSchemaType(name = "string")
        protected StandardType standardType;

        /**
         * Gets the value of the standardType property.
         * 
         * @return
         *     possible object is
         *     {@link StandardType }
         *     
         */
        public StandardType getStandardType() {
            return standardType;
        }

        /**
         * Sets the value of the standardType property.
         * 
         * @param value
         *     allowed object is
         *     {@link StandardType }
         *     
         */
        public void setStandardType(StandardType value) {
            this.standardType = value;
        }

    }

    
}
