/*
 * Serves as JAXB's registry for the Phase2 Salticam model. Each no-argument create method returns
 * a new instance of a top-level or nested type through XmlElement.newInstance, so objects JAXB
 * builds come from the same factory as the rest of the model. Each one-argument create method,
 * marked with @XmlElementDecl, wraps a given value in a JAXBElement named by one of the six static
 * QNames. That lets the six top-level types be marshalled and unmarshalled as root elements. A
 * QName and its declaration must agree in both namespace and local name.
 */
package za.ac.jaldelio.salticam.datamodel.phase2.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;

@XmlRegistry
public class ObjectFactory
{
  private final static QName _Salticam_QNAME = new QName( "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", "Salticam" );
  /**
   * Like its neighbours, this uses the PIPT Phase2 namespace, the namespace returned by
   * NamespaceFinder.
   */
  private final static QName _SalticamCalibrationSetup_QNAME = new QName( "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2",
                                                                          "SalticamCalibrationSetup" );
  private final static QName _SalticamDetector_QNAME = new QName( "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", "SalticamDetector" );
  private final static QName _SalticamProcedure_QNAME = new QName( "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", "SalticamProcedure" );
  private final static QName _SalticamFilterArray_QNAME = new QName( "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", "SalticamFilterArray" );
  private final static QName _SalticamCalibration_QNAME = new QName( "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", "SalticamCalibration" );

  public
  ObjectFactory()
  {
  }

  /**
   * Using XmlElement.newInstance rather than new keeps every object requested from this registry
   * on the model's own construction path.
   */
  public SalticamCalibration
  createSalticamCalibration()
  {
    return XmlElement.newInstance( SalticamCalibration.class );
  }

  public SalticamDetector
  createSalticamDetector()
  {
    return XmlElement.newInstance( SalticamDetector.class );
  }

  /**
   * Nested types such as Window, and its Width and Height below, get their own create methods so
   * JAXB can build them when it reads nested elements.
   */
  public SalticamDetector.Window
  createSalticamDetectorWindow()
  {
    return XmlElement.newInstance( SalticamDetector.Window.class );
  }

  public Salticam
  createSalticam()
  {
    return XmlElement.newInstance( Salticam.class );
  }

  public SalticamCalibrationSetup
  createSalticamCalibrationSetup()
  {
    return XmlElement.newInstance( SalticamCalibrationSetup.class );
  }

  public SalticamProcedure
  createSalticamProcedure()
  {
    return XmlElement.newInstance( SalticamProcedure.class );
  }

  public SalticamFilterArray
  createSalticamFilterArray()
  {
    return XmlElement.newInstance( SalticamFilterArray.class );
  }

  /**
   * The three calibration kinds nested in SalticamCalibration each have a factory method, named
   * after the outer and inner class.
   */
  public SalticamCalibration.SalticamBias
  createSalticamCalibrationSalticamBias()
  {
    return XmlElement.newInstance( SalticamCalibration.SalticamBias.class );
  }

  public SalticamCalibration.SalticamCalibrationFlat
  createSalticamCalibrationSalticamCalibrationFlat()
  {
    return XmlElement.newInstance( SalticamCalibration.SalticamCalibrationFlat.class );
  }

  public SalticamCalibration.SalticamImagingFlat
  createSalticamCalibrationSalticamImagingFlat()
  {
    return XmlElement.newInstance( SalticamCalibration.SalticamImagingFlat.class );
  }

  public SalticamDetector.Window.Width
  createSalticamDetectorWindowWidth()
  {
    return XmlElement.newInstance( SalticamDetector.Window.Width.class );
  }

  public SalticamDetector.Window.Height
  createSalticamDetectorWindowHeight()
  {
    return XmlElement.newInstance( SalticamDetector.Window.Height.class );
  }

  /**
   * Overloads the no-argument createSalticam by arity: this one only wraps an existing value under
   * the Phase2 Salticam name, and the null scope makes it a global element declaration.
   */
  @XmlElementDecl( namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "Salticam" )
  public JAXBElement<Salticam>
  createSalticam( Salticam value )
  {
    return new JAXBElement<Salticam>( _Salticam_QNAME, Salticam.class, null, value );
  }

  /**
   * The remaining wrappers follow the same pattern, one per QName field, so a new root element
   * needs both a QName and a wrapper like these.
   */
  @XmlElementDecl( namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamCalibrationSetup" )
  public JAXBElement<SalticamCalibrationSetup>
  createSalticamCalibrationSetup( SalticamCalibrationSetup value )
  {
    return new JAXBElement<SalticamCalibrationSetup>( _SalticamCalibrationSetup_QNAME, SalticamCalibrationSetup.class, null, value );
  }

  @XmlElementDecl( namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamDetector" )
  public JAXBElement<SalticamDetector>
  createSalticamDetector( SalticamDetector value )
  {
    return new JAXBElement<SalticamDetector>( _SalticamDetector_QNAME, SalticamDetector.class, null, value );
  }

  @XmlElementDecl( namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamProcedure" )
  public JAXBElement<SalticamProcedure>
  createSalticamProcedure( SalticamProcedure value )
  {
    return new JAXBElement<SalticamProcedure>( _SalticamProcedure_QNAME, SalticamProcedure.class, null, value );
  }

  @XmlElementDecl( namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamFilterArray" )
  public JAXBElement<SalticamFilterArray>
  createSalticamFilterArray( SalticamFilterArray value )
  {
    return new JAXBElement<SalticamFilterArray>( _SalticamFilterArray_QNAME, SalticamFilterArray.class, null, value );
  }

  @XmlElementDecl( namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamCalibration" )
  public JAXBElement<SalticamCalibration>
  createSalticamCalibration( SalticamCalibration value )
  {
    return new JAXBElement<SalticamCalibration>( _SalticamCalibration_QNAME, SalticamCalibration.class, null, value );
  }

}
