package za.ac.jaldelio.pipt.common.simulator;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The abstract parent class of all actions defined in the InstrumentSimulator
 * class.
 * 
 * 
 */
public abstract class AbstractInstrumentSimulatorAction extends AbstractAction {
	/**
	 * Subclasses read this field directly, so it must be set before any action fires.
	 */
	protected InstrumentSimulator instrumentSimulator;

	/**
	 * Standard constructor for AbstractAction derived classes
	 * 
	 * @param instrumentSimulator
	 *            Parent simulator instance
	 * @param name
	 *            Description for menu entry
	 * @param icon
	 *            Menu icon
	 * @param shortDescription
	 *            Text of tool tip
	 */
	public AbstractInstrumentSimulatorAction(InstrumentSimulator instrumentSimulator, String name, Icon icon,
			String shortDescription) {
		super(name, icon);

		this.instrumentSimulator = instrumentSimulator;
		// The tool tip is stored under the standard Swing key, so buttons and menu items built
		// from this action show it automatically.
		putValue(SHORT_DESCRIPTION, shortDescription);
	}

	/**
	 * Execute the specific action. This is done in two steps: the common code,
	 * such as retrieval of new user input, happens in this method, whereas the
	 * action specific code happens in the derived actionPerformedCode method.
	 */
	public void actionPerformed(final ActionEvent actionEvent) {
		// The simulator must already have a frame, because the cursor and the form values are both
		// taken from it.
		InstrumentSimulatorFrame instrumentSimulatorFrame = instrumentSimulator.getFrame();

		// Install a wait cursor and restore it when leaving this method
		Cursor currentCursor = instrumentSimulatorFrame.getCursor();
		// The cursor is saved before the try block, so the finally clause always has a value to
		// restore.
		try {
			// The wait cursor is set inside the try block, so it is reset even if reading the form
			// fails.
			instrumentSimulatorFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Retrieve the updated values from the form
			instrumentSimulatorFrame.ensureUpdatedValues();

			// Call the action specific code
			actionPerformedCode(actionEvent);
		} finally {
			// This runs even when the subclass code throws, so a failed action never leaves the
			// wait cursor on the frame.
			instrumentSimulatorFrame.setCursor(currentCursor);
		}
	}

	/**
	 * This method is implemented by the specific action objects. It represents
	 * the body of each of the actions defined.
	 * 
	 * @param actionEvent
	 *            Details of the event
	 */
	public abstract void actionPerformedCode(final ActionEvent actionEvent);
}
