// Stand-in for JSky (jsky.graphics.CanvasFigure): only the members the slit-mask tool calls.
package jsky.graphics;

import diva.canvas.Figure;

/**
 * A figure drawn over an image.
 */
public interface CanvasFigure extends Figure {

    /** Is the figure selected? */
    boolean isSelected();
}
