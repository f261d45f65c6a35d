/*
 * Binds the shared ExposureTime element to JAXB as a named type and root element; the constructor
 * calls init() and customInit adds nothing.
 */
package za.ac.jaldelio.shared.datamodel.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.shared.datamodel.xml.generated.ExposureTimeImpl;

/**
 * ExposureTime element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "ExposureTime")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "ExposureTime")
public class ExposureTime extends ExposureTimeImpl {
    public ExposureTime() {
        init();
    }

    @Override
    protected void customInit() {
    }
}
