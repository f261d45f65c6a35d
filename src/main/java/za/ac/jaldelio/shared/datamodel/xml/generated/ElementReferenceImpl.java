/*
 * Carries one String ref property for the shared ElementReference type, read from
 * ElementReferenceAux and written only through _setRef, which both setRef and setRefNoValidation
 * name when calling assignValue.
 */
package za.ac.jaldelio.shared.datamodel.xml.generated;

import javax.xml.bind.annotation.XmlType;

/**
 * automatically generated code
 */
@XmlType(
        namespace = "http://www.jaldelio.ac.za/PIPT/Shared",
        name      = "ElementReferenceImpl"
)
public class ElementReferenceImpl extends za.ac.jaldelio.shared.datamodel.xml.generated.jaxb.ElementReferenceAux{
    
    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.ElementReference#getRef()
     */
    @Override
    public java.lang.String getRef() {
        return super.getRef();
    }

    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.ElementReference#setRef(java.lang.String)
     */
    @Override
    public void setRef(java.lang.String value) throws java.lang.IllegalArgumentException {
        // Passes true; setRefNoValidation below is identical except that it passes false.
        assignValue("_setRef", java.lang.String.class, getRef(), value, true);
    }

    public void setRefNoValidation(java.lang.String value) {
        assignValue("_setRef", java.lang.String.class, getRef(), value, false);
    }

    public void _setRef(java.lang.String value) {
        super.setRef(value);
    }  
   
}
