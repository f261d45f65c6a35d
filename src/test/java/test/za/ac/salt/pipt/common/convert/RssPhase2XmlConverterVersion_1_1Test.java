/*
 * Converts a version 1.1 RSS document loaded from a classpath resource and checks the serialised
 * text before and after. CentreRA, CentreDec and the value 47.835 must disappear, and 48 must
 * appear.
 */
package test.za.ac.salt.pipt.common.convert;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.RssPhase2XmlConverterVersion_1_1;

public class RssPhase2XmlConverterVersion_1_1Test {
	@Test
	public void testConvert() throws Exception {
		SAXReader reader = new SAXReader();
		InputStream in = RssPhase2XmlConverterVersion_1_1Test.class.getResourceAsStream("data/RssPhase2XmlConverterVersion_1_1Test1.xml");
		Document document = reader.read(in);
		String xml = document.asXML();
		
		Assert.assertTrue(xml.contains("CentreRA"));
		Assert.assertTrue(xml.contains("CentreDec"));
		// A substring check on the whole document, so any occurrence of these digits counts.
		Assert.assertTrue(xml.contains("47.835"));
				
		Element rss = document.getRootElement();
		RssPhase2XmlConverterVersion_1_1 converter = new RssPhase2XmlConverterVersion_1_1(rss);
		converter.convert(rss);
		xml = document.asXML();
				
		Assert.assertFalse(xml.contains("CentreRA"));
		Assert.assertFalse(xml.contains("CentreDec"));
		Assert.assertFalse(xml.contains("47.835"));
		// This passes if the digits 48 appear anywhere in the converted text.
		Assert.assertTrue(xml.contains("48"));
	}
}
