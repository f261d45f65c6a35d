package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.pipt.manager.gui.forms.ClipboardPanel;

/**
 * This action shows the clipboard content.
 * 
 */
public class ShowClipboardAction extends AbstractManagerAction {

	/**
	 * Creates an action showing the clipboard content upon request.
	 */
	public ShowClipboardAction() {
		super("Show clipboard", null, "Shows the clipboard content");
	}

	/**
	 * @see AbstractManagerAction#actionPerformedCode(ActionEvent)
	 */
	@Override
	public void actionPerformedCode(ActionEvent event) {
		// A new panel is created on every invocation rather than reused.
		ClipboardPanel clipboardPanel = new ClipboardPanel();
		ManagerOptionPane.showMessageDialog(clipboardPanel.getComponent(),
				"Clipboard", JOptionPane.PLAIN_MESSAGE, null);
	}

}
