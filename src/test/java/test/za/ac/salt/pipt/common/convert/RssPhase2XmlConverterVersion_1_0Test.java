/*
 * Tests the version 1.0 RSS phase 2 converter on dom4j trees: two whole documents read from
 * classpath resources, a Longslit element built in code, and an inline Rss snippet parsed from a
 * string. The public convert method runs on each Rss element found under the root. The private
 * barcode and convertLongslit methods are reached through reflection with setAccessible. Most
 * assertions search the serialised XML text for substrings, so they check what appears anywhere in
 * the output, not where it sits.
 */
package test.za.ac.salt.pipt.common.convert;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ConversionSupport;
import za.ac.jaldelio.pipt.common.convert.RssPhase2XmlConverterVersion_1_0;

public class RssPhase2XmlConverterVersion_1_0Test {
	

	/**
	 * Namespace that conversion must remove; it is searched for with surrounding quotes so that
	 * only an exact attribute value counts as a match.
	 */
	private static final String OLD_RSS_NAMESPACE_URI = "http://www.jaldelio.ac.za/RSS";
	/**
	 * This and the next two URIs must be absent before conversion and present after it.
	 */
	private static final String NEW_RSS_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.01";
	private static final String RSS_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/RSS/Shared/1.0";
	private static final String SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.0";
	/**
	 * Expected barcode for each slit width; the barcode and Longslit tests both iterate over it.
	 */
	private Map<Double, String> barcodes;
	
	/**
	 * A namespace the converter must leave alone: it has to be present both before and after
	 * conversion.
	 */
	private static final String OLD_SALTICAM_NAMESPACE_URI = "http://www.jaldelio.ac.za/Salticam";
		
	@Before
	public void setup() {
		// Rebuilt before every test with five widths; 0.8, which the failure test uses, is
		// deliberately not among the keys.
		barcodes = new HashMap<Double, String>();
		barcodes.put(0.6, "PL0060N001");
		barcodes.put(1.0, "PL0100N001");
		barcodes.put(1.2, "PL0120N001");
		barcodes.put(1.5, "PL0150P001");
		barcodes.put(2.0, "PL0200N001");
	}
	
	@Test
	public void testConvert() throws Exception {
		Document document = document(1);
		String xml = document.asXML();
		// Each flag records one namespace in the unconverted text so it can be compared with its
		// counterpart after conversion.
		boolean oldRssBefore = xml.contains("\"" + OLD_RSS_NAMESPACE_URI + "\"");
		boolean newRssBefore = xml.contains(NEW_RSS_NAMESPACE_URI);
		boolean rssSharedBefore = xml.contains(RSS_SHARED_NAMESPACE_URI);
		boolean sharedBefore = xml.contains(SHARED_NAMESPACE_URI);
		boolean oldSalticamBefore = xml.contains(OLD_SALTICAM_NAMESPACE_URI);
		
		// The ns4 prefix is used to build the QName for the Rss search, and the same Namespace
		// object is later removed from the root.
		Namespace rssNamespace = Namespace.get("ns4", OLD_RSS_NAMESPACE_URI);
		QName rssName = QName.get("Rss", rssNamespace);
		
		// The Rss elements are collected before any are converted, so converting one does not
		// change which elements the loop visits.
		List<?> rssList = ConversionSupport.getDescendants(document.getRootElement(), rssName);
		for (Object rss : rssList) {
			// A fresh converter with a null argument is made per element; the test relies on
			// convert working with that argument.
			RssPhase2XmlConverterVersion_1_0 converter = new RssPhase2XmlConverterVersion_1_0(null);
			converter.convert((Element) rss);
		}
		// remove the old namespace declaration from the root element
		document.getRootElement().remove(rssNamespace);
		// Serialising only after the declaration is removed matters: left on the root, it would
		// still put the old URI into the text and make oldRssAfter true.
		xml = document.asXML();
		boolean oldRssAfter = xml.contains("\"" + OLD_RSS_NAMESPACE_URI + "\"");
		boolean newRssAfter = xml.contains(NEW_RSS_NAMESPACE_URI);
		boolean rssSharedAfter = xml.contains(RSS_SHARED_NAMESPACE_URI);
		boolean sharedAfter = xml.contains(SHARED_NAMESPACE_URI);
		boolean oldSalticamAfter = xml.contains(OLD_SALTICAM_NAMESPACE_URI);

		// One combined condition: old RSS gone, new RSS, RSS shared and shared namespaces newly
		// present, Salticam present throughout; a failure does not say which part broke.
		Assert.assertEquals("Converting failed",  true, oldRssBefore && !oldRssAfter && !newRssBefore && newRssAfter && !rssSharedBefore && rssSharedAfter && !sharedBefore && sharedAfter && oldSalticamBefore && oldSalticamAfter);

		// The list still holds the element objects that were passed to convert, so this checks
		// what convert left on them.
		for (Object rss : rssList) {
			Assert.assertNull("Version attribute not removed", ((Element) rss).attribute("Version"));
		}
		
		// The second resource exercises slit conversion inside a full document; here the old
		// declaration is not removed, because only barcodes and element names are checked.
		document = document(2);
		rssList = ConversionSupport.getDescendants(document.getRootElement(), rssName);
		for (Object rss : rssList) {
			RssPhase2XmlConverterVersion_1_0 converter = new RssPhase2XmlConverterVersion_1_0(null);
			converter.convert((Element) rss);
		}
		xml = document.asXML();
		// Widths 1.2 and 1.5 must have become their barcodes from the setup map, and
		// PredefinedMask and Barcode elements must exist; the trailing ">" makes each of those two
		// names match only as a tag name.
		Assert.assertEquals("Converting failed",  true, 
				xml.contains("PL0120N001") 
				&& xml.contains("PL0150P001")
				&& xml.contains("PredefinedMask>")
				&& xml.contains("Barcode>"));
	}
	
