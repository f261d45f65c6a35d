package za.ac.jaldelio.pipt.common;

import java.io.File;

/**
 * Opens an instrument simulation file for viewing.
 */
public interface InstrumentSimulationViewer {

	/**
	 * Shows the simulation stored in the given file.
	 */
	void view(File simulationFile);
}
