package za.ac.jaldelio.shared.datamodel.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.shared.datamodel.xml.generated.ElementReferenceImpl;

/**
 * ElementReference element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "ElementReference")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "ElementReference")
public class ElementReference extends ElementReferenceImpl {
    public ElementReference() {
        init();
    }

    @Override
    protected void customInit() {
    }
}
