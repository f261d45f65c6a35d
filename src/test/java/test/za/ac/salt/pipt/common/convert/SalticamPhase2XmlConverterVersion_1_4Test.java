/*
 * Runs the Salticam Phase 2 1.4 converter on two samples and inspects the root element's
 * serialised XML. The first sample has an element whose text is Imaging. After conversion it must
 * carry the 1.5 namespace, and Science must replace Imaging. The second sample has neither value.
 * It must get the namespace change without Science being added, which shows the rewrite happens
 * only where Imaging was.
 */
package test.za.ac.salt.pipt.common.convert;

import junit.framework.Assert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.SalticamPhase2XmlConverterVersion_1_4;

public class SalticamPhase2XmlConverterVersion_1_4Test {

	private static final String OLD_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.4";
	private static final String NEW_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.5";
	
	/**
	 * Check for the namespace and if the Imaging type is correctly converted
	 */
	@Test
	public void testConvert() throws Exception {
		Document document = document(1);
		Element salticam = document.getRootElement();

		// Make sure this is the old version
		String xml = salticam.asXML();
		Assert.assertTrue(xml.contains(OLD_PHASE_NAMESPACE));
		Assert.assertFalse(xml.contains(NEW_PHASE_NAMESPACE));
		
		// ">Imaging<" matches only an element whose whole text content is Imaging.
		Assert.assertTrue(xml.contains(">Imaging<"));
		Assert.assertFalse(xml.contains(">Science<"));
		
		SalticamPhase2XmlConverterVersion_1_4 converter = new SalticamPhase2XmlConverterVersion_1_4(salticam);
		converter.convert(salticam);
		xml = salticam.asXML();
		
		Assert.assertFalse(xml.contains(OLD_PHASE_NAMESPACE));
		Assert.assertTrue(xml.contains(NEW_PHASE_NAMESPACE));
		
		Assert.assertFalse(xml.contains(">Imaging<"));
		Assert.assertTrue(xml.contains(">Science<"));
		
		document = document(2);
		salticam = document.getRootElement();

		// Make sure this is the old version
		xml = salticam.asXML();
		Assert.assertTrue(xml.contains(OLD_PHASE_NAMESPACE));
		Assert.assertFalse(xml.contains(NEW_PHASE_NAMESPACE));
		
		// This control sample starts with neither value, so the later checks catch a converter
		// that adds Science where there was no Imaging.
		Assert.assertFalse(xml.contains(">Imaging<"));
		Assert.assertFalse(xml.contains(">Science<"));
		
		converter = new SalticamPhase2XmlConverterVersion_1_4(salticam);
		converter.convert(salticam);
		xml = salticam.asXML();
		
		Assert.assertFalse(xml.contains(OLD_PHASE_NAMESPACE));
		Assert.assertTrue(xml.contains(NEW_PHASE_NAMESPACE));
		
		Assert.assertFalse(xml.contains(">Imaging<"));
		Assert.assertFalse(xml.contains(">Science<"));
	}

	private Document document(int i) throws DocumentException {
		SAXReader reader = new SAXReader();
		String xmlPath = "data/SalticamPhase2XmlConverterVersion_1_4Test" + i + ".xml";
		return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
	}
}
