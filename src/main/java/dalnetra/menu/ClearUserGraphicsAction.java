package dalnetra.menu;

import apps.Psmt;

import diva.canvas.Figure;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import dalnetra.DalnetraFigure;
import dalnetra.figure.UserGraphicsChangeListener;

/**
 * Action to clear all user-drawn graphics.
 */
public class ClearUserGraphicsAction extends AbstractAction {
	
	/** Reference to the psmt. */
	private Psmt psmt;
	
	/**
	 * Constructor.
	 * 
	 * @param psmt the psmt
	 */
	public ClearUserGraphicsAction(Psmt psmt) {
		this.psmt = psmt;
		
		putValue(NAME, "Clear Graphics");
		putValue(SHORT_DESCRIPTION, "Clear the graphics");
		
		// Enable/disable depending on whether there are user graphics.
        setEnabled(psmt.getCanvasDraw().getUserFigureCount() > 0);
        UserGraphicsChangeListener listener = new UserGraphicsChangeListener() {
        	public void propertyChange(PropertyChangeEvent event) {
        		setEnabled(ClearUserGraphicsAction.this.psmt.getCanvasDraw().getUserFigureCount() > 0);
        	};
        };
        psmt.getCanvasDraw().addUserGraphicsChangeListener(listener);
	}

	/**
	 * Clear all graphics.
	 */
	public void actionPerformed(ActionEvent e) {
        List<Figure> allFigures = psmt.getCanvasDraw().getFigureList();
        List<Figure> userFigures = new ArrayList<Figure>();

        // Find all user figures
        for (Figure figure : allFigures) {
        	// Any figure that is not a DalnetraFigure counts as user graphics.
        	if (!(figure instanceof DalnetraFigure)) {
        		userFigures.add(figure);
        	}
        }
        
        // Returns silently, so no dialog appears when only dalnetra figures are present.
        if (userFigures.size() == 0) {
        	return;
        }

        // Ask for confirmation
        String message = "<html><b>Do you want to remove all the user graphics?</b><br>" + 
        		"This action cannot be undone.</html>";
        int result = JOptionPane.showConfirmDialog(psmt, 
                message, "Remove graphics?",  
                JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
        // No, Cancel and closing the dialog all leave the graphics untouched.
        if (result != JOptionPane.YES_OPTION) {
                return;
        }
                
        // The list built above only decides whether to ask; it is not passed to clear().
        psmt.getCanvasDraw().clear();
	}

}
