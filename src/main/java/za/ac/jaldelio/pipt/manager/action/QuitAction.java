package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.ErrorStream;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.ManagerResourceBundle;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.pipt.manager.tree.Proposals;

/**
 * An action that terminates the Manager.
 * 
 */
public class QuitAction extends AbstractManagerAction {

	/**
	 * The label for the cancel option in the dialog.
	 */
	private static final String CANCEL_OPTION = "Cancel";
	/**
	 * Choices are matched by these labels, so the labels within one options array must differ.
	 */
	private static final String CHANGE_REVIEW_OPTION = "Review";
	private static final String NO_CHANGE_REVIEW_OPTION = "Don't review";
	private static final String SAVING_OPTION = "Save";
	private static final String NO_SAVING_OPTION = "Don't save";
	
	/**
	 * These are preference keys under the user root. Both are read with a default of true.
	 */
	private static final String EXIT_WARNING_PREFERENCE = "za.ac.jaldelio.pipt.manager.action.QuitAction.warnOnExiting";
	private static final String UNSAVED_WARNING_PREFERENCE = "za.ac.jaldelio.pipt.manager.action.QuitAction.warnOnDiscarding";

	
	/**
	 * Creates a {@link QuitAction}.
	 */
	public QuitAction() {
		super(ManagerResourceBundle.get("actions_quit"), ManagerIcons.getQuitIcon(),
				ManagerResourceBundle.get("actions_quit_sd"));
	}

	/**
	 * Quit the manager when the action is invoked.
	 */
	@Override
	public void actionPerformedCode(ActionEvent event) {
		// quit the Manager
		quit();
	}

