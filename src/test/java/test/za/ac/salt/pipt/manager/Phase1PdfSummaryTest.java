/*
 * Exercises the Phase 1 PDF summary. One test builds complete reports from XML resources, and the
 * others call private static formatting and aggregation helpers of Phase1PdfSummaryPart1 and
 * Phase1PdfSummary through reflection. Each reflective helper looks up the method by name and
 * parameter types, makes it accessible and invokes it with a null receiver. Renaming a helper,
 * changing its signature or making it an instance method therefore fails these tests with a
 * reflection exception rather than a compile error.
 */
package test.za.ac.salt.pipt.manager;

import com.itextpdf.text.PageSize;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.StreamToFileConverter;
import za.ac.jaldelio.pipt.common.convert.Conversion;
import za.ac.jaldelio.pipt.common.convert.ProposalXmlConverterFactory;
import za.ac.jaldelio.pipt.manager.Phase1PdfSummary;
import za.ac.jaldelio.pipt.manager.Phase1PdfSummaryPart1;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Ranking;

public class Phase1PdfSummaryTest {

    /**
     * Loads Phase1Proposal<num>.xml, converts it, points its file references at copies of bundled
     * resources, unmarshals the result into a Proposal and writes the generated PDF to disk. The
     * order matters: paths are rewritten in the dom4j document after conversion and before
     * serialisation, so the unmarshalled Proposal refers to the copied files.
     */
    public void createReport(int num) throws Exception {
        InputStream in = Phase1PdfSummaryTest.class.getResourceAsStream("data/report/Phase1Proposal" + num + ".xml");
        SAXReader saxReader = new SAXReader();
        Document document = saxReader.read(in);

        Conversion conversion = new Conversion(ProposalXmlConverterFactory.newInstance());
        conversion.convert(document);
        
        InputStream sciJustIn = Phase1PdfSummaryTest.class.getResourceAsStream("data/report/ScientificJustification.pdf");
        File sciJustFile = StreamToFileConverter.streamToFile(sciJustIn, "pdf");
        
        // Every Path child of a top-level ScientificJustification element is set to the copied
        // PDF's absolute path.
        for (Object o : document.getRootElement().elements()) {
            if (((Element) o).getName().equals("ScientificJustification")) {
                for (Object e : ((Element) o).elements()) {
                    if (((Element) e).getName().equals("Path")) {
                        ((Element) e).setText(sciJustFile.getAbsolutePath());
                    }
                }
            }                
        }

        List<Element> targets = new ArrayList<Element>();
        for (Object o : document.getRootElement().elements()) {
            if (((Element) o).getName().equals("Targets")) {
                for (Object e : ((Element) o).elements()) {
                    targets.add((Element) e);
                }
            }                
        }
        
        // Only the first two targets get coordinate tables, from MovingTarget1.txt and
        // MovingTarget2.txt; a proposal with fewer than two targets makes targets.get throw
        // IndexOutOfBoundsException.
        for (int i = 1; i <= 2; i++) {
            Element target =  targets.get(i - 1);
            InputStream coordinatesTableStream = Phase1PdfSummaryTest.class.getResourceAsStream("data/report/MovingTarget" + i + ".txt");
            File file = StreamToFileConverter.streamToFile(coordinatesTableStream, "txt");  
            
            for (Object o : target.elements()) {
                if (((Element) o).getName().equals("CoordinatesTable")) {
                    for (Object e : ((Element) o).elements()) {
                        if (((Element) e).getName().equals("Path")) {
                            ((Element) e).setText(file.getAbsolutePath());
                        }
                    }
                }                
            }
        }
        
        
        // The patched document is serialised to UTF-8 bytes and parsed again, so the Proposal
        // object reflects every edit above.
        byte[] xml = document.asXML().getBytes("UTF-8");
        in = new ByteArrayInputStream(xml);              
        Proposal proposal = XmlElement.unmarshal(in, false, 1, Proposal.class);

        File part2File = proposal.getScientificJustification().getAttachment().getAttachmentFile();

        FileInputStream fis = new FileInputStream(part2File);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies the attachment in 1024-byte chunks until read returns -1 at end of stream.
        for (; ; ) {
            int readBytes = fis.read(buffer);
            if (readBytes == -1) break;
            baos.write(buffer, 0, readBytes);
        }

        fis.close();
        baos.close();
       
        
        Phase1PdfSummary report = new Phase1PdfSummary(proposal, baos.toByteArray(), null, PageSize.A4);
        
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        report.generateSummary(out);

        // The output goes to a fixed absolute path; if its directory is missing, FileOutputStream
        // throws FileNotFoundException and the test fails.
        FileOutputStream fos = new FileOutputStream("/Users/tester/Desktop/TESTREPORT" + num + ".pdf");
        fos.write(out.toByteArray());
       
        fos.close();
               
    }

    
    @Test
    public void testReportCreation() throws Exception {
        createReport(1);
        createReport(2);
    }
    
