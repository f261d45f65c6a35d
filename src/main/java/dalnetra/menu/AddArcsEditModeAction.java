package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;

import dalnetra.DalnetraEditMode;
import dalnetra.DalnetraInspectorContent;

/**
 * Enables arc editing.
 */
public class AddArcsEditModeAction extends WCSRequiringAction {

	/** Reference to the psmt. */
	private Psmt psmt;
	
	/**
	 * Constructor.
	 * 
	 * @param psmt the psmt.
	 */
	public AddArcsEditModeAction(final Psmt psmt) {
		super(psmt);
		this.psmt = psmt;
		
		ImageIcon icon = new ImageIcon(DalnetraInspectorContent.class.
				getResource("/resources/images/AddArcsIcon.png"));
		putValue(NAME, "Add arcs");
        putValue(SHORT_DESCRIPTION, "Add arcs to the dalnetra.");
        putValue(SMALL_ICON, icon);
        
        // Disable if the dalnetra is not displayed
        PropertyChangeListener listener = new PropertyChangeListener() {
        	public void propertyChange(PropertyChangeEvent evt) {
        		// Reads visibility from the writer, not from the event, so the action follows the
        		// writer's current state.
        		setEnabled(psmt.getDivaWriter().isDalnetraVisible());
        	}
        };
        // Only later changes of "dalnetraVisible" update the enabled state; until the first event
        // it stays as the superclass left it.
        psmt.getDivaWriter().addPropertyChangeListener("dalnetraVisible", listener);
	}

	/**
	 * Enable arc editing.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		psmt.setDalnetraEditMode(DalnetraEditMode.ADD_ARCS);
	}

}
