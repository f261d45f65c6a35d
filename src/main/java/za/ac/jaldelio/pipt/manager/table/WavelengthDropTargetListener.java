package za.ac.jaldelio.pipt.manager.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

/**
 * A {@link DropTargetListener} for dropping files/strings onto 
 * a {@link EtalonPatternTable}. The file/string must contain valid
 * wavelengths and may contain comments and empty lines.
 */
public class WavelengthDropTargetListener implements DropTargetListener {
	
	private static final String INVALID_CONTENT_MESSAGE =
		"<html>You've dropped invalid content.<br><br>" +
		"Each line must either start with '#' or '//' (if it is a comment)<br>" +
		"or contain a wavelength between 4300.0 and 9000.0 \u00C5<br><br>" +
		"(without the '\u00C5').";
	
	private EtalonPatternTable etalonPatternTable;
	
	public WavelengthDropTargetListener(EtalonPatternTable etalonPatternTable){
		this.etalonPatternTable = etalonPatternTable;
	}

	/**
	 * Nothing to do.
	 */
	@Override
	public void dragEnter(DropTargetDragEvent dtde) {
	}

	/**
	 * Nothing to do.
	 */
	@Override
	public void dragOver(DropTargetDragEvent dtde) {
	}

	/**
	 * Nothing to do.
	 */
	@Override
	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

	/**
	 * Nothing to do.
	 */
	@Override
	public void dragExit(DropTargetEvent dte) {
	}


	/**
	 * Add wavelengths provided in the dropped file/string.
	 * <p>
	 * Only dropped files/strings that contain valid wavelengths and may
	 * contain comments and empty lines are handled. Each line that is
	 * neither empty nor a comment must contain a single wavelength.
	 * Only a single file may be dropped, and only onto an empty table.
	 * </p>
	 */
	@Override
	public void drop(DropTargetDropEvent dtde) {
		
		// can the table accept the dropped file/string?
		if(etalonPatternTable.getRowCount()!=0){
			// Drops are only allowed onto an empty table, so dropped wavelengths never mix with
			// existing rows.
			dtde.rejectDrop();
			return;
		}
		
		// The drop is accepted before the transferable data is read. Each exit below reports its
		// outcome through dropComplete.
		dtde.acceptDrop(dtde.getDropAction());
		
		
		// attempt to read in the dropped file/string...
		
		Reader reader = null;
		
		// see if we can interpret the data as a file or a plain string...
		for(DataFlavor f:dtde.getCurrentDataFlavors()){
			// If a flavour fails to give a reader, it is skipped and the next one is tried. The
			// first text or file-list flavour that works is used.
			try{
				if(f.isFlavorTextType()){
					reader = f.getReaderForText(dtde.getTransferable());
					break;
				} else if(f.isFlavorJavaFileListType()){
					// file list (though only one file is handled)
					@SuppressWarnings("unchecked")
					List<File> l = (List<File>) dtde.getTransferable().getTransferData(f);
					// Several files are refused outright rather than reading just the first one.
					if(l.size()>1){
						dtde.dropComplete(false);
						ManagerOptionPane.showMessageDialog("Only a single file may be dropped.", "Too many files", JOptionPane.WARNING_MESSAGE, null);
						return;
					}
					reader = new FileReader(l.get(0));
					break;
				}
			}catch(Exception e){
				continue;
			}
		}
		// None of the offered flavours produced a reader.
		if(reader==null){
			dtde.dropComplete(false);
			return;
		}
		
		
		// a file/string has been found -> extract all wavelengths...
		
		List<Double> wavelengths = new ArrayList<Double>();
		BufferedReader bufferedReader = new BufferedReader(reader);
		
		// handle each line, skipping empty lines and comments...
		String line;
		try {
			while ((line=bufferedReader.readLine()) != null) {
				// Lines are trimmed first, so indented comments and whitespace-only lines are
				// skipped too.
				line = line.trim();
				if(line.equals(""))
					continue;
				else if(line.startsWith("#") || line.startsWith("//"))
					continue;
				try {
					// One unparsable line rejects the whole drop; for example, "5000 6000" on a
					// single line fails. Nothing reaches the table, because wavelengths are only
					// added after every line has been read.
					wavelengths.add(Double.parseDouble(line));
				} catch (Exception exception) {
					dtde.dropComplete(false);
					ManagerOptionPane.showMessageDialog(INVALID_CONTENT_MESSAGE,
							"Invalid content", JOptionPane.WARNING_MESSAGE,
							null);
					return;
				}
			}
		} catch (IOException ioe) {
			dtde.dropComplete(false);
			ManagerOptionPane.showMessageDialog("The dropped content couldn't be read in.",
											 "Reading in failed", JOptionPane.WARNING_MESSAGE,
											 null);
			return;
		} finally {
			try {
				bufferedReader.close();
			} catch (IOException e) {
				// nothing more can be done here
			}
		}
		
		try{
			// Value checks happen in addWavelengths. The message of its IllegalArgumentException
			// is shown to the user as is.
			etalonPatternTable.addWavelengths(wavelengths);
		}catch(IllegalArgumentException iae){
			// one of the elements is invalid
			dtde.dropComplete(false);
			ManagerOptionPane.showMessageDialog(iae.getMessage(), "Invalid value", JOptionPane.WARNING_MESSAGE, null);
			return;
		}
		
		dtde.dropComplete(true);
	}
}
