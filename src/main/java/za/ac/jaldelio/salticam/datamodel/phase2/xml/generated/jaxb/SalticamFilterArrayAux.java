/*
 * Binds a SalticamFilterArrayAux element that pairs one filter name with one exposure time, with
 * Filter written first. Fields are bound directly by JAXB, and either may be null, which leaves
 * its element out.
 */
package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

/**
 * <p>Java class for SalticamFilterArrayAux element.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;element ref="{http://www.jaldelio.ac.za/PIPT/Salticam/Phase2}SalticamFilterArrayAux"/>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "SalticamFilterArrayAux",
        namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2",
        propOrder = {
                "filter",
                "exposureTime"
        }
)
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamFilterArrayAux")
public class SalticamFilterArrayAux extends Phase2XmlElement {

    // SalticamFilterName comes from the shared package and is written with schema type string.
    @XmlElement(name = "Filter", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    @XmlSchemaType(name = "string")
    protected SalticamFilterName filter;

    // Uses the shared ExposureTime type, the same one used for calibration flat exposure times.
    @XmlElement(name = "ExposureTime", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    protected ExposureTime exposureTime;


    // JAXB needs this no-argument constructor to create instances before it sets their fields.
    public SalticamFilterArrayAux() {
    }


    public SalticamFilterName getFilter() {
        return filter;
    }


    public void setFilter(SalticamFilterName value) {
        this.filter = value;
    }


    public ExposureTime getExposureTime() {
        return exposureTime;
    }


    public void setExposureTime(ExposureTime value) {
        this.exposureTime = value;
    }
}
