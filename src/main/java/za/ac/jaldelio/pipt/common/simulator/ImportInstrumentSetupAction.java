package za.ac.jaldelio.pipt.common.simulator;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;

import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.CurrentDirectoryFileDialog;
import za.ac.jaldelio.pipt.common.gui.FileFilter;

/**
 * Allows the user to import an RSS setup bundle and verify it.
 * 
 */
public class ImportInstrumentSetupAction extends AbstractInstrumentSimulatorAction {
	/**
	 * This phase number is passed to unmarshal when the imported file is read.
	 */
	private static final int PHASE_TWO = 2;

	public ImportInstrumentSetupAction(final InstrumentSimulator instrumentSimulator) {
		super(instrumentSimulator, "Import instrument setup...", null, "import an instrument setup from file");
	}

	/**
	 * Import the instrument setup, i.e. the contents of the RSS window from a
	 * file (user specified).
	 */
	@Override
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
					return ((file.isDirectory()) || (file.getName().toLowerCase().endsWith(".xml")));
				}

				public String getDescription() {
					return "XML Files (*.xml)";
				}
			});

			// Open dialog window for user to select a file
			fileChooser.showOpenDialog(instrumentSimulator.getFrame());

			// Did the user select a file?
			if (fileChooser.isNoFileSelected()) {
				return;
			}

			// The file is used as the user picked it. No ".xml" extension is added, unlike on
			// export.
			importRss(fileChooser.getSelectedFile());

		} catch (Exception exception) {
			// Display the exception error message
			ThrowableHandler.displayErrorMessage(instrumentSimulator.getFrame(), exception,
					"Reading in the instrument setup file failed.");
		}
	}

	/**
	 * Import the RSS properties in the file referenced by "filename" and create
	 * the corresponding RSS form using these properties
	 * 
	 * @param importFile
	 *            File to be imported
	 */
	private void importRss(final File importFile) throws Exception {
		// Open the XML file
		FileInputStream xmlInput = new FileInputStream(importFile);

		// Try and load it as an Instrument
		Instrument instrument = (Instrument) XmlElement.unmarshal(xmlInput, false, PHASE_TWO, XmlElement.class);

		// Update the simulator setup
		instrumentSimulator.update(instrument);
	}
}
