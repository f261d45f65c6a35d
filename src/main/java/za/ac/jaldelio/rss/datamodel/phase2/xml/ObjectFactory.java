package za.ac.jaldelio.rss.datamodel.phase2.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the za.ac.jaldelio.rss.datamodel.phase2.xml package. 
 * <p>
 * An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation for XML content. The Java 
 * representation of XML content can consist of schema derived interfaces and classes
 * representing the binding of schema type definitions, element declarations and model
 * groups.  Factory methods for each of these are provided in this class.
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
     * RssCalibration
     */
    public RssCalibration createRssCalibration() {
        // All no-argument factory methods go through XmlElement.newInstance instead of calling the
        // constructor, so instances are produced the same way as elsewhere in the model, for
        // example in FabryPerotCalibrationRegion.regionFromWavelengths.
        return XmlElement.newInstance(RssCalibration.class);
    }
    
    /**
     * Rss detector
     */
    public RssDetector createRssDetector() {
        return XmlElement.newInstance(RssDetector.class);
    }

    /**
     * Window on the detector
     */
    public RssDetector.RssDetectorWindow createRssDetectorRssDetectorWindow() {
        // The method name joins the outer and nested class names, RssDetector and
        // RssDetectorWindow, the naming pattern JAXB expects for factory methods of nested element
        // types.
        return XmlElement.newInstance(RssDetector.RssDetectorWindow.class);
    }

     /**
     * Waveplate pattern specifics
     */
    public WaveplatePattern createWaveplatePattern() {
        return XmlElement.newInstance(WaveplatePattern.class);
    }

     /**
     * Object representing the RSS dalnetra data (Unpredefined)
     */
    public DalneTra createDalneTra() {
        return XmlElement.newInstance(DalneTra.class);
    }

     /**
     * MOS mask
     */
    public DalneTra.MOS createDalneTraMOS() {
        // The nested-type factories, such as this one for DalneTra.MOS, follow the same
        // outer-plus-inner naming so that each nested class gets its own create method.
        return XmlElement.newInstance(DalneTra.MOS.class);
    }

    /**
     * Rss configuration data
     */
    public RssConfig createRssConfig() {
        return XmlElement.newInstance(RssConfig.class);
    }

     /**
     * Rss observation definition
     */
    public Rss createRss() {
        return XmlElement.newInstance(Rss.class);
    }

     /**
     * RSS calibration setup
     */
    public RssCalibrationSetup createRssCalibrationSetup() {
        return XmlElement.newInstance(RssCalibrationSetup.class);
    }

     /**
     * Rss procedure
     */
    public RssProcedure createRssProcedure() {
        return XmlElement.newInstance(RssProcedure.class);
    }

     /**
     * Rss Mode specification
     */
    public RssMode createRssMode() {
        return XmlElement.newInstance(RssMode.class);
    }

     /**
     * Imaging mode setup/config
     */
    public RssImaging createRssImaging() {
        return XmlElement.newInstance(RssImaging.class);
    }

     /**
     * Spectroscopy instrument configuration
     */
    public RssSpectroscopy createRssSpectroscopy() {
        return XmlElement.newInstance(RssSpectroscopy.class);
    }

     /**
     * Specification of FP-side instrument configuration
     */
    public RssFabryPerot createRssFabryPerot() {
        return XmlElement.newInstance(RssFabryPerot.class);
    }

     /**
     * RSS instrument Configuration for the polarimetry setup
     */
    public RssPolarimetry createRssPolarimetry() {
        return XmlElement.newInstance(RssPolarimetry.class);
    }

     /**
     * Object representing a predefined RSS dalnetra
     */
    public RssPredefinedMask createRssPredefinedMask() {
        return XmlElement.newInstance(RssPredefinedMask.class);
    }

     /**
     * Fabry-Perot calibration region, which specifies a spectral region for the calibration
     */
    public FabryPerotCalibrationRegion createFabryPerotCalibrationRegion() {
        // This returns an empty region. To get one with both wavelength bounds already set, use
        // FabryPerotCalibrationRegion.regionFromWavelengths.
        return XmlElement.newInstance(FabryPerotCalibrationRegion.class);
    }

     /**
     * Group element
     */
    public Group createGroup() {
        return XmlElement.newInstance(Group.class);
    }

     /**
     * Arc calibration
     */
    public RssCalibration.RssArc createRssCalibrationRssArc() {
        return XmlElement.newInstance(RssCalibration.RssArc.class);
    }

     /**
     * Rings calibration specifics
     */
    public RssCalibration.Ring createRssCalibrationRing() {
        return XmlElement.newInstance(RssCalibration.Ring.class);
    }

     /**
     * Fabry-Perot calibration specifics
     */
    public RssCalibration.RssFabryPerotCalibration createRssCalibrationRssFabryPerotCalibration() {
        return XmlElement.newInstance(RssCalibration.RssFabryPerotCalibration.class);
    }

     /**
     * Bias calibration frames
     */
    public RssCalibration.RssBias createRssCalibrationRssBias() {
        return XmlElement.newInstance(RssCalibration.RssBias.class);
    }

     /**
     * Flat calibration
     */
    public RssCalibration.RssCalibrationFlat createRssCalibrationRssCalibrationFlat() {
        return XmlElement.newInstance(RssCalibration.RssCalibrationFlat.class);
    }

     /**
     * Spectroscopic flats
     */
    public RssCalibration.RssSpectroscopicFlat createRssCalibrationRssSpectroscopicFlat() {
        return XmlElement.newInstance(RssCalibration.RssSpectroscopicFlat.class);
    }

     /**
     * Imaging flats
     */
    public RssCalibration.RssImagingFlat createRssCalibrationRssImagingFlat() {
        return XmlElement.newInstance(RssCalibration.RssImagingFlat.class);
    }

     /**
     * Standard star calibration
     */
    public RssCalibration.RssStandard createRssCalibrationRssStandard() {
        return XmlElement.newInstance(RssCalibration.RssStandard.class);
    }

     /**
     * Rss detector window height
     */
    public RssDetector.RssDetectorWindow.Height createRssDetectorRssDetectorWindowHeight() {
        // The name covers three levels of nesting, RssDetector, RssDetectorWindow and Height, in
        // that order.
        return XmlElement.newInstance(RssDetector.RssDetectorWindow.Height.class);
    }

     /**
     * Pattern step
     */
    public WaveplatePattern.PatternStep createWaveplatePatternPatternStep() {
        return XmlElement.newInstance(WaveplatePattern.PatternStep.class);
    }

     /**
     * DalneTra file specification
     */
    public DalneTra.MOS.DalneTraFile createDalneTraMOSDalneTraFile() {
        // The name covers DalneTra, MOS and DalneTraFile in that order of nesting.
        return XmlElement.newInstance(DalneTra.MOS.DalneTraFile.class);
    }

     /**
     * Focus position
     */
    public RssConfig.FocusPosition createRssConfigFocusPosition() {
        return XmlElement.newInstance(RssConfig.FocusPosition.class);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Rss }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "Rss")
    public JAXBElement<Rss> createRss(Rss value) {
        // The wrapper has a null scope, so it declares a global element that may appear as a
        // document root. The value is stored as given and is not copied. Its declared type is
        // Rss.class, so subclasses of Rss are written under the Rss element name.
        return new JAXBElement<Rss>(_Rss_QNAME, Rss.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RssCalibrationSetup }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssCalibrationSetup")
    public JAXBElement<RssCalibrationSetup> createRssCalibrationSetup(RssCalibrationSetup value) {
        // This and the other JAXBElement factories all follow the same pattern as createRss(Rss):
        // a QName constant, the element's own class, null scope, and the value passed straight
        // through.
        return new JAXBElement<RssCalibrationSetup>(_RssCalibrationSetup_QNAME, RssCalibrationSetup.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RssProcedure }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssProcedure")
    public JAXBElement<RssProcedure> createRssProcedure(RssProcedure value) {
        return new JAXBElement<RssProcedure>(_RssProcedure_QNAME, RssProcedure.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RssConfig }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssConfig")
    public JAXBElement<RssConfig> createRssConfig(RssConfig value) {
        return new JAXBElement<RssConfig>(_RssConfig_QNAME, RssConfig.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RssMode }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssMode")
    public JAXBElement<RssMode> createRssMode(RssMode value) {
        return new JAXBElement<RssMode>(_RssMode_QNAME, RssMode.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RssImaging }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssImaging")
    public JAXBElement<RssImaging> createRssImaging(RssImaging value) {
        return new JAXBElement<RssImaging>(_RssImaging_QNAME, RssImaging.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RssSpectroscopy }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssSpectroscopy")
    public JAXBElement<RssSpectroscopy> createRssSpectroscopy(RssSpectroscopy value) {
        return new JAXBElement<RssSpectroscopy>(_RssSpectroscopy_QNAME, RssSpectroscopy.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RssFabryPerot }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssFabryPerot")
    public JAXBElement<RssFabryPerot> createRssFabryPerot(RssFabryPerot value) {
        return new JAXBElement<RssFabryPerot>(_RssFabryPerot_QNAME, RssFabryPerot.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RssPolarimetry }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssPolarimetry")
    public JAXBElement<RssPolarimetry> createRssPolarimetry(RssPolarimetry value) {
        return new JAXBElement<RssPolarimetry>(_RssPolarimetry_QNAME, RssPolarimetry.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DalneTra }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "DalneTra")
    public JAXBElement<DalneTra> createDalneTra(DalneTra value) {
        return new JAXBElement<DalneTra>(_DalneTra_QNAME, DalneTra.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RssPredefinedMask }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssPredefinedMask")
    public JAXBElement<RssPredefinedMask> createRssPredefinedMask(RssPredefinedMask value) {
        return new JAXBElement<RssPredefinedMask>(_RssPredefinedMask_QNAME, RssPredefinedMask.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link WaveplatePattern }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "WaveplatePattern")
    public JAXBElement<WaveplatePattern> createWaveplatePattern(WaveplatePattern value) {
        return new JAXBElement<WaveplatePattern>(_WaveplatePattern_QNAME, WaveplatePattern.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FabryPerotCalibrationRegion }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FabryPerotCalibrationRegion")
    public JAXBElement<FabryPerotCalibrationRegion> createFabryPerotCalibrationRegion(FabryPerotCalibrationRegion value) {
        // The @XmlElementDecl name must equal the local part of
        // _FabryPerotCalibrationRegion_QNAME, otherwise the declaration and the wrapper refer to
        // different elements.
        return new JAXBElement<FabryPerotCalibrationRegion>(_FabryPerotCalibrationRegion_QNAME, FabryPerotCalibrationRegion.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RssDetector }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssDetector")
    public JAXBElement<RssDetector> createRssDetector(RssDetector value) {
        return new JAXBElement<RssDetector>(_RssDetector_QNAME, RssDetector.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RssCalibration }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssCalibration")
    public JAXBElement<RssCalibration> createRssCalibration(RssCalibration value) {
        return new JAXBElement<RssCalibration>(_RssCalibration_QNAME, RssCalibration.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Group }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "Group")
    public JAXBElement<Group> createGroup(Group value) {
        // A new element type must be added in three places to be usable as a root element: a QName
        // constant, a no-argument factory method, and an @XmlElementDecl method such as this one.
        return new JAXBElement<Group>(_Group_QNAME, Group.class, null, value);
    }

}
