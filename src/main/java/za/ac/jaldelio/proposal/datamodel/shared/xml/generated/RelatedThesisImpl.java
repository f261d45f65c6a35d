/*
 * Describes a thesis linked to a proposal: a student given as an ElementReference, a TypeOfDegree,
 * a completion year as a Long, and optional importance text. It layers JAXB-bound accessors over
 * RelatedThesisAux. Setters route through assignValue with the underscore method name and a
 * validation flag. Only the student property has a getStudent(boolean) that creates a new
 * reference when one is missing.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb.RelatedThesisAux;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

@XmlType(name = "RelatedThesisImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class RelatedThesisImpl
    extends RelatedThesisAux
{


    public ElementReference getStudent() {

        return super.getStudent();
   
    }

    /**
     * Synchronized check-then-set. With true and no student, an ElementReference from
     * XmlElement.newInstance goes through setStudent; with false the result may be null.
     */
    public synchronized ElementReference getStudent(boolean ensureExistence) {
        
        if (ensureExistence) {
        
            if (getStudent() == null) {
            
                setStudent(XmlElement.newInstance(ElementReference.class));
            
            }
        
        }
            
        return getStudent();
        
    }

    public void setStudent(ElementReference student)
        throws IllegalArgumentException
    {
        // The string names _setStudent, which alone writes the field; the NoValidation twin makes
        // the same call with false.
        assignValue("_setStudent", ElementReference.class, getStudent(), student, true);
    }

    public void setStudentNoValidation(ElementReference student) {
        assignValue("_setStudent", ElementReference.class, getStudent(), student, false);
    }

    public void _setStudent(ElementReference student) {
        super.setStudent(student);
    }

    public TypeOfDegree getTypeOfDegree() {

        return super.getTypeOfDegree();
   
    }

    public void setTypeOfDegree(TypeOfDegree typeOfDegree)
        throws IllegalArgumentException
    {
        assignValue("_setTypeOfDegree", TypeOfDegree.class, getTypeOfDegree(), typeOfDegree, true);
    }

    public void setTypeOfDegreeNoValidation(TypeOfDegree typeOfDegree) {
        assignValue("_setTypeOfDegree", TypeOfDegree.class, getTypeOfDegree(), typeOfDegree, false);
    }

    public void _setTypeOfDegree(TypeOfDegree typeOfDegree) {
        super.setTypeOfDegree(typeOfDegree);
    }

    /**
     * Boxed Long; unboxing a null result would throw NullPointerException.
     */
    public Long getYearOfCompletion() {

        return super.getYearOfCompletion();
   
    }

    public void setYearOfCompletion(Long yearOfCompletion)
        throws IllegalArgumentException
    {
        assignValue("_setYearOfCompletion", Long.class, getYearOfCompletion(), yearOfCompletion, true);
    }

    public void setYearOfCompletionNoValidation(Long yearOfCompletion) {
        assignValue("_setYearOfCompletion", Long.class, getYearOfCompletion(), yearOfCompletion, false);
    }

    public void _setYearOfCompletion(Long yearOfCompletion) {
        super.setYearOfCompletion(yearOfCompletion);
    }

    /**
     * Optional in the schema, unlike the student, degree type and year, which carry no minOccurs
     * annotation.
     */
    @Constraints({
        @Constraint(name = "minOccurs", value = "0")
    })
    public String getImportanceForThesis() {

        return super.getImportanceForThesis();
   
    }

    public void setImportanceForThesis(String importanceForThesis)
        throws IllegalArgumentException
    {
        assignValue("_setImportanceForThesis", String.class, getImportanceForThesis(), importanceForThesis, true);
    }

    public void setImportanceForThesisNoValidation(String importanceForThesis) {
        assignValue("_setImportanceForThesis", String.class, getImportanceForThesis(), importanceForThesis, false);
    }

    public void _setImportanceForThesis(String importanceForThesis) {
        super.setImportanceForThesis(importanceForThesis);
    }

}
