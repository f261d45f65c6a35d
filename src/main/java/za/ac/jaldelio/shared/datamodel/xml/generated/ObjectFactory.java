/*
 * Serves as the JAXB registry for the shared namespace: the @XmlRegistry annotation lets a JAXB
 * context find its factory methods and element declarations. There are two families of methods.
 * Thirteen no-argument create methods return new instances of the xml interfaces via
 * XmlElement.newInstance, two of them for the nested Dithering.Offset and
 * HorizonsEphemerides.OutputInterval types. Eleven @XmlElementDecl methods wrap a given value in a
 * JAXBElement under a fixed QName, declaring the global root elements. The two nested types have a
 * creator but no element declaration, so they appear only inside their parents.
 */
package za.ac.jaldelio.shared.datamodel.xml.generated;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.shared.datamodel.xml.AngularSpeed;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.CoordinatesTable;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.Dithering;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;
import za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides;
import za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;
import za.ac.jaldelio.shared.datamodel.xml.SemesterExposureTime;

/**
 * automatically generated code
 */
@XmlRegistry
public class ObjectFactory {
    
    private final static QName _Coordinates_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Shared", "Coordinates");
    private final static QName _ProperMotionAndEpoch_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Shared", "ProperMotionAndEpoch");
    private final static QName _CoordinatesTable_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Shared", "CoordinatesTable");
    private final static QName _HorizonsEphemerides_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Shared", "HorizonsEphemerides");
    private final static QName _RightAscension_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Shared", "RightAscension");
    private final static QName _Declination_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Shared", "Declination");
    private final static QName _AngularSpeed_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Shared", "AngularSpeed");
    private final static QName _ExposureTime_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Shared", "ExposureTime");
    private final static QName _SemesterExposureTime_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Shared", "SemesterExposureTime");
    private final static QName _ElementReference_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Shared", "ElementReference");
    /**
     * These eleven names are static and final, so they are built once per class load and shared by
     * every factory instance.
     */
    private final static QName _Dithering_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Shared", "Dithering");
    
    
    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: za.ac.jaldelio.shared.datamodel.xml.generated
     * 
     */
    public ObjectFactory() {
    
        
     }
     
     /**
     * Create an instance of {@link Dithering }
     * 
     * @return Dithering
     */
     public Dithering createDithering() {
         // The return type is the Dithering interface, and the concrete class is left to
         // XmlElement.newInstance, not picked here.
         return XmlElement.newInstance(Dithering.class);
     }   
    
     /**
     * Create an instance of {@link HorizonsEphemerides }
     * 
     * @return HorizonsEphemerides
     */
     public HorizonsEphemerides createHorizonsEphemerides() {
         return XmlElement.newInstance(HorizonsEphemerides.class);
     }   
    
     /**
     * Create an instance of {@link Coordinates }
     * 
     * @return Coordinates
     */
     public Coordinates createCoordinates() {
         // Each no-argument creator overloads the same-named wrapper method further down, so the
         // call resolves by argument count: with no argument it returns a new object, and with a
         // value it returns a JAXBElement.
         return XmlElement.newInstance(Coordinates.class);
     }   
    
     /**
     * Create an instance of {@link ProperMotionAndEpoch }
     * 
     * @return ProperMotionAndEpoch
     */
     public ProperMotionAndEpoch createProperMotionAndEpoch() {
         return XmlElement.newInstance(ProperMotionAndEpoch.class);
     }   
    
     /**
     * Create an instance of {@link CoordinatesTable }
     * 
     * @return CoordinatesTable
     */
     public CoordinatesTable createCoordinatesTable() {
         return XmlElement.newInstance(CoordinatesTable.class);
     }   
    
     /**
     * Create an instance of {@link RightAscension }
     * 
     * @return RightAscension
     */
     public RightAscension createRightAscension() {
         return XmlElement.newInstance(RightAscension.class);
     }   
    
     /**
     * Create an instance of {@link Declination }
     * 
     * @return Declination
     */
     public Declination createDeclination() {
         return XmlElement.newInstance(Declination.class);
     }   
    
     /**
     * Create an instance of {@link AngularSpeed }
     * 
     * @return AngularSpeed
     */
     public AngularSpeed createAngularSpeed() {
         return XmlElement.newInstance(AngularSpeed.class);
     }   
    
     /**
     * Create an instance of {@link ExposureTime }
     * 
     * @return ExposureTime
     */
     public ExposureTime createExposureTime() {
         return XmlElement.newInstance(ExposureTime.class);
     }   
    
