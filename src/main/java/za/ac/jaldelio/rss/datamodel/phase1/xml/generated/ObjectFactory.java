package za.ac.jaldelio.rss.datamodel.phase1.xml.generated;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase1.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssImaging;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssPredefinedMask;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase1.xml.DalneTra;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the za.ac.jaldelio.rss.datamodel.phase1.xml.generated package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Rss_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase1", "Rss");
    private final static QName _RssMode_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase1", "RssMode");
    private final static QName _RssImaging_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase1", "RssImaging");
    private final static QName _RssSpectroscopy_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase1", "RssSpectroscopy");
    private final static QName _DalneTra_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase1", "DalneTra");
    private final static QName _RssPredefinedMask_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase1", "RssPredefinedMask");
    private final static QName _RssFabryPerot_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase1", "RssFabryPerot");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: za.ac.jaldelio.rss.datamodel.phase1.xml.generated
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link DalneTra }
     */
    public DalneTra createDalneTra() {
        // Instances come from XmlElement.newInstance rather than a constructor, so this factory
        // does not depend on which concrete class is bound to the DalneTra type.
        return XmlElement.newInstance(DalneTra.class);
    }

    /**
     * Create an instance of {@link Rss }
     */
    public Rss createRss() {
        // Same route as createDalneTra: the concrete class for Rss is chosen by
        // XmlElement.newInstance, not named here.
        return XmlElement.newInstance(Rss.class);
    }

    /**
     * Create an instance of {@link RssMode }
     */
    public RssMode createRssMode() {
        return XmlElement.newInstance(RssMode.class);
    }

    /**
     * Create an instance of {@link RssImaging }
     */
    public RssImaging createRssImaging() {
        return XmlElement.newInstance(RssImaging.class);
    }

    /**
     * Create an instance of {@link RssSpectroscopy }
     */
    public RssSpectroscopy createRssSpectroscopy() {
        return XmlElement.newInstance(RssSpectroscopy.class);
    }

    /**
     * Create an instance of {@link RssPredefinedMask }
     */
    public RssPredefinedMask createRssPredefinedMask() {
        return XmlElement.newInstance(RssPredefinedMask.class);
    }

    /**
     * Create an instance of {@link RssFabryPerot }
     */
    public RssFabryPerot createRssFabryPerot() {
        return XmlElement.newInstance(RssFabryPerot.class);
    }

    /**
     * Create an instance of {@link DalneTra.MOS }
     */
    public DalneTra.MOS createDalneTraMOS() {
        // Nested types such as DalneTra.MOS need their own factory method, because the binding
        // looks up one creator for every type it may unmarshal.
        return XmlElement.newInstance(DalneTra.MOS.class);
    }

    /**
     * Create an instance of {@link Rss.Polarimetry }
     */
    public Rss.Polarimetry createRssPolarimetry() {
        // Rss.Polarimetry is the optional nested element of Rss; creating it here does not attach
        // it to any Rss.
        return XmlElement.newInstance(Rss.Polarimetry.class);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Rss }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "Rss")
    public JAXBElement<Rss> createRss(Rss value) {
        // The scope argument is null, so the element is global: it can appear as a document root
        // under the Rss name. The value passed in is wrapped as it is.
        return new JAXBElement<>(_Rss_QNAME, Rss.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RssMode }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssMode")
    public JAXBElement<RssMode> createRssMode(RssMode value) {
        // Global element wrapper; QName and declared type must agree with the annotation above, or
        // marshalling writes a mismatched element.
        return new JAXBElement<>(_RssMode_QNAME, RssMode.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RssImaging }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssImaging")
    public JAXBElement<RssImaging> createRssImaging(RssImaging value) {
        return new JAXBElement<>(_RssImaging_QNAME, RssImaging.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RssSpectroscopy }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssSpectroscopy")
    public JAXBElement<RssSpectroscopy> createRssSpectroscopy(RssSpectroscopy value) {
        return new JAXBElement<>(_RssSpectroscopy_QNAME, RssSpectroscopy.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DalneTra }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "DalneTra")
    public JAXBElement<DalneTra> createDalneTra(DalneTra value) {
        return new JAXBElement<>(_DalneTra_QNAME, DalneTra.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RssPredefinedMask }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssPredefinedMask")
    public JAXBElement<RssPredefinedMask> createRssPredefinedMask(RssPredefinedMask value) {
        return new JAXBElement<>(_RssPredefinedMask_QNAME, RssPredefinedMask.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RssFabryPerot }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssFabryPerot")
    public JAXBElement<RssFabryPerot> createRssFabryPerot(RssFabryPerot value) {
        // As with the other wrappers, a null value yields an element with no content rather than
        // an exception here.
        return new JAXBElement<>(_RssFabryPerot_QNAME, RssFabryPerot.class, null, value);
    }

}
