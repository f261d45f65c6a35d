/*
 * Reads a Salticam Phase 2 sample and confirms that the root's serialised XML has the 1.5
 * namespace URI and not the 1.6 one. It then converts the root in place and confirms that the two
 * have swapped. Only the namespace URIs are checked.
 */
package test.za.ac.salt.pipt.common.convert;

import junit.framework.Assert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.SalticamPhase2XmlConverterVersion_1_5;

public class SalticamPhase2XmlConverterVersion_1_5Test {

	private static final String OLD_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.5";
	private static final String NEW_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.6";
	
	@Test
	public void testConvert() throws Exception {
		Document document = document(1);
		Element salticam = document.getRootElement();

		// Make sure this is the old version
		String xml = salticam.asXML();
		Assert.assertTrue(xml.contains(OLD_PHASE_NAMESPACE));
		Assert.assertFalse(xml.contains(NEW_PHASE_NAMESPACE));
		
		SalticamPhase2XmlConverterVersion_1_5 converter = new SalticamPhase2XmlConverterVersion_1_5(salticam);
		converter.convert(salticam);
		xml = salticam.asXML();
		
		Assert.assertFalse(xml.contains(OLD_PHASE_NAMESPACE));
		Assert.assertTrue(xml.contains(NEW_PHASE_NAMESPACE));
	}
	
	private Document document(int i) throws DocumentException {
		SAXReader reader = new SAXReader();
		// For example, i = 1 gives data/SalticamPhase2XmlConverterVersion_1_5Test1.xml, resolved
		// against the package shared with ConversionSupportTest.
		String xmlPath = "data/SalticamPhase2XmlConverterVersion_1_5Test" + i + ".xml";
		return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
	}
	
}
