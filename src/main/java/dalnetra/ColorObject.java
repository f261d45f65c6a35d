package dalnetra;

import java.awt.Color;

/**
 * An object whose colour the colour inspector edits.
 */
public interface ColorObject {

    Color getColor();

    /**
     * Called by the inspector each time the user picks a colour in its chooser.
     */
    void setColor(Color color);

    /** Called when the inspector stops editing this object. */
    void removedFromInspector();
}
