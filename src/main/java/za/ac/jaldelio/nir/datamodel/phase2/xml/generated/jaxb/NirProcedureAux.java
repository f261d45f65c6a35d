package za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.nir.datamodel.phase2.xml.DitherPattern;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.NirProcedureType;

/**
 * <p>Java class for NirProcedureAux complex type.
 * The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="NirProcedureAux">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;!-- Auxilliary Procedure Properties! --&gt;
 *         &lt;element ref="{http://www.jaldelio.ac.za/PIPT/NIR/Phase2}ProcedureType"/>
 *         &lt;element ref="{http://www.jaldelio.ac.za/PIPT/NIR/Phase2}DitherPattern"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NirProcedureAux", namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", propOrder = {
    "procedureType",
    "ditherPattern"
})
@XmlRootElement(name = "NirProcedureAux", namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2")
public class NirProcedureAux
    extends Phase2XmlElement
{

    // Field order follows propOrder, so ProcedureType is written before DitherPattern.
    @XmlElement(name = "ProcedureType", namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2")
    @XmlSchemaType(name = "string")
    protected NirProcedureType procedureType;
    // DitherPattern comes from the hand-written xml package rather than the generated one.
    @XmlElement(name = "DitherPattern", namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2")
    protected DitherPattern ditherPattern;

    /**
     * Gets the value of the procedureType property.
     *
     * @return
     *     possible object is
     *     {@link NirProcedureType }
     *
     */
    public NirProcedureType getProcedureType() {
        return procedureType;
    }

    /**
     * Sets the value of the procedureType property.
     *
     * @param value
     *     allowed object is
     *     {@link NirProcedureType }
     *
     */
    public void setProcedureType(NirProcedureType value) {
        // Null is allowed and omits the element on output.
        this.procedureType = value;
    }

    /**
     * Gets the value of the ditherPattern property.
     *
     * @return
     *     possible object is
     *     {@link DitherPattern }
     *
     */
    public DitherPattern getDitherPattern() {
        return ditherPattern;
    }

    /**
     * Sets the value of the ditherPattern property.
     *
     * @param value
     *     allowed object is
     *     {@link DitherPattern }
     *
     */
    public void setDitherPattern(DitherPattern value) {
        // Stores the reference as given; the caller and this element then share one DitherPattern.
        this.ditherPattern = value;
    }

}
