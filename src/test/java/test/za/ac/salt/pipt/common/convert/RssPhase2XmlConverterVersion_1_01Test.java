/*
 * Checks an RSS phase 2 conversion. Every Rss element in the old namespace is collected from a
 * fixture and converted one at a time. The test then checks that the RSS and RSS shared namespace
 * URIs moved to their new versions, that each converted element lost its Version attribute, and
 * that the expected filter names appear.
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
import za.ac.jaldelio.pipt.common.convert.RssPhase2XmlConverterVersion_1_01;

public class RssPhase2XmlConverterVersion_1_01Test {
    private static final String OLD_RSS_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.01";
    private static final String NEW_RSS_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.1";

    private static final String OLD_RSS_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/RSS/Shared/1.0";
    private static final String NEW_RSS_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/RSS/Shared/1.1";

    /**
     * The two arrays pair up by position: the first and third names differ before and after
     * conversion, and the second and fourth stay the same.
     */
    private static final String[] filtersBefore = {"pi04349", "pi05520", "pi07556", "pi08730"};
    private static final String[] filtersAfter = {"pi04340", "pi05520", "pi07535", "pi08730"};

    @Test
    public void testConvert() throws Exception {
        Document document = document(1);

        String xml = document.asXML();
        // Wrapping the URI in quotes matches it only as a complete attribute value, such as a
        // namespace declaration, and not as the start of a longer string.
        boolean oldRssBefore = xml.contains("\"" + OLD_RSS_NAMESPACE_URI + "\"");
        boolean newRssBefore = xml.contains(NEW_RSS_NAMESPACE_URI);
        boolean oldRssSharedBefore = xml.contains(OLD_RSS_SHARED_NAMESPACE_URI);
        boolean newRssSharedBefore = xml.contains(NEW_RSS_SHARED_NAMESPACE_URI);
        for (String filter : filtersBefore) {
            Assert.assertTrue("Missing filter: " + filter, xml.contains(filter));
        }

        Namespace rssNamespace = Namespace.get("ns4", OLD_RSS_NAMESPACE_URI);
        QName rssName = QName.get("Rss", rssNamespace);
        // The list is built before conversion and keeps references to the same element objects,
        // which the Version attribute check below reuses.
        List<?> rssList = ConversionSupport.getDescendants(document.getRootElement(), rssName);

        for (Object rss : rssList) {
            // Each Rss element gets its own converter, built with a null argument, and is
            // converted in place.
            RssPhase2XmlConverterVersion_1_01 rssConverter = new RssPhase2XmlConverterVersion_1_01(null);
            rssConverter.convert((Element) rss);
        }
        // The converters receive only Rss elements, so the test removes the root's declaration of
        // the old RSS namespace itself. The oldRssAfter value is read after this step.
        document.getRootElement().remove(rssNamespace);

        xml = document.asXML();
        boolean oldRssAfter = xml.contains("\"" + OLD_RSS_NAMESPACE_URI + "\"");
        boolean newRssAfter = xml.contains(NEW_RSS_NAMESPACE_URI);
        boolean oldRssSharedAfter = xml.contains(OLD_RSS_SHARED_NAMESPACE_URI);
        boolean newRssSharedAfter = xml.contains(NEW_RSS_SHARED_NAMESPACE_URI);

        // All eight flags are combined into one condition, so a failure reports only Converting
        // failed, without saying which namespace check went wrong.
        Assert.assertEquals("Converting failed", true,
                                   oldRssBefore && !oldRssAfter &&
                                    !newRssBefore && newRssAfter &&
                                    oldRssSharedBefore && !oldRssSharedAfter &&
                                    !newRssSharedBefore && newRssSharedAfter);

        for (Object rss : rssList) {
            Assert.assertNull("Version attribute not removed", ((Element) rss).attribute("Version"));
        }
        // Only the presence of the new names is asserted; an old name left over after conversion
        // would not fail this loop.
        for (String filter : filtersAfter) {
            Assert.assertTrue("Missing filter: " + filter, xml.contains(filter));
        }
    }

    private Document document(int index) throws DocumentException {
        SAXReader reader = new SAXReader();

        String xmlPath = "/test/za/ac/salt/pipt/common/convert/data/RssPhase2XmlConverterVersion_1_01Test" + index + ".xml";
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }

}
