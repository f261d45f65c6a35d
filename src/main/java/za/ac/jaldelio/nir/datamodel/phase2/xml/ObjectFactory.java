/*
 * Tells JAXB how to build each of the twelve NIR Phase2 element types and how to wrap a value as a
 * named global element. There are two overloaded families. The no-argument creators return a fresh
 * object from XmlElement.newInstance. The one-argument creators, marked with @XmlElementDecl, pair
 * a given object with one of the static QName constants. Each element therefore appears in three
 * places, the constant, the creator and the wrapper, and all three must use the same local name
 * for reading and writing to agree.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;

@XmlRegistry
public class ObjectFactory {

    private final static QName _Nir_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/NIR/Phase2", "Nir");
    private final static QName _NirDetector_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/NIR/Phase2", "NirDetector");
    private final static QName _GratingAngle_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/NIR/Phase2", "GratingAngle");
    private final static QName _NirConfig_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/NIR/Phase2", "NirConfig");
    private final static QName _DitherOffset_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/NIR/Phase2", "DitherOffset");
    private final static QName _DitherStep_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/NIR/Phase2", "DitherStep");
    private final static QName _DitherPattern_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/NIR/Phase2", "DitherPattern");
    private final static QName _NirProcedure_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/NIR/Phase2", "NirProcedure");
    private final static QName _NirArc_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/NIR/Phase2", "NirArc");
    private final static QName _NirCalibrationFlat_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/NIR/Phase2", "NirCalibrationFlat");
    private final static QName _NirCalibration_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/NIR/Phase2", "NirCalibration");
    private final static QName _NirCalibrationSetup_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/NIR/Phase2", "NirCalibrationSetup");

    /**
     * Each no-argument creator passes the class literal to XmlElement.newInstance instead of
     * calling the constructor directly. As a result, every element this factory hands to JAXB is
     * built through that one helper.
     */
    public Nir createNir() {
        return XmlElement.newInstance(Nir.class);
    }

    public NirDetector createNirDetector() {
        return XmlElement.newInstance(NirDetector.class);
    }

    public GratingAngle createGratingAngle() {
        return XmlElement.newInstance(GratingAngle.class);
    }

    public NirConfig createNirConfig() {
        return XmlElement.newInstance(NirConfig.class);
    }

    public DitherOffset createDitherOffset() {
        return XmlElement.newInstance(DitherOffset.class);
    }

    public DitherStep createDitherStep() {
        return XmlElement.newInstance(DitherStep.class);
    }

    public DitherPattern createDitherPattern() {
        return XmlElement.newInstance(DitherPattern.class);
    }

    public NirProcedure createNirProcedure() {
        return XmlElement.newInstance(NirProcedure.class);
    }

    public NirArc createNirArc() {
        return XmlElement.newInstance(NirArc.class);
    }

    public NirCalibrationFlat createNirCalibrationFlat() {
        return XmlElement.newInstance(NirCalibrationFlat.class);
    }

    public NirCalibration createNirCalibration() {
        return XmlElement.newInstance(NirCalibration.class);
    }

    public NirCalibrationSetup createNirCalibrationSetup() {
        return XmlElement.newInstance(NirCalibrationSetup.class);
    }

    /**
     * A null scope makes JAXBElement use its global scope, which marks this as a top-level element
     * declaration rather than one local to an enclosing type. The value is wrapped exactly as
     * given, and Nir.class is recorded as the declared type even when the value is a subclass
     * instance.
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "Nir")
    public JAXBElement<Nir> createNir(Nir value) {
        return new JAXBElement<>(_Nir_QNAME, Nir.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirDetector")
    public JAXBElement<NirDetector> createNirDetector(NirDetector value) {
        return new JAXBElement<>(_NirDetector_QNAME, NirDetector.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "GratingAngle")
    public JAXBElement<GratingAngle> createGratingAngle(GratingAngle value) {
        return new JAXBElement<>(_GratingAngle_QNAME, GratingAngle.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirConfig")
    public JAXBElement<NirConfig> createNirConfig(NirConfig value) {
        return new JAXBElement<>(_NirConfig_QNAME, NirConfig.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherOffset")
    public JAXBElement<DitherOffset> createDitherOffset(DitherOffset value) {
        return new JAXBElement<>(_DitherOffset_QNAME, DitherOffset.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherStep")
    public JAXBElement<DitherStep> createDitherStep(DitherStep value) {
        return new JAXBElement<>(_DitherStep_QNAME, DitherStep.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherPattern")
    public JAXBElement<DitherPattern> createDitherPattern(DitherPattern value) {
        return new JAXBElement<>(_DitherPattern_QNAME, DitherPattern.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirProcedure")
    public JAXBElement<NirProcedure> createNirProcedure(NirProcedure value) {
        return new JAXBElement<>(_NirProcedure_QNAME, NirProcedure.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirArc")
    public JAXBElement<NirArc> createNirArc(NirArc value) {
        return new JAXBElement<>(_NirArc_QNAME, NirArc.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibrationFlat")
    public JAXBElement<NirCalibrationFlat> createNirCalibrationFlat(NirCalibrationFlat value) {
        return new JAXBElement<>(_NirCalibrationFlat_QNAME, NirCalibrationFlat.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibration")
    public JAXBElement<NirCalibration> createNirCalibration(NirCalibration value) {
        return new JAXBElement<>(_NirCalibration_QNAME, NirCalibration.class, null, value);
    }

    /**
     * For example, marshalling the result of createNirCalibrationSetup(setup) writes the setup as
     * an element named NirCalibrationSetup in the Phase2 namespace, because the name carried by
     * the JAXBElement is the one used for output.
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibrationSetup")
    public JAXBElement<NirCalibrationSetup> createNirCalibrationSetup(NirCalibrationSetup value) {
        return new JAXBElement<>(_NirCalibrationSetup_QNAME, NirCalibrationSetup.class, null, value);
    }
}
