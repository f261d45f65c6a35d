package dalnetra.menu;

import apps.Psmt;

import javax.swing.Action;

import dalnetra.DalnetraExport;

/** Action for saving the dalnetra data as a text file. */
public class ExportSlitDataAction extends ExportAction {

	/** Creates a new ExportSlitDataAction. */
	public ExportSlitDataAction(Psmt psmt) {
		// Fixes the format to SLIT_DATA; the name and tooltip below label the menu entry.
		super(psmt, DalnetraExport.ExportFormat.SLIT_DATA);
		putValue(Action.NAME, "Export Slit Data...");
		putValue(Action.SHORT_DESCRIPTION, "Export the slit data as a text file");
	}
}
