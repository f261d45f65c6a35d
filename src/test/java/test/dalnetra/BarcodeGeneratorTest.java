/*
 * Checks that BarcodeGenerator turns one code into PDF bytes holding a single page of the
 * requested size, with the barcode placed once. Both tests parse the bytes back with iText's
 * PdfReader rather than comparing raw output.
 */
package test.dalnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.Utilities;
import com.itextpdf.text.pdf.PdfReader;

import dalnetra.BarcodeGenerator;

/** A mask code becomes a PDF page with its barcode. */
public class BarcodeGeneratorTest {

    @Test
    public void generatesOnePagePdf() throws Exception {
        // 70 mm by 20 mm in PDF points (72 per inch), so the width checked below is about 198.4
        // points, within half a point.
        Rectangle format = new Rectangle(Utilities.millimetersToPoints(70), Utilities.millimetersToPoints(20));
        byte[] pdf = new BarcodeGenerator(format).generateBarcode("P000123N01");
        assertTrue(new String(pdf, 0, 5, StandardCharsets.US_ASCII).equals("%PDF-"));
        PdfReader reader = new PdfReader(pdf);
        assertEquals(1, reader.getNumberOfPages());
        assertEquals(format.getWidth(), reader.getPageSize(1).getWidth(), 0.5);
        reader.close();
    }

    @Test
    public void drawsTheBarcodeOnce() throws Exception {
        PdfReader reader = new PdfReader(new BarcodeGenerator(PageSize.A4).generateBarcode("P000123N01"));
        // Splitting the page content on " Do" gives one more piece than there are XObject paint
        // operators, so subtracting one counts them.
        assertEquals(1, new String(reader.getPageContent(1), StandardCharsets.US_ASCII).split(" Do").length - 1);
        reader.close();
    }
}
