package dalnetra;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.Utilities;
import com.itextpdf.text.pdf.Barcode128;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Desktop;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Generates Code 128 barcodes for the given format.
 *
 */
public class BarcodeGenerator
{
    /**
     * Page size.
     */
    private Rectangle format;

    /**
     * Constructor.
     *
     * @param format
     *         page size.
     */
    public BarcodeGenerator( Rectangle format )
    {
        this.format = format;
    }

    /**
     * Generates a PDF file with the given barcode.
     *
     * @param text
     *         bar code.
     *
     * @return PDF data as a byte array.
     *
     * @throws Exception
     *         any exceptions while generating the PDF file.
     */
    public byte[] generateBarcode( String text ) throws Exception
    {
        // create a document of the given size, without margins, so that the table fits on a label
        Document document = new Document( format, 0, 0, 0, 0 );

        // create writer that writes into a byte array
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The writer must be bound to the document before open() so that output goes to the byte
        // array.
        PdfWriter pdfWriter = PdfWriter.getInstance( document, out );

        // open document and get direct content
        document.open();
        PdfContentByte cb = pdfWriter.getDirectContent();

        // create bar code
        Barcode128 barcode = new Barcode128();
        // Narrowest bar width of 1 point; the image is rescaled below.
        barcode.setX( 1 );
        barcode.setCode( text );

        // get image of bar code
        Image image = barcode.createImageWithBarcode( cb, BaseColor.BLACK, BaseColor.BLACK );
        // 1 mm is 72/25.4 points, so 63 mm is about 178.6 points and 11 mm about 31.2 points.
        float width = Utilities.millimetersToPoints( 63 );
        float height = Utilities.millimetersToPoints( 11 );
        // The width bound of 1000 points is large enough that the height limit decides the scale,
        // which keeps the aspect ratio.
        image.scaleToFit( 1000, height );

        // create a table that fits around the barcode image
        PdfPTable table = new PdfPTable( 1 );
        table.setTotalWidth( new float[]{ width } );
        // Locking makes the table use the total width set above as its actual width.
        table.setLockedWidth( true );

        // add table cell for security area
        PdfPCell cell = new PdfPCell();
        cell.setPaddingTop( 2.5f );
        // box height
        cell.setFixedHeight( Utilities.millimetersToPoints( 11.8f ) );

        // add bar code to paragraph so that it can be center justified
        Paragraph paragraph = new Paragraph();
        paragraph.add( new Chunk( image, 0, 0, true ) );
        paragraph.setAlignment( Element.ALIGN_LEFT );
        // Equal left and right indents, derived from the image's plain width, place it mid-cell
        // within the left-aligned paragraph.
        paragraph.setIndentationLeft(
                ( table.getTotalWidth() - image.getPlainWidth() ) / 2.0f
        );
        paragraph.setIndentationRight(
                ( table.getTotalWidth() - image.getPlainWidth() ) / 2.0f
        );
        cell.addElement( paragraph );
        table.addCell( cell );

        document.add( table );

        // finish document
        document.close();

        // The byte array holds the complete PDF only after document.close().
        return out.toByteArray();
    }

    /**
     * Testcase.
     *
     * @throws Exception
     *         if something went wrong while generating the barcode.
     */
    public static void main( String[] argv ) throws Exception
    {
        File f = new File( "/Users/jdoe/Desktop/BARCODE.pdf" );
        FileOutputStream out = new FileOutputStream( f );
        out.write( new BarcodeGenerator( PageSize.A4 ).generateBarcode( "P000276N03" ) );
        out.close();

        // getDesktop throws UnsupportedOperationException where the desktop API is unavailable.
        Desktop.getDesktop().open( f );
    }
}
