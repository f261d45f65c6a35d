/*
 * Binds the HRS Phase2 FibreSeparation element to the generated FibreSeparationImpl, adding only a
 * constructor that runs the inherited init and an empty customInit hook.
 */
package za.ac.jaldelio.hrs.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.FibreSeparationImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "FibreSeparation")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "FibreSeparation")
public class FibreSeparation extends FibreSeparationImpl {

    /* Default constructor.
     *
     */
    public FibreSeparation () {
        // This runs on every construction, including when JAXB unmarshals an element.
        init ();
    }

    /**
     * Custom code to initialise object
     *
     */
    protected void customInit () {
    }
}
