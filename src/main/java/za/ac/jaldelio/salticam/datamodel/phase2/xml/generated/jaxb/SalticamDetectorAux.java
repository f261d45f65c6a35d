/*
 * Binds a SalticamDetectorAux element carrying detector settings followed by a list of windows, in
 * the order fixed by propOrder. Each Window entry is typed as SalticamDetector.Window. The nested
 * WindowAux, with its own HeightAux and WidthAux, describes a window's centre and size as separate
 * JAXB types named FakeType-1 to FakeType-3. Fields are bound directly, single values are boxed so
 * that null drops the element, and the window list is created lazily on first get.
 */
package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamDetector;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.ExposureType;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.Gain;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.ReadoutSpeed;
import za.ac.jaldelio.salticam.datamodel.shared.xml.generated.DetMode;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;

/**
 * <p>Java class for SalticamDetectorAux element.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;element ref="{http://www.jaldelio.ac.za/PIPT/Salticam/Phase2}SalticamDetectorAux"/>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "SalticamDetectorAux",
        namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2",
        propOrder = {
                "detMode",
                "preBinRows",
                "preBinCols",
                "exposureType",
                "gain",
                "readoutSpeed",
                "iterations",
                "window"
        }
)
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamDetectorAux")
public class SalticamDetectorAux extends Phase2XmlElement {


    // DetMode comes from the shared Salticam package and is written with schema type string.
    @XmlElement(name = "DetMode", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    @XmlSchemaType(name = "string")
    protected DetMode detMode;

    // Unlike iterations, PreBinRows and PreBinCols carry no XmlSchemaType, so they use JAXB's
    // default Long mapping rather than unsignedInt.
    @XmlElement(name = "PreBinRows", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    protected Long preBinRows;

    @XmlElement(name = "PreBinCols", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    protected Long preBinCols;

    @XmlElement(name = "ExposureType", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    @XmlSchemaType(name = "string")
    protected ExposureType exposureType;

    @XmlElement(name = "Gain", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    @XmlSchemaType(name = "string")
    protected Gain gain;

    @XmlElement(name = "ReadoutSpeed", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    @XmlSchemaType(name = "string")
    protected ReadoutSpeed readoutSpeed;

    // Iterations is unsignedInt in the schema, so a Long covers values up to 4294967295, which an
    // int cannot hold.
    @XmlElement(name = "Iterations", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long iterations;

    // Holds SalticamDetector.Window items, not instances of the WindowAux type nested below.
    @XmlElement(name = "Window", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    protected List<SalticamDetector.Window> window;


    public SalticamDetectorAux() {
    }


    public DetMode getDetMode() {
        return detMode;
    }


    public void setDetMode(DetMode value) {
        this.detMode = value;
    }


    public Long getPreBinRows() {
        return preBinRows;
    }


    public void setPreBinRows(Long value) {
        this.preBinRows = value;
    }


    public Long getPreBinCols() {
        return preBinCols;
    }


    public void setPreBinCols(Long value) {
        this.preBinCols = value;
    }


    public ExposureType getExposureType() {
        return exposureType;
    }


    public void setExposureType(ExposureType value) {
        this.exposureType = value;
    }


    public Gain getGain() {
        return gain;
    }


    public void setGain(Gain value) {
        this.gain = value;
    }


    public ReadoutSpeed getReadoutSpeed() {
        return readoutSpeed;
    }


    public void setReadoutSpeed(ReadoutSpeed value) {
        this.readoutSpeed = value;
    }


    public Long getIterations() {
        return iterations;
    }


    public void setIterations(Long value) {
        this.iterations = value;
    }


    // Lazily creates an XmlElementList bound to this object and the Window element name. Because
    // there is no setter, callers add or remove windows through the returned list.
    public List<SalticamDetector.Window> getWindow() {
        if (window == null) {
            window = new XmlElementList<SalticamDetector.Window>(this, "Window");
        }
        return window;
    }


    // An empty propOrder means JAXB imposes no order on the children, so CentreRA, CentreDec,
    // Width and Height may appear in any order. There is no XmlRootElement, so this type is bound
    // only as nested content.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(
            name = "FakeType-1",
            namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2",
            propOrder = {
            }
    )
    public static class WindowAux extends Phase2XmlElement {
        // Gives the window centre as sky coordinates, using the shared RightAscension and
        // Declination types.
        @XmlElement(name = "CentreRA", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
        protected RightAscension centreRA;

        @XmlElement(name = "CentreDec", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
        protected Declination centreDec;

        // Width and Height use the nested types of SalticamDetector.Window, not the WidthAux and
        // HeightAux classes below.
        @XmlElement(name = "Width", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
        protected SalticamDetector.Window.Width width;

        @XmlElement(name = "Height", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
        protected SalticamDetector.Window.Height height;


        public WindowAux() {
        }


        public RightAscension getCentreRA() {
            return centreRA;
        }


        public void setCentreRA(RightAscension value) {
            this.centreRA = value;
        }


        public Declination getCentreDec() {
            return centreDec;
        }


        public void setCentreDec(Declination value) {
            this.centreDec = value;
        }


        public SalticamDetector.Window.Width getWidth() {
            return width;
        }


        public void setWidth(SalticamDetector.Window.Width value) {
            this.width = value;
        }


        public SalticamDetector.Window.Height getHeight() {
            return height;
        }


        public void setHeight(SalticamDetector.Window.Height value) {
            this.height = value;
        }


        // Schema type FakeType-2 holds a Value element followed by a Units element, the same shape
        // as WidthAux.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(
                name = "FakeType-2",
                namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2",
                propOrder = {
                        "value",
                        "units"
                }
        )
        public static class HeightAux extends Phase2XmlElement {
            // Value carries no XmlSchemaType, so it takes JAXB's default Long mapping, and its
            // meaning is read together with the Units text.
            @XmlElement(name = "Value", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
            protected Long value;

            // Units is a plain string, and this class does not restrict its content.
            @XmlElement(name = "Units", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
            protected String units;


            public HeightAux() {
            }


            public Long getValue() {
                return value;
            }


            // The parameter shares the field's name, so this.value is needed to assign the field
            // rather than the parameter.
            public void setValue(Long value) {
                this.value = value;
            }


            public String getUnits() {
                return units;
            }


            public void setUnits(String value) {
                this.units = value;
            }
        }


        // Schema type FakeType-3 uses the same Value-then-Units order as HeightAux.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(
                name = "FakeType-3",
                namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2",
                propOrder = {
                        "value",
                        "units"
                }
        )
        public static class WidthAux extends Phase2XmlElement {
            @XmlElement(name = "Value", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
            protected Long value;

            @XmlElement(name = "Units", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
            protected String units;


            public WidthAux() {
            }


            public Long getValue() {
                return value;
            }


            // As in HeightAux, this.value distinguishes the field from the parameter of the same
            // name.
            public void setValue(Long value) {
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
}
