package za.ac.jaldelio.hrs.datamodel.phase2.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * za.ac.jaldelio.hrs.datamodel.phase2.xml package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups.
 */
@XmlRegistry
public class ObjectFactory {

   /**
    * Every QName uses the HRS Phase 2 namespace, the same one declared on the element classes.
    */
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
    * Create a new ObjectFactory that can be used to create new instances of
    * schema derived classes for package: za.ac.jaldelio.hrs.datamodel.phase2.xml
    * 
    */
   public ObjectFactory() {
   }
   
   /**
    * Instances come from XmlElement.newInstance rather than direct construction, so every factory
    * method goes through the same path.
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
    * Factory for the nested interval type used by NodAndShuffle.getNodInterval.
    */
   public NodAndShuffle.NodInterval createNodAndShuffleNodInterval() {
      return XmlElement.newInstance(NodAndShuffle.NodInterval.class);
   }
   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link Hrs }
    * {@code >}
    * 
    */
   @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "Hrs")
   public JAXBElement<Hrs> createHrs(Hrs value) {
      // The null scope declares the element global, not local to an enclosing type.
      return new JAXBElement<Hrs>(_Hrs_QNAME, Hrs.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}{@link HrsCalibrationSetup }
    * {@code >}
    * 
    */
   @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsCalibrationSetup")
   public JAXBElement<HrsCalibrationSetup> createHrsCalibrationSetup(HrsCalibrationSetup value) {
      // Wraps a calibration setup under the HrsCalibrationSetup element name.
      return new JAXBElement<HrsCalibrationSetup>(_HrsCalibrationSetup_QNAME, HrsCalibrationSetup.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}
    * {@link HrsDetector }{@code >}
    * 
    */
   @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsDetector")
   public JAXBElement<HrsDetector> createHrsDetector(HrsDetector value) {
      // The element name must match the @XmlRootElement name on HrsDetector so that marshalling
      // and unmarshalling agree.
      return new JAXBElement<HrsDetector>(_HrsDetector_QNAME, HrsDetector.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}
    * {@link HrsConfig }{@code >}
    * 
    */
   @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsConfig")
   public JAXBElement<HrsConfig> createHrsConfig(HrsConfig value) {
      // Wraps a configuration under the HrsConfig element name of the HRS Phase 2 namespace.
      return new JAXBElement<HrsConfig>(_HrsConfig_QNAME, HrsConfig.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}
    * {@link NodAndShuffle }{@code >}
    * 
    */
   @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "NodAndShuffle")
   public JAXBElement<NodAndShuffle> createNodAndShuffle(NodAndShuffle value) {
      // Wraps a NodAndShuffle under its element name; the nested NodInterval has no element
      // declaration here.
      return new JAXBElement<NodAndShuffle>(_NodAndShuffle_QNAME, NodAndShuffle.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}
    * {@link FibreSeparation }{@code >}
    * 
    */
   @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "FibreSeparation")
   public JAXBElement<FibreSeparation> createFibreSeparation(FibreSeparation value) {
      // FibreSeparation is declared with the same namespace and a global scope as the other
      // elements.
      return new JAXBElement<FibreSeparation>(_FibreSeparation_QNAME, FibreSeparation.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}
    * {@link HrsProcedure }{@code >}
    * 
    */
   @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsProcedure")
   public JAXBElement<HrsProcedure> createHrsProcedure(HrsProcedure value) {
      // Wraps a procedure under the HrsProcedure element name.
      return new JAXBElement<HrsProcedure>(_HrsProcedure_QNAME, HrsProcedure.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}
    * {@link ExposurePattern }{@code >}
    * 
    */
   @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "ExposurePattern")
   public JAXBElement<ExposurePattern> createExposurePattern(ExposurePattern value) {
      // Wraps a pattern under the ExposurePattern element name, the type returned by
      // HrsProcedure's blue and red getters.
      return new JAXBElement<ExposurePattern>(_ExposurePattern_QNAME, ExposurePattern.class, null, value);
   }

   /**
    * Create an instance of {@link JAXBElement }{@code <}
    * {@link HrsCalibration }{@code >}
    * 
    */
   @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsCalibration")
   public JAXBElement<HrsCalibration> createHrsCalibration(HrsCalibration value) {
      // Wraps a calibration under the HrsCalibration element name.
      return new JAXBElement<HrsCalibration>(_HrsCalibration_QNAME, HrsCalibration.class, null, value);
   }

}
