package za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.nir.datamodel.phase2.xml.DitherOffset;
import za.ac.jaldelio.nir.datamodel.phase2.xml.NirDetector;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.DitherOffsetType;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.ExposureType;

/**
 * This class represents a dither step consisting of taking a given exposure at the dither offset
 * position
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherStepAux", propOrder = {
    "offset",
    "offsetType",
    "detector",
    "exposureType"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherStepAux")
public class DitherStepAux extends Phase2XmlElement
{
    // Holds the offset parameters. How they are read depends on offsetType, which is kept
    // separately, so the two must be set consistently.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "Offset")
    protected DitherOffset offset;

    // The enum is written as a plain string in the schema. The same applies to exposureType below.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "OffsetType")
    @XmlSchemaType(name = "string")
    protected DitherOffsetType offsetType;

    // Field order in propOrder fixes the element order when marshalled: Offset, OffsetType,
    // Detector, ExposureType.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "Detector")
    protected NirDetector detector;

    // A null value leaves the element out of the output. No default exposure type is filled in
    // here.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "ExposureType")
    @XmlSchemaType(name = "string")
    protected ExposureType exposureType;

    /**
     * The parameters of the dither offset. The details depend on the offset type
     * @return
     */
    public DitherOffset getOffset() {
        return offset;
    }

    /**
     * The parameters of the dither offset. The details depend on the offset type
     */
    public void setOffset(DitherOffset value) {
        this.offset = value;
    }

    /**
     * The type of offset to apply
     */
    public DitherOffsetType getOffsetType() {
        return offsetType;
    }

    /**
     * The type of offset to apply
     */
    public void setOffsetType(DitherOffsetType value) {
        this.offsetType = value;
    }

    public NirDetector getDetector() {
        return detector;
    }

    public void setDetector(NirDetector value) {
        this.detector = value;
    }

    /**
     * The type of exposure to take for the dither step
     */
    public ExposureType getExposureType() {
        return exposureType;
    }

    /**
     * The type of exposure to take for the dither step
     */
    public void setExposureType(ExposureType value) {
        this.exposureType = value;
    }

}
