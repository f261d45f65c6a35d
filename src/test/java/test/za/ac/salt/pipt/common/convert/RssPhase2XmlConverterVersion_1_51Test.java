/*
 * Converts a version 1.51 RSS document from its root and checks the serialised text before and
 * after. Both namespaces must move to their newer URIs and DoneBetweenDitheringSteps must be
 * added. Three element values must disappear: an Ar arc lamp, a QTH1 flat lamp and an overhead of
 * 456.
 */
package test.za.ac.salt.pipt.common.convert;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.RssPhase2XmlConverterVersion_1_51;

public class RssPhase2XmlConverterVersion_1_51Test {
    /**
     * Step from 1.51 to 1.6 for the RSS phase 2 namespace. The shared namespace moves from the
     * PIPT shared 1.0 URI to the PIPT shared 1.1 URI.
     */
    private static final String OLD_RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.51";
    private static final String NEW_RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.6";
    private static final String OLD_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Shared/1.0";
    private static final String NEW_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Shared/1.1";

	@Test
	public void testConvert() throws Exception {
		SAXReader reader = new SAXReader();
		InputStream in = RssPhase2XmlConverterVersion_1_51Test.class.getResourceAsStream("data/RssPhase2XmlConverterVersion_1_51Test1.xml");
		Document document = reader.read(in);
		String xml = document.asXML();
		
		// Confirms the resource starts in the old state, so each later assertion reflects a change
		// made by convert.
		Assert.assertTrue(xml.contains(OLD_RSS_PHASE_NAMESPACE));
		Assert.assertFalse(xml.contains(NEW_RSS_PHASE_NAMESPACE));
		Assert.assertTrue(xml.contains(OLD_SHARED_NAMESPACE));
		Assert.assertFalse(xml.contains(NEW_SHARED_NAMESPACE));
		Assert.assertFalse(xml.contains("DoneBetweenDitheringSteps"));
	    // Including ">" and the start of the text means each check matches only that element with
	    // content beginning with these characters, not just the element name.
	    Assert.assertTrue(xml.contains("ArcLamp>Ar"));
	    Assert.assertTrue(xml.contains("CalibrationFlatLamp>QTH1"));
	    Assert.assertTrue(xml.contains("OverheadPerCycle>456"));
				
		// The converter takes the root both as its constructor argument and as the element to
		// convert.
		Element rss = document.getRootElement();
		RssPhase2XmlConverterVersion_1_51 converter = new RssPhase2XmlConverterVersion_1_51(rss);
		converter.convert(rss);
		xml = document.asXML();
				
		Assert.assertFalse(xml.contains(OLD_RSS_PHASE_NAMESPACE));
		Assert.assertTrue(xml.contains(NEW_RSS_PHASE_NAMESPACE));
		Assert.assertFalse(xml.contains(OLD_SHARED_NAMESPACE));
		Assert.assertTrue(xml.contains(NEW_SHARED_NAMESPACE));
		// Conversion adds this element; it was absent before.
		Assert.assertTrue(xml.contains("DoneBetweenDitheringSteps"));
	    // These three values must be gone after conversion.
	    Assert.assertFalse(xml.contains("ArcLamp>Ar"));
	    Assert.assertFalse(xml.contains("CalibrationFlatLamp>QTH1"));
	    Assert.assertFalse(xml.contains("OverheadPerCycle>456"));
	}
}
