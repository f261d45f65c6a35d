package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import dalnetra.DalnetraExport;

/**
 * Action to export the dalnetra.
 */
public class ExportAction extends AbstractAction {
	
	/** Reference to the psmt. */
	private Psmt psmt;
	
	/** File chooser for finding out the file to save the exported dalnetra to. */
	private ExportFileChooser fileChooser;
	
	/**
	 * Constructor.
	 * 
	 * @param psmt the psmt
	 * @param exportFormat format to export the dalnetra into
	 */
	public ExportAction(Psmt psmt, DalnetraExport.ExportFormat exportFormat) {
		this.psmt = psmt;
		// One chooser lives as long as the action, so its current directory carries over between
		// exports.
		this.fileChooser = new ExportFileChooser(psmt, exportFormat);
		
		putValue(NAME, "Export...");
		putValue(SHORT_DESCRIPTION, "Export the dalnetra");
	}
	
	/**
	 * Export the dalnetra.
	 */
	public void actionPerformed(ActionEvent event) {
		int result = fileChooser.showSaveDialog(psmt);
		if (result != JFileChooser.APPROVE_OPTION) {
			return;
		}
		
		// Don't export as GCode if the dalnetra hasn't been validated.
		if (fileChooser.getExportFormat() == DalnetraExport.ExportFormat.GCODE && !psmt.getDalnetra().isValidated()) {
			String message = "<html>The dalnetra cannot be exported as GCode,<br>as it hasn't been validated.</html>";
			JOptionPane.showMessageDialog(null, message, "Export not possible", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		try {
			DalnetraExport.export(psmt, fileChooser.getExportFormat(), fileChooser.getSelectedFile());
		}
		catch (Exception e) {
			String message = "The dalnetra couldn't be exported.";
			JOptionPane.showMessageDialog(psmt, message, "Export failed", JOptionPane.WARNING_MESSAGE);
		}
	}

}
