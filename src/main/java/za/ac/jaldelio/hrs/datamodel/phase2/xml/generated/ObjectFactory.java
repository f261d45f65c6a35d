/*
 * Serves as the JAXB registry for the HRS phase-2 namespace, giving the binding runtime a way to
 * build each model type and to wrap a value as a named XML element. The no-argument methods obtain
 * instances through XmlElement.newInstance with the model type, rather than calling a constructor.
 * The one-argument overloads pair a value with the element name held in a matching static QName.
 */
package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.ExposurePattern;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.FibreSeparation;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsCalibration;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsCalibrationSetup;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsConfig;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsDetector;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsProcedure;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.NodAndShuffle;

@XmlRegistry
public class ObjectFactory {

    private final static QName _Hrs_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/HRS/Phase2", "Hrs");
    private final static QName _HrsCalibrationSetup_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/HRS/Phase2", "HrsCalibrationSetup");
    private final static QName _HrsDetector_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/HRS/Phase2", "HrsDetector");
    private final static QName _HrsConfig_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/HRS/Phase2", "HrsConfig");
    private final static QName _NodAndShuffle_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/HRS/Phase2", "NodAndShuffle");
    private final static QName _FibreSeparation_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/HRS/Phase2", "FibreSeparation");
    private final static QName _HrsProcedure_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/HRS/Phase2", "HrsProcedure");
    private final static QName _ExposurePattern_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/HRS/Phase2", "ExposurePattern");
    private final static QName _HrsCalibration_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/HRS/Phase2", "HrsCalibration");

    /**
     * Returns whatever XmlElement.newInstance supplies for the NodAndShuffle type, so the concrete
     * class is chosen there rather than here. The other no-argument methods follow the same
     * pattern.
     */
    public NodAndShuffle createNodAndShuffle() {
        return XmlElement.newInstance(NodAndShuffle.class);
    }

    public Hrs createHrs() {
        return XmlElement.newInstance(Hrs.class);
    }

    public HrsDetector createHrsDetector() {
        return XmlElement.newInstance(HrsDetector.class);
    }

    public HrsConfig createHrsConfig() {
        return XmlElement.newInstance(HrsConfig.class);
    }

    public FibreSeparation createFibreSeparation() {
        return XmlElement.newInstance(FibreSeparation.class);
    }

    public HrsProcedure createHrsProcedure() {
        return XmlElement.newInstance(HrsProcedure.class);
    }

    public ExposurePattern createExposurePattern() {
        return XmlElement.newInstance(ExposurePattern.class);
    }

    public HrsCalibration createHrsCalibration() {
        return XmlElement.newInstance(HrsCalibration.class);
    }

    public HrsCalibrationSetup createHrsCalibrationSetup() {
        return XmlElement.newInstance(HrsCalibrationSetup.class);
    }

    /**
     * Creates the nested interval type; unlike the other types, it has no element-wrapping
     * overload below.
     */
    public NodAndShuffle.NodInterval createNodAndShuffleNodInterval() {
        return XmlElement.newInstance(NodAndShuffle.NodInterval.class);
    }

    /**
     * Wraps the given Hrs under the element name Hrs, so createHrs(h) returns an element named Hrs
     * holding h. A null scope makes JAXBElement treat it as a global element declaration.
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "Hrs")
    public JAXBElement<Hrs> createHrs(Hrs value) {
        return new JAXBElement<Hrs>(_Hrs_QNAME, Hrs.class, null, value);
    }

    /**
     * Each remaining overload repeats this with its own QName and class literal. The class passed
     * is recorded by JAXBElement as the element's declared type.
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsCalibrationSetup")
    public JAXBElement<HrsCalibrationSetup> createHrsCalibrationSetup(HrsCalibrationSetup value) {
        return new JAXBElement<HrsCalibrationSetup>(_HrsCalibrationSetup_QNAME, HrsCalibrationSetup.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsDetector")
    public JAXBElement<HrsDetector> createHrsDetector(HrsDetector value) {
        return new JAXBElement<HrsDetector>(_HrsDetector_QNAME, HrsDetector.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsConfig")
    public JAXBElement<HrsConfig> createHrsConfig(HrsConfig value) {
        return new JAXBElement<HrsConfig>(_HrsConfig_QNAME, HrsConfig.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "NodAndShuffle")
    public JAXBElement<NodAndShuffle> createNodAndShuffle(NodAndShuffle value) {
        return new JAXBElement<NodAndShuffle>(_NodAndShuffle_QNAME, NodAndShuffle.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "FibreSeparation")
    public JAXBElement<FibreSeparation> createFibreSeparation(FibreSeparation value) {
        return new JAXBElement<FibreSeparation>(_FibreSeparation_QNAME, FibreSeparation.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsProcedure")
    public JAXBElement<HrsProcedure> createHrsProcedure(HrsProcedure value) {
        return new JAXBElement<HrsProcedure>(_HrsProcedure_QNAME, HrsProcedure.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "ExposurePattern")
    public JAXBElement<ExposurePattern> createExposurePattern(ExposurePattern value) {
        return new JAXBElement<ExposurePattern>(_ExposurePattern_QNAME, ExposurePattern.class, null, value);
    }

    /**
     * Last of the nine wrappers; each call builds and returns a new JAXBElement, with nothing
     * cached.
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsCalibration")
    public JAXBElement<HrsCalibration> createHrsCalibration(HrsCalibration value) {
        return new JAXBElement<HrsCalibration>(_HrsCalibration_QNAME, HrsCalibration.class, null, value);
    }
}
