package za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.DetectorCalculation;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ExposureType;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.Gain;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ReadoutSpeed;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * <p>Java class for RssDetectorAux complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "RssDetectorAux",
    namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2",
    propOrder = {
      "detMode",
      "iterations",
      "rssDetectorWindow",
      "preShuffle",
      "postShuffle",
      "preBinRows",
      "preBinCols",
      "prepare",
      "exposureType",
      "exposureTime",
      "gain",
      "readoutSpeed",
      "detectorCalculation"
    })
@XmlRootElement(name = "RssDetectorAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
public class RssDetectorAux extends Phase2XmlElement {

  // Every field is a nullable wrapper or reference, so an element missing from the XML stays null
  // after unmarshalling; callers must null-check rather than assume defaults.
  @XmlElement(name = "DetMode", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  @XmlSchemaType(name = "string")
  protected DetMode detMode;

  // Declared as unsignedInt in the schema, which can exceed the int range, so it is held in a
  // Long; values are not range-checked here.
  @XmlElement(name = "Iterations", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  @XmlSchemaType(name = "unsignedInt")
  protected Long iterations;

  // Typed as the window class nested in RssDetector, not an Aux class, so the full window element
  // is bound through that type.
  @XmlElement(name = "RssDetectorWindow", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  protected RssDetector.RssDetectorWindow rssDetectorWindow;

  // No XmlSchemaType is given for the shuffle and binning counts, so they are bound with the
  // default mapping for Long.
  @XmlElement(name = "PreShuffle", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  protected Long preShuffle;

  @XmlElement(name = "PostShuffle", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  protected Long postShuffle;

  @XmlElement(name = "PreBinRows", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  protected Long preBinRows;

  @XmlElement(name = "PreBinCols", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  protected Long preBinCols;

  // Boolean wrapper keeps three states: true, false, and absent (null).
  @XmlElement(name = "Prepare", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  protected Boolean prepare;

  // Enum fields marked with the string schema type are written as their XML text values; a value
  // outside the enum fails to bind.
  @XmlElement(name = "ExposureType", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  @XmlSchemaType(name = "string")
  protected ExposureType exposureType;

  @XmlElement(name = "ExposureTime", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  protected ExposureTime exposureTime;

  @XmlElement(name = "Gain", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  @XmlSchemaType(name = "string")
  protected Gain gain;

  @XmlElement(name = "ReadoutSpeed", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  @XmlSchemaType(name = "string")
  protected ReadoutSpeed readoutSpeed;

  // Last in propOrder, so it is written after every other detector element; changing propOrder
  // changes the element sequence in the output.
  @XmlElement(name = "DetectorCalculation", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  @XmlSchemaType(name = "string")
  protected DetectorCalculation detectorCalculation;

  /**
   * Gets the value of the detMode property.
   *
   * @return possible object is {@link DetMode }
   */
  public DetMode getDetMode() {
    // Returns the stored reference directly; no copy is made.
    return detMode;
  }

  /**
   * Sets the value of the detMode property.
   *
   * @param value allowed object is {@link DetMode }
   */
  public void setDetMode(DetMode value) {
    this.detMode = value;
  }

  /**
   * Gets the value of the iterations property.
   *
   * @return possible object is {@link Long }
   */
  public Long getIterations() {
    return iterations;
  }

  /**
   * Sets the value of the iterations property.
   *
   * @param value allowed object is {@link Long }
   */
  public void setIterations(Long value) {
    this.iterations = value;
  }

  /**
   * Gets the value of the rssDetectorWindow property.
   *
   * @return possible object is {@link RssDetector.RssDetectorWindow }
   */
  public RssDetector.RssDetectorWindow getRssDetectorWindow() {
    return rssDetectorWindow;
  }

  /**
   * Sets the value of the rssDetectorWindow property.
   *
   * @param value allowed object is {@link RssDetector.RssDetectorWindow }
   */
  public void setRssDetectorWindow(RssDetector.RssDetectorWindow value) {
    this.rssDetectorWindow = value;
  }

  /**
   * Gets the value of the preShuffle property.
   *
   * @return possible object is {@link Long }
   */
  public Long getPreShuffle() {
    return preShuffle;
  }

  /**
   * Sets the value of the preShuffle property.
   *
   * @param value allowed object is {@link Long }
   */
  public void setPreShuffle(Long value) {
    this.preShuffle = value;
  }

  /**
   * Gets the value of the postShuffle property.
   *
   * @return possible object is {@link Long }
   */
  public Long getPostShuffle() {
    return postShuffle;
  }

  /**
   * Sets the value of the postShuffle property.
   *
   * @param value allowed object is {@link Long }
   */
  public void setPostShuffle(Long value) {
    this.postShuffle = value;
  }

  /**
   * Gets the value of the preBinRows property.
   *
   * @return possible object is {@link Long }
   */
  public Long getPreBinRows() {
    return preBinRows;
  }

  /**
   * Sets the value of the preBinRows property.
   *
   * @param value allowed object is {@link Long }
   */
  public void setPreBinRows(Long value) {
    this.preBinRows = value;
  }

  /**
   * Gets the value of the preBinCols property.
   *
   * @return possible object is {@link Long }
   */
  public Long getPreBinCols() {
    return preBinCols;
  }

  /**
   * Sets the value of the preBinCols property.
   *
   * @param value allowed object is {@link Long }
   */
  public void setPreBinCols(Long value) {
    this.preBinCols = value;
  }

  /**
   * Gets the value of the prepare property.
   *
   * @return possible object is {@link Boolean }
   */
  public Boolean isPrepare() {
    // Named isPrepare rather than getPrepare; field access (XmlAccessType.FIELD) means JAXB binds
    // the field, not this accessor.
    return prepare;
  }

  /**
   * Sets the value of the prepare property.
   *
   * @param value allowed object is {@link Boolean }
   */
  public void setPrepare(Boolean value) {
    this.prepare = value;
  }

  /**
   * Gets the value of the exposureType property.
   *
   * @return possible object is {@link ExposureType }
   */
  public ExposureType getExposureType() {
    return exposureType;
  }

  /**
   * Sets the value of the exposureType property.
   *
   * @param value allowed object is {@link ExposureType }
   */
  public void setExposureType(ExposureType value) {
    this.exposureType = value;
  }

  /**
   * Gets the value of the exposureTime property.
   *
   * @return possible object is {@link ExposureTime }
   */
  public ExposureTime getExposureTime() {
    return exposureTime;
  }

  /**
   * Sets the value of the exposureTime property.
   *
   * @param value allowed object is {@link ExposureTime }
   */
  public void setExposureTime(ExposureTime value) {
    this.exposureTime = value;
  }

  /**
   * Gets the value of the gain property.
   *
   * @return possible object is {@link Gain }
   */
  public Gain getGain() {
    return gain;
  }

  /**
   * Sets the value of the gain property.
   *
   * @param value allowed object is {@link Gain }
   */
  public void setGain(Gain value) {
    this.gain = value;
  }

  /**
   * Gets the value of the readoutSpeed property.
   *
   * @return possible object is {@link ReadoutSpeed }
   */
  public ReadoutSpeed getReadoutSpeed() {
    return readoutSpeed;
  }

  /**
   * Sets the value of the readoutSpeed property.
   *
   * @param value allowed object is {@link ReadoutSpeed }
   */
  public void setReadoutSpeed(ReadoutSpeed value) {
    this.readoutSpeed = value;
  }

  /**
   * Gets the value of the detectorCalculation property.
   *
   * @return possible object is {@link DetectorCalculation }
   */
  public DetectorCalculation getDetectorCalculation() {
    return detectorCalculation;
  }

  /**
   * Sets the value of the detectorCalculation property.
   *
   * @param value allowed object is {@link DetectorCalculation }
   */
  public void setDetectorCalculation(DetectorCalculation value) {
    this.detectorCalculation = value;
  }

  /**
   * <p>Java class for FakeType-2 complex type.
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(
      name = "FakeType-2",
      namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2",
      propOrder = {
        "height"
      })
  public static class RssDetectorWindowAux extends Phase2XmlElement {

    // Bound to the Height type nested in RssDetector.RssDetectorWindow; this Aux class itself only
    // adds the FakeType-2 schema name.
    @XmlElement(name = "Height", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected RssDetector.RssDetectorWindow.Height height;

    /**
     * Gets the value of the height property.
     *
     * @return possible object is {@link RssDetector.RssDetectorWindow.Height }
     */
    public RssDetector.RssDetectorWindow.Height getHeight() {
      return height;
    }

    /**
     * Sets the value of the height property.
     *
     * @param value allowed object is {@link RssDetector.RssDetectorWindow.Height }
     */
    public void setHeight(RssDetector.RssDetectorWindow.Height value) {
      this.height = value;
    }

    /**
     * <p>Java class for FakeType-3 complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(
            name = "FakeType-3",
            namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2",
            propOrder = {
                    "value",
                    "units"
    })
    public static class HeightAux extends Phase2XmlElement {

      // Value comes before Units in propOrder, and both may be null independently; nothing here
      // ties a unit to the number.
      @XmlElement(name = "Value", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
      protected Long value;

      // Units is free text with no restriction in this class.
      @XmlElement(name = "Units", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
      protected String units;

      /**
       * Gets the value of the value property.
       *
       * @return
       *     possible object is
       *     {@link Long }
       *
       */
      public Long getValue() {
        return value;
      }

      /**
       * Sets the value of the value property.
       *
       * @param value
       *     allowed object is
       *     {@link Long }
       *
       */
      public void setValue(Long value) {
        this.value = value;
      }

      /**
       * Gets the value of the units property.
       *
       * @return
       *     possible object is
       *     {@link String }
       *
       */
      public String getUnits() {
        return units;
      }

      /**
       * Sets the value of the units property.
       *
       * @param value
       *     allowed object is
       *     {@link String }
       *
       */
      public void setUnits(String value) {
        this.units = value;
      }
    }
  }
}
