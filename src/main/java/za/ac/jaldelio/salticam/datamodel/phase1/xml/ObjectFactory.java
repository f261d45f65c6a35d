package za.ac.jaldelio.salticam.datamodel.phase1.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * JAXB uses this registry to create Phase 1 Salticam objects. It builds them through
 * XmlElement.newInstance rather than with direct constructor calls.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The namespace and local name must match the Salticam root element declaration, or wrapped
     * elements will not round-trip.
     */
    private final static QName _Salticam_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", "Salticam");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: za.ac.jaldelio.salticam.datamodel.phase1.xml
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Salticam }
     *
     */
    public Salticam createSalticam() {
        return XmlElement.newInstance(Salticam.class);
    }

    /**
     * Create an instance of {@link Salticam.Filters }
     *
     */
    public Salticam.Filters createSalticamFilters() {
        return XmlElement.newInstance(Salticam.Filters.class);
    }

    /**
     * Create an instance of {@link Salticam.Filters.SalticamFilter }
     *
     */
    public Salticam.Filters.SalticamFilter createSalticamFiltersSalticamFilter() {
        return XmlElement.newInstance(Salticam.Filters.SalticamFilter.class);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Salticam }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", name = "Salticam")
    public JAXBElement<Salticam> createSalticam(Salticam value) {
        // A null scope makes this a global element; the given Salticam is wrapped as the element's
        // value.
        return new JAXBElement<Salticam>(_Salticam_QNAME, Salticam.class, null, value);
    }

}
