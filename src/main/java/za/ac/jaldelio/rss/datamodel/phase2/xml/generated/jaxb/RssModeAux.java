package za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssImaging;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;

/**
 * <p>Java class for RssModeAux complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "RssModeAux",
    namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2",
    propOrder = {
      "imaging",
      "spectroscopy",
      "fabryPerot"
    })
@XmlRootElement(name = "RssModeAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
public class RssModeAux extends Phase2XmlElement {

  // At most one of imaging, spectroscopy and fabryPerot is expected in practice, but this class
  // enforces no exclusivity; all three may be set or null.
  @XmlElement(name = "Imaging", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  protected RssImaging imaging;

  @XmlElement(name = "Spectroscopy", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  protected RssSpectroscopy spectroscopy;

  // Written last in propOrder, after Imaging and Spectroscopy.
  @XmlElement(name = "FabryPerot", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  protected RssFabryPerot fabryPerot;

  /**
   * Gets the value of the imaging property.
   *
   * @return possible object is {@link RssImaging }
   */
  public RssImaging getImaging() {
    // Returns null when no Imaging element was read.
    return imaging;
  }

  /**
   * Sets the value of the imaging property.
   *
   * @param value allowed object is {@link RssImaging }
   */
  public void setImaging(RssImaging value) {
    this.imaging = value;
  }

  /**
   * Gets the value of the spectroscopy property.
   *
   * @return possible object is {@link RssSpectroscopy }
   */
  public RssSpectroscopy getSpectroscopy() {
    return spectroscopy;
  }

  /**
   * Sets the value of the spectroscopy property.
   *
   * @param value allowed object is {@link RssSpectroscopy }
   */
  public void setSpectroscopy(RssSpectroscopy value) {
    this.spectroscopy = value;
  }

  /**
   * Gets the value of the fabryPerot property.
   *
   * @return possible object is {@link RssFabryPerot }
   */
  public RssFabryPerot getFabryPerot() {
    return fabryPerot;
  }

  /**
   * Sets the value of the fabryPerot property.
   *
   * @param value allowed object is {@link RssFabryPerot }
   */
  public void setFabryPerot(RssFabryPerot value) {
    this.fabryPerot = value;
  }
}
