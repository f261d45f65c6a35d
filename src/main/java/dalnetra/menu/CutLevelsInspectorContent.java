package dalnetra.menu;

import apps.Psmt;

import javax.swing.JComponent;

import jsky.image.gui.BasicImageDisplay;
import jsky.util.Preferences;

/**
 * Content for the inspector for modifying image cut levels.
 */
public class CutLevelsInspectorContent implements InspectorContent {

	/** Updating image cut levels. */
	private UpdatingImageCutLevels imageCutLevels;
	
	/**
	 * Constructor.
	 * 
	 * @param psmt a <code>Psmt</code> object with a visible image.
	 */
	public CutLevelsInspectorContent(Psmt psmt) {
		// Any exception thrown here is caught by CutLevelsInspector.createContent, which then
		// shows a message instead.
		BasicImageDisplay imageDisplay = 
			psmt.getImageDisplayControl().getImageDisplay();
		imageCutLevels = new UpdatingImageCutLevels(imageDisplay);
		
		// Make JSky remember its location
		Preferences.manageLocation(imageCutLevels);
	}
	
	/**
	 * Update the display.
	 */
	public void updateDisplay() {
		imageCutLevels.updateDisplay();
	}

	/**
	 * @see InspectorContent#getComponent()
	 */
	public JComponent getComponent() {
		// Every call returns the same component created in the constructor.
		return imageCutLevels;
	}

	/**
	 * @see InspectorContent#tidyUp()
	 */
	public void tidyUp() {
		imageCutLevels.tidyUp();
	}

}
