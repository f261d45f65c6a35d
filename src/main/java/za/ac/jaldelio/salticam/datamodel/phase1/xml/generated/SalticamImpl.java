/*
 * Adds the model's assignment path on top of the JAXB base SalticamAux. Each public setter hands
 * assignValue the name of a matching _set method, the property class, the current value from the
 * getter and the new value. Plain setters pass true as the last argument and the NoValidation
 * variants pass false. The _set methods then store the value through the plain superclass setter,
 * so the JAXB fields change only at that last step. Two nested classes apply the same pattern to
 * the Filters list and to each filter entry.
 */
package za.ac.jaldelio.salticam.datamodel.phase1.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.salticam.datamodel.phase1.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase1.xml.generated.jaxb.SalticamAux;
import za.ac.jaldelio.salticam.datamodel.shared.xml.generated.DetMode;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

@XmlType( namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", name = "SalticamImpl" )
public
class SalticamImpl extends SalticamAux implements Referenceable
{
  public
  SalticamImpl()
  {
  }

  @Override
  public DetMode
  getDetMode()
  {
    return super.getDetMode();
  }

  @Override
  public void
  setDetMode( final DetMode value )
    throws IllegalArgumentException
  {
    // The first argument names the _setDetMode method below, and the current value is read before
    // anything changes, so keep both the name and that method in step.
    assignValue( "_setDetMode", DetMode.class, getDetMode(), value, true );
  }

  public void
  setDetModeNoValidation( final DetMode value )
  {
    // Identical to setDetMode except for the false flag, for callers that must store a value
    // without the checks the true flag asks for.
    assignValue( "_setDetMode", DetMode.class, getDetMode(), value, false );
  }

  public void
  _setDetMode( final DetMode value )
  {
    // Goes straight to the SalticamAux field, bypassing assignValue; the overridden setDetMode
    // above would loop back into assignValue.
    super.setDetMode( value );
  }

  @Override
  public Salticam.Filters
  getFilters()
  {
    return super.getFilters();
  }

  public synchronized Salticam.Filters
  getFilters( final boolean ensureExistence )
  {
    // Being synchronized stops two threads on the same object from both seeing null and each
    // creating a Filters; creation goes through the validating setFilters.
    if( ensureExistence && getFilters() == null )
      setFilters( XmlElement.newInstance( Salticam.Filters.class ) );
    return getFilters();
  }

  @Override
  public void
  setFilters( final Salticam.Filters value )
    throws IllegalArgumentException
  {
    assignValue( "_setFilters", Salticam.Filters.class, getFilters(), value, true );
  }

  public void
  setFiltersNoValidation( final Salticam.Filters value )
  {
    assignValue( "_setFilters", Salticam.Filters.class, getFilters(), value, false );
  }

  public void
  _setFilters( final Salticam.Filters value )
  {
    super.setFilters( value );
  }

  @Override
  public String
  getName()
  {
    return super.getName();
  }

  @Override
  public void
  setName( final String value )
    throws IllegalArgumentException
  {
    assignValue( "_setName", String.class, getName(), value, true );
  }

  public void
  setNameNoValidation( final String value )
  {
    assignValue( "_setName", String.class, getName(), value, false );
  }

  public void
  _setName( final String value )
  {
    super.setName( value );
  }

  @Override
  public String
  getId()
  {
    return super.getId();
  }

  @Override
  public void
  setId( final String value )
    throws IllegalArgumentException
  {
    // The id attribute follows the same route as the elements, ending in the _setId override
    // below.
    assignValue( "_setId", String.class, getId(), value, true );
  }

  public void
  setIdNoValidation( final String value )
  {
    assignValue( "_setId", String.class, getId(), value, false );
  }

  @Override
  public void
  _setId( final String value )
  {
    super.setId( value );
  }

  @XmlType( namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", name = "FakeType-5" )
  public static class FiltersImpl
    extends SalticamAux.FiltersAux
  {
    public
    FiltersImpl()
    {
    }

    /**
     * The maxOccurs constraint of unbounded allows any number of filter entries, including none.
     */
    @Override
    @Constraints( {@Constraint( name = "maxOccurs", value = "unbounded" )} )
    public XmlElementList<Salticam.Filters.SalticamFilter>
    getSalticamFilter()
    {
      // The cast matches what FiltersAux builds: on first access it fills the field with an
      // XmlElementList.
      return (XmlElementList<Salticam.Filters.SalticamFilter>) super.getSalticamFilter();
    }

    @XmlType( namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", name = "FakeType-6" )
    public static class SalticamFilterImpl
      extends SalticamAux.FiltersAux.SalticamFilterAux
    {
      public
      SalticamFilterImpl()
      {
      }

      @Override
      public SalticamFilterName
      getFilter()
      {
        return super.getFilter();
      }

      @Override
      public void
      setFilter( final SalticamFilterName value )
        throws IllegalArgumentException
      {
        // Each filter entry routes its Filter value through assignValue just as the outer class
        // does, ending in _setFilter.
        assignValue( "_setFilter", SalticamFilterName.class, getFilter(), value, true );
      }

      public void
      setFilterNoValidation( final SalticamFilterName value )
      {
        assignValue( "_setFilter", SalticamFilterName.class, getFilter(), value, false );
      }

      public void
      _setFilter( final SalticamFilterName value )
      {
        super.setFilter( value );
      }
    }
  }
}
