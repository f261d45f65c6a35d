package test.za.ac.salt.pipt.common.convert;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.SalticamPhase1XmlConverterVersion_1_1;

public class SalticamPhase1XmlConverterVersion_1_1Test {

	@Test
	public void testConvert() throws Exception {
		
		// Index i here pairs with index i in newFilterNames. Only entries 2 and 5 differ, so the
		// other ten act as names the conversion must keep.
		String[] oldFilterNames = {
				"Fused silica clear",
				"Johnson U",
				"Johnson I",
				"Johnson B",
				"Johnson V",
				"Johnson R",
				"380nm 40nm FWHM",
				"Stroemgren y",
				"SDSS r'",
				"H-beta narrow",
				"SRE 3",
				"PI's own filter"
		};
		
		String[] newFilterNames = {
				"Fused silica clear",
				"Johnson U",
				"Cousins I",
				"Johnson B",
				"Johnson V",
				"Cousins R",
				"380nm 40nm FWHM",
				"Stroemgren y",
				"SDSS r'",
				"H-beta narrow",
				"SRE 3",
				"PI's own filter"
		};
		
		
		
		SAXReader reader = new SAXReader();
		InputStream in = SalticamPhase1XmlConverterVersion_1_1Test.class.getResourceAsStream(
				"data/SalticamPhase1XmlConverterVersion_1_1Test1.xml");
		Document document = reader.read(in);
		
		String xml = document.asXML();
		for (String oldName : oldFilterNames) {
			Assert.assertTrue("Old name missing: " + oldName, 
					xml.contains(oldName));
		}
		
		Element salticam = document.getRootElement();
		SalticamPhase1XmlConverterVersion_1_1 converter = new SalticamPhase1XmlConverterVersion_1_1(salticam);
		converter.convert(salticam);
		
		
		xml = document.asXML();
		
		for (String newName : newFilterNames) {
			Assert.assertTrue(xml.contains(newName));
		}
	}
	
}
