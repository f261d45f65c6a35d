package za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/** 
 * Java class for InstituteAux element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InstituteAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {
    "name",
    "department"
})
@XmlRootElement(name = "InstituteAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class InstituteAux
    extends Phase2XmlElement
{

    // With field access, the XML element names come from these annotations, so Name and Department
    // stay stable even if the fields are renamed, provided propOrder is updated too.
    @XmlElement(name = "Name", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String name;
    @XmlElement(name = "Department", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String department;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        // Returns null if the Name element was missing from the parsed document.
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the department property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDepartment() {
        return department;
    }

    /**
     * Sets the value of the department property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDepartment(String value) {
        // Setting null drops the Department element from the output.
        this.department = value;
    }

}
