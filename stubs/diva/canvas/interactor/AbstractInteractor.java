// Stand-in for the Diva canvas (diva.canvas.interactor.AbstractInteractor): only the members the slit-mask tool calls.
package diva.canvas.interactor;

import diva.canvas.event.LayerEvent;
import diva.canvas.event.MouseFilter;

/**
 * An interactor that ignores all events; subclasses override what they handle.
 */
public abstract class AbstractInteractor implements Interactor {

    private MouseFilter mouseFilter;
    private boolean enabled = true;
    private boolean consuming = true;

    public void mousePressed(LayerEvent e) {
    }

    public void mouseDragged(LayerEvent e) {
    }

    public void mouseReleased(LayerEvent e) {
    }

    public void mouseClicked(LayerEvent e) {
    }

    public MouseFilter getMouseFilter() {
        return mouseFilter;
    }

    public void setMouseFilter(MouseFilter mouseFilter) {
        this.mouseFilter = mouseFilter;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isConsuming() {
        return consuming;
    }

    public void setConsuming(boolean consuming) {
        this.consuming = consuming;
    }
}
