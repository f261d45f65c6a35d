/*
 * Writes the current dalnetra out in the format chosen by export. JPEG and PNG paint the display's
 * canvas into an offscreen image and write it with ImageIO. PDF first writes such a PNG to a
 * temporary file and then places it on a page of the same size. GCode asks for confirmation when
 * the dalnetra is not validated, then hands the dalnetra to GCodeWriter with a LaserCutter. Slit
 * data is passed to DalneTraDataIO.
 */
package dalnetra;

import apps.Psmt;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import jsky.image.gui.DivaMainImageDisplay;

import lasercutter.LaserCutter;

public class DalnetraExport {
    
	/**
	 * Each constant carries a display name and one or more file extensions; JPEG has two.
	 */
	public enum ExportFormat {
		GCODE("GCode", "nc"),
		JPEG("JPEG", "jpg", "jpeg"),
		PDF("PDF", "pdf"),
		SLIT_DATA("Slit Data", "txt"),
		PNG("PNG", "png");

		private String format;
		private final String[] extensions;

		private ExportFormat(String format, String... extensions) {
			this.format = format;
			this.extensions = extensions;
		}

		public String getFormat() {
			return format;
		}

		public String[] getFileExtensions() {
			return extensions;
		}
	}

	public static void export(Psmt psmt, ExportFormat exportFormat, final File file) throws Exception {
		switch (exportFormat) {
			case GCODE:
				exportGCode(psmt, file);
				break;
			case JPEG:
				exportJpeg(psmt, file);
				break;
			case PDF:
				exportPdf(psmt, file);
				break;
			case SLIT_DATA:
				exportDalneTraData(psmt, file);
				break;
			case PNG:
				exportPng(psmt, file);
				break;
			default:
				// Reached only for a constant that has no case above.
				throw new UnsupportedOperationException("Unsupported export format: " + exportFormat.getFormat());
		}
	}

	private static void exportGCode(Psmt psmt, final File file) throws Exception {
		if (!psmt.getDalnetra().isValidated()) {
			final String message = "<html><b>The dalnetra isn't valid.</b><br>"
					+ "Invalid slitmasks are likely to cause problems when they are cut<br>"
					+ "and when they are used for observations.</html>";

			final String EXPORT = "Export";
			final String DONT_EXPORT = "Don't export";

			final String[] options = {EXPORT, DONT_EXPORT};

			// DONT_EXPORT is the initial selection, so accepting the default declines the export.
			final int result = JOptionPane.showOptionDialog(psmt, message, "Invalid dalnetra", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null,
					options, DONT_EXPORT);

			// CLOSED_OPTION is -1, so it is tested before options is indexed; otherwise the
			// returned index picks a label, and only Export lets the export go on.
			if (result == JOptionPane.CLOSED_OPTION || !options[result].equals(EXPORT))
				return; // Don't export to GCode
		}

		Psmt.debug(1, "Creating gcode...");

		GCodeWriter writer = new GCodeWriter(psmt.getDalnetra(), new LaserCutter());
		writer.drawDalnetra(file);
	}

	private static void exportJpeg(Psmt psmt, final File file) throws Exception {
		final OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
		Image paintedImage = createOutputImage(psmt.getImageDisplayControl().getImageDisplay());
		// ImageIO is given the image only when it is a BufferedImage. The FileOutputStream has
		// already created the file before this check, so the file exists even when the exception
		// is thrown.
		if (paintedImage instanceof BufferedImage) {
			final BufferedImage bufferedImage = (BufferedImage) paintedImage;
			ImageIO.write(bufferedImage, "jpeg", out);
			out.close();
		} else {
			throw new UnsupportedOperationException("Exporting to JPEG is not supported.");
		}
	}

	private static void exportPng(Psmt psmt, final File file) throws Exception {
		final OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
		Image paintedImage = createOutputImage(psmt.getImageDisplayControl().getImageDisplay());
		if (paintedImage instanceof BufferedImage) {
			final BufferedImage bufferedImage = (BufferedImage) paintedImage;
			ImageIO.write(bufferedImage, "png", out);
			out.close();
		} else {
			throw new UnsupportedOperationException("Exporting to PNG is not supported.");
		}
	}

	private static void exportPdf(Psmt psmt, final File file) throws Exception {
		// The PNG is written to a temporary file so that iText can load it by path.
		File tmpPngFile = File.createTempFile("RSMT_", ".png");
		try {
			exportPng(psmt, tmpPngFile);
		} catch (UnsupportedOperationException uoe) {
			throw new UnsupportedOperationException("Exporting to png is not supported", uoe);
		}

		com.itextpdf.text.Image image = com.itextpdf.text.Image.getInstance(tmpPngFile.getAbsolutePath());

		// The page takes the image's own size and the margins are zero, so the image fills the
		// page exactly; for example, an 800 by 600 image gives an 800 by 600 page.
		Rectangle pagesize = new Rectangle(image.getWidth(), image.getHeight());
		Document document = new Document(pagesize);
		document.setMargins(0, 0, 0, 0);
		PdfWriter.getInstance(document, new FileOutputStream(file));

		document.open();
		document.add(image);
		document.close();
	}


	/**
	 * Paints the image and its graphics into an offscreen image the size of the canvas; the clip
	 * limits painting to that area.
	 */
	private static Image createOutputImage(DivaMainImageDisplay imageDisplay) {
		JComponent canvas = imageDisplay.getCanvas();
		Dimension size = canvas.getSize();
		Image paintedImage = canvas.createImage((int) size.getWidth(), (int) size.getHeight());
		Graphics2D g = (Graphics2D) paintedImage.getGraphics();
		g.setClip(0, 0, (int) size.getWidth(), (int) size.getHeight());
		imageDisplay.paintImageAndGraphics(g);
		return paintedImage;
	}

	/**
	 * Public, unlike the other writers, so slit data can be written directly; the open stream is
	 * handed to DalneTraDataIO.
	 */
	public static void exportDalneTraData(Psmt psmt, final File file) throws Exception {
		final OutputStream out = new FileOutputStream(file);
		DalneTraDataIO.exportDalneTraData(psmt.getDalnetra(), out);
	}
}
