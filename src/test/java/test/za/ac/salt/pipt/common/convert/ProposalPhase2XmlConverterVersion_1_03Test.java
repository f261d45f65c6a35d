/*
 * Checks the Phase 2 converter from version 1.03 to 1.04 at three levels. The first is a whole
 * sample proposal; the second is a single Target element passed to the converter's convertTarget
 * method by reflection. The third covers every proposal found in a directory, run through the
 * converter factory chain and then strictly validated. The first test records which namespace URIs
 * occur in the serialized document before and after conversion. The directory test turns each
 * converted tree back into a Proposal object and patches MOS entries that lack a path before
 * validating.
 */
package test.za.ac.salt.pipt.common.convert;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

import javax.xml.bind.JAXBElement;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.QName;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.datamodel.SchemaType;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.convert.Conversion;
import za.ac.jaldelio.pipt.common.convert.ConverterFactory;
import za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_1_03;
import za.ac.jaldelio.pipt.common.convert.ProposalXmlConverterFactory;
import za.ac.jaldelio.pipt.manager.PIAndPC;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;

/**
 * <p>
 * A test class meant to test conversion of Phase 2 proposal XML from version 1.03 to 1.04.
 * </p>
 *
 * @see za.ac.jaldelio.pipt.common.convert.ProposalPhase2XmlConverterVersion_1_03
 */
public class ProposalPhase2XmlConverterVersion_1_03Test {

    /**
     * This URI has no version suffix and is a prefix of the versioned proposal URIs below, which
     * is why the tests search for it wrapped in double quotes.
     */
    private static final String OLD_PROPOSAL_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT";
    private static final String NEW_PROPOSAL_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.04";
    private static final String PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.0";
    private static final String SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.0";
    /**
     * Only the old RSS URI is checked; it must be present both before and after conversion, so the
     * converter must leave this namespace in place.
     */
    private static final String OLD_RSS_NAMESPACE_URI = "http://www.jaldelio.ac.za/RSS";

    @Test
    public void testConvert() throws Exception {
        Document document = document(1);
        String xml = document.asXML();
        // Quoting matches only an attribute value equal to the bare URI, not a longer versioned
        // URI that merely starts with it.
        boolean oldProposalBefore = xml.contains("\"" + OLD_PROPOSAL_NAMESPACE_URI + "\"");
        boolean newProposalBefore = xml.contains(NEW_PROPOSAL_NAMESPACE_URI);
        boolean proposalSharedBefore = xml.contains(PROPOSAL_SHARED_NAMESPACE_URI);
        boolean sharedBefore = xml.contains(SHARED_NAMESPACE_URI);
        boolean oldRssBefore = xml.contains(OLD_RSS_NAMESPACE_URI);
        Element proposal = document.getRootElement();
        new ProposalPhase2XmlConverterVersion_1_03(proposal).convert(proposal);
        xml = document.asXML();
        boolean oldProposalAfter = xml.contains("\"" + OLD_PROPOSAL_NAMESPACE_URI + "\"");
        boolean newProposalAfter = xml.contains(NEW_PROPOSAL_NAMESPACE_URI);
        boolean proposalSharedAfter = xml.contains(PROPOSAL_SHARED_NAMESPACE_URI);
        boolean sharedAfter = xml.contains(SHARED_NAMESPACE_URI);
        boolean oldRssAfter = xml.contains(OLD_RSS_NAMESPACE_URI);
        // All ten flags are folded into one condition, so a failure only reports "Converting
        // failed". The expected outcome is that the old proposal URI disappears, the new proposal,
        // Proposal Shared and Shared URIs appear where they were absent, and the RSS URI stays;
        // inspect the Before and After flags to see which part broke.
        Assert.assertEquals("Converting failed",
                     oldProposalBefore && !oldProposalAfter && !newProposalBefore && newProposalAfter &&
                             !proposalSharedBefore && proposalSharedAfter &&
                             !sharedBefore && sharedAfter &&
                             oldRssBefore && oldRssAfter,
                     true);
        Assert.assertNull("Version attribute not removed", proposal.attribute("Version"));
        // The root's children now live in the 1.04 namespace, so Investigators is only found
        // through a QName in it. The sample must have exactly two investigators, and the first
        // child of the first must be in the Proposal Shared namespace.
        Element investigators = proposal.element(QName.get("Investigators", NEW_PROPOSAL_NAMESPACE_URI));
        Assert.assertEquals(2, investigators.elements().size());
        Assert.assertEquals(PROPOSAL_SHARED_NAMESPACE_URI,
                     investigators.elements().get(0).elements().get(0).getNamespaceURI());
    }

