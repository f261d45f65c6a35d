package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;

/**
 * Action to bring the selected figures to the front.
 */
public class BringSelectedToFrontAction extends GraphicsSelectionRequiredAction {

	/** Instance of the psmt. */
	private Psmt psmt;
	
	/**
	 * Constructor.
	 * 
	 * @param psmt the psmt
	 */
	public BringSelectedToFrontAction(Psmt psmt) {
		super(psmt);
		this.psmt = psmt;
        
        putValue(NAME, "Bring to Front");
        putValue(SHORT_DESCRIPTION, "Move the selected figures to the front");
	}

	/**
	 * Move the selected figures to the front.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Works on whatever figures are selected on the canvas drawing at the moment the action
		// fires.
		psmt.getCanvasDraw().bringSelectedToFront();
	}

}
