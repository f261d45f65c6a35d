// Stand-in for the Diva canvas (diva.canvas.FigureLayer): only the members the slit-mask tool calls.
package diva.canvas;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * An ordered list of figures. Index 0 is the front; figures are painted from the back.
 */
public class FigureLayer {

    private final List<Figure> figures = new ArrayList<Figure>();
    private JComponent component;

    /** The component on which the layer is shown (repainted on changes). */
    public void setComponent(JComponent component) {
        this.component = component;
    }

    /** Adds a figure at the front. */
    public void add(Figure figure) {
        add(0, figure);
    }

    /** Inserts a figure at the given index (0 is the front). */
    public void add(int index, Figure figure) {
        figures.remove(figure);
        figures.add(Math.max(0, Math.min(index, figures.size())), figure);
        figure.setParent(this);
        repaint();
    }

    public void remove(Figure figure) {
        if (figures.remove(figure)) {
            if (figure.getParent() == this)
                figure.setParent(null);
            repaint();
        }
    }

    public boolean contains(Figure figure) {
        return figures.contains(figure);
    }

    public int indexOf(Figure figure) {
        return figures.indexOf(figure);
    }

    /** Moves a figure to the given index; an index past the end puts it at the back. */
    public void setIndex(int index, Figure figure) {
        if (!figures.remove(figure))
            return;
        figures.add(Math.max(0, Math.min(index, figures.size())), figure);
        repaint();
    }

    public int getFigureCount() {
        return figures.size();
    }

    /** Iterates from back to front. */
    public Iterator<Figure> figures() {
        return figuresFromBack();
    }

    public Iterator<Figure> figuresFromBack() {
        List<Figure> copy = new ArrayList<Figure>(figures);
        Collections.reverse(copy);
        return copy.iterator();
    }

    public Iterator<Figure> figuresFromFront() {
        return new ArrayList<Figure>(figures).iterator();
    }

    public void clear() {
        for (Figure f : figures)
            f.setParent(null);
        figures.clear();
        repaint();
    }

    /** Paints the visible figures from back to front, and a frame around the selected ones. */
    public void paint(Graphics2D g) {
        for (Iterator<Figure> i = figuresFromBack(); i.hasNext();) {
            Figure f = i.next();
            if (!f.isVisible())
                continue;
            f.paint(g);
            if (f instanceof AbstractFigure && ((AbstractFigure) f).isSelected()) {
                Stroke old = g.getStroke();
                g.setColor(Color.ORANGE);
                g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f,
                        new float[]{3f, 3f}, 0f));
                g.draw(f.getBounds().getBounds());
                g.setStroke(old);
            }
        }
    }

    public void repaint() {
        if (component != null)
            component.repaint();
    }
}
