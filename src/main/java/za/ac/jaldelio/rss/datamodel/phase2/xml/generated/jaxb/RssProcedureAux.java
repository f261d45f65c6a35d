package za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.FabryPerotCalibrationRegion;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonPattern;

/**
 * <p>Java class for RssProcedureAux complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "RssProcedureAux",
    namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2",
    propOrder = {
            "waveplatePattern",
            "etalonPattern",
            "fabryPerotCalibrationRegion"})
@XmlRootElement(name = "RssProcedureAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
public class RssProcedureAux extends Phase2XmlElement {

  // The three patterns are independent nullable elements written in propOrder order: waveplate,
  // etalon, then calibration region.
  @XmlElement(name = "WaveplatePattern", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  protected WaveplatePattern waveplatePattern;

  // EtalonPattern comes from the shared package, unlike the other two types here, which come from
  // the phase2 package.
  @XmlElement(name = "EtalonPattern", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  protected EtalonPattern etalonPattern;

  // Null unless a FabryPerotCalibrationRegion element was read or set.
  @XmlElement(name = "FabryPerotCalibrationRegion", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
  protected FabryPerotCalibrationRegion fabryPerotCalibrationRegion;

  /**
   * Gets the value of the waveplatePattern property.
   *
   * @return possible object is {@link WaveplatePattern }
   */
  public WaveplatePattern getWaveplatePattern() {
    // Returns the stored reference; changes to it change this object's state.
    return waveplatePattern;
  }

  /**
   * Sets the value of the waveplatePattern property.
   *
   * @param value allowed object is {@link WaveplatePattern }
   */
  public void setWaveplatePattern(WaveplatePattern value) {
    this.waveplatePattern = value;
  }

  /**
   * Gets the value of the etalonPattern property.
   *
   * @return possible object is {@link EtalonPattern }
   */
  public EtalonPattern getEtalonPattern() {
    return etalonPattern;
  }

  /**
   * Sets the value of the etalonPattern property.
   *
   * @param value allowed object is {@link EtalonPattern }
   */
  public void setEtalonPattern(EtalonPattern value) {
    // Accepts null, which removes the element from marshalled output.
    this.etalonPattern = value;
  }

  /**
   * Gets the value of the fabryPerotCalibrationRegion property.
   *
   * @return possible object is {@link FabryPerotCalibrationRegion }
   */
  public FabryPerotCalibrationRegion getFabryPerotCalibrationRegion() {
    return fabryPerotCalibrationRegion;
  }

  /**
   * Sets the value of the fabryPerotCalibrationRegion property.
   *
   * @param value allowed object is {@link FabryPerotCalibrationRegion }
   */
  public void setFabryPerotCalibrationRegion(FabryPerotCalibrationRegion value) {
    // No check against the other two patterns is made when setting this.
    this.fabryPerotCalibrationRegion = value;
  }
}
