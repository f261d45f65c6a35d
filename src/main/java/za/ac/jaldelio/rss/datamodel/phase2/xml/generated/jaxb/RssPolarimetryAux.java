package za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.BeamsplitterOrientation;

/**
 * <p>Java class for RssPolarimetryAux complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RssPolarimetryAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", propOrder = {"beamsplitterOrientation"})
@XmlRootElement(name = "RssPolarimetryAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
public class RssPolarimetryAux extends Phase2XmlElement {

  // Enum bound as an XML string; unknown text cannot be mapped to a value.
  @XmlElement(name = "BeamsplitterOrientation", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  @XmlSchemaType(name = "string")
  protected BeamsplitterOrientation beamsplitterOrientation;

  /**
   * Gets the value of the beamsplitterOrientation property.
   *
   * @return possible object is {@link BeamsplitterOrientation }
   */
  public BeamsplitterOrientation getBeamsplitterOrientation() {
    // Null when the BeamsplitterOrientation element is absent.
    return beamsplitterOrientation;
  }

  /**
   * Sets the value of the beamsplitterOrientation property.
   *
   * @param value allowed object is {@link BeamsplitterOrientation }
   */
  public void setBeamsplitterOrientation(BeamsplitterOrientation value) {
    // Passing null drops the element on marshalling.
    this.beamsplitterOrientation = value;
  }
}
