/*
 * Checks that converting a parsed RSS fixture in place changes a quoted 1.1 value into 1.11.
 */
package test.za.ac.salt.pipt.common.convert;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.convert.RssPhase2XmlConverterVersion_1_5;

@SuppressWarnings("deprecation")
public class RssPhase1XmlConverterVersion_1_1Test {

    @Test
    public void testConvert() throws Exception {
        SAXReader reader = new SAXReader();

        InputStream in = RssPhase1XmlConverterVersion_1_1Test.class.getResourceAsStream("data/RssPhase2XmlConverterVersion_1_5Test1.xml");
        Document document = reader.read(in);
        String xml = document.asXML();
        // The closing quote stops the search from matching 1.11, which also begins with 1.1, so
        // each check detects exactly one of the two values.
        Assert.assertTrue(xml.contains("1.1\""));
        Assert.assertFalse(xml.contains("1.11\""));

        Element rss = document.getRootElement();
        RssPhase2XmlConverterVersion_1_5 rssConverter = new RssPhase2XmlConverterVersion_1_5(rss);
        rssConverter.convert(rss);

        xml = document.asXML();
        Assert.assertFalse(xml.contains("1.1\""));
        Assert.assertTrue(xml.contains("1.11\""));
    }
}
