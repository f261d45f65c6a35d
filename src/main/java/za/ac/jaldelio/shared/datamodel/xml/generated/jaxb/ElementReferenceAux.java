/*
 * Carries a single string reference as the ref attribute of an element, with JAXB binding the
 * field directly; the element has no child content.
 */
package za.ac.jaldelio.shared.datamodel.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ElementReferenceAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
@XmlRootElement(name = "ElementReferenceAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
public class ElementReferenceAux
    extends Phase2XmlElement
{

    /**
     * The attribute has no namespace, so it is written unqualified; when the attribute is absent,
     * ref stays null.
     */
    @XmlAttribute(name = "ref")
    protected String ref;

    public String getRef() {
        return ref;
    }

    public void setRef(String value) {
        this.ref = value;
    }
}
