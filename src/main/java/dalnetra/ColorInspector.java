package dalnetra;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The one window in which the colour of a colour object is chosen.
 */
public class ColorInspector extends JFrame {

    /**
     * Created on first request; all callers share this one window.
     */
    private static ColorInspector inspector;

    private final JColorChooser colorChooser = new JColorChooser();
    private ColorObject colorObject;
    /**
     * Set while setColor pushes a colour into the chooser, so the chooser's own change event is
     * not sent back to the colour object.
     */
    private boolean updating;

    private ColorInspector() {
        super("Colors");
        getContentPane().add(colorChooser);
        colorChooser.getSelectionModel().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (!updating && colorObject != null)
                    colorObject.setColor(colorChooser.getColor());
            }
        });
        pack();
    }

    public static ColorInspector getInspector() {
        if (inspector == null)
            inspector = new ColorInspector();
        return inspector;
    }

    /** Sets the object whose colour is edited (null for none); the previous one is told. */
    public void setColorObject(ColorObject colorObject) {
        ColorObject old = this.colorObject;
        this.colorObject = colorObject;
        // The previous object is told only when a different object replaces it.
        if (old != null && old != colorObject)
            old.removedFromInspector();
    }

    public ColorObject getColorObject() {
        return colorObject;
    }

    /** Shows the colour without passing it on to the colour object. */
    public void setColor(Color color) {
        updating = true;
        try {
            // A null colour leaves the chooser showing its previous colour.
            if (color != null)
                colorChooser.setColor(color);
        } finally {
            updating = false;
        }
    }
}
