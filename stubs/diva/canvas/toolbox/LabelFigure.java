// Stand-in for the Diva canvas (diva.canvas.toolbox.LabelFigure): only the members the slit-mask tool calls.
package diva.canvas.toolbox;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import diva.canvas.AbstractFigure;

/**
 * A figure showing a line of text; its position is the left end of the text's baseline.
 */
public class LabelFigure extends AbstractFigure {

    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    private String string;
    private Font font;
    private Paint fillPaint = Color.black;
    private final Point2D.Double position;

    public LabelFigure(String string, Font font, Point2D position) {
        this.string = string;
        this.font = font != null ? font : new Font("Dialog", Font.PLAIN, 12);
        this.position = new Point2D.Double(position.getX(), position.getY());
    }

    public LabelFigure(String string, Font font) {
        this(string, font, new Point2D.Double());
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
        repaint();
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
        repaint();
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public void setFillPaint(Paint fillPaint) {
        this.fillPaint = fillPaint;
        repaint();
    }

    public Point2D getPosition() {
        return new Point2D.Double(position.x, position.y);
    }

    @Override
    public Shape getShape() {
        Rectangle2D b = font.getStringBounds(string == null ? "" : string, FRC);
        return new Rectangle2D.Double(position.x + b.getX(), position.y + b.getY(), b.getWidth(), b.getHeight());
    }

    public void paint(Graphics2D g) {
        if (string == null)
            return;
        g.setFont(font);
        g.setPaint(fillPaint);
        g.drawString(string, (float) position.x, (float) position.y);
    }

    public void transform(java.awt.geom.AffineTransform at) {
        at.transform(position, position);
        repaint();
    }

    public void translate(double dx, double dy) {
        position.x += dx;
        position.y += dy;
        repaint();
    }
}
