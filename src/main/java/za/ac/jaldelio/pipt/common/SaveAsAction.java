package za.ac.jaldelio.pipt.common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Class SaveAsAction is called to save the Simulator data into an Simulation File.
 */
@SuppressWarnings("serial")
public class SaveAsAction extends AbstractAction {

	private SimulatorIO simulatorIO;
	
	public SaveAsAction(SimulatorIO simulatorIO) {
		super("Save as...");
		this.simulatorIO = simulatorIO;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Delegates to SimulatorIO.saveAs, which handles file choice, extension and overwrite
		// confirmation.
		simulatorIO.saveAs();
	}
}
