package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that closes the window.
 */
public class CloseAction extends AbstractAction {

	/** Reference to the psmt. */
	private Psmt psmt;
	
    /**
     * Constructor.
     * 
     * @param psmt the dalnetra editor
     */
    public CloseAction(Psmt psmt) {
            this.psmt = psmt;
            
            putValue(NAME, "Close");
            putValue(SHORT_DESCRIPTION, "Close the window");
    }

    /**
     * Close the window.
     */
    public void actionPerformed(ActionEvent e) {
        // Closing is handed to psmt with true as argument; this action keeps no state of its own.
        psmt.close(true);
    }

}
