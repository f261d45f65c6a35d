package za.ac.jaldelio.hrs.datamodel.phase1.xml.generated;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase1.xml.Hrs;

/**
 * Registry for the generated package. It declares the same Hrs QName as the registry in the parent
 * package and also builds the hand-written Hrs subclass.
 */
@XmlRegistry
public class ObjectFactory {

    /* Auxiliary attributes for generating JAXBElements
     *
     */

    private final static QName _Hrs_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/HRS/Phase1", "Hrs");

    /* Default constructor.
     *
     */
    public ObjectFactory () {
    }

    /**
     * Create a new Hrs instance
     *
     */
    public Hrs createHrs () {
        // Goes through XmlElement.newInstance, as the other registry does.
        return XmlElement.newInstance (Hrs.class);
    }

    /**
     * Create a new JAXB element from a Hrs instance
     *
     */
    @XmlElementDecl (namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase1", name = "Hrs")
    public JAXBElement<Hrs> createHrs (Hrs value) {
        // A null scope makes Hrs a global element.
        return new JAXBElement<Hrs> (_Hrs_QNAME, Hrs.class, null, value);
    }
}
