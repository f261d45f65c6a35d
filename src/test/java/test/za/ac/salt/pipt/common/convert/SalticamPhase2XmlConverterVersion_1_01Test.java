/*
 * Checks that the Salticam Phase 2 1.01 converter maps short filter codes to long descriptive
 * names. The two arrays are aligned by index. The test asserts that every old code is in the
 * sample, converts the root element in place, and then asserts that every new name is present.
 */
package test.za.ac.salt.pipt.common.convert;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.SalticamPhase2XmlConverterVersion_1_01;

public class SalticamPhase2XmlConverterVersion_1_01Test {

	@Test
	public void testConvert() throws Exception {
		
		// Aligned with newFilterNames by index: for example "380-40" becomes "380nm 40nm FWHM" and
		// "OWN" becomes "PI's own filter". "SDSS r'" and "SRE 3" are the same in both arrays.
		String[] oldFilterNames = {
				"CLR-S1",
				"U-S1",
				"I-S1",
				"B-S1",
				"V-S1",
				"R-S1",
				"380-40",
				"Stromgren y",
				"SDSS r'",
				"Hbeta narrow",
				"SRE 3",
				"OWN"
		};
		
		String[] newFilterNames = {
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
		
		
		
		SAXReader reader = new SAXReader();
		InputStream in = SalticamPhase2XmlConverterVersion_1_01Test.class.getResourceAsStream(
				"data/SalticamPhase2XmlConverterVersion_1_01Test1.xml");
		Document document = reader.read(in);
		
		String xml = document.asXML();
		for (String oldName : oldFilterNames) {
			Assert.assertTrue(xml.contains(oldName));
		}
		
		Element salticam = document.getRootElement();
		SalticamPhase2XmlConverterVersion_1_01 converter = new SalticamPhase2XmlConverterVersion_1_01(salticam);
		converter.convert(salticam);
		
		
		xml = document.asXML();
		
		// Only the presence of each new name is checked, not the removal of each old code.
		for (String newName : newFilterNames) {
			Assert.assertTrue(xml.contains(newName));
		}
	}
	
}
