/*
 * Provides a Swing action labelled About that shows a fixed credit message in an information
 * dialog; the static about method lets other code open the same dialog without an action event.
 */
package dalnetra.menu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Action to display the about dialog.
 */
public class AboutAction extends AbstractAction {

	/**
	 * Constructor.
	 */
	public AboutAction() {
		putValue(NAME, "About");
        putValue(SHORT_DESCRIPTION, "Display information about the Dalnetra Tool");
	}
	
    /**
     * Display the about dialog.
     */
    public void actionPerformed(ActionEvent e) {
        about();
    }
    
    /**
     * Display the about dialog.
     */
    public static void about() {
        // Starting the text with the html tag makes Swing render the br tags as line breaks.
        String message = "<html>RSS Dalnetra Tool<br><br>Written by Alex Sample and Jamie " +
        	"Example<br><br>This application is based on JSky and makes use of<br>Diva and iText.</html>";
        // A null parent means the dialog is not tied to any application window.
        JOptionPane.showMessageDialog(null, message, "About", JOptionPane.INFORMATION_MESSAGE);
    }

}
