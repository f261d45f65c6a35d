/*
 * Binds the HRS Phase2 ExposurePattern element to the generated ExposurePatternImpl, adding only a
 * constructor that runs the inherited init and an empty customInit hook.
 */
package za.ac.jaldelio.hrs.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.ExposurePatternImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "ExposurePattern")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "ExposurePattern")
public class ExposurePattern
    extends ExposurePatternImpl
{

    /* Default constructor.
     *
     */
    public ExposurePattern () {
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
