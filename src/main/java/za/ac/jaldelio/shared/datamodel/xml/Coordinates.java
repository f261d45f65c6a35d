/*
 * Binds the shared Coordinates element to JAXB as a named type and root element; the constructor
 * calls init() and customInit adds nothing.
 */
package za.ac.jaldelio.shared.datamodel.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.shared.datamodel.xml.generated.CoordinatesImpl;

/**
 * Coordinates element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "Coordinates")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "Coordinates")
public class Coordinates extends CoordinatesImpl {
    public Coordinates() {
        init();
    }

    @Override
    protected void customInit() {
    }
}
