/*
 * Holds the content of a SalticamAux element in the Phase2 namespace as a plain mutable bean for
 * JAXB. Access is by field, so JAXB reads and writes the protected fields directly and the
 * accessors serve only Java callers. On marshalling, the child elements follow the propOrder list
 * and id becomes an attribute. Every single value is boxed, so null leaves its element out, and
 * the two calibration lists are created lazily on first get.
 */
package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibration;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamDetector;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamProcedure;
import za.ac.jaldelio.shared.datamodel.xml.Dithering;

/**
 * <p>Java class for SalticamAux element.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;element ref="{http://www.jaldelio.ac.za/PIPT/Salticam/Phase2}SalticamAux"/>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "SalticamAux",
        namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2",
        propOrder = {
                "name",
                "cycles",
                "salticamProcedure",
                "salticamDetector",
                "minimumSN",
                "dithering",
                "inCalibration",
                "salticamCalibration",
                "salticamNonChargedCalibration"
        }
)
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamAux")
public class SalticamAux extends Phase2XmlElement {

    @XmlElement(name = "Name", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    protected String name;

    // Long rather than Integer because the schema type is unsignedInt, whose top value 4294967295
    // is beyond the range of int.
    @XmlElement(name = "Cycles", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long cycles;

    @XmlElement(name = "SalticamProcedure", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    protected SalticamProcedure salticamProcedure;

    @XmlElement(name = "SalticamDetector", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    protected SalticamDetector salticamDetector;

    // Also unsignedInt, so it is a Long for the same reason as cycles; null leaves MinimumSN out
    // of the output.
    @XmlElement(name = "MinimumSN", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long minimumSN;

    @XmlElement(name = "Dithering", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    protected Dithering dithering;

    // Boxed so that three states are kept: true, false, and null for an absent InCalibration
    // element.
    @XmlElement(name = "InCalibration", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    protected Boolean inCalibration;

    // Both calibration lists hold the same element type and differ only in the element name they
    // are written under.
    @XmlElement(name = "SalticamCalibration", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    protected List<SalticamCalibration> salticamCalibration;

    @XmlElement(name = "SalticamNonChargedCalibration", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    protected List<SalticamCalibration> salticamNonChargedCalibration;

    // Bound as the id attribute of SalticamAux, not as a child element, which is why it is absent
    // from propOrder.
    @XmlAttribute(name = "id")
    protected String id;

    public SalticamAux() {
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Long getCycles() {
        return cycles;
    }

    public void setCycles(Long value) {
        this.cycles = value;
    }

    public SalticamProcedure getSalticamProcedure() {
        return salticamProcedure;
    }

    public void setSalticamProcedure(SalticamProcedure value) {
        this.salticamProcedure = value;
    }

    public SalticamDetector getSalticamDetector() {
        return salticamDetector;
    }

    public void setSalticamDetector(SalticamDetector value) {
        this.salticamDetector = value;
    }

    public Long getMinimumSN() {
        return minimumSN;
    }

    public void setMinimumSN(Long value) {
        this.minimumSN = value;
    }

    public Dithering getDithering() {
        return dithering;
    }

    public void setDithering(Dithering value) {
        this.dithering = value;
    }

    // Named in the isX bean style but returns the boxed value, so callers that unbox it must
    // handle null.
    public Boolean isInCalibration() {
        return inCalibration;
    }

    public void setInCalibration(Boolean value) {
        this.inCalibration = value;
    }

    // There is no setter, so callers change the content through the returned list. The first call
    // replaces null with an XmlElementList bound to this object and the element name, and later
    // calls return that same instance.
    public List<SalticamCalibration> getSalticamCalibration() {
        if (salticamCalibration == null) {
            salticamCalibration = new XmlElementList<SalticamCalibration>(this, "SalticamCalibration");
        }
        return salticamCalibration;
    }


    // Uses the same lazy pattern as getSalticamCalibration but creates its own list under the
    // SalticamNonChargedCalibration name, so the two lists are separate instances.
    public List<SalticamCalibration> getSalticamNonChargedCalibration() {
        if (salticamNonChargedCalibration == null) {
            salticamNonChargedCalibration = new XmlElementList<SalticamCalibration>(this, "SalticamNonChargedCalibration");
        }
        return salticamNonChargedCalibration;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }
}
