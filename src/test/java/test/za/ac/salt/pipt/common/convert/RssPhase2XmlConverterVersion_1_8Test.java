/*
 * Runs the 1.8 RSS Phase 2 converter on two sample documents. For each one it checks that the 1.8
 * namespace URI is replaced by the 1.9 one and that a specific filter code string is no longer in
 * the output. Each pass reads a fresh Document and asserts the starting state. It then builds a
 * converter for that root, converts the root in place and re-serialises the same Document to
 * inspect the result.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.RssPhase2XmlConverterVersion_1_8;

public class RssPhase2XmlConverterVersion_1_8Test {

	private static final String OLD_RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.8";
	private static final String NEW_RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.9";
	
	@Test
	public void testConvert() throws Exception {
		Document document = document(1);
		Element rss = document.getRootElement();
		// Make sure this is the old version
		String xml = document.asXML();
		Assert.assertTrue(xml.contains(OLD_RSS_PHASE_NAMESPACE));
		Assert.assertFalse(xml.contains(NEW_RSS_PHASE_NAMESPACE));
		
		// The input must contain this code so that the assertFalse after conversion shows the
		// converter took it out, rather than it never having been there.
		Assert.assertTrue(xml.contains("SCAM340-35"));
		
		RssPhase2XmlConverterVersion_1_8 converter = new RssPhase2XmlConverterVersion_1_8(rss);
		converter.convert(rss);
		xml = document.asXML();
		
		Assert.assertFalse(xml.contains(OLD_RSS_PHASE_NAMESPACE));
		Assert.assertTrue(xml.contains(NEW_RSS_PHASE_NAMESPACE));
		Assert.assertFalse(xml.contains("SCAM340-35"));
		
		
		// The second sample sends a different code, SCAM380-40, through the same sequence. A new
		// converter is built because the root element is a different object.
		document = document(2);
		rss = document.getRootElement();
		// Make sure this is the old version
		xml = document.asXML();
		Assert.assertTrue(xml.contains(OLD_RSS_PHASE_NAMESPACE));
		Assert.assertFalse(xml.contains(NEW_RSS_PHASE_NAMESPACE));
		
		Assert.assertTrue(xml.contains("SCAM380-40"));
		
		converter = new RssPhase2XmlConverterVersion_1_8(rss);
		converter.convert(rss);
		xml = document.asXML();
		
		Assert.assertFalse(xml.contains(OLD_RSS_PHASE_NAMESPACE));
		Assert.assertTrue(xml.contains(NEW_RSS_PHASE_NAMESPACE));
		Assert.assertFalse(xml.contains("SCAM380-40"));
		// Prints the converted XML for manual inspection; no assertion depends on it.
		System.out.println(xml);
	}

	private Document document(int i) throws DocumentException {
		SAXReader reader = new SAXReader();
		// For example, i = 2 gives data/RssPhase2XmlConverterVersion_1_8Test2.xml, resolved
		// against the package shared with ConversionSupportTest.
		String xmlPath = "data/RssPhase2XmlConverterVersion_1_8Test" + i + ".xml";
		return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
	}
	
}
