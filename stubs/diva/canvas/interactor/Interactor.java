// Stand-in for the Diva canvas (diva.canvas.interactor.Interactor): only the members the slit-mask tool calls.
package diva.canvas.interactor;

import diva.canvas.event.LayerEvent;
import diva.canvas.event.MouseFilter;

/**
 * Handles the mouse events on the figures it is attached to.
 */
public interface Interactor {

    void mousePressed(LayerEvent e);

    void mouseDragged(LayerEvent e);

    void mouseReleased(LayerEvent e);

    void mouseClicked(LayerEvent e);

    MouseFilter getMouseFilter();

    void setMouseFilter(MouseFilter filter);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    boolean isConsuming();
}