	@Test
	public void testBarcode() throws Exception {
		RssPhase2XmlConverterVersion_1_0 converter = new RssPhase2XmlConverterVersion_1_0(null);
		// Double.TYPE selects the overload that takes a primitive double.
		Method barcodeMethod = converter.getClass().getDeclaredMethod("barcode", Double.TYPE);
		barcodeMethod.setAccessible(true);
		for (Double width : barcodes.keySet()) {
			// Each boxed Double key is unboxed by invoke, so barcode(0.6) must return
			// "PL0060N001", and likewise for the other four widths.
			Assert.assertEquals("wrong barcode", barcodes.get(width), barcodeMethod.invoke(converter, width));
		}
	}
	
	/**
	 * Method.invoke wraps anything barcode throws in an InvocationTargetException, so any failure
	 * of barcode for 0.8 satisfies this expectation.
	 */
	@Test(expected=Exception.class)
	public void testBarcodeFailsForUnknownWidth() throws Exception {
		RssPhase2XmlConverterVersion_1_0 converter = new RssPhase2XmlConverterVersion_1_0(null);
		Method barcodeMethod = converter.getClass().getDeclaredMethod("barcode", Double.TYPE);
		barcodeMethod.setAccessible(true);
		barcodeMethod.invoke(converter, 0.8);
	}
	
	@Test
	public void testConvertLongslit() throws Exception {
		// Runs the Longslit conversion once per width in the setup map, in HashMap order.
		for (Double width : barcodes.keySet()) {
			testConvertLongslit(width, barcodes.get(width));
		}
	}
	
	/**
	 * Builds a namespace-free Longslit element holding Value and Units children, converts it, and
	 * expects the width and units to be replaced by the barcode.
	 */
	private void testConvertLongslit(double width, String barcode) throws Exception {
		Document document = DocumentFactory.getInstance().createDocument();
		Element longslit = document.addElement("Longslit");
		Element value = longslit.addElement("Value");
		// String.valueOf gives "1.5" for 1.5 and "2.0" for 2.0, which is the text the later check
		// looks for.
		value.addText(String.valueOf(width));
		Element units = longslit.addElement("Units");
		units.addText("arcseconds");
		
		RssPhase2XmlConverterVersion_1_0 converter = new RssPhase2XmlConverterVersion_1_0(null);
		Method convertMethod = converter.getClass().getDeclaredMethod("convertLongslit", Element.class);
		convertMethod.setAccessible(true);
		convertMethod.invoke(converter, longslit);
		String xml = document.asXML();
		// For width 1.2, the text must not contain "Value>1.2" or "Units", and it must contain
		// "PL0120N001".
		Assert.assertEquals("Longslit conversion failed", true, 
				!xml.contains("Value>" + String.valueOf(width))
				&& !xml.contains("Units")
				&& xml.contains(barcode));
	}
	
