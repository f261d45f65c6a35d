package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Action to select the nearest object as center when clicking.
 */
public class CenterOnObjectAction extends WCSRequiringAction {
	
	/** Reference to the psmt. */
	private Psmt psmt;
	
	/**
	 * Constructor.
	 * 
	 * @param psmt the psmt
	 */
	public CenterOnObjectAction(Psmt psmt) {
		super(psmt);
		this.psmt = psmt;
		
		putValue(NAME, "Center on Object");
		putValue(SHORT_DESCRIPTION, "Select the center of the nearest object when clicking");
		putValue(SMALL_ICON, new ImageIcon(SaveAction.class.getResource("/resources/images/CenterOnObjectIcon.png")));
	}

	/**
	 * Select the center of the nearest object when clicking.
	 */
	public void actionPerformed(ActionEvent e) {
		// Only sets a flag on the pick object, so it affects later clicks;
		// DontCenterOnObjectAction sets it back to false.
		psmt.getPickObjectPanel().getPickObject().setCenteredOnObject(true);
	}

}
