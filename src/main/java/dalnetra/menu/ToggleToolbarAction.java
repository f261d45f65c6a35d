/*
 * Action whose menu text flips between hiding and showing the toolbar; the flag starts true, so
 * the first use hides it.
 */
package dalnetra.menu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import apps.Psmt;

/**
 * Shows or hides the tool bar of a P-SMT window.
 */
public class ToggleToolbarAction extends AbstractAction {

    private final Psmt psmt;
    private boolean toolbarVisible = true;

    public ToggleToolbarAction(Psmt psmt) {
        this.psmt = psmt;
        update();
    }

    private void update() {
        putValue(Action.NAME, toolbarVisible ? "Hide Toolbar" : "Show Toolbar");
        putValue(Action.SHORT_DESCRIPTION, toolbarVisible ? "Hide the toolbar" : "Show the toolbar");
    }

    public void actionPerformed(ActionEvent e) {
        toolbarVisible = !toolbarVisible;
        // The flag is flipped before psmt is told and the text is updated afterwards, so the label
        // always offers the opposite of the current state.
        psmt.setToolbarVisible(toolbarVisible);
        update();
    }
}