     /**
     * Create an instance of {@link SemesterExposureTime }
     * 
     * @return SemesterExposureTime
     */
     public SemesterExposureTime createSemesterExposureTime() {
         return XmlElement.newInstance(SemesterExposureTime.class);
     }   
    
     /**
     * Create an instance of {@link ElementReference }
     * 
     * @return ElementReference
     */
     public ElementReference createElementReference() {
         return XmlElement.newInstance(ElementReference.class);
     }   
    
     /**
     * Create an instance of {@link Dithering.Offset }
     * 
     * @return Dithering.Offset
     */
     public Dithering.Offset createDitheringOffset() {
         // Nested types are created through the same XmlElement.newInstance call as top-level
         // ones, so Dithering.getOffset(true) and this method obtain the child the same way.
         return XmlElement.newInstance(Dithering.Offset.class);
     }   
    
     /**
     * Create an instance of {@link HorizonsEphemerides.OutputInterval }
     * 
     * @return HorizonsEphemerides.OutputInterval
     */
     public HorizonsEphemerides.OutputInterval createHorizonsEphemeridesOutputInterval() {
         return XmlElement.newInstance(HorizonsEphemerides.OutputInterval.class);
     }   
    

    /**
     * The namespace and name must equal _Coordinates_QNAME so that JAXB links this declaration to
     * the elements the method produces.
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "Coordinates")
    public JAXBElement<Coordinates> createCoordinates(Coordinates value) {
        // A null scope in the JAXBElement constructor marks the element as global, which fits the
        // top-level declaration above. The value is wrapped as given, with no null check here.
        return new JAXBElement<Coordinates>(_Coordinates_QNAME, Coordinates.class, null, value);
    }
    
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "ProperMotionAndEpoch")
    public JAXBElement<ProperMotionAndEpoch> createProperMotionAndEpoch(ProperMotionAndEpoch value) {
        return new JAXBElement<ProperMotionAndEpoch>(_ProperMotionAndEpoch_QNAME, ProperMotionAndEpoch.class, null, value);
    }
    
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "CoordinatesTable")
    public JAXBElement<CoordinatesTable> createCoordinatesTable(CoordinatesTable value) {
        return new JAXBElement<CoordinatesTable>(_CoordinatesTable_QNAME, CoordinatesTable.class, null, value);
    }
    
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "HorizonsEphemerides")
    public JAXBElement<HorizonsEphemerides> createHorizonsEphemerides(HorizonsEphemerides value) {
        return new JAXBElement<HorizonsEphemerides>(_HorizonsEphemerides_QNAME, HorizonsEphemerides.class, null, value);
    }
    
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "RightAscension")
    public JAXBElement<RightAscension> createRightAscension(RightAscension value) {
        return new JAXBElement<RightAscension>(_RightAscension_QNAME, RightAscension.class, null, value);
    }
    
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "Declination")
    public JAXBElement<Declination> createDeclination(Declination value) {
        return new JAXBElement<Declination>(_Declination_QNAME, Declination.class, null, value);
    }
    
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "AngularSpeed")
    public JAXBElement<AngularSpeed> createAngularSpeed(AngularSpeed value) {
        return new JAXBElement<AngularSpeed>(_AngularSpeed_QNAME, AngularSpeed.class, null, value);
    }
    
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "ExposureTime")
    public JAXBElement<ExposureTime> createExposureTime(ExposureTime value) {
        return new JAXBElement<ExposureTime>(_ExposureTime_QNAME, ExposureTime.class, null, value);
    }
    
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "SemesterExposureTime")
    public JAXBElement<SemesterExposureTime> createSemesterExposureTime(SemesterExposureTime value) {
        return new JAXBElement<SemesterExposureTime>(_SemesterExposureTime_QNAME, SemesterExposureTime.class, null, value);
    }
    
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "ElementReference")
    public JAXBElement<ElementReference> createElementReference(ElementReference value) {
        return new JAXBElement<ElementReference>(_ElementReference_QNAME, ElementReference.class, null, value);
    }
    
    /**
     * With this wrapper, Dithering gets both a no-argument creator at the top of the class and an
     * element factory, the same pairing as the other ten declared types.
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "Dithering")
    public JAXBElement<Dithering> createDithering(Dithering value) {
        return new JAXBElement<Dithering>(_Dithering_QNAME, Dithering.class, null, value);
    }
    
}