    @Test
    public void testConvertTarget() throws Exception {
        // The input already carries the 1.04 prefix on Target and the Proposal Shared 1.0
        // namespace as default for its children, so only the target-level changes are exercised.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                "        <t:Target id=\"Target-1\" " +
                "xmlns:t=\"http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.04\"" +
                " xmlns=\"http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.0\" >\n" +
                "            <Name>Corot 2</Name>\n" +
                "            <TargetInDatabase>true</TargetInDatabase>\n" +
                "            <TargetType>Star: Variable</TargetType>\n" +
                "            <Coordinates>\n" +
                "                <RightAscension>\n" +
                "                    <Hours>19</Hours>\n" +
                "                    <Minutes>27</Minutes>\n" +
                "                    <Seconds>19.28</Seconds>\n" +
                "                </RightAscension>\n" +
                "                <Declination>\n" +
                "                    <Sign>+</Sign>\n" +
                "                    <Degrees>1</Degrees>\n" +
                "                    <Arcminutes>22</Arcminutes>\n" +
                "                    <Arcseconds>35.36</Arcseconds>\n" +
                "                </Declination>\n" +
                "                <Equinox>2000.0</Equinox>\n" +
                "            </Coordinates>\n" +
                "            <TargetSize>\n" +
                "                <Value>unresolved</Value>\n" +
                "                <Units>arcseconds</Units>\n" +
                "            </TargetSize>\n" +
                "            <VMagnitudeRange>\n" +
                "                <Minimum>12.57</Minimum>\n" +
                "                <Maximum>12.57</Maximum>\n" +
                "            </VMagnitudeRange>\n" +
                "            <PeriodicTargetEphemeris>\n" +
                "                <TimeZero>\n" +
                "                    <Value>2455645</Value>\n" +
                "                    <Units>HJD0</Units>\n" +
                "                </TimeZero>\n" +
                "                <Period>67.4</Period>\n" +
                "                <Pdot>0.05</Pdot>\n" +
                "            </PeriodicTargetEphemeris>\n" +
                "            <FindingChart>\n" +
                "                <Path>Included/FindingChart_1265722650184.jpg</Path>\n" +
                "            </FindingChart>\n" +
                "        </t:Target>";
        SAXReader reader = new SAXReader();
        // getBytes uses the platform default charset; every character in the string is ASCII, so
        // the parsed result does not depend on it.
        Document document = reader.read(new ByteArrayInputStream(xml.getBytes()));
        // The converter gets a null root; the test never calls convert and passes the target to
        // convertTarget explicitly.
        ProposalPhase2XmlConverterVersion_1_03 converter = new ProposalPhase2XmlConverterVersion_1_03(null);
        // The method is looked up by name and parameter type and made accessible. Renaming it or
        // changing its parameter makes getDeclaredMethod throw NoSuchMethodException at run time
        // rather than breaking compilation.
        Method method = ProposalPhase2XmlConverterVersion_1_03.class.getDeclaredMethod("convertTarget", Element.class);
        method.setAccessible(true);
        Element target = document.getRootElement();
        method.invoke(converter, target);
        QName targetInDatabaseName = QName.get("TargetInDatabase", PROPOSAL_SHARED_NAMESPACE_URI);
        Assert.assertNull("TargetInDatabase not removed", target.element(targetInDatabaseName));
        // VMagnitudeRange must be replaced by MagnitudeRange with a Bandpass of "V", so the band
        // moves from the element name into content.
        QName magnitudeRangeName = QName.get("MagnitudeRange", PROPOSAL_SHARED_NAMESPACE_URI);
        Assert.assertNotNull("No MagnitudeRange element", target.element(magnitudeRangeName));
        QName bandpassName = QName.get("Bandpass", PROPOSAL_SHARED_NAMESPACE_URI);
        Assert.assertEquals(target.element(magnitudeRangeName).elementText(bandpassName), "V");
        QName targetTypeName = QName.get("TargetType", PROPOSAL_SHARED_NAMESPACE_URI);
        Element targetType = target.element(targetTypeName);
        Assert.assertNotNull("TargetType doesn't exist", targetType);
        // The input type "Star: Variable" must come out as "V*".
        Assert.assertEquals(targetType.getTextTrim(), "V*");
        Element name = target.element(QName.get("Name", PROPOSAL_SHARED_NAMESPACE_URI));
        Element magnitudeRange = target.element(magnitudeRangeName);
        int nameIndex = target.indexOf(name);
        int targetClassificationIndex = target.indexOf(targetType);
        int magnitudeRangeIndex = target.indexOf(magnitudeRange);
        // TargetType must lie after Name and before MagnitudeRange; only the relative order of the
        // indices is asserted, not exact positions.
        Assert.assertTrue("Wrong position for TargetType",
                nameIndex < targetClassificationIndex && targetClassificationIndex < magnitudeRangeIndex);
        // Inside TimeZero, Value and Units must become TimeValue and TimeBase. The value 2455645
        // is kept, while the units "HJD0" must come out as "HJD".
        Element pte = target.element(QName.get("PeriodicTargetEphemeris", PROPOSAL_SHARED_NAMESPACE_URI));
        Element timeZero = pte.element(QName.get("TimeZero", PROPOSAL_SHARED_NAMESPACE_URI));
        Element timeValue = timeZero.element(QName.get("TimeValue", PROPOSAL_SHARED_NAMESPACE_URI));
        Assert.assertNotNull("TimeValue element missing", timeValue);
        Assert.assertEquals("Wrong content for TimeValue element", "2455645", timeValue.getTextTrim());
        Element timeBase = timeZero.element(QName.get("TimeBase", PROPOSAL_SHARED_NAMESPACE_URI));
        Assert.assertNotNull("TimeBase element missing", timeBase);
        Assert.assertEquals("Wrong content for TimeBase element", "HJD", timeBase.getTextTrim());
        Element targetSize = target.element(QName.get("TargetSize", PROPOSAL_SHARED_NAMESPACE_URI));
        // TargetSize, which the input holds with the value unresolved, must be removed.
        Assert.assertNull("Target size not removed", targetSize);
    }

