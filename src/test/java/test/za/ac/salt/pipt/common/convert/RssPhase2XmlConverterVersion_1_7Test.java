/*
 * Loads a sample RSS Phase 2 document and checks that its serialised XML contains the 1.7
 * namespace URI and not the 1.8 one. It then runs the 1.7 converter on the root element in place
 * and checks that the two URIs have swapped. Every check is a plain substring test on the whole
 * document text, so an occurrence anywhere counts.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.RssPhase2XmlConverterVersion_1_7;

public class RssPhase2XmlConverterVersion_1_7Test {

	private static final String OLD_RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.7";
	private static final String NEW_RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.8";
	
	@Test
	public void testConvert() throws Exception {
		
		// document(1) resolves to data/RssPhase2XmlConverterVersion_1_7Test1.xml, relative to this
		// test's package.
		Document document = document(1);
		Element rss = document.getRootElement();
		String xml = document.asXML();
		
		Assert.assertTrue(xml.contains(OLD_RSS_PHASE_NAMESPACE));
		Assert.assertFalse(xml.contains(NEW_RSS_PHASE_NAMESPACE));
		
		// The root element is passed both to the constructor and to convert. convert edits the
		// tree that document still owns, so re-serialising document afterwards shows the result.
		RssPhase2XmlConverterVersion_1_7 converter = new RssPhase2XmlConverterVersion_1_7(rss);
		converter.convert(rss);
		xml = document.asXML();
		
		Assert.assertFalse(xml.contains(OLD_RSS_PHASE_NAMESPACE));
		Assert.assertTrue(xml.contains(NEW_RSS_PHASE_NAMESPACE));
	}
	
	private Document document(int i) throws DocumentException {
		SAXReader reader = new SAXReader();
		// The index is appended to the name, e.g. 1 gives
		// RssPhase2XmlConverterVersion_1_7Test1.xml.
		String xmlPath = "data/RssPhase2XmlConverterVersion_1_7Test" + i + ".xml";
		return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
	}
	
}
