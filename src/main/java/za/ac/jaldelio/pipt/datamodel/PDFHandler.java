/*
 * Checks that the given path is an existing regular file, then draws the failure message in bold
 * black text, centred on a white image. The image is at least the requested size and is grown when
 * the text plus a 10-pixel inset on each side would not fit. The result is returned as a
 * one-element array.
 */
package za.ac.jaldelio.pipt.datamodel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.swing.JLabel;

public class PDFHandler {

    public static Image[] convert(File pdfFile, Dimension size, String failureMessage) throws IOException {
        // A missing path or a directory fails here, before any drawing is done.
        if (!pdfFile.isFile()) {
            throw new IOException(pdfFile.getAbsolutePath() + " doesn't exist or is no file");
        }
        
        // Takes the default Swing label font and makes it bold, so the message looks like a bold
        // label.
        Font font = new JLabel().getFont();
        font = font.deriveFont(Font.BOLD);
        
        // This 1x1 image is never shown; it only supplies a FontRenderContext for measuring the
        // message before the real image size is known.
        BufferedImage fontInfoImage =
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D fontInfoGraphics = fontInfoImage.createGraphics();
        FontRenderContext fontRenderContext =
                fontInfoGraphics.getFontRenderContext();
        TextLayout textLayout = new TextLayout(failureMessage, font, fontRenderContext);
        Rectangle2D textBounds = textLayout.getBounds();
        LineMetrics metrics = font.getLineMetrics(failureMessage, fontRenderContext);
              
        int INSET = 10;
        int textWidth = (int) Math.round(textBounds.getWidth());
        int textHeight = Math.round(metrics.getAscent() + metrics.getDescent());

        int preferredWidth = size.width;
        int preferredHeight = size.height;
        // Each side is the larger of the requested size and the text size plus two insets; for
        // example, a width of 200 with 300-pixel text gives 320.
        int imageWidth = preferredWidth > textWidth + 2 * INSET ? preferredWidth : textWidth + 2 * INSET;
        int imageHeight = preferredHeight > textHeight + 2 * INSET ? preferredHeight : textHeight + 2 * INSET; 
                        
        BufferedImage messageImage =
            new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D messageGraphics = messageImage.createGraphics();
        messageGraphics.setColor(Color.WHITE);
        messageGraphics.fillRect(0, 0, imageWidth, imageHeight);
        messageGraphics.setColor(Color.BLACK);
        int xOffset = (int) Math.round((imageWidth - textBounds.getWidth()) / 2);
        // drawString takes the baseline as y, so half the text height is added below the centre;
        // an image height of 100 and text bounds height of 12 put the baseline at 56.
        int yOffset = (int) Math.round((imageHeight + textBounds.getHeight()) / 2);
        messageGraphics.drawString(failureMessage, xOffset, yOffset);
        Image[] images = {messageImage};
        return images;
    }
}
