package test.za.ac.salt.pipt.manager;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.junit.Test;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.Phase1PdfSummary;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;

/**
 * The PDF summary of a phase 1 proposal: the generated first part followed by the scientific
 * justification, with the requested times, observing conditions and target moon conditions read
 * from the proposal.
 */
public class Phase1PdfSummaryExportTest {

    @Test
    public void testSummaryOfPhase1Proposal() throws Exception {
        Proposal proposal = XmlElement.unmarshal(getClass().getResourceAsStream("data/Phase1Proposal.xml"), false, 1, Proposal.class);

        // The justification is a one-page PDF built in memory with a single known sentence, so its
        // page can be found in the output by that text.
        ByteArrayOutputStream justification = new ByteArrayOutputStream();
        Document document = new Document(PageSize.A4);
        PdfWriter.getInstance(document, justification);
        document.open();
        document.add(new Paragraph("Scientific justification"));
        document.close();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Phase1PdfSummary(proposal, justification.toByteArray(), new HashMap<>(), PageSize.A4).generateSummary(out);

        PdfReader reader = new PdfReader(out.toByteArray());
        int pages = reader.getNumberOfPages();
        // At least one page of generated part 1 plus the justification page.
        assertTrue(pages >= 2);
        // The justification is appended after part 1, so its text is expected on the final page.
        assertTrue(PdfTextExtractor.getTextFromPage(reader, pages).contains("Scientific justification"));
        String part1 = PdfTextExtractor.getTextFromPage(reader, 1);
        assertTrue(part1, part1.contains("Total Requested Time (sec) 7200"));
        assertTrue(part1, part1.contains("Minimum Useful Time (sec) 1800"));
        // the partner's share (100 %) of the total requested time
        assertTrue(part1, part1.contains("RSA 7200"));
        // the transparency Clear is photometric
        assertTrue(part1, part1.contains("Transparency Requirements Photometric"));
        // a maximum lunar phase of 50 % is gray time
        assertTrue(part1, part1.contains("3600 Gray High"));
        // The footer total counts every page of the combined document, justification included.
        assertTrue(part1, part1.contains("Page 1 of " + pages));
    }
}
