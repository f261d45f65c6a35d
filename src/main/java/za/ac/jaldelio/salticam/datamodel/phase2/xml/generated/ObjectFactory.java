package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibration;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibrationSetup;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamDetector;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamProcedure;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the za.ac.jaldelio.salticam.datamodel.phase2.xml.generated package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Salticam_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", "Salticam");
    private final static QName _SalticamCalibrationSetup_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", "SalticamCalibrationSetup");
    private final static QName _SalticamDetector_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", "SalticamDetector");
    private final static QName _SalticamProcedure_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", "SalticamProcedure");
    private final static QName _SalticamFilterArray_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", "SalticamFilterArray");
    private final static QName _SalticamCalibration_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", "SalticamCalibration");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: za.ac.jaldelio.salticam.datamodel.phase2.xml.generated
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link SalticamCalibration }
     */
    public SalticamCalibration createSalticamCalibration() {
        // Instances come from XmlElement.newInstance rather than a plain constructor. This keeps
        // creation in one place, so the concrete class built for each type is whatever newInstance
        // chooses.
        return XmlElement.newInstance(SalticamCalibration.class);
    }

    /**
     * Create an instance of {@link SalticamDetector }
     */
    public SalticamDetector createSalticamDetector() {
        return XmlElement.newInstance(SalticamDetector.class);
    }

    /**
     * Create an instance of {@link SalticamDetector.Window }
     */
    public SalticamDetector.Window createSalticamDetectorWindow() {
        // Nested types such as Window, Width and Height get their own factory methods because the
        // JAXB runtime looks them up in this registry by class.
        return XmlElement.newInstance(SalticamDetector.Window.class);
    }

    /**
     * Create an instance of {@link Salticam }
     */
    public Salticam createSalticam() {
        return XmlElement.newInstance(Salticam.class);
    }

    /**
     * Create an instance of {@link SalticamCalibrationSetup }
     */
    public SalticamCalibrationSetup createSalticamCalibrationSetup() {
        return XmlElement.newInstance(SalticamCalibrationSetup.class);
    }

    /**
     * Create an instance of {@link SalticamProcedure }
     */
    public SalticamProcedure createSalticamProcedure() {
        return XmlElement.newInstance(SalticamProcedure.class);
    }

    /**
     * Create an instance of {@link SalticamFilterArray }
     */
    public SalticamFilterArray createSalticamFilterArray() {
        return XmlElement.newInstance(SalticamFilterArray.class);
    }

    /**
     * Create an instance of {@link SalticamCalibration.SalticamBias }
     */
    public SalticamCalibration.SalticamBias createSalticamCalibrationSalticamBias() {
        // The three calibration children are built the same way, through XmlElement.newInstance.
        // Objects from this factory therefore match those created by the ensureExistence getters
        // in SalticamCalibrationImpl.
        return XmlElement.newInstance(SalticamCalibration.SalticamBias.class);
    }

    /**
     * Create an instance of {@link SalticamCalibration.SalticamCalibrationFlat }
     */
    public SalticamCalibration.SalticamCalibrationFlat createSalticamCalibrationSalticamCalibrationFlat() {
        return XmlElement.newInstance(SalticamCalibration.SalticamCalibrationFlat.class);
    }

    /**
     * Create an instance of {@link SalticamCalibration.SalticamImagingFlat }
     */
    public SalticamCalibration.SalticamImagingFlat createSalticamCalibrationSalticamImagingFlat() {
        return XmlElement.newInstance(SalticamCalibration.SalticamImagingFlat.class);
    }

    /**
     * Create an instance of {@link SalticamDetector.Window.Width }
     */
    public SalticamDetector.Window.Width createSalticamDetectorWindowWidth() {
        return XmlElement.newInstance(SalticamDetector.Window.Width.class);
    }

    /**
     * Create an instance of {@link SalticamDetector.Window.Height }
     */
    public SalticamDetector.Window.Height createSalticamDetectorWindowHeight() {
        return XmlElement.newInstance(SalticamDetector.Window.Height.class);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Salticam }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "Salticam")
    public JAXBElement<Salticam> createSalticam(Salticam value) {
        // The wrapper pairs the value with its root element name, which marshalling needs because
        // the content class alone carries no element declaration. The null scope marks it as a
        // global element.
        return new JAXBElement<Salticam>(_Salticam_QNAME, Salticam.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SalticamCalibrationSetup }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamCalibrationSetup")
    public JAXBElement<SalticamCalibrationSetup> createSalticamCalibrationSetup(SalticamCalibrationSetup value) {
        // The QName used here must stay equal to the name in the @XmlElementDecl annotation above.
        // If they differ, marshalled and unmarshalled element names diverge.
        return new JAXBElement<SalticamCalibrationSetup>(_SalticamCalibrationSetup_QNAME, SalticamCalibrationSetup.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SalticamDetector }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamDetector")
    public JAXBElement<SalticamDetector> createSalticamDetector(SalticamDetector value) {
        return new JAXBElement<SalticamDetector>(_SalticamDetector_QNAME, SalticamDetector.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SalticamProcedure }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamProcedure")
    public JAXBElement<SalticamProcedure> createSalticamProcedure(SalticamProcedure value) {
        return new JAXBElement<SalticamProcedure>(_SalticamProcedure_QNAME, SalticamProcedure.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SalticamFilterArray }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamFilterArray")
    public JAXBElement<SalticamFilterArray> createSalticamFilterArray(SalticamFilterArray value) {
        return new JAXBElement<SalticamFilterArray>(_SalticamFilterArray_QNAME, SalticamFilterArray.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SalticamCalibration }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamCalibration")
    public JAXBElement<SalticamCalibration> createSalticamCalibration(SalticamCalibration value) {
        return new JAXBElement<SalticamCalibration>(_SalticamCalibration_QNAME, SalticamCalibration.class, null, value);
    }

}
