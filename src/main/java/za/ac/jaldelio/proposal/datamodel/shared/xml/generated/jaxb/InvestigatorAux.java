package za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Institute;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/** 
 * Java class for InvestigatorAux element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvestigatorAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {

})
@XmlRootElement(name = "InvestigatorAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class InvestigatorAux
    extends Phase2XmlElement
{

    // The empty propOrder means these elements are unordered in the binding, so they may appear in
    // any order in the XML.
    @XmlElement(name = "Name", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String name;
    @XmlElement(name = "Surname", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String surname;
    // Partner is held as an ElementReference rather than an embedded partner element.
    @XmlElement(name = "Partner", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected ElementReference partner;
    // Institute is an embedded child element, unlike Partner, which is a reference.
    @XmlElement(name = "Institute", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected Institute institute;
    // The anyURI schema type is attached to a plain String, so no URI parsing or checking happens
    // on set.
    @XmlElement(name = "Email", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    @XmlSchemaType(name = "anyURI")
    protected String email;
    @XmlElement(name = "Phone", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String phone;
    // Unlike the other members, id is bound to an XML attribute on the element, not to a child
    // element.
    @XmlAttribute(name = "id")
    protected String id;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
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
     * Gets the value of the surname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSurname() {
        return surname;
    }

    /**
     * Sets the value of the surname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSurname(String value) {
        this.surname = value;
    }

    /**
     * Gets the value of the partner property.
     * 
     * @return
     *     possible object is
     *     {@link ElementReference }
     *     
     */
    public ElementReference getPartner() {
        return partner;
    }

    /**
     * Sets the value of the partner property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementReference }
     *     
     */
    public void setPartner(ElementReference value) {
        this.partner = value;
    }

    /**
     * Gets the value of the institute property.
     * 
     * @return
     *     possible object is
     *     {@link Institute }
     *     
     */
    public Institute getInstitute() {
        return institute;
    }

    /**
     * Sets the value of the institute property.
     * 
     * @param value
     *     allowed object is
     *     {@link Institute }
     *     
     */
    public void setInstitute(Institute value) {
        this.institute = value;
    }

    /**
     * Gets the value of the email property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEmail() {
        return email;
    }

    /**
     * Sets the value of the email property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEmail(String value) {
        this.email = value;
    }

    /**
     * Gets the value of the phone property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Sets the value of the phone property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPhone(String value) {
        this.phone = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        // Returns null when the id attribute was absent.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        // Setting null removes the id attribute from the output.
        this.id = value;
    }

}