    /**
     * Rounding to minutes depends on the seconds: 29 s rounds down and 30 s rounds up. Rounding
     * carries into hours (09 59 59 becomes 10h 00m) and wraps past 24 h (23 59 30 becomes 00h
     * 00m).
     */
    @Test
    public void testRARoundedToMinutes() throws Exception {
        testRARoundingToMinutes("17 13 22", "17h 13m");
        testRARoundingToMinutes("21 34 52", "21h 35m");
        testRARoundingToMinutes("07 09 13", "07h 09m");
        testRARoundingToMinutes("09 59 59", "10h 00m");
        testRARoundingToMinutes("23 59 29", "23h 59m");
        testRARoundingToMinutes("23 59 30", "00h 00m");
    }
    
    /**
     * Fractional seconds round half up, so 59.5 s carries into the next minute, and 23 59 59.7
     * wraps to 00h 00m 00s.
     */
    @Test
    public void testRARoundedToSeconds() throws Exception {
        testRARoundingToSeconds("17 13 22", "17h 13m 22s");
        testRARoundingToSeconds("17 13 08.1", "17h 13m 08s");
        testRARoundingToSeconds("21 34 52.8", "21h 34m 53s");
        testRARoundingToSeconds("07 09 59.5", "07h 10m 00s");
        testRARoundingToSeconds("09 59 59.9", "10h 00m 00s");
        testRARoundingToSeconds("23 59 59.1", "23h 59m 59s");
        testRARoundingToSeconds("23 59 59.7", "00h 00m 00s");
    }
    
    
    /**
     * invoke passes null as the receiver, so the target method must be static; reflection boxes
     * and unboxes the double argument.
     */
    private void testRARoundingToMinutes(String rightAscension, String expectedString) throws Exception {
        double ra = ValueParser.parseRightAscension(rightAscension);
        Method method = Phase1PdfSummaryPart1.class.getDeclaredMethod("raRoundedToMinutes", double.class);
        method.setAccessible(true);
        Assert.assertEquals(expectedString, method.invoke(null, ra));
    }

    private void testRARoundingToSeconds(String rightAscension, String expectedString) throws Exception {
        double ra = ValueParser.parseRightAscension(rightAscension);
        Method method = Phase1PdfSummaryPart1.class.getDeclaredMethod("raRoundedToSeconds", double.class);
        method.setAccessible(true);
        Assert.assertEquals(expectedString, method.invoke(null, ra));
    }
    

    /**
     * Positive declinations are expected with an explicit plus sign even when the input has none,
     * and -00 00 04, which rounds to zero, is expected as +00° 00'. Rounding carries through
     * minutes into degrees, so -87 59 59 becomes -88° 00'.
     */
    @Test
    public void testDecRoundedToArcminutes() throws Exception {
        testDecRoundingToArcminutes("-40 17 23", "-40\u00B0 17'");
        testDecRoundingToArcminutes("16 44 29", "+16\u00B0 44'");
        testDecRoundingToArcminutes("+16 44 29", "+16\u00B0 44'");
        testDecRoundingToArcminutes("+16 44 30", "+16\u00B0 45'");
        testDecRoundingToArcminutes("-87 59 59", "-88\u00B0 00'");
        testDecRoundingToArcminutes("-09 09 09", "-09\u00B0 09'");
        testDecRoundingToArcminutes("+27 37 33", "+27\u00B0 38'");
        testDecRoundingToArcminutes("-00 00 04", "+00\u00B0 00'");
    }
    
