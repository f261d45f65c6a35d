package za.ac.jaldelio.shared.datamodel.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.shared.datamodel.xml.generated.DeclinationImpl;

/**
 * Declination element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "Declination")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "Declination")
public class Declination extends DeclinationImpl {
    public Declination() {
        init();
    }

    @Override
    protected void customInit() {
    }
}
