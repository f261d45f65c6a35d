/*
 * Shows or hides the shared image colors inspector and relabels the action to offer the opposite
 * step. No icon is set.
 */
package dalnetra.menu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ToggleImageColorsInspectorAction extends AbstractAction {

    public ToggleImageColorsInspectorAction() {
        update();
    }


    public void actionPerformed(ActionEvent e) {

        ImageColorsInspector imageColorsInspector = ImageColorsInspector.getInspector();
        imageColorsInspector.setVisible(!imageColorsInspector.isVisible());
        // The label is refreshed right after the toggle because no listener watches the inspector
        // window.
        update();
    }


    private void update() {

        boolean visible = ImageColorsInspector.getInspector().isVisible();
        putValue(Action.NAME,
                visible ? "Hide Image Colors" : "Show Image Colors");
        String description = visible ?
                "Hide the image colors inspector" :
                "Show the image colors inspector";
        putValue(Action.SHORT_DESCRIPTION, description);
    }
}

// EOF