    /**
     * A negative value keeps its minus sign when it rounds to a nonzero arcsecond (-00 00 00.8
     * becomes -00° 00' 01") but shows a plus when it rounds to zero (-00 00 00.1).
     */
    @Test
    public void testDecRoundedToArcseconds() throws Exception {
        testDecRoundingToArcseconds("-40 17 23", "-40\u00B0 17' 23\"");
        testDecRoundingToArcseconds("16 44 09.2", "+16\u00B0 44' 09\"");
        testDecRoundingToArcseconds("+16 44 29.5", "+16\u00B0 44' 30\"");
        testDecRoundingToArcseconds("+16 44 59.8", "+16\u00B0 45' 00\"");
        testDecRoundingToArcseconds("-87 59 59.7", "-88\u00B0 00' 00\"");
        testDecRoundingToArcseconds("-09 09 09", "-09\u00B0 09' 09\"");
        testDecRoundingToArcseconds("+27 37 59.5", "+27\u00B0 38' 00\"");
        testDecRoundingToArcseconds("-00 00 00.8", "-00\u00B0 00' 01\"");
        testDecRoundingToArcseconds("-00 00 00.1", "+00\u00B0 00' 00\"");
    }
    
    private void testDecRoundingToArcminutes(String declination, String expectedString) throws Exception {
        double dec = ValueParser.parseDeclination(declination);
        Method method = Phase1PdfSummaryPart1.class.getDeclaredMethod("decRoundedToArcminutes", double.class);
        method.setAccessible(true);
        Assert.assertEquals(expectedString, method.invoke(null, dec));
    }
    
    private void testDecRoundingToArcseconds(String declination, String expectedString) throws Exception {
        double dec = ValueParser.parseDeclination(declination);
        Method method = Phase1PdfSummaryPart1.class.getDeclaredMethod("decRoundedToArcseconds", double.class);
        method.setAccessible(true);
        Assert.assertEquals(expectedString, method.invoke(null, dec));
    }
    
    
    
    /**
     * The expected total is the sum of the n largest times, whatever the list order. For n = 2,
     * both orders give 900 + 450 = 1350; for n = 4 or larger, all four times give 2050. In the
     * last case the three largest are 1000 each, giving 3000.
     */
    @Test
    public void testTotalRequestedTime() throws Exception {
        testTotalRequestedTime(new long[] { 1, 2, 3 }, 3, 6);
        testTotalRequestedTime(new long[] { 900, 450, 300, 400 }, 2, 1350);
        testTotalRequestedTime(new long[] { 400, 450, 300, 900 }, 2, 1350);
        testTotalRequestedTime(new long[] { 400, 450, 300, 900 }, 4, 2050);
        testTotalRequestedTime(new long[] { 400, 450, 300, 900 }, 8, 2050);
        testTotalRequestedTime(new long[] { 600, 1000, 1000, 1000, 900, 1000, 1000, 1000, 1000, 900, 1000 }, 3, 3000);
    }
    
    private void testTotalRequestedTime(long[] times, int n, long expectedTotalTime) throws Exception {
        List<Observation> observations = new ArrayList<Observation>();
        for (long time : times) {
            // Each observation carries only an observing time, which is enough for the aggregation
            // helper.
            Observation observation = XmlElement.newInstance(Observation.class);
            observation.getObservingTime(true).setValue(time);
            observations.add(observation);
        }
        Method method = Phase1PdfSummaryPart1.class.getDeclaredMethod("totalRequestedTime", List.class, int.class);
        method.setAccessible(true);
        // The expected long is boxed as a Long, so the equality holds only if the invoked method
        // returns a long; an int result would box to an Integer that never equals it.
        Assert.assertEquals(expectedTotalTime, method.invoke(null, observations, n));
    }

    
    /**
     * Each space-separated name part is reduced to its first letter and a period. Hyphenated parts
     * keep the hyphen (Tim-Oliver becomes T.-O.), a quoted nickname is kept whole, and parts that
     * are already initials stay as they are.
     */
    @Test
    public void testInitials() throws Exception {
        testInitials("Henry", "H.");
        testInitials("Tim-Oliver", "T.-O.");
        testInitials("Hubert \"Speedy\" Peter", "H. \"Speedy\" P.");
        testInitials("Erich V. T.", "E. V. T.");
    }

