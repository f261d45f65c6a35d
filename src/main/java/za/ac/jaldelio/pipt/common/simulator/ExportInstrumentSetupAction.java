package za.ac.jaldelio.pipt.common.simulator;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.gui.CurrentDirectoryFileDialog;
import za.ac.jaldelio.pipt.common.gui.FileFilter;

/**
 * Allows the user to export the parameters of the current RSS form to a file in
 * XML format.
 */
public class ExportInstrumentSetupAction extends AbstractInstrumentSimulatorAction {
	/**
	 * Create an instance of ExportInstrumentSetupAction
	 * 
	 * @param instrumentSimulator
	 *            Reference to the simulator object
	 */
	public ExportInstrumentSetupAction(final InstrumentSimulator instrumentSimulator) {
		// Export and import both use the "importexport" key for the chooser, so they share the
		// last used directory.
		super(instrumentSimulator, "Export instrument setup...", null, "Export the instrument setup to file");
	}

	/**
	 * Export the instrument setup, i.e. the contents of the RSS window, to a
	 * file (user specified).
	 */
	public void actionPerformedCode(final ActionEvent actionEvent) {
		try {
			// Setup the file selection dialog used to open the RSS data
			// file.
			CurrentDirectoryFileDialog fileChooser = new CurrentDirectoryFileDialog(instrumentSimulator.getClass(),
					"importexport");
			// Allow only text files with a filename extension of *.xml to be
			// accepted
			fileChooser.setFileFilter(new FileFilter() {
				public boolean accept(final File file) {
					// Directories are accepted so the user can move through folders. The extension
					// test ignores case, so "A.XML" is also offered.
					return ((file.isDirectory()) || (file.getName().toLowerCase().endsWith(".xml")));
				}

				public String getDescription() {
					return "XML Files (*.xml)";
				}
			});

			// Open a dialog window for the user to select a file name
			fileChooser.showSaveDialog(instrumentSimulator.getFrame());

			// Did the user select a file?
			if (fileChooser.isNoFileSelected()) {
				// A cancelled dialog ends the action quietly, with no error message.
				return;
			}

			// Get the name of the selected file
			String path = fileChooser.getSelectedFile().getAbsolutePath();
			// Add the filename extension if not supplied by the user
			if (!path.toLowerCase().endsWith(".xml")) {
				// The extension test ignores case, so "setup.XML" is kept as it is, while "setup"
				// becomes "setup.xml".
				path += ".xml";
			}

			// Does the file already exist?
			File selectedFile = new File(path);
			// The existence check uses the name after the extension is added, so choosing "a"
			// still warns when "a.xml" already exists.
			if (selectedFile.exists()) {
				// File exists already, so ask the user if file can be
				// overwritten
				String confirmMessage = "<html>The file " + selectedFile.getName()
						+ " exists already<br>and will be overwritten.<br><br>Do you want to proceed?</html>";
				int confirmResult = JOptionPane.showConfirmDialog(null, new JLabel(confirmMessage), "File exists",
						JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null);
				// The dialog has OK and Cancel buttons, and OK has the same value as YES_OPTION.
				// Cancel or closing the dialog leaves the file unchanged.
				if (confirmResult != JOptionPane.YES_OPTION) {
					return;
				}
			}
			// Export the instrument setup to the specified file
			exportInstrument(selectedFile);
		} catch (Exception exception) {
			// Display the exception error message
			ThrowableHandler.displayErrorMessage(instrumentSimulator.getFrame(), exception,
					"Reading in the instrument setup file failed.");
		}
	}

	/**
	 * Export the instrument setup to the specified XML file
	 * 
	 * @param outputFile
	 *            Exported setup
	 */
	private void exportInstrument(final File outputFile) throws IOException {
		// Get an XML representation of the instrument setup
		String xml = instrumentSimulator.getInstrument().marshal();

		// Buffer for data file input
		ByteArrayInputStream xmlInput = new ByteArrayInputStream(xml.getBytes("UTF-8"));
		// Data stream to file output
		FileOutputStream xmlOutput = new FileOutputStream(outputFile);

		// Copy the XML representation of the instrument setup into the
		// output file
		byte[] buffer = new byte[1024];
		// The XML is copied in 1024-byte chunks until read returns -1. The bytes were encoded as
		// UTF-8 above, whatever the platform charset is.
		while (true) {
			int readBytes = xmlInput.read(buffer);
			if (readBytes == -1) {
				// End of file reached
				break;
			} else
				xmlOutput.write(buffer, 0, readBytes);
		}

		// Close files
		xmlInput.close();
		// Neither stream is closed if a write throws. The error then reaches the catch block in
		// actionPerformedCode.
		xmlOutput.close();
	}
}
