// Stand-in for JSky (jsky.graphics.CanvasFigureGroup): only the members the slit-mask tool calls.
package jsky.graphics;

/**
 * A figure made of other figures.
 */
public interface CanvasFigureGroup extends CanvasFigure {

    void add(CanvasFigure figure);

    void remove(CanvasFigure figure);
}
