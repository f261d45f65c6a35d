/*
 * Reads XML test resources, runs a Conversion built on a test factory, then walks the resulting
 * tree to check every element. The factory hands out one of two converters by namespace "a" or
 * "b". Each converter marks elements of its own namespace in the subtree it receives with a
 * "converted" attribute holding that namespace, and raises the main number of the element's
 * Version text. A fourth resource is expected to fail with UnsupportedOperationException.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.Conversion;
import za.ac.jaldelio.pipt.common.convert.Converter;
import za.ac.jaldelio.pipt.common.convert.ConverterFactory;

/**
 * Test class for the {@link Conversion} class
 */
public class ConversionTest {

	/**
	 * Test the conversion method
	 * @throws Exception if any exception occurs
	 */
	@Test
	public void testConvert() throws Exception {
		// Each file is parsed and converted on its own, so one file's changes cannot leak into the
		// next.
		testConvert("ConversionTest1.xml");
		testConvert("ConversionTest2.xml");
		testConvert("ConversionTest3.xml");
	}

	private void testConvert(String filename) throws Exception {
		// Read the test file
		SAXReader reader = new SAXReader();
		Document document = reader.read(ConversionTest.class.
				getResourceAsStream("/test/za/ac/salt/pipt/common/convert/data/" + filename));
		// Convert
		Conversion c = new Conversion(new TestConverterFactory());
		// The document is changed in place, and the check below reads that same tree.
		c.convert(document);
		// Check
		checkAttributes(document.getRootElement());
	}

	@Test(expected = UnsupportedOperationException.class)
	public void testUnsupportedNamespace() throws Exception {
		// This passes only if the conversion throws UnsupportedOperationException, for example
		// when the factory meets a namespace other than "a" or "b".
		testConvert("ConversionTest4.xml");
	}

	private void checkAttributes(Element element) {
		// Every element, the root included, must carry the attribute set to its own non-empty
		// namespace, so every element has to belong to a namespace that some converter handled.
		Attribute attribute = element.attribute("converted");
		Assert.assertNotNull("No namespace defined", element.getNamespaceURI());
		Assert.assertEquals("No namespace defined", !element.getNamespaceURI().equals(""), true);
		Assert.assertEquals("Conversion failed", attribute.getValue(), element.getNamespaceURI());
		for (Object child : element.elements()) {
			checkAttributes((Element)child);
		}
	}

	private static class TestConverterFactory implements ConverterFactory {
		/** {@inheritDoc} */
		public Converter getConverter(Element element) {
			String namespaceURI = element.getNamespaceURI();
			if (namespaceURI.equals("a")) {
				return new AConverter();
			} else if (namespaceURI.equals("b")) {
				return new BConverter();
			} else {
				throw new UnsupportedOperationException("Unsupported namespace URI: " + namespaceURI);
			}
		}

		/** {@inheritDoc} */
		public String getSchemaVersion(Element element) throws UnsupportedOperationException {
			// elementText returns null when there is no direct Version child.
			String text = element.elementText("Version");
			if (text == null) {
				throw new UnsupportedOperationException("No Version element");
			}
			return text;
		}

		/** {@inheritDoc} */
		public String getLatestSchemaVersion(String namespaceUri) {
			// This uses a prefix test, unlike getConverter's exact match, so a namespace such as
			// "ab" gets a version here but no converter.
			if (namespaceUri.startsWith("a")) {
				return "3.0";
			} else if (namespaceUri.startsWith("b")) {
				return "2.0";
			} else {
				throw new UnsupportedOperationException("Unsupported namespace URI: " + namespaceUri);
			}
		}

		/** {@inheritDoc} */
		public int getProposalPhase(Element document) {
			return 2;
		}
	}

	private static class AConverter extends AttributeAddingConverter {
		/** {@inheritDoc} */
		protected String getNamespaceURI() {
			return "a";
		}
	}

	private static class BConverter extends AttributeAddingConverter {
		/** {@inheritDoc} */
		protected String getNamespaceURI() {
			return "b";
		}
	}

	private abstract static class AttributeAddingConverter implements Converter {
		/** {@inheritDoc} */
		public void convert(Element element) {
			addAttributes(element);
			// The first part must parse as an integer; "2.5.1" becomes "3.5.1", and "1" becomes
			// "2".
			String[] versionParts = element.elementText("Version").split("\\.");
			int mainVersion = Integer.parseInt(versionParts[0]);
			StringBuilder newVersion = new StringBuilder(String.valueOf(mainVersion + 1));
			for (int i = 1; i < versionParts.length; i++) {
				newVersion.append(".").append(versionParts[i]);
			}
			element.element("Version").setText(newVersion.toString());
		}

		/** Recursively add attributes to the element and its child elements. */
		private void addAttributes(Element element) {
			// The walk still visits the whole subtree, but elements of the other namespace are
			// left without the attribute.
			if (element.getNamespace().getURI().equals(getNamespaceURI())) {
				element.addAttribute("converted", getNamespaceURI());
			}
			for (Object o : element.elements()) {
				addAttributes((Element)o);
			}
		}

		/** Return the namespace URI that this converter is able to convert. */
		protected abstract String getNamespaceURI();
	}

}
