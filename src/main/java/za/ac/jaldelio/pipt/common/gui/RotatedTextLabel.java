/*
 * Paints one string rotated by an angle given in degrees about the centre of the component, using
 * the given font, colour and opacity (0 transparent to 1 opaque).
 */
package za.ac.jaldelio.pipt.common.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

public class RotatedTextLabel extends JComponent {
    private String text;
    private double angle;
    private Font font;
    private Color foreground;
    private double opacity;

    public RotatedTextLabel(String text, double angle, Font font, Color foreground, double opacity) {
        this.text = text;
        this.angle = angle;
        this.font = font;
        this.foreground = foreground;
        this.opacity = opacity;
    }

    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setFont(font);
        g2.setPaint(foreground);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // The origin moves to the centre before rotating so the text turns about the middle of the
        // component rather than its top-left corner.
        int cx = getSize().width / 2;
        int cy = getSize().height / 2; // center of original (not rotated) text
        g2.translate(cx, cy);
        g2.rotate(angle * Math.PI / 180.0);

        // Set the opacity.
        AlphaComposite alphaComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) opacity);
        g2.setComposite(alphaComposite);

        FontRenderContext fontRenderContext = g2.getFontRenderContext();
        Rectangle2D boundingBox = font.getStringBounds(text, fontRenderContext);
        // Width and ascent are truncated to whole pixels by the casts.
        int messageWidth = (int) boundingBox.getWidth();
        int messageHeight = (int) font.getLineMetrics(text, fontRenderContext).getAscent();

        // Shifting left by half the width and down by half the ascent centres the text on the
        // rotated origin; for example, a string 100 wide with ascent 12 is drawn at (-50, 6).
        g2.drawString(text, -messageWidth/2, messageHeight/2);
    }
}
