/*
 * Gives JAXB a registry of factories for the RSS Phase 2 XML model. One group of no-argument
 * methods hands out empty model objects, nested types included. The other group wraps an existing
 * object in a JAXBElement tagged with a global element name. Every no-argument method defers to
 * XmlElement.newInstance with the requested class, so object creation in this registry goes
 * through that one helper rather than a constructor call. The wrapping methods pair each
 * @XmlElementDecl annotation with a matching static QName, all under one namespace URI. The class
 * holds no instance fields, so any instance behaves the same.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.FabryPerotCalibrationRegion;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Group;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibrationSetup;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssImaging;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPredefinedMask;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssProcedure;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the 
 * za.ac.jaldelio.rss.datamodel.phase2.xml.generated package.
 * 
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Rss_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase2", "Rss");
    private final static QName _RssCalibrationSetup_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase2", "RssCalibrationSetup");
    private final static QName _RssProcedure_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase2", "RssProcedure");
    private final static QName _RssConfig_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase2", "RssConfig");
    private final static QName _RssMode_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase2", "RssMode");
    private final static QName _RssImaging_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase2", "RssImaging");
    private final static QName _RssSpectroscopy_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase2", "RssSpectroscopy");
    private final static QName _RssFabryPerot_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase2", "RssFabryPerot");
    private final static QName _RssPolarimetry_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase2", "RssPolarimetry");
    private final static QName _DalneTra_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase2", "DalneTra");
    private final static QName _RssPredefinedMask_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase2", "RssPredefinedMask");
    private final static QName _WaveplatePattern_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase2", "WaveplatePattern");
    private final static QName _FabryPerotCalibrationRegion_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase2", "FabryPerotCalibrationRegion");
    private final static QName _RssDetector_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase2", "RssDetector");
    private final static QName _RssCalibration_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase2", "RssCalibration");
    private final static QName _Group_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Phase2", "Group");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: za.ac.jaldelio.rss.datamodel.phase2.xml.generated
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Passes the class literal to XmlElement.newInstance and returns the result typed as that
     * class. The declared return type and the class literal must name the same type in every such
     * method.
     */
    public RssCalibration createRssCalibration() {
        return XmlElement.newInstance(RssCalibration.class);
    }

    public RssDetector createRssDetector() {
        return XmlElement.newInstance(RssDetector.class);
    }

    /**
     * Nested types get their own factory, named by joining the outer and inner class names:
     * RssDetector plus RssDetectorWindow gives createRssDetectorRssDetectorWindow.
     */
    public RssDetector.RssDetectorWindow createRssDetectorRssDetectorWindow() {
        return XmlElement.newInstance(RssDetector.RssDetectorWindow.class);
    }

    public WaveplatePattern createWaveplatePattern() {
        return XmlElement.newInstance(WaveplatePattern.class);
    }

    public DalneTra createDalneTra() {
        return XmlElement.newInstance(DalneTra.class);
    }

    /**
     * Same joining rule for a class nested in DalneTra, built through newInstance like the
     * top-level types.
     */
    public DalneTra.MOS createDalneTraMOS() {
        return XmlElement.newInstance(DalneTra.MOS.class);
    }

    public RssConfig createRssConfig() {
        return XmlElement.newInstance(RssConfig.class);
    }

    /**
     * Overloads createRss(Rss) further down: this form builds the object, and that form wraps it.
     * Producing a root element therefore takes the result of this call as input to the other.
     */
    public Rss createRss() {
        return XmlElement.newInstance(Rss.class);
    }

    public RssCalibrationSetup createRssCalibrationSetup() {
        return XmlElement.newInstance(RssCalibrationSetup.class);
    }

    public RssProcedure createRssProcedure() {
        return XmlElement.newInstance(RssProcedure.class);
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

    public RssFabryPerot createRssFabryPerot() {
        return XmlElement.newInstance(RssFabryPerot.class);
    }

    public RssPolarimetry createRssPolarimetry() {
        return XmlElement.newInstance(RssPolarimetry.class);
    }

    public RssPredefinedMask createRssPredefinedMask() {
        return XmlElement.newInstance(RssPredefinedMask.class);
    }

    public FabryPerotCalibrationRegion createFabryPerotCalibrationRegion() {
        return XmlElement.newInstance(FabryPerotCalibrationRegion.class);
    }

    public Group createGroup() {
        return XmlElement.newInstance(Group.class);
    }

    /**
     * Eight types nested in RssCalibration follow, one factory each, all built the same way
     * through newInstance.
     */
    public RssCalibration.RssArc createRssCalibrationRssArc() {
        return XmlElement.newInstance(RssCalibration.RssArc.class);
    }

    public RssCalibration.Ring createRssCalibrationRing() {
        return XmlElement.newInstance(RssCalibration.Ring.class);
    }

    public RssCalibration.RssFabryPerotCalibration createRssCalibrationRssFabryPerotCalibration() {
        return XmlElement.newInstance(RssCalibration.RssFabryPerotCalibration.class);
    }

    public RssCalibration.RssBias createRssCalibrationRssBias() {
        return XmlElement.newInstance(RssCalibration.RssBias.class);
    }

    public RssCalibration.RssCalibrationFlat createRssCalibrationRssCalibrationFlat() {
        return XmlElement.newInstance(RssCalibration.RssCalibrationFlat.class);
    }

    public RssCalibration.RssSpectroscopicFlat createRssCalibrationRssSpectroscopicFlat() {
        return XmlElement.newInstance(RssCalibration.RssSpectroscopicFlat.class);
    }

    public RssCalibration.RssImagingFlat createRssCalibrationRssImagingFlat() {
        return XmlElement.newInstance(RssCalibration.RssImagingFlat.class);
    }

    public RssCalibration.RssStandard createRssCalibrationRssStandard() {
        return XmlElement.newInstance(RssCalibration.RssStandard.class);
    }

    /**
     * Height sits two levels deep, inside RssDetector.RssDetectorWindow, so its factory name
     * chains all three class names.
     */
    public RssDetector.RssDetectorWindow.Height createRssDetectorRssDetectorWindowHeight() {
        return XmlElement.newInstance(RssDetector.RssDetectorWindow.Height.class);
    }

    public WaveplatePattern.PatternStep createWaveplatePatternPatternStep() {
        return XmlElement.newInstance(WaveplatePattern.PatternStep.class);
    }

    /**
     * DalneTraFile is likewise two levels down, inside DalneTra.MOS, and its name is formed the
     * same way.
     */
    public DalneTra.MOS.DalneTraFile createDalneTraMOSDalneTraFile() {
        return XmlElement.newInstance(DalneTra.MOS.DalneTraFile.class);
    }

    public RssConfig.FocusPosition createRssConfigFocusPosition() {
        return XmlElement.newInstance(RssConfig.FocusPosition.class);
    }

    /**
     * The annotation registers Rss as a global element named Rss in the Phase 2 namespace. This
     * lets JAXB accept it as a document root. Because the returned JAXBElement carries the element
     * name, marshalling it works whether or not the Rss class declares a root element itself.
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "Rss")
    public JAXBElement<Rss> createRss(Rss value) {
        // The third argument is the scope. Null makes JAXB treat the declaration as global rather
        // than local to an enclosing class, matching the annotation, which names no scope. The
        // value is wrapped as passed, with no check.
        return new JAXBElement<Rss>(_Rss_QNAME, Rss.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssCalibrationSetup")
    public JAXBElement<RssCalibrationSetup> createRssCalibrationSetup(RssCalibrationSetup value) {
        // Each remaining wrapper has the same shape: its QName constant, its declared class and a
        // null scope. A new global element needs the constant, the annotation and a method like
        // this, with the same local name in all three.
        return new JAXBElement<RssCalibrationSetup>(_RssCalibrationSetup_QNAME, RssCalibrationSetup.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssProcedure")
    public JAXBElement<RssProcedure> createRssProcedure(RssProcedure value) {
        return new JAXBElement<RssProcedure>(_RssProcedure_QNAME, RssProcedure.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssConfig")
    public JAXBElement<RssConfig> createRssConfig(RssConfig value) {
        return new JAXBElement<RssConfig>(_RssConfig_QNAME, RssConfig.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssMode")
    public JAXBElement<RssMode> createRssMode(RssMode value) {
        return new JAXBElement<RssMode>(_RssMode_QNAME, RssMode.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssImaging")
    public JAXBElement<RssImaging> createRssImaging(RssImaging value) {
        return new JAXBElement<RssImaging>(_RssImaging_QNAME, RssImaging.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssSpectroscopy")
    public JAXBElement<RssSpectroscopy> createRssSpectroscopy(RssSpectroscopy value) {
        return new JAXBElement<RssSpectroscopy>(_RssSpectroscopy_QNAME, RssSpectroscopy.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssFabryPerot")
    public JAXBElement<RssFabryPerot> createRssFabryPerot(RssFabryPerot value) {
        return new JAXBElement<RssFabryPerot>(_RssFabryPerot_QNAME, RssFabryPerot.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssPolarimetry")
    public JAXBElement<RssPolarimetry> createRssPolarimetry(RssPolarimetry value) {
        return new JAXBElement<RssPolarimetry>(_RssPolarimetry_QNAME, RssPolarimetry.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "DalneTra")
    public JAXBElement<DalneTra> createDalneTra(DalneTra value) {
        return new JAXBElement<DalneTra>(_DalneTra_QNAME, DalneTra.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssPredefinedMask")
    public JAXBElement<RssPredefinedMask> createRssPredefinedMask(RssPredefinedMask value) {
        return new JAXBElement<RssPredefinedMask>(_RssPredefinedMask_QNAME, RssPredefinedMask.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "WaveplatePattern")
    public JAXBElement<WaveplatePattern> createWaveplatePattern(WaveplatePattern value) {
        return new JAXBElement<WaveplatePattern>(_WaveplatePattern_QNAME, WaveplatePattern.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FabryPerotCalibrationRegion")
    public JAXBElement<FabryPerotCalibrationRegion> createFabryPerotCalibrationRegion(FabryPerotCalibrationRegion value) {
        // JAXB compares the value's runtime class with the declared type given here. A value whose
        // class is a subclass of FabryPerotCalibrationRegion is written with an xsi:type attribute
        // naming the actual type.
        return new JAXBElement<FabryPerotCalibrationRegion>(_FabryPerotCalibrationRegion_QNAME, FabryPerotCalibrationRegion.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssDetector")
    public JAXBElement<RssDetector> createRssDetector(RssDetector value) {
        return new JAXBElement<RssDetector>(_RssDetector_QNAME, RssDetector.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssCalibration")
    public JAXBElement<RssCalibration> createRssCalibration(RssCalibration value) {
        return new JAXBElement<RssCalibration>(_RssCalibration_QNAME, RssCalibration.class, null, value);
    }

    /**
     * Group is the last of the sixteen global elements. As with every pair declared here, its
     * element name matches its Java class name.
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "Group")
    public JAXBElement<Group> createGroup(Group value) {
        return new JAXBElement<Group>(_Group_QNAME, Group.class, null, value);
    }

}
