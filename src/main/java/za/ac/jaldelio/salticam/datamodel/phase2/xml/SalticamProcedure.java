package za.ac.jaldelio.salticam.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.SalticamProcedureImpl;

/**
 * This class contains methods which allow for non schema validations and all other methods
 * which extend the behaviour of Salticam Procedure.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamProcedure")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamProcedure")
public class SalticamProcedure extends SalticamProcedureImpl {

    /**
     * Nothing beyond init() is needed; customInit sets no defaults.
     */
    public SalticamProcedure() {
        init();
    }

    protected void customInit() {
    }
}