	/**
	 * Ask if the user really wants to quit and terminate the Manager
	 * application.
	 */
	public static void quit() {
		// show the warning dialog, if set
		if (isWarningOnExiting()) {
			// show a dialog asking if the user really wants to exit
			int confirmation =
				ManagerOptionPane.showConfirmDialog(
					new JLabel("<html>Do you really want to quit the PIPT Manager?</html>"),
					"Quit", JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE, null); 
			// if the user opts not to quit, we just get out of here ...
			if (confirmation != JOptionPane.YES_OPTION) return;
		}
		
		// now check for unsaved proposals
		List<Proposal> unsavedProposals = new ArrayList<Proposal>();
		PIPTManager.getInstance();
		Proposals proposals = PIPTManager.getProposals();
		for (XmlElement proposal : proposals.getProposal()) {
			if (((Proposal)proposal).hasChanged()) {
				unsavedProposals.add((Proposal) proposal);
			}
		}
		
		// Review is the default. With exactly one unsaved proposal, the summary dialog is skipped
		// and that proposal is asked about directly.
		boolean reviewChanges = true;
		
		// The summary dialog appears only for two or more unsaved proposals, and only while the
		// discard warning is on.
		if (unsavedProposals.size() > 1 && isWarningOnDiscarding()) {
			// show a dialog listing the number of unsaved changes
			String message = 
				"<html><b>There are " + unsavedProposals.size() + " proposals with unsaved changes.<br>" +
				"Do you want to review them?</b><br><br>" +
				"<font size=\"-1\">If you don't review the changes, they will be lost.</font></html>"; 				               
			// the options the user can choose from:
			String[] options = {CHANGE_REVIEW_OPTION, NO_CHANGE_REVIEW_OPTION, CANCEL_OPTION};
			
			// show dialog
			int optionIndex =
				ManagerOptionPane.showOptionDialog(
						new JLabel(message), "Save Proposals?", JOptionPane.DEFAULT_OPTION, 
						JOptionPane.WARNING_MESSAGE, null, options, CHANGE_REVIEW_OPTION);
			
			// process the choice of the user
			if (optionIndex == JOptionPane.CLOSED_OPTION) {
				// the user closed the dialog -> just return
				return;
			}
			
			// The returned value indexes the options array, which is why CLOSED_OPTION (-1) is
			// handled first.
			String option = options[optionIndex];
			
			if (option.equals(CHANGE_REVIEW_OPTION)) {
				reviewChanges = true;
			} else if (option.equals(NO_CHANGE_REVIEW_OPTION)) {
				reviewChanges = false; // skip reviewing changes
			} else if (option.equals(CANCEL_OPTION)) {
				return;
			}
		}
		
		// review the changes of each unsaved proposal, unless the user chose not to
		// or no warning is set
		if (reviewChanges && isWarningOnDiscarding()) {
			// Each proposal is asked about in turn. Closing or cancelling returns at once:
			// proposals saved earlier in this loop stay saved, and the application keeps running.
			for (Proposal unsavedProposal : unsavedProposals) {
				LocalDataStorage localDataStorage = LocalDataStorage.getInstance();

				// show a dialog asking for confirmation
				String message = 
					"<html><b>The proposal " + unsavedProposal.getCode() + " contains unsaved changes.<br>" +			                 
					"Do you want to save it now?</b><br><br>" +
					"<font size=\"-1\">If you don't save the proposal, all your changes<br>" + 
					"will be lost.</font></html>"; 				               
				// the options the user can choose from:
				String[] options = {SAVING_OPTION, NO_SAVING_OPTION, CANCEL_OPTION};
				
				// show dialog
				int optionIndex =
					ManagerOptionPane.showOptionDialog(
							new JLabel(message), "Save Proposal?", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
							null, options, SAVING_OPTION);
				
				// process the choice of the user
				if (optionIndex == JOptionPane.CLOSED_OPTION) {
					// the user closed the dialog -> just return
					return;
				}
				String option = options[optionIndex];
				if (option.equals(SAVING_OPTION)) {
					try {
						// A failed save is reported and stops quitting.
						localDataStorage.saveProposal(unsavedProposal);
					}
					catch (IOException ioe) {
						// catch exception and show message dialog, then stay running
						ThrowableHandler.display(ioe);
						return;
					}
				} else if (option.equals(NO_SAVING_OPTION)) {
					// do nothing
				} else if (option.equals(CANCEL_OPTION)) {
					return;
				}
			}
		}
		
		// Cleanup errors are shown but never prevent the exit.
		try {
			LocalDataStorage.getInstance();
			// Autosave files are removed only after every save decision. Any earlier return keeps
			// them.
			LocalDataStorage.removeAutosaveFiles();
		} catch (IOException ioe) {
			// catch exception and show message dialog, but continue
			ThrowableHandler.display(ioe);
		}
		try {
			ErrorStream.getInstance().save();
		} catch (IOException ioe) {
			// catch exception and show message dialog, but continue
			ThrowableHandler.display(ioe);
		}
		
		// exit
		System.exit(0);
	}

	/**
	 * Sets the preference for the warning dialog when exiting.
	 * 
	 * @param warn if <code>true</code>, a warning when exiting will be shown;
	 *        otherwise not.
	 */
	public static void setWarningOnExiting(boolean warn) {
		Preferences.userRoot().putBoolean(EXIT_WARNING_PREFERENCE, warn);
	}

	/**
	 * Returns <code>true</code> if an exit warning should be shown before quitting
	 * the Manager; otherwise <code>false</code>.
	 * 
	 * @return <code>true</code> if an exit warning should be shown before quitting
	 *         the Manager; otherwise <code>false</code>.
	 */
	public static boolean isWarningOnExiting() {
		return Preferences.userRoot().getBoolean(EXIT_WARNING_PREFERENCE, true);
	}

	/**
	 * Sets the preference for the warning dialog when discarding unsaved changes.
	 * 
	 * @param warn <code>true</code> means a warning when discarding unsaved changes
	 *        will be shown; otherwise not.
	 */
	public static void setWarningOnDiscarding(boolean warn) {
		Preferences.userRoot().putBoolean(UNSAVED_WARNING_PREFERENCE, warn);
	}

	/**
	 * Returns <code>true</code> if a warning should be shown before discarding
	 * unsaved changes; otherwise <code>false</code>.
	 * 
	 * @return <code>true</code> if a warning should be shown before discarding
	 *         unsaved changes; otherwise <code>false</code>.
	 */
	public static boolean isWarningOnDiscarding() {
		return Preferences.userRoot().getBoolean(UNSAVED_WARNING_PREFERENCE, true);
	}

}
