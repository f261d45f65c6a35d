/*
 * Converts a version 1.3 RSS document from its root and checks that the text "1.3" gives way to
 * "1.4". Both checks are plain substring searches over the whole serialised document.
 */
package test.za.ac.salt.pipt.common.convert;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.RssPhase2XmlConverterVersion_1_3;

public class RssPhase2XmlConverterVersion_1_3Test {
	@Test
	public void testConvert() throws Exception {
		SAXReader reader = new SAXReader();
		InputStream in = RssPhase2XmlConverterVersion_1_3Test.class.getResourceAsStream("data/RssPhase2XmlConverterVersion_1_3Test1.xml");
		Document document = reader.read(in);
		String xml = document.asXML();
		
		// Any occurrence of these digit strings counts, including one inside an unrelated value,
		// so the resource must not contain "1.4" anywhere before conversion.
		Assert.assertTrue(xml.contains("1.3"));
		Assert.assertFalse(xml.contains("1.4"));
				
		Element rss = document.getRootElement();
		RssPhase2XmlConverterVersion_1_3 converter = new RssPhase2XmlConverterVersion_1_3(rss);
		converter.convert(rss);
		xml = document.asXML();
				
		Assert.assertFalse(xml.contains("1.3"));
		Assert.assertTrue(xml.contains("1.4"));
	}
}
