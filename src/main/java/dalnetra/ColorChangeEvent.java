/*
 * Event carrying its source and the colour it changed to, passed to
 * ColorChangeListener.colorChanged.
 */
package dalnetra;

import java.awt.Color;
import java.util.EventObject;

/**
 * A colour has changed.
 */
public class ColorChangeEvent extends EventObject {

    private final Color newColor;

    public ColorChangeEvent(Object source, Color newColor) {
        super(source);
        this.newColor = newColor;
    }

    public Color getNewColor() {
        return newColor;
    }
}
