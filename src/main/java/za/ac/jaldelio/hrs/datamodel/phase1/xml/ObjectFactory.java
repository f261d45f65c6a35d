package za.ac.jaldelio.hrs.datamodel.phase1.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Registry for the Phase1 Hrs element. Both methods produce the hand-written Hrs subclass, not the
 * generated HrsImpl.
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
        // Instances come from XmlElement.newInstance instead of a plain constructor call.
        return XmlElement.newInstance (Hrs.class);
    }

    /**
     * Create a new JAXB element from a Hrs instance
     *
     */
    @XmlElementDecl (namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase1", name = "Hrs")
    public JAXBElement<Hrs> createHrs (Hrs value) {
        // A null scope declares Hrs as a global element in the Phase1 namespace.
        return new JAXBElement<Hrs> (_Hrs_QNAME, Hrs.class, null, value);
    }
}
