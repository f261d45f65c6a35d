// Stand-in for the Diva canvas (diva.canvas.event.MouseFilter): only the members the slit-mask tool calls.
package diva.canvas.event;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
 * Accepts mouse events of a button with given modifier keys.
 */
public class MouseFilter {

    private final int button;
    private final int modifiers;
    private final int mask;

    /**
     * @param button    the button mask (InputEvent.BUTTON1_MASK, ...)
     * @param modifiers the modifier keys that must be down
     * @param mask      the modifier keys that are looked at
     */
    public MouseFilter(int button, int modifiers, int mask) {
        this.button = button;
        this.modifiers = modifiers;
        this.mask = mask;
    }

    public MouseFilter(int button, int modifiers) {
        this(button, modifiers, modifiers);
    }

    public MouseFilter(int button) {
        this(button, 0, 0);
    }

    @SuppressWarnings("deprecation")
    public boolean accept(MouseEvent event) {
        int m = event.getModifiers();
        boolean buttonOk = (m & button) != 0 || event.getID() == MouseEvent.MOUSE_MOVED
                || (button == InputEvent.BUTTON1_MASK && event.getButton() == MouseEvent.BUTTON1);
        return buttonOk && (m & mask) == modifiers;
    }
}
