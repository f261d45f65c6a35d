/*
 * Converts two version 1.6 RSS documents, each loaded from a classpath resource, and checks that
 * the phase 2 namespace moves from 1.6 to 1.7. The first document contains an Imaging value, which
 * must become Science. The second contains neither value, and conversion must not add one. A new
 * converter is built for each document from that document's root element.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.RssPhase2XmlConverterVersion_1_6;

public class RssPhase2XmlConverterVersion_1_6Test {
    private static final String OLD_RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.6";
    private static final String NEW_RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.7";

	@Test
	public void testConvert() throws Exception {
		Document document = document(1);
		Element rss = document.getRootElement();
		String xml = document.asXML();
		
		Assert.assertTrue(xml.contains(OLD_RSS_PHASE_NAMESPACE));
		Assert.assertFalse(xml.contains(NEW_RSS_PHASE_NAMESPACE));
		// Prints the unconverted first document to standard output.
		System.out.println(xml);
		// The angle brackets make these match only whole element text, not longer words that
		// contain them.
		Assert.assertTrue(xml.contains(">Imaging<"));
		Assert.assertFalse(xml.contains(">Science<"));
				
		RssPhase2XmlConverterVersion_1_6 converter = new RssPhase2XmlConverterVersion_1_6(rss);
		converter.convert(rss);
		xml = document.asXML();
				
		Assert.assertFalse(xml.contains(OLD_RSS_PHASE_NAMESPACE));
		Assert.assertTrue(xml.contains(NEW_RSS_PHASE_NAMESPACE));
		Assert.assertFalse(xml.contains(">Imaging<"));
		Assert.assertTrue(xml.contains(">Science<"));
		
		// The second document checks that the namespace still changes when there is no Imaging
		// value to replace.
		document = document(2);
		rss = document.getRootElement();
		xml = document.asXML();
		
		Assert.assertTrue(xml.contains(OLD_RSS_PHASE_NAMESPACE));
		Assert.assertFalse(xml.contains(NEW_RSS_PHASE_NAMESPACE));
		Assert.assertFalse(xml.contains(">Imaging<"));
		Assert.assertFalse(xml.contains(">Science<"));
				
		// A new converter is made for the second root rather than reusing the first one.
		converter = new RssPhase2XmlConverterVersion_1_6(rss);
		converter.convert(rss);
		xml = document.asXML();
				
		Assert.assertFalse(xml.contains(OLD_RSS_PHASE_NAMESPACE));
		Assert.assertTrue(xml.contains(NEW_RSS_PHASE_NAMESPACE));
		// Conversion must not add a Science value where no Imaging value existed.
		Assert.assertFalse(xml.contains(">Imaging<"));
		Assert.assertFalse(xml.contains(">Science<"));
	}
	
	/**
	 * Loads a numbered data resource; the relative path resolves against the package of
	 * ConversionSupportTest, which is this package because that class is used without an import.
	 */
	private Document document(int index) throws DocumentException {
		SAXReader reader = new SAXReader();
		String xmlPath = "data/RssPhase2XmlConverterVersion_1_6Test" 
			+ index + ".xml";
		return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
	}
}
