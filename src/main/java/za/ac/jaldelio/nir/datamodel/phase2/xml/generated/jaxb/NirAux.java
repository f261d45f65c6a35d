package za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb;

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
import za.ac.jaldelio.nir.datamodel.phase2.xml.NirCalibration;
import za.ac.jaldelio.nir.datamodel.phase2.xml.NirConfig;
import za.ac.jaldelio.nir.datamodel.phase2.xml.NirProcedure;

/**
 * <p>Java class for NirAux element declaration.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;element name="NirAux">
 *   &lt;complexType>
 *     &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *         &lt;sequence>
 *           &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *           &lt;element name="Cycles" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *           &lt;element name="NirProcedure" type="{http://www.jaldelio.ac.za/PIPT/NIR/Phase2}NirProcedure"/>
 *           &lt;element name="NirConfig" type="{http://www.jaldelio.ac.za/PIPT/NIR/Phase2}NirConfig"/>
 *           &lt;element name="NirCalibration" type="{http://www.jaldelio.ac.za/PIPT/NIR/Phase2}NirCalibration" maxOccurs="unbounded"/>
 *         &lt;/sequence>
 *         &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;/restriction>
 *     &lt;/complexContent>
 *   &lt;/complexType>
 * &lt;/element>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirAux", propOrder = {
        "name",
        "cycles",
        "nirProcedure",
        "nirConfig",
        "nirCalibration"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirAux")
public class NirAux extends Phase2XmlElement
{
    // The elements in propOrder are written in sequence: Name, Cycles, NirProcedure, NirConfig,
    // then the NirCalibration list.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "Name")
    protected String name;

    // Long holds the full unsignedInt range. A null value means the element is absent.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "Cycles")
    @XmlSchemaType(name = "unsignedInt")
    protected Long cycles;

    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirProcedure")
    protected NirProcedure nirProcedure;

    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirConfig")
    protected NirConfig nirConfig;

    // The schema allows one or more NirCalibration elements. Only the accessor creates the list,
    // and it does not enforce the minimum count.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibration")
    protected List<NirCalibration> nirCalibration;

    // Maps to an XML attribute, not a child element, so it is not part of propOrder.
    @XmlAttribute(name = "id")
    protected String id;

    /**
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the cycles property.
     */
    public Long getCycles() {
        return cycles;
    }


    /**
     * Sets the value of the cycles property.
     */
    public void setCycles(Long value) {
        this.cycles = value;
    }

    /**
     * Gets the value of the nirProcedure property.
     */
    public NirProcedure getNirProcedure() {
        return nirProcedure;
    }

    /**
     * Sets the value of the nirProcedure property.
     */
    public void setNirProcedure(NirProcedure value) {
        this.nirProcedure = value;
    }

    /**
     * Gets the value of the nirConfig property.
     */
    public NirConfig getNirConfig() {
        return nirConfig;
    }

    /**
     * Sets the value of the nirConfig property.
     */
    public void setNirConfig(NirConfig value) {
        this.nirConfig = value;
    }

    /**
     * Gets the value of the nirCalibration property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the nirCalibration property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNirCalibration().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link za.ac.jaldelio.nir.datamodel.phase2.xml.NirCalibration}
     * <p/>
     *
     * @return
     *     The value of the nirCalibration property
     */
    public List<NirCalibration> getNirCalibration() {
        // Created on first access, so the field stays null until some code asks for it or JAXB
        // fills it during unmarshalling.
        if (nirCalibration == null) {
            // The list is owned by this element under the "NirCalibration" name. It keeps the same
            // owning element for its lifetime.
            nirCalibration = new XmlElementList<>(this, "NirCalibration");
        }
        // Returns the live list. Changes to it modify this element directly.
        return this.nirCalibration;
    }


    /**
     * Gets the value of the id property.
     *
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     */
    public void setId(String value) {
        this.id = value;
    }

}
