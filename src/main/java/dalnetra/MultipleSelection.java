package dalnetra;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
 * Tells whether a mouse event asks for adding to (or toggling in) the selection rather than
 * replacing it: with the shift key, or the control (command on the Mac) key.
 */
public class MultipleSelection {

    public static boolean isAllowingMultipleSelection(MouseEvent event) {
        // Extended modifiers need the DOWN_MASK constants; any one of the three keys suffices.
        int m = event.getModifiersEx();
        return (m & (InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK | InputEvent.META_DOWN_MASK)) != 0;
    }
}
