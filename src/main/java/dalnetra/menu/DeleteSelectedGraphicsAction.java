package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;

/**
 * Action to delete the selected user-drawn graphics.
 */
public class DeleteSelectedGraphicsAction extends GraphicsSelectionRequiredAction {
	
	/** Reference to the psmt. */
	private Psmt psmt;
	
	/**
	 * Constructor.
	 * 
	 * @param psmt the psmt
	 */
	public DeleteSelectedGraphicsAction(Psmt psmt) {
		super(psmt);
		this.psmt = psmt;
        
        putValue(NAME, "Delete Selected Figures");
        putValue(SHORT_DESCRIPTION, "Delete the selected figures");
	}
	
	/**
	 * Delete the selected user-drawn graphics.
	 */
	public void actionPerformed(ActionEvent e) {
		// Acts only on figures selected on the canvas drawing; unlike Clear Graphics, no
		// confirmation is asked.
		psmt.getCanvasDraw().deleteSelected();
	}
	
}
