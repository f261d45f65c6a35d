package za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPredefinedMask;
import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;

/**
 * <p>Java class for DalneTraAux complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DalneTraAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", propOrder = {"predefinedMask", "mos"})
@XmlRootElement(name = "DalneTraAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
public class DalneTraAux extends Phase2XmlElement {

  // Predefined mask and MOS are both nullable and not mutually exclusive here; callers decide
  // which one applies.
  @XmlElement(name = "PredefinedMask", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  protected RssPredefinedMask predefinedMask;

  // Field is named mos but bound to the element name MOS; accessors use getMOS and setMOS.
  @XmlElement(name = "MOS", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  protected DalneTra.MOS mos;

  /**
   * Gets the value of the predefinedMask property.
   *
   * @return possible object is {@link RssPredefinedMask }
   */
  public RssPredefinedMask getPredefinedMask() {
    return predefinedMask;
  }

  /**
   * Sets the value of the predefinedMask property.
   *
   * @param value allowed object is {@link RssPredefinedMask }
   */
  public void setPredefinedMask(RssPredefinedMask value) {
    this.predefinedMask = value;
  }

  /**
   * Gets the value of the mos property.
   *
   * @return possible object is {@link DalneTra.MOS }
   */
  public DalneTra.MOS getMOS() {
    // Returns null when no MOS element was present.
    return mos;
  }

  /**
   * Sets the value of the mos property.
   *
   * @param value allowed object is {@link DalneTra.MOS }
   */
  public void setMOS(DalneTra.MOS value) {
    this.mos = value;
  }

  /**
   * <p>Java class for FakeType-4 complex type.
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(
      name = "FakeType-4",
      namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2",
      propOrder = {
        "dalneTraFile"
      })
  public static class MOSAux extends Phase2XmlElement {

    // Refers to the DalneTraFile type nested in DalneTra.MOS; this Aux class only supplies the
    // FakeType-4 schema name.
    @XmlElement(name = "DalneTraFile", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected DalneTra.MOS.DalneTraFile dalneTraFile;

    /**
     * Gets the value of the dalneTraFile property.
     *
     * @return possible object is {@link DalneTra.MOS.DalneTraFile }
     */
    public DalneTra.MOS.DalneTraFile getDalneTraFile() {
      return dalneTraFile;
    }

    /**
     * Sets the value of the dalneTraFile property.
     *
     * @param value allowed object is {@link DalneTra.MOS.DalneTraFile }
     */
    public void setDalneTraFile(DalneTra.MOS.DalneTraFile value) {
      this.dalneTraFile = value;
    }

    /**
     * <p>Java class for FakeType-5 complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(
        name = "FakeType-5",
        namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2",
        propOrder = {
          "path"
        })
    public static class DalneTraFileAux extends Phase2XmlElement {

      // Path is stored as plain text and is not resolved or checked against the file system here.
      @XmlElement(name = "Path", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
      protected String path;

      /**
       * Gets the value of the path property.
       *
       * @return possible object is {@link String }
       */
      public String getPath() {
        // Null when the Path element is absent.
        return path;
      }

      /**
       * Sets the value of the path property.
       *
       * @param value allowed object is {@link String }
       */
      public void setPath(String value) {
        // Any string, including null, is accepted as it is.
        this.path = value;
      }
    }
  }
}
