package za.ac.jaldelio.datamodel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

import javax.swing.JLabel;

/**
 * Builds thumbnails scaled to fit a bounding size, and "Click to view." placeholders for images
 * that can't be scaled. The default bound is 160 by 160.
 */
public class ThumbnailCreator {
    /**
     * getThumbnailSize returns this same mutable instance.
     */
    private static final Dimension THUMBNAIL_SIZE = new Dimension(160, 160);

    /**
     * Creates an instance of a <tt>BufferedImage</tt> based on the given image, scaled to fit
     * the given dimension. If the scaling or other operation fails then a placeholder
     * image is returned.
     *
     * @param image         image on which the thumbnail is to be based
     * @param thumbnailSize maximal size of the thumbnail
     * @return a thumbnail or placeholder for the given image
     */
    public static BufferedImage createThumbnail(Image image, Dimension thumbnailSize) {
        // Any failure falls back to the placeholder. This includes an image whose size is not yet
        // known, where getWidth returns -1 and the BufferedImage constructor throws.
        try {
            // create bufferedImage from the original image
            int imageWidth = image.getWidth(null);
            int imageHeight = image.getHeight(null);
            // This buffer has no alpha channel, so transparent source pixels end up over the
            // buffer's initial black.
            BufferedImage bufferedImage = new BufferedImage(imageWidth, imageHeight,
                    BufferedImage.TYPE_INT_RGB);

            // determine how the image should be scaled
            double widthScaleFactor = thumbnailSize.getWidth() / imageWidth;
            double heightScaleFactor = thumbnailSize.getHeight() / imageHeight;
            // The smaller factor keeps the aspect ratio within both bounds. For example, 800 by
            // 400 into 160 by 160 gives 0.2 and 0.4, and 0.2 yields 160 by 80. Images smaller than
            // the bound are enlarged.
            double scaleFactor = Math.min(widthScaleFactor, heightScaleFactor);

            // draw the original image on the bufferedImage
            Graphics2D imageGraphics = bufferedImage.createGraphics();
            imageGraphics.drawImage(image, 0, 0, null);

            // scale the images
            BufferedImageOp rescaleOperator = new AffineTransformOp(
                    AffineTransform.getScaleInstance(scaleFactor, scaleFactor), null);
            // A null destination lets the operation create an image of the scaled size. Null hints
            // mean nearest-neighbour interpolation.
            return rescaleOperator.filter(bufferedImage, null);
        } catch (Throwable throwable) {
            Font font = (new JLabel()).getFont();
            font = font.deriveFont(Font.BOLD);
            // This 1 by 1 image only supplies a Graphics2D, whose render context is used to
            // measure the text.
            BufferedImage fontInfoImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB_PRE);
            Graphics2D fontInfoGraphics = fontInfoImage.createGraphics();
            FontRenderContext fontRenderContext = fontInfoGraphics.getFontRenderContext();

            String failureMessage = "Click to view.";
            TextLayout textLayout = new TextLayout(failureMessage, font, fontRenderContext);
            Rectangle2D textBounds = textLayout.getBounds();
            LineMetrics metrics = font.getLineMetrics(failureMessage, fontRenderContext);

            final int INSET = 10;
            int textWidth = (int) Math.round(textBounds.getWidth());
            int textHeight = Math.round(metrics.getAscent() + metrics.getDescent());
            int preferredWidth = thumbnailSize.width;
            int preferredHeight = thumbnailSize.height;
            // The placeholder is at least the requested size but grows to fit the text plus 10
            // pixels on each side. For example, text 90 wide stays at 160, while text 150 wide
            // needs 170.
            int imageWidth = (preferredWidth > textWidth + INSET * 2) ? preferredWidth :
                    textWidth + INSET * 2;
            int imageHeight = (preferredHeight > textHeight + INSET * 2) ? preferredHeight :
                    textHeight + INSET * 2;

            BufferedImage messageImage = new BufferedImage(imageWidth, imageHeight,
                    BufferedImage.TYPE_INT_ARGB_PRE);
            Graphics2D messageGraphics = messageImage.createGraphics();
            messageGraphics.setColor(Color.WHITE);
            messageGraphics.fillRect(0, 0, imageWidth, imageHeight);
            messageGraphics.setColor(Color.BLACK);

            // Centres the text's bounding box. In a 160-pixel-high image with 12-pixel-high text,
            // the baseline is at 86.
            int xOffset = (int) Math.round((imageWidth - textBounds.getWidth()) / 2);
            int yOffset = (int) Math.round((imageHeight + textBounds.getHeight()) / 2);
            messageGraphics.drawString(failureMessage, xOffset, yOffset);

            return messageImage;
        }
    }

    /**
     * Creates an instance of a <tt>BufferedImage</tt> based on the given image, scaled to fit
     * <tt>THUMBNAIL_SIZE</tt>. If the scaling or other operation fails then a
     * placeholder image is returned.
     *
     * @param image image on which the thumbnail is to be based
     * @return a thumbnail or placeholder for the given image
     */
    public static BufferedImage createThumbnail(Image image) {
        return createThumbnail(image, THUMBNAIL_SIZE);
    }

    /**
     * Creates a placeholder image that should be shown when instantiating a thumbnail from an
     * original image failed for some reason.
     *
     * @param thumbnailSize maximal size of the thumbnail
     * @return a placeholder image
     */
    public static BufferedImage createPlaceholder(Dimension thumbnailSize) {
        // Draws exactly the same placeholder as the failure branch of createThumbnail, so the two
        // must be changed together.
        Font font = (new JLabel()).getFont();
        font = font.deriveFont(Font.BOLD);
        BufferedImage fontInfoImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D fontInfoGraphics = fontInfoImage.createGraphics();
        FontRenderContext fontRenderContext = fontInfoGraphics.getFontRenderContext();

        String failureMessage = "Click to view.";
        TextLayout textLayout = new TextLayout(failureMessage, font, fontRenderContext);
        Rectangle2D textBounds = textLayout.getBounds();
        LineMetrics metrics = font.getLineMetrics(failureMessage, fontRenderContext);

        final int INSET = 10;
        int textWidth = (int) Math.round(textBounds.getWidth());
        int textHeight = Math.round(metrics.getAscent() + metrics.getDescent());
        int preferredWidth = thumbnailSize.width;
        int preferredHeight = thumbnailSize.height;
        int imageWidth = (preferredWidth > textWidth + INSET * 2) ? preferredWidth :
                textWidth + INSET * 2;
        int imageHeight = (preferredHeight > textHeight + INSET * 2) ? preferredHeight :
                textHeight + INSET * 2;

        BufferedImage messageImage = new BufferedImage(imageWidth, imageHeight,
                BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D messageGraphics = messageImage.createGraphics();
        messageGraphics.setColor(Color.WHITE);
        messageGraphics.fillRect(0, 0, imageWidth, imageHeight);
        messageGraphics.setColor(Color.BLACK);

        int xOffset = (int) Math.round((imageWidth - textBounds.getWidth()) / 2);
        int yOffset = (int) Math.round((imageHeight + textBounds.getHeight()) / 2);
        messageGraphics.drawString(failureMessage, xOffset, yOffset);

        return messageImage;
    }

    /**
     * Creates a placeholder image that should be shown when instantiating a thumbnail from an
     * original image failed for some reason. The size of the placeholder image will be
     * <tt>THUMBNAIL_SIZE</tt>.
     *
     * @return a placeholder image
     */
    public static BufferedImage createPlaceholder() {
        return createPlaceholder(THUMBNAIL_SIZE);
    }

    /**
     * Returns the maximum size of the thumbnails.
     *
     * @return an instance of <tt>Dimension</tt> holding the values for the maximum width and height
     *         of the thumbnails
     */
    public static Dimension getThumbnailSize() {
        // Returns the shared instance rather than a copy.
        return THUMBNAIL_SIZE;
    }
}
