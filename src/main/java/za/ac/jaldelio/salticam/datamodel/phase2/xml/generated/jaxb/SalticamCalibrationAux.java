/*
 * Binds a SalticamCalibrationAux element whose three optional children are written in the order
 * bias, calibration flat, imaging flat, and are each typed by a nested class of
 * SalticamCalibration. Three static nested classes, SalticamBiasAux, SalticamCalibrationFlatAux
 * and SalticamImagingFlatAux, carry the matching child contents as their own JAXB types named
 * FakeType-4, FakeType-5 and FakeType-6. All fields are bound directly through field access, and
 * boxed values are null when their element is absent. Nothing in this class checks how many of the
 * three children are set.
 */
package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibration;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatLamp;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatRequirement;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.MorningFlatType;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * <p>Java class for SalticamCalibrationAux element.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;element ref="{http://www.jaldelio.ac.za/PIPT/Salticam/Phase2}SalticamCalibrationAux"/>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "SalticamCalibrationAux",
        namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2",
        propOrder = {
                "salticamBias",
                "salticamCalibrationFlat",
                "salticamImagingFlat"
        }
)
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamCalibrationAux")
public class SalticamCalibrationAux extends Phase2XmlElement {

    // Typed as SalticamCalibration.SalticamBias, not as the SalticamBiasAux nested below; the two
    // flat fields likewise use the SalticamCalibration nested types.
    @XmlElement(name = "SalticamBias", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    protected SalticamCalibration.SalticamBias salticamBias;

    @XmlElement(name = "SalticamCalibrationFlat", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    protected SalticamCalibration.SalticamCalibrationFlat salticamCalibrationFlat;

    @XmlElement(name = "SalticamImagingFlat", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    protected SalticamCalibration.SalticamImagingFlat salticamImagingFlat;


    // JAXB needs a no-argument constructor to create the object before it fills the fields during
    // unmarshalling.
    public SalticamCalibrationAux() {
    }


    public SalticamCalibration.SalticamBias getSalticamBias() {
        return salticamBias;
    }


    public void setSalticamBias(SalticamCalibration.SalticamBias value) {
        this.salticamBias = value;
    }


    public SalticamCalibration.SalticamCalibrationFlat getSalticamCalibrationFlat() {
        return salticamCalibrationFlat;
    }


    public void setSalticamCalibrationFlat(SalticamCalibration.SalticamCalibrationFlat value) {
        this.salticamCalibrationFlat = value;
    }


    public SalticamCalibration.SalticamImagingFlat getSalticamImagingFlat() {
        return salticamImagingFlat;
    }


    public void setSalticamImagingFlat(SalticamCalibration.SalticamImagingFlat value) {
        this.salticamImagingFlat = value;
    }


    // Has no XmlRootElement, so this type is bound only where it appears as content of another
    // element; its schema type FakeType-4 has a single Iterations element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(
            name = "FakeType-4",
            namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2",
            propOrder = {
                    "iterations"
            }
    )
    public static class SalticamBiasAux extends Phase2XmlElement {
        // Iterations is unsignedInt in the schema, so a Long holds the full range up to
        // 4294967295.
        @XmlElement(name = "Iterations", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
        @XmlSchemaType(name = "unsignedInt")
        protected Long iterations;


        public SalticamBiasAux() {
        }


        public Long getIterations() {
            return iterations;
        }


        public void setIterations(Long value) {
            this.iterations = value;
        }
    }


    // Its five children are written in propOrder sequence: lamp, exposure time, iterations,
    // requirement, then cycle interval.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-5", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", propOrder = {
            "calibrationFlatLamp",
            "calibrationFlatExposureTime",
            "iterations",
            "calibrationFlatRequirement",
            "calibrationFlatCycleInterval"
    })
    public static class SalticamCalibrationFlatAux extends Phase2XmlElement {

        // Declared with schema type string, so the lamp appears as element text rather than as a
        // nested structure.
        @XmlElement(name = "CalibrationFlatLamp", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
        @XmlSchemaType(name = "string")
        protected CalibrationFlatLamp calibrationFlatLamp;

        @XmlElement(name = "CalibrationFlatExposureTime", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
        protected ExposureTime calibrationFlatExposureTime;

        @XmlElement(name = "Iterations", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
        @XmlSchemaType(name = "unsignedInt")
        protected Long iterations;

        @XmlElement(name = "CalibrationFlatRequirement", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
        @XmlSchemaType(name = "string")
        protected CalibrationFlatRequirement calibrationFlatRequirement;

        // Unlike iterations, this field has no XmlSchemaType, so it takes JAXB's default mapping
        // for Long rather than unsignedInt.
        @XmlElement(name = "CalibrationFlatCycleInterval", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
        protected Long calibrationFlatCycleInterval;


        public SalticamCalibrationFlatAux() {
        }


        public CalibrationFlatLamp getCalibrationFlatLamp() {
            return calibrationFlatLamp;
        }


        public void setCalibrationFlatLamp(CalibrationFlatLamp value) {
            this.calibrationFlatLamp = value;
        }


        public ExposureTime getCalibrationFlatExposureTime() {
            return calibrationFlatExposureTime;
        }


        public void setCalibrationFlatExposureTime(ExposureTime value) {
            this.calibrationFlatExposureTime = value;
        }


        public Long getIterations() {
            return iterations;
        }


        public void setIterations(Long value) {
            this.iterations = value;
        }


        public CalibrationFlatRequirement getCalibrationFlatRequirement() {
            return calibrationFlatRequirement;
        }


        public void setCalibrationFlatRequirement(CalibrationFlatRequirement value) {
            this.calibrationFlatRequirement = value;
        }


        public Long getCalibrationFlatCycleInterval() {
            return calibrationFlatCycleInterval;
        }


        public void setCalibrationFlatCycleInterval(Long value) {
            this.calibrationFlatCycleInterval = value;
        }
    }


    // Schema type FakeType-6 holds a Type element followed by an Iterations element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(
            name = "FakeType-6",
            namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2",
            propOrder = {
                    "type",
                    "iterations"
            }
    )
    public static class SalticamImagingFlatAux extends Phase2XmlElement {
        // The field named type holds a MorningFlatType and is written as the Type element with
        // schema type string.
        @XmlElement(name = "Type", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
        @XmlSchemaType(name = "string")
        protected MorningFlatType type;

        // Uses Long for the same unsignedInt reason as the other Iterations fields in this class.
        @XmlElement(name = "Iterations", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
        @XmlSchemaType(name = "unsignedInt")
        protected Long iterations;


        public SalticamImagingFlatAux() {
        }


        public MorningFlatType getType() {
            return type;
        }


        public void setType(MorningFlatType value) {
            this.type = value;
        }


        public Long getIterations() {
            return iterations;
        }


        public void setIterations(Long value) {
            this.iterations = value;
        }
    }
}
