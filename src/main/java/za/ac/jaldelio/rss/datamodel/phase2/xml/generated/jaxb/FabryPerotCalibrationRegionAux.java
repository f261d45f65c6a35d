/*
 * Binds a Fabry-Perot calibration region to XML as a pair of EtalonWavelength bounds. Because
 * field access is used, JAXB reads and writes the two fields directly, and the propOrder writes
 * MinimumWavelength before MaximumWavelength.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FabryPerotCalibrationRegionAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", propOrder = {
    "minimumWavelength",
    "maximumWavelength"
})
@XmlRootElement(name = "FabryPerotCalibrationRegionAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
public class FabryPerotCalibrationRegionAux
    extends Phase2XmlElement
{

    @XmlElement(name = "MinimumWavelength", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected EtalonWavelength minimumWavelength;
    @XmlElement(name = "MaximumWavelength", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected EtalonWavelength maximumWavelength;

    public EtalonWavelength getMinimumWavelength() {
        return minimumWavelength;
    }

    // Stores the value as given, including null; nothing in this class compares the minimum
    // against the maximum.
    public void setMinimumWavelength(EtalonWavelength value) {
        this.minimumWavelength = value;
    }

    public EtalonWavelength getMaximumWavelength() {
        return maximumWavelength;
    }

    public void setMaximumWavelength(EtalonWavelength value) {
        this.maximumWavelength = value;
    }

}
