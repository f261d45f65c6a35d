package za.ac.jaldelio.pipt.common.simulator;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Open a pop-up window displaying basic information
 * about the simulator, its version, etc.
 * 
 *
 */
public class AboutAction extends AbstractInstrumentSimulatorAction
{	
	/**
	 * Create a new instance of AboutAction
	 * @param instrumentSimulator Reference to the simulator object
	 */
	public AboutAction(final InstrumentSimulator instrumentSimulator)
	{
		// Passing a null icon leaves the menu entry with text only, and the last argument becomes
		// the tool tip.
		super(instrumentSimulator, "About", null, "Display information about this simulator");
	}


	/**
	 * Display the about information of the simulator
	 */
	public void actionPerformedCode(final ActionEvent actionEvent)
	{
		// The frame has already pushed pending form values before this runs, so the about text is
		// built from current input.
		about(instrumentSimulator.about());
	}
	
	
	/**
	 * Display the supplied about information
	 * 
	 * @param version  Version information including application name
	 */
	public static void about(final String version)
	{
		// A null parent centres the dialog on the screen and not on the simulator frame.
		JOptionPane.showMessageDialog(null, version, "About", JOptionPane.PLAIN_MESSAGE);
	}
}
