/*
 * Checks how the proposal converter factory reads a schema version from an element. The version
 * can come from a Version attribute, or from the last path segment of the element's namespace URI,
 * and a single trailing slash is tolerated. An element with neither source, and a URI that ends in
 * two slashes, must both raise UnsupportedOperationException.
 */
package test.za.ac.salt.pipt.common.convert;

import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.ConverterFactory;
import za.ac.jaldelio.pipt.common.convert.ProposalXmlConverterFactory;

public class ProposalXmlConverterFactoryTest {
    @Test
    public void testGetSchemaVersion() {
        Document document = DocumentFactory.getInstance().createDocument();
        Element root = document.addElement("Root");

        ConverterFactory converterFactory = new ProposalXmlConverterFactory();

        // All three cases hang their element off one root, since only the element passed in is
        // inspected for its version.
        Element element = root.addElement("Proposal");
        String version = "0.85a";
        element.addAttribute("Version", version);
        // The attribute value comes back unchanged even though 0.85a is not a plain number, so no
        // numeric format is enforced.
        Assert.assertEquals("Wrong version", version,
                converterFactory.getSchemaVersion(element));

        version = "17.9";
        Namespace namespace = Namespace.get("http://www.whatever.co.za/abc/" + version);
        element = root.addElement(QName.get("Salticam", namespace));
        // Without a trailing slash, the text after the last slash is the version, so .../abc/17.9
        // gives 17.9.
        Assert.assertEquals("Wrong version", version,
                converterFactory.getSchemaVersion(element));

        // With one trailing slash the segment before it is used, so .../PIPT/-3.653/ gives -3.653,
        // minus sign included.
        version = "-3.653";
        namespace = Namespace.get("http://www.jaldelio.ac.za/PIPT/" + version + "/");
        element = root.addElement(QName.get("RSS", namespace));
        Assert.assertEquals("Wrong version", version,
                converterFactory.getSchemaVersion(element));
    }

    @Test(expected = UnsupportedOperationException.class)
    public void testGetSchemaVersionFailsDueToMissingNamespace() {
        Document document = DocumentFactory.getInstance().createDocument();
        Element root = document.addElement("Root");

        ConverterFactory converterFactory = new ProposalXmlConverterFactory();

        // The root has neither a Version attribute nor a namespace, so no version source exists.
        converterFactory.getSchemaVersion(root);
    }

    @Test(expected = UnsupportedOperationException.class)
    public void testGetSchemaVersionFailsDueToTrailingSlashes() {
        Document document = DocumentFactory.getInstance().createDocument();
        // After the two slashes at the end, the final path segment is empty, which the factory
        // rejects instead of skipping back to 3.98.
        Namespace namespace = Namespace.get("http://www.nowhere.com/a4/3.98//");
        Element root = document.addElement(QName.get("Root", namespace));

        ConverterFactory converterFactory = new ProposalXmlConverterFactory();

        converterFactory.getSchemaVersion(root);
    }

    @Test
    public void testGetLatestSchemaVersion() {
    }

}
