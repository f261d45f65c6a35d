package za.ac.jaldelio.pipt.common;

import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import za.ac.jaldelio.pipt.common.gui.CurrentDirectoryFileDialog;
import za.ac.jaldelio.pipt.common.gui.FileFilter;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulationSetup;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulator;

/**
 * Opens and saves simulator setups, remembering the last file opened or saved so that save() can
 * write to it without asking.
 */
public class SimulatorIO {
	private File openFile;

	private InstrumentSimulator instrumentSimulator;

	public SimulatorIO(InstrumentSimulator instrumentSimulator) {
		this.instrumentSimulator = instrumentSimulator;
	}

	/**
	 * The "Save" menu item.
	 */
	public void save() {

		// With no remembered file, saving falls through to the Save As dialog.
		if (openFile != null) {

			try {
				save(openFile);
			} catch (IOException x) {
				JOptionPane.showMessageDialog(instrumentSimulator.getFrame(),
						"The file couldn't be saved: " + x.getMessage(), "Saving failed", JOptionPane.WARNING_MESSAGE);
			}
		} else {
			saveAs();
		}
	}

	/**
	 * The "Open" menu item.
	 */
	public void open() {

		File selectedFile = chooseFile(false);
		if (selectedFile == null)
			return;

		try {
			open(selectedFile);
		} catch (Exception x) {
			JOptionPane.showMessageDialog(instrumentSimulator.getFrame(),
					"The file couldn't be opened: " + x.getMessage(), "Opening failed",
					JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * The "Save As" menu item.
	 */
	public void saveAs() {

		File selectedFile = chooseFile(true);
		if (selectedFile == null)
			return;

		String newName = selectedFile.getAbsolutePath();
		// The check ignores case, so a name already ending in the extension is kept; otherwise the
		// extension is appended, e.g. "setup" becomes "setup.<extension>".
		if (!newName.toLowerCase().endsWith("." + instrumentSimulator.fileExtension())) {
			newName += "." + instrumentSimulator.fileExtension();
		}

		selectedFile = new File(newName);

		// Check whether the file exists.  Ask for permission to overwrite it.
		if (selectedFile.exists()) {
			String confirmMessage =
					"<html>The file " + selectedFile.getName() + " exists already<br>and " +
							"will be overwritten.<br><br>Do you want to proceed?</html>";

			int confirmResult =
				JOptionPane.showConfirmDialog(
						instrumentSimulator.getFrame(), confirmMessage, "File exists",
						JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null);

			if (confirmResult != JOptionPane.OK_OPTION)
				return; // don't save the file
		}

		// Save the file.
		try {
			save(selectedFile);
		} catch (IOException x) {
			JOptionPane.showMessageDialog(instrumentSimulator.getFrame(), "The file couldn't be saved.",
					"Saving failed", JOptionPane.WARNING_MESSAGE);
		}

		// Remember the saved file.
		openFile = selectedFile;
	}

	/**
	 * Lets the user choose a file to open or save.
	 *
	 * @param save whether the file must be saved (<tt>true</tt>) or opened (<tt>false</tt>)
	 * @return the selected file, or null if the user canceled
	 */
	private File chooseFile(boolean save) {

		// Use a custom file dialog that prefers the last accessed directory
		// for this purpose, as opposed to other purposes.
		CurrentDirectoryFileDialog fileChooser = new CurrentDirectoryFileDialog(getClass(), "opensave");

		// Use a file chooser filter that's specific to this instrument
		// and also allows directory traversal.
		fileChooser.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File file) {
				// Directories are accepted so the user can navigate into them.
				return file.isDirectory()
						|| file.getName().toLowerCase().endsWith("." + instrumentSimulator.fileExtension());
			}

			@Override
			public String getDescription() {
				return instrumentSimulator.fileType() + " Files (*." + instrumentSimulator.fileExtension() + ")";
			}
		});

		JFrame frame = instrumentSimulator.getFrame();
		if (save) {
			fileChooser.showSaveDialog(frame);
		} else {
			fileChooser.showOpenDialog(frame);
		}
		// Callers treat a null result as cancellation and do nothing.
		return fileChooser.getSelectedFile();
	}

	/**
	 * Saves the current setup into a file.
	 *
	 * @param out the output file into which the setup is to be saved
	 * @throws IOException if the setup couldn't be saved
	 */
	public void save(File out) throws IOException {
		InstrumentSimulationSetup instrumentSimulationSetup 
			= instrumentSimulator.getInstrumentSimulationSetup();
		instrumentSimulationSetup.save(out, instrumentSimulator);
	}

	/**
	 * Restores a setup from a file.
	 *
	 * @param in the input file from which the setup is to be restored
	 * @throws Exception if the setup couldn't be restored
	 */
	public void open(File in) throws Exception {
		// Update the current instrument simulation setup domain model
		InstrumentSimulationSetup instrumentSimulationSetup = 
				instrumentSimulator.createInstrumentSimulationSetup(in);
		// The new setup is installed before the frame is refreshed so the update shows the loaded
		// values; openFile changes only if both steps succeed.
		instrumentSimulator.setInstrumentSimulationSetup(instrumentSimulationSetup);
		instrumentSimulator.getFrame().update();

		// Keep a reference to the "current" file so the client can quickly save to it
		// without asking for the file each time.
		openFile = in;
	}

}
