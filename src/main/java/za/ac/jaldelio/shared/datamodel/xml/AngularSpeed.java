/*
 * Binds the shared AngularSpeed element to JAXB as a named type and root element; the constructor
 * calls init() and customInit adds nothing.
 */
package za.ac.jaldelio.shared.datamodel.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.shared.datamodel.xml.generated.AngularSpeedImpl;

/**
 * AngularSpeed element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "AngularSpeed")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "AngularSpeed")
public class AngularSpeed extends AngularSpeedImpl {
    public AngularSpeed() {
        init();
    }

    @Override
    protected void customInit() {
    }
}
