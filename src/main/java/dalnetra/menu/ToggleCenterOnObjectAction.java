/*
 * Toggle action for the pick object's centering mode: each click flips the centeredOnObject flag,
 * and update rebuilds the name, description and icon from the flag's current value.
 * actionPerformed never relabels directly; it leaves that to the listener on the centeredOnObject
 * property.
 */
package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ToggleCenterOnObjectAction extends AbstractAction {


    private Psmt psmt;


    public ToggleCenterOnObjectAction(Psmt psmt) {
        this.psmt = psmt;
        // Sets the initial labels before any event arrives, since the listener reacts only to
        // later changes.
        update();

        PropertyChangeListener listener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                update();
            }
        };
        psmt.getPickObjectPanel()
                .getPickObject()
                .addPropertyChangeListener(
                        "centeredOnObject",
                        listener);
    }


    public void actionPerformed(ActionEvent e) {
        PickDalnetraObject pickObject = psmt.getPickObjectPanel().getPickObject();
        // No labels are set here; the listener registered above calls update.
        pickObject.setCenteredOnObject(!pickObject.isCenteredOnObject());
    }


    private void update() {

        boolean centerOnObject =
                psmt.getPickObjectPanel()
                        .getPickObject()
                        .isCenteredOnObject();

        // The label names the step a click would take, so while centering is on the name offers to
        // turn it off.
        String name = centerOnObject ?
                "Don't Center on Object" : "Center on Object";
        String description = centerOnObject ?
                "Select the current cursor location when clicking" :
                "Select the center of the nearest object when clicking";

        Icon icon = centerOnObject ?
                new ImageIcon(SaveAction.class.getResource("/resources/images/DontCenterOnObjectIcon.png")) :
                new ImageIcon(SaveAction.class.getResource("/resources/images/CenterOnObjectIcon.png"));

        putValue(Action.NAME, name);
        putValue(Action.SHORT_DESCRIPTION, description);
        putValue(Action.SMALL_ICON, icon);
    }
}

// EOF