	@Test
	public void testConvertMOS() throws Exception {
		// A version 1.0 Rss root in the old namespace whose MOS element holds a Description; the
		// converter is expected to drop that Description.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
		        +"        <ns4:Rss id=\"Rss-2\" Version=\"1.0\" xmlns:ns4=\""+OLD_RSS_NAMESPACE_URI+"\">\n" +
		                     "            <ns4:Name>A2465SW+00-RED</ns4:Name>\n" +
		                     "            <ns4:RssProcedure/>\n" +
		                     "            <ns4:RssConfig>\n" +
		                     "                <ns4:Mode>\n" +
		                     "                    <ns4:Spectroscopy>\n" +
		                     "                        <ns4:DalneTra>\n" +
		                     "                            <ns4:MOS>\n" +
		                     "<ns4:Description>This is the same mask used for A2465SW+00-BLUE: 50 2&quot;X10&quot; slitlets. Astrometry would be from existing CFHT images.</ns4:Description>\n" +
		                     "                            </ns4:MOS>\n" +
		                     "                        </ns4:DalneTra>\n" +
		                     "                        <ns4:Grating>pg1300</ns4:Grating>\n" +
		                     "                        <ns4:GratingAngle>\n" +
		                     "                            <ns4:Value>28.625</ns4:Value>\n" +
		                     "                            <ns4:Units>degrees</ns4:Units>\n" +
		                     "                        </ns4:GratingAngle>\n" +
		                     "                        <ns4:ArtStation>75_57.25</ns4:ArtStation>\n" +
		                     "                    </ns4:Spectroscopy>\n" +
		                     "                </ns4:Mode>\n" +
		                     "                <ns4:FilterId>pc04600</ns4:FilterId>\n" +
		                     "                <ns4:FocusPosition>\n" +
		                     "                    <ns4:Value>1000</ns4:Value>\n" +
		                     "                    <ns4:Units>microns</ns4:Units>\n" +
		                     "                </ns4:FocusPosition>\n" +
		                     "            </ns4:RssConfig>"
				+ "            <ns4:RssDetector>\n" +
		                     "                <ns4:DetMode>Normal</ns4:DetMode>\n" +
		                     "                <ns4:Iterations>3</ns4:Iterations>\n" +
		                     "                <ns4:RssDetectorWindow>\n" +
		                     "                    <ns4:CentreRA>\n" +
		                     "                        <ns4:Hours>22</ns4:Hours>\n" +
		                     "                        <ns4:Minutes>39</ns4:Minutes>\n" +
		                     "                        <ns4:Seconds>23.8</ns4:Seconds>\n" +
		                     "                    </ns4:CentreRA>\n" +
		                     "                    <ns4:CentreDec>\n" +
		                     "                        <ns4:Sign>-</ns4:Sign>\n" +
		                     "                        <ns4:Degrees>5</ns4:Degrees>\n" +
		                     "                        <ns4:Arcminutes>47</ns4:Arcminutes>\n" +
		                     "                        <ns4:Arcseconds>10.0</ns4:Arcseconds>\n" +
		                     "                    </ns4:CentreDec>\n" +
		                     "                    <ns4:Height>\n" +
		                     "                        <ns4:Value>120</ns4:Value>\n" +
		                     "                        <ns4:Units>arcseconds</ns4:Units>\n" +
		                     "                    </ns4:Height>\n" +
		                     "                </ns4:RssDetectorWindow>\n" +
		                     "                <ns4:PreShuffle>0</ns4:PreShuffle>\n" +
		                     "                <ns4:PostShuffle>0</ns4:PostShuffle>\n" +
		                     "                <ns4:PreBinRows>2</ns4:PreBinRows>\n" +
		                     "                <ns4:PreBinCols>2</ns4:PreBinCols>\n" +
		                     "                <ns4:Prepare>true</ns4:Prepare>\n" +
		                     "                <ns4:ExposureType>Imaging</ns4:ExposureType>\n" +
		                     "                <ns4:ExposureTime>\n" +
		                     "                    <ns4:Value>788.0</ns4:Value>\n" +
		                     "                    <ns4:Units>seconds</ns4:Units>\n" +
		                     "                </ns4:ExposureTime>\n" +
		                     "                <ns4:Gain>Faint</ns4:Gain>\n" +
		                     "                <ns4:ReadoutSpeed>Slow</ns4:ReadoutSpeed>\n" +
		                     "            </ns4:RssDetector>\n" +
		                     "            <ns4:MinimumSN>0</ns4:MinimumSN>\n" +
		                     "            <ns4:Cycles>1</ns4:Cycles>\n" +
		                     "        </ns4:Rss>";
		
		SAXReader reader = new SAXReader();
		// The string is encoded as UTF-8 bytes to match the encoding named in its XML declaration.
		Document document = reader.read(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		Element rss = document.getRootElement();
		
		// Precondition: the Description must be present before conversion, or the later
		// assertFalse would prove nothing.
		Assert.assertTrue(rss.asXML().contains("Description"));
		
		Method method = RssPhase2XmlConverterVersion_1_0.class.getDeclaredMethod("convertMOS", Element.class);
		method.setAccessible(true);
		
		// Unlike the other tests here, the converter is given the Rss element itself as its
		// constructor argument.
		RssPhase2XmlConverterVersion_1_0 converter = new RssPhase2XmlConverterVersion_1_0(rss);
		converter.convert(rss);
		
		Assert.assertFalse(rss.asXML().contains("Description"));
	}
	
	/**
	 * Loads numbered test documents, such as index 1 and index 2, from the classpath; the leading
	 * slash makes the path absolute from the classpath root.
	 */
	private Document document(int index) throws DocumentException {
		SAXReader reader = new SAXReader();
		String xmlPath = "/test/za/ac/salt/pipt/common/convert/data/RssPhase2XmlConverterVersion_1_0Test" 
			+ index + ".xml";
		return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
	}
}
