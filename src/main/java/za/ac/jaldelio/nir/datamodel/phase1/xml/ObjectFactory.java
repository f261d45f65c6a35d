package za.ac.jaldelio.nir.datamodel.phase1.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;

@XmlRegistry
public class ObjectFactory {

    /**
     * Must match the namespace and name in Nir's XmlRootElement.
     */
    private final static QName _Nir_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/NIR/Phase1", "Nir");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: za.ac.jaldelio.nir.datamodel.phase1.xml
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Nir }
     *
     */
    public Nir createNir() {
        // Builds Nir through XmlElement.newInstance instead of calling the constructor directly.
        return XmlElement.newInstance(Nir.class);
    }

    /**
     * Create an instance of {@link javax.xml.bind.JAXBElement }{@code <}{@link Nir }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase1", name = "Nir")
    public JAXBElement<Nir> createNir(Nir value) {
        // A null scope makes this a global element named by _Nir_QNAME.
        return new JAXBElement<Nir>(_Nir_QNAME, Nir.class, null, value);
    }

}
