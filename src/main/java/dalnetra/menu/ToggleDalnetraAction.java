/*
 * Flips the DivaWriter's dalnetraVisible flag and names the action after the opposite of the
 * current state. A listener on that property keeps the labels in step, whatever code changes the
 * flag.
 */
package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

import dalnetra.DivaWriter;

/**
 * Toggles the dalnetra overlay drawn by the DivaWriter.
 */
public class ToggleDalnetraAction extends AbstractAction {

    private Psmt psmt;


    public ToggleDalnetraAction(Psmt psmt) {

        this.psmt = psmt;

        PropertyChangeListener listener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                update();
            }
        };
        psmt.getDivaWriter().addPropertyChangeListener(
                "dalnetraVisible", listener);

        // Runs after the listener is registered, so the labels start from the current flag even if
        // no change ever fires.
        update();
    }


    public void actionPerformed(ActionEvent e) {
        DivaWriter dalnetraWriter = psmt.getDivaWriter();
        // The label is not updated here; the "dalnetraVisible" property change triggers it.
        dalnetraWriter.setDalnetraVisible(!dalnetraWriter.isDalnetraVisible());
    }


    private void update() {
        boolean dalnetraVisible = psmt.getDivaWriter().isDalnetraVisible();
        // Example: while the dalnetra is visible the name reads Hide Dalnetra, and once it is
        // hidden it reads Show the Dalnetra.
        putValue(Action.NAME, 
                dalnetraVisible ? "Hide Dalnetra" : "Show the Dalnetra");
        putValue(Action.SHORT_DESCRIPTION,
                dalnetraVisible ? "Hide the Dalnetra" : "Show the Dalnetra");
    }


}

// EOF
