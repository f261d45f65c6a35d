/*
 * Checks the Salticam Phase 2 1.2 converter with loose substring tests. The document must contain
 * "1.2" and not "1.3" before conversion, and the reverse after it. Any "1.2" left anywhere in the
 * output, even inside a data value, fails the second check.
 */
package test.za.ac.salt.pipt.common.convert;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.SalticamPhase2XmlConverterVersion_1_2;

public class SalticamPhase2XmlConverterVersion_1_2Test {

	@Test
	public void testConvert() throws Exception {
		
		SAXReader reader = new SAXReader();
		// The relative data path resolves against the package of
		// RssPhase2XmlConverterVersion_1_4Test, which is the same package as this test.
		InputStream in = RssPhase2XmlConverterVersion_1_4Test.class.getResourceAsStream(
				"data/SalticamPhase2XmlConverterVersion_1_2Test1.xml");
		Document document = reader.read(in);

		String xml = document.asXML();
		Assert.assertTrue(xml.contains("1.2"));
		Assert.assertFalse(xml.contains("1.3"));

		Element salticam = document.getRootElement();
		SalticamPhase2XmlConverterVersion_1_2 converter = new SalticamPhase2XmlConverterVersion_1_2(salticam);
		converter.convert(salticam);

		xml = document.asXML();
		
		Assert.assertFalse(xml.contains("1.2"));
		Assert.assertTrue(xml.contains("1.3"));
		
	}

}
