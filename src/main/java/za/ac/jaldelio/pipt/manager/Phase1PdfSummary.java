/*
 * Builds one PDF summary of a proposal by merging three page sources and then stamping a footer on
 * every page. generateSummary has AutomaticPhase1PdfSummaryParts write a first part and an
 * appendix into memory. It copies those pages around the caller's supplied PDF bytes with PdfCopy,
 * then reopens the merged result with PdfStamper to draw the footer table that pageFooter builds.
 * The static helpers give paragraphs, cells and tables shared fonts, indentation and padding. The
 * caller's output stream is closed once the stamped bytes have been written.
 */
package za.ac.jaldelio.pipt.manager;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.Utilities;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Map;

import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.InstrumentSimulation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;

public class Phase1PdfSummary
{
    private Proposal proposal;
    private byte[] scientificJustification;
    private Map<InstrumentSimulation, byte[]> simulations;
    /**
     * Page size used in three places: for the merged document, for centring the footer and, less
     * the side margins, for the footer's width.
     */
    private Rectangle format;
    public static final String ARCMIN_CHAR = "'";
    public static final String ARCSEC_CHAR = "\"";
    // Default fonts
    public static final Font DEFAULT_FONT = new Font(Font.FontFamily.TIMES_ROMAN, 10);
    public static final Font DEFAULT_BOLD_FONT = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.BOLD);
    public static final Font DEFAULT_ITALIC_FONT = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.ITALIC);
    public static final Font DEFAULT_BOLD_ITALIC_FONT = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.BOLDITALIC);
    /**
     * The page margins in points.
     */
    public static final float PAGE_MARGIN_LEFT = Utilities.millimetersToPoints(23);
    public static final float PAGE_MARGIN_RIGHT = Utilities.millimetersToPoints(23);
    public static final float PAGE_MARGIN_TOP = Utilities.millimetersToPoints(23);
    public static final float PAGE_MARGIN_BOTTOM = Utilities.millimetersToPoints(40);

    public Phase1PdfSummary(Proposal proposal, byte[] scientificJustification,
            Map<InstrumentSimulation, byte[]> simulations, Rectangle format)
    {
        this.proposal = proposal;
        this.scientificJustification = scientificJustification;
        this.simulations = simulations;
        this.format = format;
    }

    /**
     * Pages come out in a fixed order: the automatic first part, then every page of the supplied
     * bytes, then the appendix only when isAppendixRequired() says so. Any iText or I/O failure
     * before the final write propagates, and the output stream is then left open.
     */
    public void generateSummary(OutputStream outputStream) throws Exception
    {
        AutomaticPhase1PdfSummaryParts automaticParts = new AutomaticPhase1PdfSummaryParts(proposal, simulations, format);

        // Generate the PDF parts
        ByteArrayOutputStream part1Stream = new ByteArrayOutputStream();
        ByteArrayOutputStream appendixStream = new ByteArrayOutputStream();
        // This must run before the readers below are built, because both byte streams are empty
        // until it returns.
        automaticParts.generateSummaryParts(part1Stream, appendixStream);
        byte[] part2Bytes = scientificJustification;
        // Merge the parts into one PDF
        ByteArrayOutputStream mergedStream = new ByteArrayOutputStream();
        Document document = new Document(format);
        PdfCopy copy = new PdfCopy(document, mergedStream);
        // The document has to be open before PdfCopy accepts pages.
        document.open();
        // Add the automatic 1st part of the document
        PdfReader part1Reader = new PdfReader(part1Stream.toByteArray());
        for (int i = 1; i <= part1Reader.getNumberOfPages(); i++) {
            copy.addPage(copy.getImportedPage(part1Reader, i));
        }
        // Add the manually created part of the document
        part1Reader = new PdfReader(part2Bytes);
        for (int i = 1; i <= part1Reader.getNumberOfPages(); i++)
        {
            copy.addPage(copy.getImportedPage(part1Reader, i));
        }
        // Add the automatic appendices part of the document
        if (automaticParts.isAppendixRequired())
        {
            PdfReader appendixReader = new PdfReader(appendixStream.toByteArray());
            for (int i = 1; i <= appendixReader.getNumberOfPages(); i++) {
                copy.addPage(copy.getImportedPage(appendixReader, i));
            }
        }
        // Closing finishes the merged PDF in mergedStream, which is only read back complete after
        // this call.
        document.close();

        // Generate the page footers and write the PDF to the output
        // stream
        ByteArrayOutputStream reportStream = new ByteArrayOutputStream();
        // A second pass is needed because the total page count, used in "Page i of n", is known
        // only after the merge.
        PdfReader mergedReader = new PdfReader(mergedStream.toByteArray());
        PdfStamper pdfStamper = new PdfStamper(mergedReader, reportStream);
        int numberOfPages = mergedReader.getNumberOfPages();
        for (int i = 1; i <= numberOfPages; i++)
        {
            
            PdfPTable footer = pageFooter(i, numberOfPages);

            // The x value centres the table horizontally. For a 595 pt wide page with 23 mm (about
            // 65.2 pt) side margins, the width is about 464.6 pt, so x is about 65.2. The y value
            // is the table's top edge measured up from the page bottom, so the footer sits inside
            // the bottom margin area. Rows 0 to -1 mean all rows.
            footer.writeSelectedRows(0, -1, (format.getWidth() - footer
                    .getTotalWidth()) / 2, PAGE_MARGIN_TOP, pdfStamper
                    .getOverContent(i));
        }
        // Closing the stamper writes the stamped PDF into reportStream, so it must happen before
        // the write below.
        pdfStamper.close();
        try
        {
            outputStream.write(reportStream.toByteArray());
        }
        finally
        {
            // Closes the caller's stream even when the write fails.
            outputStream.close();
        }
    }
    
    /**
     * Three cells with relative widths 6.3, 3.2 and 6.3: the principal investigator and institute
     * on the left, the page number in the middle, and year, semester and code on the right. The
     * inner borders are removed so the cells read as one boxed band. The method throws
     * IllegalArgumentException if the principal investigator's email matches no investigator.
     */
    private PdfPTable pageFooter(int pageNumber, int pageCount)
    {
        PdfReportTable table = createTable(6.3F, 3.2F, 6.3F);
        // An absolute total width is required for getTotalWidth and writeSelectedRows. Without it
        // the percentage width set in createTable has nothing to resolve against.
        table.setTotalWidth(format.getWidth() - PAGE_MARGIN_LEFT - PAGE_MARGIN_RIGHT);

        Investigator pi = getInvestigatorForEmail(proposal.getPrincipalInvestigator(), proposal);
        // For example, surname "Smith", name "Anna Marie" and institute "Uni" give "Smith, A. M. /
        // Uni".
        String piAndAffiliation = pi.getSurname() + ", " + initials(pi.getName()) + " / " + pi.getInstitute().getName();
        piAndAffiliation = truncate(piAndAffiliation, 40);
        Paragraph paragraph;
        PdfPCell cell;
        paragraph = createParagraph("SALT Time Application\n" + piAndAffiliation, DEFAULT_BOLD_FONT);
        paragraph.setSpacingBefore(70);
        cell = createCell(paragraph);
        // The right border is dropped so the left cell joins the borderless-sided middle cell.
        cell.setBorderWidthRight(0F);
        table.addCell(cell);

        paragraph = createParagraph("Page " + pageNumber + " of " + pageCount, DEFAULT_BOLD_FONT);
        // Removes the default 2 mm left indentation so the centred text is not shifted right.
        paragraph.setIndentationLeft(0F);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        cell = createCell(paragraph);
        cell.setBorderWidthLeft(0F);
        cell.setBorderWidthRight(0F);
        table.addCell(cell);

        String proposalCode = truncate(proposal.getCode(), 40);
        paragraph = createParagraph(proposal.getYear() + " Semester " + proposal.getSemester() + "\n" + proposalCode, DEFAULT_BOLD_FONT);
        // Moves the default 2 mm left indentation to the right side, so the right-aligned text
        // keeps the same gap from the cell edge.
        paragraph.setIndentationRight(paragraph.getIndentationLeft());
        paragraph.setIndentationLeft(0F);
        paragraph.setAlignment(Element.ALIGN_RIGHT);
        cell = createCell(paragraph);
        cell.setBorderWidthLeft(0F);
        table.addCell(cell);
        
        return table;
    }

    /**
     * A table that stops cells with little text from becoming too small.
     */
    public static class PdfReportTable extends PdfPTable
    {
        /**
         * Points per text row. With the default of one row, every cell added is at least 13 pt
         * tall.
         */
        private static final float TEXT_ROW_HEIGHT = 13F;
        private int minimumTextRowsInCell = 1;

        public PdfReportTable(float[] relativeWidths)
        {
            super(relativeWidths);
        }

        /**
         * Applies only to cells added after this call; cells already in the table keep their
         * height.
         */
        public void setMinimumTextRowsInCell(int minimumTextRowsInCell)
        {
            this.minimumTextRowsInCell = minimumTextRowsInCell;
        }

        /**
         * Keeps the larger of the cell's own minimum height and rows times 13 pt. For example, 3
         * rows on a cell asking for 20 pt gives 39 pt. The passed cell object itself is changed.
         */
        @Override
        public PdfPCell addCell(PdfPCell cell)
        {
            // Make the cell at least as high as the minimum number of text rows
            float minimumHeight = Math.max(cell.getMinimumHeight(), minimumTextRowsInCell * TEXT_ROW_HEIGHT);
            cell.setMinimumHeight(minimumHeight);
            return super.addCell(cell);
        }
    }

    public static PdfReportTable createTable(float... relativeWidths)
    {
        PdfReportTable table = new PdfReportTable(relativeWidths);
        // Full width and 4 mm spacing apply when the table flows in a document. pageFooter
        // overrides the width with an absolute total width.
        table.setWidthPercentage(100);
        table.setSpacingBefore(Utilities.millimetersToPoints(4));
        return table;
    }

    /**
     * Creates an empty paragraph with the default spacing, leading and indentation.
     */
    protected static Paragraph createParagraph()
    {
        Paragraph paragraph = new Paragraph();
        paragraph.setSpacingBefore(0F);
        paragraph.setLeading(12F);
        // Default 2 mm indentation on both sides, with 12 pt leading for the 10 pt fonts. The
        // footer adjusts these per cell.
        paragraph.setIndentationLeft(Utilities.millimetersToPoints(2));
        paragraph.setIndentationRight(Utilities.millimetersToPoints(2));
        return paragraph;
    }

    public static Paragraph createParagraph(String str)
    {
        return createParagraph(str, DEFAULT_FONT);
    }

    public static Paragraph createParagraph(String str, Font font)
    {
        Paragraph paragraph = createParagraph();
        // The font is set before adding, so the text added as a string takes this font.
        paragraph.setFont(font);
        paragraph.add(str);
        return paragraph;
    }

    public static Paragraph createParagraph(Element element)
    {
        Paragraph paragraph = createParagraph();
        paragraph.setFont(DEFAULT_FONT);
        paragraph.add(element);
        return paragraph;
    }

    public static PdfPCell createCell(Element element)
    {
        PdfPCell cell = createCell();
        // Add the given content to the cell and return the cell
        cell.addElement(element);
        return cell;
    }

    public static PdfPCell createCell()
    {
        PdfPCell cell = new PdfPCell();
        // The negative top padding pulls content up. There is no side padding because the
        // paragraphs carry their own 2 mm indentation.
        cell.setPaddingTop(-2F);
        cell.setPaddingLeft(0F);
        cell.setPaddingBottom(4F);
        cell.setPaddingRight(0F);
        return cell;
    }

    /**
     * @return A bold paragraph for use in a table.
     */
    public static Paragraph tableHeader(String str)
    {
        // Starts from an empty default-font paragraph and switches to bold before adding, so only
        // str, in bold, is added.
        Paragraph paragraph = createParagraph("");
        paragraph.setFont(DEFAULT_BOLD_FONT);
        paragraph.add(str);
        return paragraph;
    }

    /**
     * Linear search returning the first investigator whose email equals the given one,
     * case-sensitively. It throws IllegalArgumentException when none matches.
     */
    public static Investigator getInvestigatorForEmail(String email, Proposal proposal) throws IllegalArgumentException
    {
        for (Investigator investigator : proposal.getInvestigators().getInvestigator())
        {
            if (investigator.getEmail().equals(email))
            {
                return investigator;
            }
        }

        throw new IllegalArgumentException("No investigator for email address: " + email);
    }

    /**
     * @param str
     *            The input string
     * @param maximumLength
     *            The maximum allowed length of the output string
     * @return input if its length is less or equal to maximumLength, otherwise
     *         a truncated version of input with an elipsis (...) at the end.
     */
    private static String truncate(String str, int maximumLength)
    {
        // Requires maximumLength of at least 3. For example, a 45-character string with maximum 40
        // becomes its first 37 characters plus "...", giving exactly 40.
        if (str.length() > maximumLength)
        {
            str = str.substring(0, maximumLength - 3) + "...";
        }
        return str;
    }

    /**
     * Creates initials from the first names.
     */
    private static String initials(String name)
    {
        // Splits on whitespace, then on hyphens, and rebuilds with the same separators. For
        // example, "Anna-Lise Jo" gives "A.-L. J.", while "A--B" gives "A.-?-B." because the empty
        // piece becomes "?". Leading whitespace yields an empty first token, so " Anna" gives "?
        // A.".
        String[] firstNames = name.split("\\s+");
        StringBuilder initials = new StringBuilder();
        for (int i = 0; i < firstNames.length; i++)
        {
            String firstName = firstNames[i];
            String[] hyphenatedNames = firstName.split("-");
            for (int j = 0; j < hyphenatedNames.length; j++)
            {
                String hyphenatedName = hyphenatedNames[j];
                if (hyphenatedName.length() > 0)
                {
                    // Keep the name as it is if it already contains a dot or
                    // starts or ends with a double quote.
                    if (hyphenatedName.contains(".") || hyphenatedName.startsWith("\"") || hyphenatedName.endsWith("\""))
                    {
                        initials.append(hyphenatedName);
                    }
                    else
                    {
                        initials.append(hyphenatedName.substring(0, 1) + ".");
                    }
                }
                else
                {
                    initials.append("?");
                }
                if (j < hyphenatedNames.length - 1)
                {
                    initials.append("-");
                }
            }
            if (i < firstNames.length - 1)
            {
                initials.append(" ");
            }
        }
        return initials.toString();
    }
}
