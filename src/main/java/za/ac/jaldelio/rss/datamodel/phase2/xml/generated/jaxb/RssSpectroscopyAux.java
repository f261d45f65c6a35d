package za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.rss.datamodel.shared.xml.GratingAngle;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

/**
 * <p>Java class for RssSpectroscopyAux complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "RssSpectroscopyAux",
    namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2",
    propOrder = {
      "grating",
      "gratingAngle",
      "artStation"
    })
@XmlRootElement(name = "RssSpectroscopyAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
public class RssSpectroscopyAux extends Phase2XmlElement {

  // Grating and ArtStation are enums bound as strings; GratingAngle is a class bound as a nested
  // element.
  @XmlElement(name = "Grating", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  @XmlSchemaType(name = "string")
  protected Grating grating;

  // Written between Grating and ArtStation, as fixed by propOrder.
  @XmlElement(name = "GratingAngle", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  protected GratingAngle gratingAngle;

  @XmlElement(name = "ArtStation", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  @XmlSchemaType(name = "string")
  protected ArtStation artStation;

  /**
   * Gets the value of the grating property.
   *
   * @return possible object is {@link Grating }
   */
  public Grating getGrating() {
    // Null when the Grating element is absent.
    return grating;
  }

  /**
   * Sets the value of the grating property.
   *
   * @param value allowed object is {@link Grating }
   */
  public void setGrating(Grating value) {
    this.grating = value;
  }

  /**
   * Gets the value of the gratingAngle property.
   *
   * @return possible object is {@link GratingAngle }
   */
  public GratingAngle getGratingAngle() {
    // Returns the stored GratingAngle reference without copying.
    return gratingAngle;
  }

  /**
   * Sets the value of the gratingAngle property.
   *
   * @param value allowed object is {@link GratingAngle }
   */
  public void setGratingAngle(GratingAngle value) {
    this.gratingAngle = value;
  }

  /**
   * Gets the value of the artStation property.
   *
   * @return possible object is {@link ArtStation }
   */
  public ArtStation getArtStation() {
    return artStation;
  }

  /**
   * Sets the value of the artStation property.
   *
   * @param value allowed object is {@link ArtStation }
   */
  public void setArtStation(ArtStation value) {
    // Null clears the station so the element is omitted on output.
    this.artStation = value;
  }
}
