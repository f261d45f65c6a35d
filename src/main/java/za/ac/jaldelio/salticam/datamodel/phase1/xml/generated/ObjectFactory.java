/*
 * Registers the Phase1 Salticam classes with JAXB. The no-argument create methods build Salticam,
 * its Filters and each SalticamFilter through XmlElement.newInstance instead of new. The
 * one-argument createSalticam wraps a Salticam in a JAXBElement named after the Phase1 Salticam
 * element, so it can be marshalled as a root element.
 */
package za.ac.jaldelio.salticam.datamodel.phase1.xml.generated;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.salticam.datamodel.phase1.xml.Salticam;

@XmlRegistry
public class ObjectFactory
{
  private final static QName _Salticam_QNAME = new QName( "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", "Salticam" );

  public
  ObjectFactory()
  {
  }

  public Salticam
  createSalticam()
  {
    return XmlElement.newInstance( Salticam.class );
  }

  public Salticam.Filters
  createSalticamFilters()
  {
    return XmlElement.newInstance( Salticam.Filters.class );
  }

  public Salticam.Filters.SalticamFilter
  createSalticamFiltersSalticamFilter()
  {
    return XmlElement.newInstance( Salticam.Filters.SalticamFilter.class );
  }

  @XmlElementDecl( namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", name = "Salticam" )
  public JAXBElement<Salticam>
  createSalticam( Salticam value )
  {
    // A null scope makes this a global element declaration rather than one local to another type.
    return new JAXBElement<Salticam>( _Salticam_QNAME, Salticam.class, null, value );
  }
}
