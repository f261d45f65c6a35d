package za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode;

/**
 * <p>Java class for RssFabryPerotAux complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RssFabryPerotAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", propOrder = {"fabryPerotMode"})
@XmlRootElement(name = "RssFabryPerotAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
public class RssFabryPerotAux extends Phase2XmlElement {

  // The only element of this type; a null mode means the FabryPerotMode element was absent.
  @XmlElement(name = "FabryPerotMode", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  @XmlSchemaType(name = "string")
  protected FabryPerotMode fabryPerotMode;

  /**
   * Gets the value of the fabryPerotMode property.
   *
   * @return possible object is {@link FabryPerotMode }
   */
  public FabryPerotMode getFabryPerotMode() {
    // May return null when the element was not present in the XML.
    return fabryPerotMode;
  }

  /**
   * Sets the value of the fabryPerotMode property.
   *
   * @param value allowed object is {@link FabryPerotMode }
   */
  public void setFabryPerotMode(FabryPerotMode value) {
    // Accepts null, which omits the element on marshalling.
    this.fabryPerotMode = value;
  }
}
