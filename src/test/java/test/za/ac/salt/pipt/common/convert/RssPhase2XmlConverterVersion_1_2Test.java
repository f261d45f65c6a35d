/*
 * Converts a version 1.2 RSS document in place from its root element. InCalibration and
 * DetectorCalculation must be absent from the serialised text before conversion and present after
 * it, showing that conversion adds them.
 */
package test.za.ac.salt.pipt.common.convert;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.RssPhase2XmlConverterVersion_1_2;

public class RssPhase2XmlConverterVersion_1_2Test {
	@Test
	public void testConvert() throws Exception {
		SAXReader reader = new SAXReader();
		InputStream in = RssPhase2XmlConverterVersion_1_2Test.class.getResourceAsStream("data/RssPhase2XmlConverterVersion_1_2Test1.xml");
		Document document = reader.read(in);
		String xml = document.asXML();
		
		// These absence checks make the later presence checks meaningful.
		Assert.assertFalse(xml.contains("InCalibration"));
		Assert.assertFalse(xml.contains("DetectorCalculation"));
				
		Element rss = document.getRootElement();
		RssPhase2XmlConverterVersion_1_2 converter = new RssPhase2XmlConverterVersion_1_2(rss);
		converter.convert(rss);
		xml = document.asXML();
				
		Assert.assertTrue(xml.contains("InCalibration"));
		Assert.assertTrue(xml.contains("DetectorCalculation"));
	}
}
