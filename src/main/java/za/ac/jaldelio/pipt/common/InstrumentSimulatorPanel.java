package za.ac.jaldelio.pipt.common;

/**
 * A panel of an instrument simulator window. The plots it shows may have to be restored, for
 * example after a simulation file has been loaded.
 */
public interface InstrumentSimulatorPanel {

	/** Restores the plots shown in the panel. */
	void restorePlots();
}
