package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action to clear a FITS image.
 */
public class ClearFitsImageAction extends AbstractAction {
	
	/** Reference to the psmt. */
	private Psmt psmt;
	
	/**
	 * Constructor.
	 * 
	 * @param psmt the psmt
	 */
	public ClearFitsImageAction(Psmt psmt) {
		this.psmt = psmt;
		
		putValue(NAME, "Clear FITS Image");
		putValue(SHORT_DESCRIPTION, "Clear the FITS image");
	}

	/**
	 * Clear the current image.
	 */
	public void actionPerformed(ActionEvent e) {
		// Passing null to loadImage clears the current image; no confirmation is asked.
		psmt.loadImage(null);
	}

}
