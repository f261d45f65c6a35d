package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Action to select the current cursor location as center when clicking.
 */
public class DontCenterOnObjectAction extends WCSRequiringAction {
	
	/** Reference to the psmt. */
	private Psmt psmt;
	
	/**
	 * Constructor.
	 * 
	 * @param psmt the psmt
	 */
	public DontCenterOnObjectAction(Psmt psmt) {
		super(psmt);
		this.psmt = psmt;
		
		putValue(NAME, "Don't Center on Object");
		putValue(SHORT_DESCRIPTION, "Select the current cursor location when clicking");
		putValue(SMALL_ICON, new ImageIcon(SaveAction.class.getResource("/resources/images/DontCenterOnObjectIcon.png")));
	}

	/**
	 * Select the current cursor location when clicking.
	 */
	public void actionPerformed(ActionEvent e) {
		// Sets the pick object's flag back to false; it affects later clicks and undoes
		// CenterOnObjectAction.
		psmt.getPickObjectPanel().getPickObject().setCenteredOnObject(false);
	}

}
