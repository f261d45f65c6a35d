/*
 * Converts a version 1.5 RSS document from its root and checks that the version text moves to 1.51
 * and that barcode PL0120N001 is replaced by PL0125N001. Each check is a substring search over the
 * serialised document.
 */
package test.za.ac.salt.pipt.common.convert;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.RssPhase2XmlConverterVersion_1_5;

public class RssPhase2XmlConverterVersion_1_5Test {
	@Test
	public void testConvert() throws Exception {
		SAXReader reader = new SAXReader();
		InputStream in = RssPhase2XmlConverterVersion_1_5Test.class.getResourceAsStream("data/RssPhase2XmlConverterVersion_1_5Test1.xml");
		Document document = reader.read(in);
		String xml = document.asXML();
		
		// The trailing quote makes the match exact: "1.51\"" does not contain "1.5\"", so these
		// two checks tell the versions apart.
		Assert.assertTrue(xml.contains("1.5\""));
		Assert.assertFalse(xml.contains("1.51\""));
		Assert.assertTrue(xml.contains("PL0120N001"));
		Assert.assertFalse(xml.contains("PL0125N001"));
				
		Element rss = document.getRootElement();
		RssPhase2XmlConverterVersion_1_5 converter = new RssPhase2XmlConverterVersion_1_5(rss);
		converter.convert(rss);
		xml = document.asXML();
				
		Assert.assertFalse(xml.contains("1.5\""));
		Assert.assertTrue(xml.contains("1.51\""));
		// The old barcode must be replaced, not merely joined by the new one.
		Assert.assertFalse(xml.contains("PL0120N001"));
		Assert.assertTrue(xml.contains("PL0125N001"));
	}
}
