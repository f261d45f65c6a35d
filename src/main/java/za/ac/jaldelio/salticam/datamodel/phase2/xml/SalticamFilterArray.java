package za.ac.jaldelio.salticam.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.SalticamFilterArrayImpl;

/**
 * This class contains methods which allow for non schema validations and all other methods
 * which extend the behaviour of Salticam Filter Array.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamFilterArray")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamFilterArray")
public class SalticamFilterArray extends SalticamFilterArrayImpl {

    /**
     * Nothing beyond init() is needed; customInit sets no defaults.
     */
    public SalticamFilterArray() {
        init();
    }

    protected void customInit() {
    }
}
