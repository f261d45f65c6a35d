package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;

import dalnetra.DalnetraEditMode;
import dalnetra.DalnetraInspectorContent;

/**
 * Enables slit editing.
 */
public class AddSlitsEditModeAction extends WCSRequiringAction {

	/** Reference to the psmt. */
	private Psmt psmt;
	
	/**
	 * Constructor.
	 * 
	 * @param psmt the psmt.
	 */
	public AddSlitsEditModeAction(final Psmt psmt) {
		super(psmt);
		this.psmt = psmt;
		
		ImageIcon icon = new ImageIcon(DalnetraInspectorContent.class.
				getResource("/resources/images/AddSlitsIcon.png"));
		putValue(NAME, "Add slits");
        putValue(SHORT_DESCRIPTION, "Add slits to the dalnetra.");
        putValue(SMALL_ICON, icon);
        
        // Disable if the dalnetra is not displayed
        PropertyChangeListener listener = new PropertyChangeListener() {
        	public void propertyChange(PropertyChangeEvent evt) {
        		// Visibility is queried from the writer, not the event, so the action tracks the
        		// writer's present state.
        		setEnabled(psmt.getDivaWriter().isDalnetraVisible());
        	}
        };
        // Enabling follows only later "dalnetraVisible" changes; until one fires, the state set by
        // the superclass stays in force.
        psmt.getDivaWriter().addPropertyChangeListener("dalnetraVisible", listener);
	}

	/**
	 * Enable slit editing.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		psmt.setDalnetraEditMode(DalnetraEditMode.ADD_SLITS);
	}

}
