/*
 * Shows or hides the shared cut-levels inspector window and keeps the action's name and
 * description matching its visibility. The icon stays the same either way.
 */
package dalnetra.menu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class ToggleCutLevelsInspectorAction extends AbstractAction {

    public ToggleCutLevelsInspectorAction() {
        update();
    }


    public void actionPerformed(ActionEvent e) {
        CutLevelsInspector cutLevelsInspector = CutLevelsInspector.getInspector();
        cutLevelsInspector.setVisible(!cutLevelsInspector.isVisible());
        // No listener watches the inspector, so the label changes only through this action's own
        // calls to update.
        update();
    }


    private void update() {
        boolean visible = CutLevelsInspector.getInspector().isVisible();
        putValue(Action.NAME, visible ? "Hide Image Cut Levels" : "Show Image Cut Levels");
        String description = visible ?
                "Hide the image cut levels inspector" :
                "Show the image cut levels inspector";
        putValue(Action.SHORT_DESCRIPTION, description);
        putValue(Action.SMALL_ICON,
                new ImageIcon(SaveAction.class.getResource("/resources/images/CutLevelsInspectorIcon.png")));
    }
}

// EOF
