package za.ac.jaldelio.rss.datamodel.shared.xml.generated;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonPattern;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;
import za.ac.jaldelio.rss.datamodel.shared.xml.GratingAngle;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the za.ac.jaldelio.rss.datamodel.shared.xml.generated package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * These qualified names must use the same namespace and local names as the XmlElementDecl
     * annotations below, or marshalled elements get the wrong tag.
     */
    private final static QName _GratingAngle_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Shared", "GratingAngle");
    private final static QName _EtalonPattern_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Shared", "EtalonPattern");
    private final static QName _EtalonWavelength_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Shared", "EtalonWavelength");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: za.ac.jaldelio.rss.datamodel.shared.xml.generated
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link GratingAngle }
     * 
     */
    public GratingAngle createGratingAngle() {
        // Instances come from XmlElement.newInstance rather than from a constructor, so creation
        // goes through the data model's own factory for the interface type.
        return XmlElement.newInstance(GratingAngle.class);
    }

    /**
     * Create an instance of {@link EtalonPattern }
     * 
     */
    public EtalonPattern createEtalonPattern() {
        return XmlElement.newInstance(EtalonPattern.class);
    }

    /**
     * Create an instance of {@link EtalonWavelength }
     * 
     */
    public EtalonWavelength createEtalonWavelength() {
        return XmlElement.newInstance(EtalonWavelength.class);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GratingAngle }{@code
     * >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "GratingAngle")
    public JAXBElement<GratingAngle> createGratingAngle(GratingAngle value) {
        // The null scope makes this a global element declaration, and the value is wrapped without
        // being copied.
        return new JAXBElement<GratingAngle>(_GratingAngle_QNAME, GratingAngle.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link EtalonPattern
     * }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "EtalonPattern")
    public JAXBElement<EtalonPattern> createEtalonPattern(EtalonPattern value) {
        // This wraps the pattern under the EtalonPattern tag in the shared namespace; the value
        // passes through unchanged.
        return new JAXBElement<EtalonPattern>(_EtalonPattern_QNAME, EtalonPattern.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link EtalonWavelength
     * }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "EtalonWavelength")
    public JAXBElement<EtalonWavelength> createEtalonWavelength(EtalonWavelength value) {
        // This has the same global scope as the other wrappers; its element name comes from
        // _EtalonWavelength_QNAME.
        return new JAXBElement<EtalonWavelength>(_EtalonWavelength_QNAME, EtalonWavelength.class, null, value);
    }

}
