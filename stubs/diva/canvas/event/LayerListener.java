// Stand-in for the Diva canvas (diva.canvas.event.LayerListener): only the members the slit-mask tool calls.
package diva.canvas.event;

import java.util.EventListener;

/**
 * Listens to mouse presses, drags and releases on a layer.
 */
public interface LayerListener extends EventListener {

    void mouseDragged(LayerEvent e);

    void mousePressed(LayerEvent e);

    void mouseReleased(LayerEvent e);
}
