package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;

import dalnetra.DalnetraEditMode;
import dalnetra.DalnetraInspectorContent;

/**
 * Enables reference star editing.
 */
public class AddRefstarsEditModeAction extends WCSRequiringAction {

	/** Reference to the psmt. */
	private Psmt psmt;
	
	/**
	 * Constructor.
	 * 
	 * @param psmt the psmt.
	 */
	public AddRefstarsEditModeAction(final Psmt psmt) {
		super(psmt);
		this.psmt = psmt;
		
		ImageIcon icon = new ImageIcon(DalnetraInspectorContent.class.
				getResource("/resources/images/AddRefstarsIcon.png"));
		putValue(NAME, "Add reference stars");
        putValue(SHORT_DESCRIPTION, "Add reference stars to the dalnetra.");
        putValue(SMALL_ICON, icon);
        
        // Disable if the dalnetra is not displayed
        PropertyChangeListener listener = new PropertyChangeListener() {
        	public void propertyChange(PropertyChangeEvent evt) {
        		// The state is read from the writer rather than the event value, so the action
        		// always matches current visibility.
        		setEnabled(psmt.getDivaWriter().isDalnetraVisible());
        	}
        };
        // Reacts only to later changes of "dalnetraVisible"; before the first event the enabled
        // state is whatever the superclass set.
        psmt.getDivaWriter().addPropertyChangeListener("dalnetraVisible", listener);
	}

	/**
	 * Enable reference star editing.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		psmt.setDalnetraEditMode(DalnetraEditMode.ADD_REFSTARS);
	}

}
