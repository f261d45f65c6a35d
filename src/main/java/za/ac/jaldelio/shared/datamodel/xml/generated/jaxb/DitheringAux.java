/*
 * Holds dithering settings (horizontal and vertical tile counts, a step count and an offset),
 * which JAXB maps to and from namespaced XML elements through field access. Each field is boxed,
 * so a missing element reads back as null rather than zero, and a null field is left out when
 * written. The setters store whatever they are given, including negative counts. The nested
 * OffsetAux pairs a numeric value with a units string in the same way.
 */
package za.ac.jaldelio.shared.datamodel.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.shared.datamodel.xml.Dithering;

/**
 * Elements are written in the propOrder sequence, whatever order the setters were called in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DitheringAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared", propOrder = {
    "horizontalTileCount",
    "verticalTileCount",
    "stepCount",
    "offset"
})
@XmlRootElement(name = "DitheringAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
public class DitheringAux
    extends Phase2XmlElement
{

    // Counts are Long and map to xs:long, so only whole numbers are read or written here.
    @XmlElement(name = "HorizontalTileCount", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected Long horizontalTileCount;
    @XmlElement(name = "VerticalTileCount", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected Long verticalTileCount;
    @XmlElement(name = "StepCount", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected Long stepCount;
    @XmlElement(name = "Offset", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected Dithering.Offset offset;

    public Long getHorizontalTileCount() {
        return horizontalTileCount;
    }

    public void setHorizontalTileCount(Long value) {
        this.horizontalTileCount = value;
    }

    public Long getVerticalTileCount() {
        return verticalTileCount;
    }

    public void setVerticalTileCount(Long value) {
        this.verticalTileCount = value;
    }

    public Long getStepCount() {
        return stepCount;
    }

    public void setStepCount(Long value) {
        this.stepCount = value;
    }

    /**
     * The offset.
     *
     * @return The offset, which may be <code>null</code>.
     */
    public Dithering.Offset getOffset() {
        return offset;
    }

    /**
     * Set the offset.
     *
     * @param value The new offset, which may be <code>null</code>.
     */
    public void setOffset(Dithering.Offset value) {
        this.offset = value;
    }

    // OffsetAux has no XmlRootElement, so it can only be bound as the content of an enclosing
    // element, never as a document root. Its Value and Units elements are written in that order.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-1", namespace = "http://www.jaldelio.ac.za/PIPT/Shared", propOrder = {
        "value",
        "units"
    })
    public static class OffsetAux
        extends Phase2XmlElement
    {

        // Double allows a fractional offset, and units is stored as free text with no check that
        // it names a known unit.
        @XmlElement(name = "Value", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
        protected Double value;
        @XmlElement(name = "Units", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
        protected String units;

        /**
         * The offset.
         *
         * @return The offset, which may be <code>null</code>.
         */
        public Double getValue() {
            return value;
        }

        /**
         * Set the offset.
         *
         * @param value The new offset, which may be <code>null</code>.
         */
        public void setValue(Double value) {
            this.value = value;
        }

        public String getUnits() {
            return units;
        }

        public void setUnits(String value) {
            this.units = value;
        }
    }
}
