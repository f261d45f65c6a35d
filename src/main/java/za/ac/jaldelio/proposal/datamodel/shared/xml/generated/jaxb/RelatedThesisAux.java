package za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.TypeOfDegree;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Elements are written in propOrder sequence, and each entry must match a field name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RelatedThesisAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {
    "student",
    "typeOfDegree",
    "yearOfCompletion",
    "importanceForThesis"
})
@XmlRootElement(name = "RelatedThesisAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class RelatedThesisAux
    extends Phase2XmlElement
{

    // The student is held as a reference to another element, not as an embedded copy of it.
    @XmlElement(name = "Student", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected ElementReference student;
    // The enum maps to its schema string. Unknown text unmarshals to null.
    @XmlElement(name = "TypeOfDegree", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    @XmlSchemaType(name = "string")
    protected TypeOfDegree typeOfDegree;
    // The boxed Long is null when no year is given, and no range is enforced here.
    @XmlElement(name = "YearOfCompletion", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected Long yearOfCompletion;
    @XmlElement(name = "ImportanceForThesis", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String importanceForThesis;

    /**
     * Gets the value of the student property.
     * 
     * @return
     *     possible object is
     *     {@link ElementReference }
     *     
     */
    public ElementReference getStudent() {
        return student;
    }

    /**
     * Sets the value of the student property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementReference }
     *     
     */
    public void setStudent(ElementReference value) {
        this.student = value;
    }

    /**
     * Gets the value of the typeOfDegree property.
     * 
     * @return
     *     possible object is
     *     {@link TypeOfDegree }
     *     
     */
    public TypeOfDegree getTypeOfDegree() {
        return typeOfDegree;
    }

    /**
     * Sets the value of the typeOfDegree property.
     * 
     * @param value
     *     allowed object is
     *     {@link TypeOfDegree }
     *     
     */
    public void setTypeOfDegree(TypeOfDegree value) {
        this.typeOfDegree = value;
    }

    /**
     * Gets the value of the yearOfCompletion property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getYearOfCompletion() {
        return yearOfCompletion;
    }

    /**
     * Sets the value of the yearOfCompletion property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setYearOfCompletion(Long value) {
        this.yearOfCompletion = value;
    }

    /**
     * Gets the value of the importanceForThesis property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getImportanceForThesis() {
        return importanceForThesis;
    }

    /**
     * Sets the value of the importanceForThesis property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setImportanceForThesis(String value) {
        this.importanceForThesis = value;
    }

}
