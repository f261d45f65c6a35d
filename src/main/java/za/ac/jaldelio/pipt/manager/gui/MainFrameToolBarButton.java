/*
 * Turns an action into an icon-only toolbar button that shows the action's short description in
 * the manager's status bar while the pointer is over it.
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JButton;

import za.ac.jaldelio.pipt.manager.PIPTManager;

public class MainFrameToolBarButton
    extends JButton
{
    public MainFrameToolBarButton(final Action action)
    {
        super(action);

        // Blanking the text after the super call removes whatever text the action supplied, so
        // only the icon shows.
        this.setText("");

        this.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e)
            {
                // The action must define SHORT_DESCRIPTION, because toString is called on its
                // value without a null check.
                PIPTManager.getInstance().setStatusMessage(
                        action.getValue(Action.SHORT_DESCRIPTION)
                                .toString());
            }

            public void mouseExited(MouseEvent e)
            {
                PIPTManager.getInstance().clearStatusMessage();
            }
        });
    }
}
