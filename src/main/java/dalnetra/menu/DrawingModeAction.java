package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import jsky.image.graphics.DivaImageGraphics;

/**
 * Action to set a drawing mode.
 */
public class DrawingModeAction extends AbstractAction {
	
	/** Reference to the psmt. */
	private Psmt psmt;
	
	/** The drawing mode. */
	private final DrawingMode drawingMode;
	
	/**
	 * Constructor.
	 * 
	 * @param psmt the psmt.
	 * @param drawingMode the drawing mode to set
	 */
	public DrawingModeAction(Psmt psmt, DrawingMode drawingMode) {
		this.psmt = psmt;
		this.drawingMode = drawingMode;
		
		ImageIcon icon = new ImageIcon(DrawingModeAction.class.
				getResource("/resources/images/" + drawingMode.getName() + "Icon.png"));
		putValue(NAME, drawingMode.getName());
        putValue(SHORT_DESCRIPTION, drawingMode.getDescription());
        putValue(SMALL_ICON, icon);
	}

	/**
	 * Set the drawing mode.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Any drawing mode clears the current selection first; SELECT keeps it. The cast requires
		// the canvas graphics to be a DivaImageGraphics.
		if (drawingMode != DrawingMode.SELECT) {
			((DivaImageGraphics) psmt.getImageDisplayControl().getImageDisplay().getCanvasGraphics()).clearSelection();
		}
		psmt.getCanvasDraw().setDrawingMode(drawingMode);
	}

}
