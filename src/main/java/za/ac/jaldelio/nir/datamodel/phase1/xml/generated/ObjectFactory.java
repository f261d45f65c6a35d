package za.ac.jaldelio.nir.datamodel.phase1.xml.generated;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.nir.datamodel.phase1.xml.Nir;

/**
 * Its createNir returns the customised Nir from phase1.xml, not NirImpl, and uses the same QName
 * as that package's factory.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Nir_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/NIR/Phase1", "Nir");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: za.ac.jaldelio.nir.datamodel.phase1.xml.generated
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Nir }
     *
     */
    public Nir createNir() {
        // Same construction path as the phase1.xml factory, through XmlElement.newInstance.
        return XmlElement.newInstance(Nir.class);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <}{@link Nir }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase1", name = "Nir")
    public JAXBElement<Nir> createNir(Nir value) {
        // Null scope: a global Nir element in the Phase1 namespace.
        return new JAXBElement<Nir>(_Nir_QNAME, Nir.class, null, value);
    }

}
