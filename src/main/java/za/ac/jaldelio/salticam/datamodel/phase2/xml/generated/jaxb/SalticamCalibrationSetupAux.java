/*
 * Binds a SalticamCalibrationSetupAux element that pairs any number of Salticam element references
 * with one SalticamCalibration and an id attribute. Fields are bound directly by JAXB, Salticam
 * elements are written before SalticamCalibration, and the reference list is created on first
 * access.
 */
package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibration;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * <p>Java class for SalticamCalibrationSetupAux element.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;element ref="{http://www.jaldelio.ac.za/PIPT/Salticam/Phase2}SalticamCalibrationSetupAux"/>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "SalticamCalibrationSetupAux",
        namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2",
        propOrder = {
                "salticam",
                "salticamCalibration"
        }
)
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamCalibrationSetupAux")
public class SalticamCalibrationSetupAux extends Phase2XmlElement {

    // Each Salticam child is an ElementReference and is held in a list because the element may
    // repeat.
    @XmlElement(name = "Salticam", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    protected List<ElementReference> salticam;

    @XmlElement(name = "SalticamCalibration", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    protected SalticamCalibration salticamCalibration;

    // Written as an attribute, so it is outside propOrder.
    @XmlAttribute(name = "id")
    protected String id;


    public SalticamCalibrationSetupAux() {
    }


    // There is no setter, so callers fill the list returned here. The first call creates an
    // XmlElementList tied to this object and the Salticam element name, and later calls reuse it.
    public List<ElementReference> getSalticam() {
        if (salticam == null) {
            salticam = new XmlElementList<ElementReference>(this, "Salticam");
        }
        return salticam;
    }


    public SalticamCalibration getSalticamCalibration() {
        return salticamCalibration;
    }


    public void setSalticamCalibration(SalticamCalibration value) {
        this.salticamCalibration = value;
    }


    public String getId() {
        return id;
    }


    public void setId(String value) {
        this.id = value;
    }
}
