// Stand-in for the Diva canvas (diva.canvas.GraphicsPane): only the members the slit-mask tool calls.
package diva.canvas;

/**
 * The pane holding the figure layer drawn over the image.
 */
public class GraphicsPane {

    private final FigureLayer foregroundLayer = new FigureLayer();

    public FigureLayer getForegroundLayer() {
        return foregroundLayer;
    }
}
