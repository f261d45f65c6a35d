/*
 * Shows or hides the shared dalnetra inspector window and relabels the action to offer the
 * opposite step.
 */
package dalnetra.menu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import dalnetra.DalnetraInspector;

public class ToggleDalnetraInspectorAction extends AbstractAction {

    public ToggleDalnetraInspectorAction() {
        update();
    }


    public void actionPerformed(ActionEvent e) {
        DalnetraInspector inspector = DalnetraInspector.getInspector();
        inspector.setVisible(!inspector.isVisible());
        // Labels are refreshed only here and in the constructor, so visibility changes made
        // elsewhere do not reach the menu text.
        update();
    }


    private void update() {

        boolean visible = DalnetraInspector.getInspector().isVisible();

        putValue(Action.NAME,
                visible ? "Hide Dalnetra Inspector" : "Show Dalnetra Inspector");
        putValue(Action.SHORT_DESCRIPTION,
                visible ? "Hide the dalnetra inspector" : "Show the dalnetra inspector");
        putValue(Action.SMALL_ICON,
                new ImageIcon(SaveAction.class.getResource("/resources/images/DalnetraInspectorIcon.png")));
    }
}

// EOF
