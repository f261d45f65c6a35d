/*
 * Opens a dialog showing a server selection panel built on the PIPTManager instance. The value the
 * dialog returns is not read.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import za.ac.jaldelio.pipt.manager.ManagerResourceBundle;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.pipt.manager.gui.forms.ServerSelectionPanel;

public class ServerSelectionAction extends AbstractAction {

	public ServerSelectionAction() {
		super(ManagerResourceBundle.get("actions_serverSelection"));
		putValue(SHORT_DESCRIPTION, ManagerResourceBundle.get("actions_serverSelection_sd"));
	}

	/**
	 * Show the server selection dialog.
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		ServerSelectionPanel serverSelectionPanel =
			new ServerSelectionPanel(PIPTManager.getInstance());
		// Because an explicit options array holding only "Close" is passed, JOptionPane shows that
		// one button and ignores the OK_CANCEL_OPTION type.
		ManagerOptionPane.showOptionDialog(
				serverSelectionPanel.getComponent(),
				"Select server",
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE, null,
				new String[] {"Close"}, "Close");
	}

}
