/*
 * Registry for the Phase 1 RSS namespace. The plain create methods return the package's own
 * subclasses, including the nested MOS and Polarimetry types. The @XmlElementDecl methods wrap an
 * existing value as a named element, and each QName constant pairs with one of those wrapper
 * methods.
 */
package za.ac.jaldelio.rss.datamodel.phase1.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * This ObjectFactory implementation overrides the default with the purpose of returning the custom subclasses of RSS
 *  classes.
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
     * Instances come from XmlElement.newInstance given the concrete class rather than from a
     * direct constructor call, so every object this factory makes goes through that shared helper.
     */
    public DalneTra createDalneTra() {
        return XmlElement.newInstance(DalneTra.class);
    }

    public Rss createRss() {
        return XmlElement.newInstance(Rss.class);
    }

    public RssMode createRssMode() {
        return XmlElement.newInstance(RssMode.class);
    }

    public RssImaging createRssImaging() {
        return XmlElement.newInstance(RssImaging.class);
    }

    public RssSpectroscopy createRssSpectroscopy() {
        return XmlElement.newInstance(RssSpectroscopy.class);
    }

    public RssPredefinedMask createRssPredefinedMask() {
        return XmlElement.newInstance(RssPredefinedMask.class);
    }

    public RssFabryPerot createRssFabryPerot() {
        return XmlElement.newInstance(RssFabryPerot.class);
    }

    /**
     * MOS and Polarimetry are nested types; they get only these plain create methods and no
     * element declaration below.
     */
    public DalneTra.MOS createDalneTraMOS() {
        return XmlElement.newInstance(DalneTra.MOS.class);
    }

    public Rss.Polarimetry createRssPolarimetry() {
        return XmlElement.newInstance(Rss.Polarimetry.class);
    }

    /**
     * Names such as createRss are overloaded: with no argument the method builds the bean, and
     * with one it wraps the bean. Each wrapper pairs the QName with the declared class and a null
     * scope, which JAXBElement treats as global. A null value yields an element whose isNil is
     * true.
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "Rss")
    public JAXBElement<Rss> createRss(Rss value) {
        return new JAXBElement<Rss>(_Rss_QNAME, Rss.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssMode")
    public JAXBElement<RssMode> createRssMode(RssMode value) {
        return new JAXBElement<RssMode>(_RssMode_QNAME, RssMode.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssImaging")
    public JAXBElement<RssImaging> createRssImaging(RssImaging value) {
        return new JAXBElement<RssImaging>(_RssImaging_QNAME, RssImaging.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssSpectroscopy")
    public JAXBElement<RssSpectroscopy> createRssSpectroscopy(RssSpectroscopy value) {
        return new JAXBElement<RssSpectroscopy>(_RssSpectroscopy_QNAME, RssSpectroscopy.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "DalneTra")
    public JAXBElement<DalneTra> createDalneTra(DalneTra value) {
        return new JAXBElement<DalneTra>(_DalneTra_QNAME, DalneTra.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssPredefinedMask")
    public JAXBElement<RssPredefinedMask> createRssPredefinedMask(RssPredefinedMask value) {
        return new JAXBElement<RssPredefinedMask>(_RssPredefinedMask_QNAME, RssPredefinedMask.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssFabryPerot")
    public JAXBElement<RssFabryPerot> createRssFabryPerot(RssFabryPerot value) {
        return new JAXBElement<RssFabryPerot>(_RssFabryPerot_QNAME, RssFabryPerot.class, null, value);
    }
}
