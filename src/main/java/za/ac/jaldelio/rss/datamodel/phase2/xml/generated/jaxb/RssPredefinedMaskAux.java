package za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/**
 * <p>Java class for RssPredefinedMaskAux complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RssPredefinedMaskAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", propOrder = {"barcode"})
@XmlRootElement(name = "RssPredefinedMaskAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
public class RssPredefinedMaskAux extends Phase2XmlElement {

  // Barcode is plain text; no format is checked by this class.
  @XmlElement(name = "Barcode", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  protected String barcode;

  /**
   * Gets the value of the barcode property.
   *
   * @return possible object is {@link String }
   */
  public String getBarcode() {
    // Null when the Barcode element is absent.
    return barcode;
  }

  /**
   * Sets the value of the barcode property.
   *
   * @param value allowed object is {@link String }
   */
  public void setBarcode(String value) {
    // No trimming or validation is applied to the stored value.
    this.barcode = value;
  }
}
