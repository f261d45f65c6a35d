/*
 * Toggles visibility of the user graphics on the canvas drawer. Two listeners, one on the visible
 * property and one on user-graphics changes, both call update. update relabels the action and
 * enables it only while at least one user figure exists.
 */
package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

import dalnetra.figure.UserGraphicsChangeListener;

public class ToggleGraphicsAction extends AbstractAction {

    private Psmt psmt;


    public ToggleGraphicsAction(Psmt psmt) {
        this.psmt = psmt;

        PropertyChangeListener pcListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                update();
            }
        };
        UserGraphicsChangeListener ugcListener = new UserGraphicsChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                update();
            }
        };

        psmt.getCanvasDraw().addPropertyChangeListener(
                "visible", pcListener);

        psmt.getCanvasDraw().addUserGraphicsChangeListener(ugcListener);

        update();
    }


    public void actionPerformed(ActionEvent e) {
        boolean visible = psmt.getCanvasDraw().isVisible();
        // No labels are set here; they are left to the listener on the visible property.
        psmt.getCanvasDraw().setVisible(!visible);
    }


    private void update() {

        boolean visible = psmt.getCanvasDraw().isVisible();
        putValue(Action.NAME, visible ? "Hide Graphics" : "Show Graphics");
        putValue(Action.SHORT_DESCRIPTION,
                visible ? "Hide the graphics" : "Show the graphics");

        // Example: with zero user figures the action is disabled even while graphics are visible.
        // A later user-graphics change that leaves one or more figures enables it again.
        setEnabled(psmt.getCanvasDraw().getUserFigureCount() > 0);
    }


}

// EOF
