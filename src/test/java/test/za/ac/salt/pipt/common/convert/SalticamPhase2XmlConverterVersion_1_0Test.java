/*
 * Tests the Salticam Phase 2 1.0 converter on a document whose Salticam elements sit in an older
 * unversioned namespace below the root. It records which namespace URIs appear in the serialised
 * XML. It then finds every Salticam descendant in the old namespace through
 * ConversionSupport.getDescendants and converts each one. Next it removes the old namespace
 * declaration from the root and records the URIs again. One combined assertion requires the exact
 * before and after pattern, and a final loop checks that each converted element lost its Version
 * attribute.
 */
package test.za.ac.salt.pipt.common.convert;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ConversionSupport;
import za.ac.jaldelio.pipt.common.convert.SalticamPhase2XmlConverterVersion_1_0;

public class SalticamPhase2XmlConverterVersion_1_0Test {
	
	private static final String OLD_SALTICAM_NAMESPACE_URI = "http://www.jaldelio.ac.za/Salticam";
	private static final String NEW_SALTICAM_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.01";
	
	private static final String SALTICAM_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Salticam/Shared/1.0";
	private static final String SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.0";
	private static final String OLD_RSS_NAMESPACE_URI = "http://www.jaldelio.ac.za/RSS";
	
	@SuppressWarnings("unchecked")
	@Test
	public void testConvert() throws Exception {
		Document document = document(1);
		String xml = document.asXML();
		
		// The quotes around the URI make the match require that the URI ends there, so longer URIs
		// that start with the same text do not count.
		boolean oldSalticamBefore = xml.contains("\"" + OLD_SALTICAM_NAMESPACE_URI + "\"");
		boolean newSalticamBefore = xml.contains(NEW_SALTICAM_NAMESPACE_URI);
		boolean salticamSharedBefore = xml.contains(SALTICAM_SHARED_NAMESPACE_URI);
		boolean sharedBefore = xml.contains(SHARED_NAMESPACE_URI);
		boolean oldRssBefore = xml.contains(OLD_SALTICAM_NAMESPACE_URI);
		
		// Get all the Salticam entities
		Namespace namespace = Namespace.get("ns3", OLD_SALTICAM_NAMESPACE_URI);
		// The lookup key is the local name Salticam in the old namespace URI.
		QName salticamQName = QName.get("Salticam", namespace);
		List<Element> salticamList = ConversionSupport.getDescendants(
				document.getRootElement(), salticamQName);

		// Each matching element gets its own converter. It is built with null, and the element
		// itself is handed to convert.
		for (Object object : salticamList) {
			Element salticam = (Element) object;
			SalticamPhase2XmlConverterVersion_1_0 converter = new SalticamPhase2XmlConverterVersion_1_0(null);
			converter.convert(salticam);
		}
		// Drops the old namespace declaration from the root element. The later quoted-URI check
		// searches the whole text, including declarations on the root.
		document.getRootElement().remove(namespace);
		xml = document.asXML();

		boolean oldSalticamAfter = xml.contains("\"" + OLD_SALTICAM_NAMESPACE_URI + "\"");
		boolean newSalticamAfter = xml.contains(NEW_SALTICAM_NAMESPACE_URI);
		boolean salticamSharedAfter = xml.contains(SALTICAM_SHARED_NAMESPACE_URI);
		boolean sharedAfter = xml.contains(SHARED_NAMESPACE_URI);
		boolean oldRssAfter = xml.contains(OLD_RSS_NAMESPACE_URI);
		
		// All of the following must hold. The old Salticam URI is present before and gone after.
		// The Phase 2 1.01, Salticam Shared 1.0 and Shared 1.0 URIs are absent before and present
		// after. Both old-RSS flags are true. Because the whole conjunction is compared with true,
		// a failure does not show which part broke.
		Assert.assertEquals("Converting failed", 
				oldSalticamBefore && !oldSalticamAfter
				&& !newSalticamBefore && newSalticamAfter
				&& !salticamSharedBefore && salticamSharedAfter
				&& !sharedBefore && sharedAfter
				&& oldRssBefore && oldRssAfter,
				true);

		
		// salticamList holds the same Element objects that were converted, so their attributes
		// show the state after conversion.
		for (Object object : salticamList) {
			Element salticam = (Element) object;

			// Version Attribute should be removed
			Assert.assertNull(
					"Version attribute not removed",
					salticam.attribute("Version"));
		}
	}
	
	private Document document(int i) throws DocumentException {
		SAXReader reader = new SAXReader();
		// Unlike the other tests in this package, this one uses an absolute classpath path, so the
		// result does not depend on the package of the class used to load it.
		String xmlPath = "/test/za/ac/salt/pipt/common/convert/data/SalticamPhase2XmlConverterVersion_1_0Test" + i + ".xml";
		return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
	}
}
