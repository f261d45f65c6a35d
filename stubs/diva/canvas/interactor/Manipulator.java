// Stand-in for the Diva canvas (diva.canvas.interactor.Manipulator): only the members the slit-mask tool calls.
package diva.canvas.interactor;

import java.awt.Graphics2D;
import java.awt.Shape;

import diva.canvas.AbstractFigure;
import diva.canvas.Figure;

/**
 * A figure wrapping another figure (its child), e.g. to show selection handles.
 */
public class Manipulator extends AbstractFigure {

    private final Figure child;

    public Manipulator(Figure child) {
        this.child = child;
    }

    public Figure getChild() {
        return child;
    }

    @Override
    public Shape getShape() {
        return child.getShape();
    }

    /**
     * Paints only the child here; Diva's Manipulator also paints grab handles.
     */
    public void paint(Graphics2D g) {
        child.paint(g);
    }

    public void transform(java.awt.geom.AffineTransform at) {
        child.transform(at);
    }

    public void translate(double dx, double dy) {
        child.translate(dx, dy);
    }
}