    private void testInitials(String name, String expectedInitials) throws Exception {
        Method method = Phase1PdfSummary.class.getDeclaredMethod("initials", String.class);
        method.setAccessible(true);
        String initials = (String) method.invoke(null, name);
        Assert.assertEquals(expectedInitials, initials);
    }
    
    
    
    /**
     * A single condition, or repeats of one, yields its name. Mixed conditions yield the lowest
     * and the highest in the order Dark, Gray, Bright, joined by "to", whatever their order in the
     * list.
     */
    @Test
    public void testMoonRangeString() throws Exception {
        testMoonRangeString(observations(Moon.DARK), "Dark");
        testMoonRangeString(observations(Moon.GRAY), "Gray");
        testMoonRangeString(observations(Moon.BRIGHT), "Bright");
        testMoonRangeString(observations(Moon.GRAY, Moon.GRAY), "Gray");
        testMoonRangeString(observations(Moon.BRIGHT, Moon.GRAY), "Gray to Bright");
        testMoonRangeString(observations(Moon.DARK, Moon.BRIGHT), "Dark to Bright");
        testMoonRangeString(observations(Moon.GRAY, Moon.BRIGHT, Moon.DARK, Moon.GRAY), "Dark to Bright");
        testMoonRangeString(observations(Moon.DARK, Moon.DARK, Moon.BRIGHT, Moon.BRIGHT), "Dark to Bright");
    }

    private void testMoonRangeString(List<Observation> observations, String expectedString) throws Exception {
        Method method = Phase1PdfSummaryPart1.class.getDeclaredMethod("moonConditionsRangeString", List.class);
        method.setAccessible(true);
        String moonRangeString = (String) method.invoke(null, observations);
        Assert.assertEquals(expectedString, moonRangeString);
    }

    /**
     * Builds one observation per argument, in argument order, with only the moon condition set.
     */
    private List<Observation> observations(Moon... moonConditions) {
        List<Observation> observations = new ArrayList<Observation>();
        for (Moon moon : moonConditions) {
            Observation observation = XmlElement.newInstance(Observation.class);
            observation.setMoon(moon);
            observations.add(observation);
        }
        return observations;
    }

    
    
    /**
     * Ranking ranges follow the same rule with the order Low, Medium, High; five mixed rankings
     * collapse to Low to High.
     */
    @Test
    public void testRankingRangeString() throws Exception {
        testRankingRangeString(observations(Ranking.LOW), "Low");
        testRankingRangeString(observations(Ranking.MEDIUM), "Medium");
        testRankingRangeString(observations(Ranking.HIGH), "High");
        testRankingRangeString(observations(Ranking.HIGH, Ranking.MEDIUM, Ranking.LOW, Ranking.MEDIUM, Ranking.HIGH), "Low to High");
        testRankingRangeString(observations(Ranking.LOW, Ranking.MEDIUM), "Low to Medium");
        testRankingRangeString(observations(Ranking.HIGH, Ranking.MEDIUM, Ranking.MEDIUM), "Medium to High");
        testRankingRangeString(observations(Ranking.LOW, Ranking.LOW, Ranking.HIGH), "Low to High");
    }

    private void testRankingRangeString(List<Observation> observations, String expectedString) throws Exception {
        Method method = Phase1PdfSummaryPart1.class.getDeclaredMethod("rankingRangeString", List.class);
        method.setAccessible(true);
        String moonRangeString = (String) method.invoke(null, observations);
        Assert.assertEquals(expectedString, moonRangeString);
    }

    /**
     * Builds one observation per argument, in argument order, with only the ranking set.
     */
    private List<Observation> observations(Ranking... rankings) {
        List<Observation> observations = new ArrayList<Observation>();
        for (Ranking ranking : rankings) {
            Observation observation = XmlElement.newInstance(Observation.class);
            observation.setRanking(ranking);
            observations.add(observation);
        }
        return observations;
    }
}
