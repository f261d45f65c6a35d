/*
 * A file chooser that remembers its last directory per id in user preferences. Each show call
 * first restores that directory and then records where the user ended up. Saving also appends a
 * missing extension, asks before replacing an existing file, and remembers the chosen file. That
 * file is preselected next time.
 */
package za.ac.jaldelio.pipt.common.gui;

import java.awt.Component;
import java.awt.HeadlessException;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class StateSavingFileChooser extends JFileChooser {
	private String currentDirId;
	private File lastTouchedFile;  // name and folder of last touched file - maybe deleted or renamed in the meantime!
	private boolean askingBeforeReplacing = true;
	private String extension;
	
	
	public StateSavingFileChooser(String currentDirId, String extension, String description) {
		// The prefix separates these directory keys from other entries in the preference root.
		this.currentDirId = "StateSavingFileChooser|" + currentDirId;
		// The extension is normalised: blank becomes null and a leading dot is stripped. For
		// example, " .csv " becomes "csv", and "." becomes null.
		if (extension != null) {
			extension = extension.trim();
			if (extension.equals("")) {
				extension = null;
			}
		}
		if (extension != null && extension.startsWith(".")) {
			if (extension.length() > 1) {
				extension = extension.substring(1);
			} else {
				extension = null;
			}
		}
		this.extension = extension;
		if (this.extension != null) {
			this.setFileFilter(new javax.swing.filechooser.FileFilter() {
				public boolean accept(File f) {
					return f.isDirectory() || f.getName().endsWith(StateSavingFileChooser.this.extension);
				}
				public String getDescription() {
					return description;
				}
			});
		}
	}
	
	public int showSaveDialog(Component parent) throws HeadlessException {
		restoreCurrentDir();
		
		// The remembered file is preselected only while it still exists as a regular file.
		if (lastTouchedFile != null && lastTouchedFile.isFile()) {
			setSelectedFile(lastTouchedFile);
		}
		
		int result = super.showSaveDialog(parent);
		File selectedFile = (result == JFileChooser.APPROVE_OPTION) ? this.getSelectedFile() : null;
		// The directory is stored whether the dialog was approved or cancelled.
		storeCurrentDir();
		
		
		// For example, with extension "csv", a chosen "data" becomes "data.csv", and the chooser's
		// selection is updated to match.
		if (extension != null && selectedFile != null && !selectedFile.getName().endsWith("." + extension)) {
			String path = selectedFile.getAbsolutePath();
			// add extension, assuming the user forgot to enter the extension explicitly
			selectedFile = new File(path + "." + extension);
			setSelectedFile(selectedFile);
		}
		
		// The check runs after the extension is added, so it tests the real target name. Re-saving
		// to the file chosen last time skips the prompt.
		if (isAskingBeforeReplacing() && selectedFile != null && selectedFile.exists() && !selectedFile.equals(lastTouchedFile)) {
			String msg = "'" + selectedFile.getName() + "' exists already and will be replaced.";
			String[] options = { "OK", "Cancel" };
			Object confirmation = JOptionPane.showOptionDialog(parent, msg, "File exists", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
			// Option index 0 is "OK". Any other answer cancels, and lastTouchedFile then stays
			// unchanged.
			if (confirmation == null || (Integer) confirmation != 0) {
				return JFileChooser.CANCEL_OPTION;
			}
		}
		
		if (selectedFile != null) {
			lastTouchedFile = selectedFile;
		}
		return result;
	}
	
	public int showOpenDialog(Component parent) throws HeadlessException {
		restoreCurrentDir();
		int result = super.showOpenDialog(parent);
		storeCurrentDir();
		return result;
	}
	
	public void setAskingBeforeReplacing(boolean askingBeforeReplacing) {
		this.askingBeforeReplacing = askingBeforeReplacing;
	}
	
	public boolean isAskingBeforeReplacing() {
		return askingBeforeReplacing;
	}
	
	private void storeCurrentDir() {
		Preferences prefs = Preferences.userRoot();
		File currentDir= this.getCurrentDirectory();
		if (currentDir != null) {
			prefs.put(currentDirId, currentDir.getAbsolutePath());
		}
	}
	
	private void restoreCurrentDir() {
		Preferences prefs = Preferences.userRoot();
		String home = System.getProperty("user.home");
		// The path is stored as an absolute string, so a stale or deleted folder fails
		// isDirectory() and falls back to the home directory.
		String spectrumDirPath = prefs.get(currentDirId, home);  // if no absolute path is recorded, assume user.home
		File spectrumDir = new File(spectrumDirPath);
		if (!spectrumDir.isDirectory()) {
			spectrumDir = new File(home);
		}
		this.setCurrentDirectory(spectrumDir);
	}
}
