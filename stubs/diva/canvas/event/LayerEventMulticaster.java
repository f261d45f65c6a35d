// Stand-in for the Diva canvas (diva.canvas.event.LayerEventMulticaster): only the members the slit-mask tool calls.
package diva.canvas.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Combines layer listeners into one.
 */
public class LayerEventMulticaster implements LayerListener {

    private final List<LayerListener> listeners = new ArrayList<LayerListener>();

    public static LayerListener add(LayerListener a, LayerListener b) {
        if (a == null)
            return b;
        if (b == null)
            return a;
        LayerEventMulticaster m = new LayerEventMulticaster();
        m.listeners.add(a);
        m.listeners.add(b);
        return m;
    }

    public static LayerListener remove(LayerListener a, LayerListener b) {
        if (a == b || a == null)
            return null;
        if (a instanceof LayerEventMulticaster) {
            LayerEventMulticaster m = (LayerEventMulticaster) a;
            LayerListener result = null;
            for (LayerListener l : m.listeners)
                result = add(result, remove(l, b));
            return result;
        }
        return a;
    }

    public void mouseDragged(LayerEvent e) {
        for (LayerListener l : listeners)
            l.mouseDragged(e);
    }

    public void mousePressed(LayerEvent e) {
        for (LayerListener l : listeners)
            l.mousePressed(e);
    }

    public void mouseReleased(LayerEvent e) {
        for (LayerListener l : listeners)
            l.mouseReleased(e);
    }
}
