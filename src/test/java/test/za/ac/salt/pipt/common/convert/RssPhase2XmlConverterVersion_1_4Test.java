/*
 * Converts a version 1.4 RSS document from its root and checks that "1.4" is replaced by "1.5" in
 * the serialised text. IncludingCalibrations must stay absent both before and after conversion.
 */
package test.za.ac.salt.pipt.common.convert;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.RssPhase2XmlConverterVersion_1_4;

public class RssPhase2XmlConverterVersion_1_4Test {
	@Test
	public void testConvert() throws Exception {
		SAXReader reader = new SAXReader();
		InputStream in = RssPhase2XmlConverterVersion_1_4Test.class.getResourceAsStream("data/RssPhase2XmlConverterVersion_1_4Test1.xml");
		Document document = reader.read(in);
		String xml = document.asXML();
		
		Assert.assertTrue(xml.contains("1.4"));
		Assert.assertFalse(xml.contains("1.5"));
		// Checked before and after, to show conversion does not introduce this element.
		Assert.assertFalse(xml.contains("IncludingCalibrations"));
				
		Element rss = document.getRootElement();
		RssPhase2XmlConverterVersion_1_4 converter = new RssPhase2XmlConverterVersion_1_4(rss);
		converter.convert(rss);
		xml = document.asXML();
				
		Assert.assertFalse(xml.contains("1.4"));
		Assert.assertTrue(xml.contains("1.5"));
		Assert.assertFalse(xml.contains("IncludingCalibrations"));
	}
}