    @Test
    public void testConvertExistingProposals() throws Exception {
        // listFiles returns null when this path is missing or not a directory, and the loop below
        // then throws NullPointerException.
        File baseDir = new File(
                "/Users/someuser/Documents/Software/PIPT/Common/src/test/za/ac/salt/pipt/common/convert/data/proposals");
        for (File proposalDir : baseDir.listFiles()) {
            // Only subdirectories whose names start with four digits and a hyphen, such as
            // 2010-1-POL-007, count as proposals, and each must hold a Proposal.xml.
            if (proposalDir.isDirectory() && proposalDir.getName().matches("^\\d{4}-.+")) {
                if (proposalDir.getName().contains("2010-1-POL-007")) {
                    System.out.println("SKIPPING " + proposalDir.getName() + " TO AVOID HEAP SPACE EXCEPTION");
                    continue;
                }
                File proposalFile = new File(proposalDir, "Proposal.xml");
                InputStream in = new FileInputStream(proposalFile);
                SAXReader reader = new SAXReader();
                Document document = reader.read(in);
                // Unlike the other tests, conversion here goes through ProposalXmlConverterFactory
                // and Conversion on the whole document instead of through one chosen converter.
                ConverterFactory factory = ProposalXmlConverterFactory.newInstance();
                Conversion conversion = new Conversion(factory);
                conversion.convert(document);
                Element proposal = document.getRootElement();
                System.out.println("Validating " + proposalDir.getName() + " ...");
                in = new ByteArrayInputStream(proposal.asXML().getBytes("UTF-8"));
                Proposal proposalObject =
                        XmlElement.unmarshal(in, false, 2, Proposal.class);
                // Instrument configurations arrive as untyped content; a JAXBElement wrapper is
                // unwrapped first so the Rss instance check sees the actual value.
                for (Object o : proposalObject.getInstrumentConfigurations().getAny()) {
                    if (o instanceof JAXBElement) {
                        o = ((JAXBElement) o).getValue();
                    }
                    if (o instanceof Rss) {
                        RssConfig rssConfig = ((Rss) o).getRssConfig();
                        DalneTra dalneTra = rssConfig.getDalneTra();
                        // The null checks skip RSS configurations with no DalneTra or no MOS part.
                        if (dalneTra != null && dalneTra.getMOS() != null && dalneTra.getMOS().getDalneTraFile(true).getPath() == null) {
                            // Give MOS slit mask files without a path a placeholder path.
                            dalneTra.getMOS().getDalneTraFile(true).setPath("/this/is/a/fake/path");
                        }
                    }
                }
                // A validation exception becomes an assertion failure naming the proposal
                // directory, so the loop stops at the first invalid proposal.
                try {
                    proposalObject.validate(SchemaType.STRICT);
                } catch (Exception e) {
                    Assert.fail("The converted proposal " + proposalDir.getName() + " is invalid: " + e.getMessage());
                }
                // These calls run after each proposal is validated and before the next directory
                // is read; Assert.fail above ends the test before they are reached.
                PIAndPC.clear();
                proposalObject.dealloc();
            }
        }
    }

    private Document document(int index) throws DocumentException {
        SAXReader reader = new SAXReader();
        // A name starting with a slash is resolved from the classpath root, yet it points into the
        // same package data folder used by the relative names in the Phase 1 tests.
        String xmlPath = "/test/za/ac/salt/pipt/common/convert/data/ProposalPhase2XmlConverterVersion_1_03Test" + index + ".xml";
        return reader.read(ConversionSupportTest.class.getResourceAsStream(xmlPath));
    }
}
