package za.ac.jaldelio.salticam.datamodel.phase1.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase1XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.salticam.datamodel.phase1.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.shared.xml.generated.DetMode;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

/**
 * FIELD access makes JAXB read the protected fields directly, so the overriding accessors in
 * subclasses are bypassed during marshalling. propOrder fixes the child order to Name, Filters,
 * DetMode.
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType( namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1",
          name = "SalticamAux",
          propOrder = {
            "name",
            "filters",
            "detMode"
          } )
@XmlRootElement( namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", name = "SalticamAux" )
public
class SalticamAux extends Phase1XmlElement
{
  @XmlElement( namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", name = "Name" )
  protected String name;
  @XmlElement( namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", name = "Filters" )
  protected Salticam.Filters filters;
  @XmlElement( namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", name = "DetMode" )
  @XmlSchemaType( name = "string" )
  protected DetMode detMode;
  // Written as an XML attribute, not a child element, so it is left out of propOrder.
  @XmlAttribute( name = "id" )
  protected String id;

  /**
   * Gets the value of the name property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String
  getName()
  {
    return name;
  }

  /**
   * Sets the value of the name property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void
  setName( String value )
  {
    this.name = value;
  }

  /**
   * Gets the value of the filters property.
   * 
   * @return
   *     possible object is
   *     {@link Salticam.Filters }
   *     
   */
  public Salticam.Filters
  getFilters()
  {
    return filters;
  }

  /**
   * Sets the value of the filters property.
   * 
   * @param value
   *     allowed object is
   *     {@link Salticam.Filters }
   *     
   */
  public void
  setFilters( Salticam.Filters value )
  {
    this.filters = value;
  }

  /**
   * Gets the value of the detMode property.
   * 
   * @return
   *     possible object is
   *     {@link DetMode }
   *     
   */
  public DetMode
  getDetMode()
  {
    return detMode;
  }

  /**
   * Sets the value of the detMode property.
   * 
   * @param value
   *     allowed object is
   *     {@link DetMode }
   *     
   */
  public void
  setDetMode( DetMode value )
  {
    this.detMode = value;
  }

  /**
   * Gets the value of the id property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String
  getId()
  {
    return id;
  }

  /**
   * Sets the value of the id property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void
  setId( String value )
  {
    this.id = value;
  }

  // Element order inside Filters comes from propOrder; FakeType names are placeholder type names
  // that only need to be unique within the namespace.
  @XmlAccessorType( XmlAccessType.FIELD )
  @XmlType( namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", name = "FakeType-1", propOrder = {
    "salticamFilter"
  } )
  public static class FiltersAux extends Phase1XmlElement
  {
    // Left null until first read; an absent list and an empty list marshal the same way, with no
    // SalticamFilter elements.
    @XmlElement( namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", name = "SalticamFilter" )
    protected List<Salticam.Filters.SalticamFilter> salticamFilter;

    /**
     * Gets the value of the salticamFilter property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the salticamFilter property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSalticamFilter().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Salticam.Filters.SalticamFilter }
     * 
     * 
     */
    public List<Salticam.Filters.SalticamFilter>
    getSalticamFilter()
    {
      // Created lazily as an XmlElementList tied to this parent and the element name
      // SalticamFilter, so later additions are tracked as SalticamFilter children of this element.
      if( salticamFilter == null )
        salticamFilter = new XmlElementList<Salticam.Filters.SalticamFilter>( this, "SalticamFilter" );
      return salticamFilter;
    }

    @XmlAccessorType( XmlAccessType.FIELD )
    @XmlType( namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", name = "FakeType-2", propOrder = {
      "filter"
    } )
    public static class SalticamFilterAux extends Phase1XmlElement
    {
      @XmlElement( namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", name = "Filter" )
      @XmlSchemaType( name = "string" )
      protected SalticamFilterName filter;

      /**
       * Gets the value of the filter property.
       * 
       * @return
       *     possible object is
       *     {@link SalticamFilterName }
       *     
       */
      public SalticamFilterName
      getFilter()
      {
        return filter;
      }

      /**
       * Sets the value of the filter property.
       * 
       * @param value
       *     allowed object is
       *     {@link SalticamFilterName }
       *     
       */
      public void
      setFilter( SalticamFilterName value )
      {
        this.filter = value;
      }

    }

  }

}
