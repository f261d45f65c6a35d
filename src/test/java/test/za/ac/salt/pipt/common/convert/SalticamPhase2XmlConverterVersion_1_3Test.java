/*
 * Converts a Salticam Phase 2 1.3 sample. It checks that the version text moves from 1.3 to 1.4
 * and that two specific element values are gone afterwards: a CalibrationFlatLamp holding QTH1 and
 * an OverheadPerCycle holding 456. All checks are substring tests on the serialised document.
 */
package test.za.ac.salt.pipt.common.convert;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.SalticamPhase2XmlConverterVersion_1_3;

public class SalticamPhase2XmlConverterVersion_1_3Test {

	@Test
	public void testConvert() throws Exception {

		SAXReader reader = new SAXReader();
		InputStream in = RssPhase2XmlConverterVersion_1_4Test.class.getResourceAsStream(
				"data/SalticamPhase2XmlConverterVersion_1_3Test1.xml");
		Document document = reader.read(in);

		String xml = document.asXML();
		Assert.assertTrue(xml.contains("1.3"));
		Assert.assertFalse(xml.contains("1.4"));
		// The leading ">" ties each pattern to the end of a start tag, so it matches an element
		// ending in that name whose text begins with the given value, whatever its prefix.
		Assert.assertTrue(xml.contains("CalibrationFlatLamp>QTH1"));
		Assert.assertTrue(xml.contains("OverheadPerCycle>456"));

		Element salticam = document.getRootElement();
		SalticamPhase2XmlConverterVersion_1_3 converter = new SalticamPhase2XmlConverterVersion_1_3(salticam);
		converter.convert(salticam);

		xml = document.asXML();
		
		// Like the check before conversion, this fails if "1.3" appears anywhere in the output,
		// not only in a namespace.
		Assert.assertFalse(xml.contains("1.3"));
		Assert.assertTrue(xml.contains("1.4"));
		Assert.assertFalse(xml.contains("CalibrationFlatLamp>QTH1"));
		Assert.assertFalse(xml.contains("OverheadPerCycle>456"));

	}
	
}
