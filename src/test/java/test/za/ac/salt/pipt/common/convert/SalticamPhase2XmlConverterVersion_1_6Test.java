/*
 * Checks that one call to the Salticam Phase 2 1.6 converter updates two namespaces together:
 * Salticam Phase 2 moves from 1.6 to 1.7 and Shared moves from 1.1 to 1.2. Four assertions fix the
 * starting state, the root is converted in place, and four more assert the swapped state.
 */
package test.za.ac.salt.pipt.common.convert;

import junit.framework.Assert;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.SalticamPhase2XmlConverterVersion_1_6;

public class SalticamPhase2XmlConverterVersion_1_6Test {

	private static final String OLD_SALTICAM_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.6";
	private static final String NEW_SALTICAM_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.7";
	/**
	 * The Shared namespace is separate from the Phase 2 one, so the test requires the converter to
	 * rewrite both, not just the instrument's own.
	 */
	private static final String OLD_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Shared/1.1";
	private static final String NEW_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Shared/1.2";
	
	@Test
	public void testConvert() throws Exception {
		Document document = document(1);
		Element salticam = document.getRootElement();

		// Make sure this is the old version
		String xml = salticam.asXML();
		Assert.assertTrue(xml.contains(OLD_SALTICAM_PHASE_NAMESPACE));
		Assert.assertFalse(xml.contains(NEW_SALTICAM_PHASE_NAMESPACE));
		Assert.assertTrue(xml.contains(OLD_SHARED_NAMESPACE));
		Assert.assertFalse(xml.contains(NEW_SHARED_NAMESPACE));
		
		SalticamPhase2XmlConverterVersion_1_6 converter = new SalticamPhase2XmlConverterVersion_1_6(salticam);
		converter.convert(salticam);
		xml = salticam.asXML();
		
		Assert.assertFalse(xml.contains(OLD_SALTICAM_PHASE_NAMESPACE));
		Assert.assertTrue(xml.contains(NEW_SALTICAM_PHASE_NAMESPACE));
		// Checks that no Shared 1.1 reference is left anywhere under the root after conversion.
		Assert.assertFalse(xml.contains(OLD_SHARED_NAMESPACE));
		Assert.assertTrue(xml.contains(NEW_SHARED_NAMESPACE));
	}
	
	private Document document(int i) throws DocumentException {
		SAXReader reader = new SAXReader();
		String xmlPath = "data/SalticamPhase2XmlConverterVersion_1_6Test" + i + ".xml";
		return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
	}
	
}
