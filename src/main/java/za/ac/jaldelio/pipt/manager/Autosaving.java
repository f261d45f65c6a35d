/*
 * Writes every open proposal to autosave storage, and at startup offers to restore proposals whose
 * autosave file is newer than the saved proposal. autosave marks XML elements as always unsafe for
 * the duration of the save and resets the flag in a finally block. checkForAutosaveFiles checks
 * each stored code in turn and asks the user through a dialog. It then removes the autosave files,
 * so any autosave data that was not restored is dropped.
 */
package za.ac.jaldelio.pipt.manager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.XmlElement;

public class Autosaving {

	/**
	 * The autosaving period.
	 */
	public static final int AUTOSAVING_PERIOD = 100000;
	
	public static void autosave() {
		try {
			// Reset in the finally block, so the flag is cleared even when saving a proposal
			// throws.
			XmlElement.setAlwaysUnsafe(true);
			
			PIPTManager.getInstance();
			
			for (XmlElement proposal : PIPTManager.getProposals().getProposal()) {
				autosave((Proposal) proposal);
			}
		} finally {
			XmlElement.setAlwaysUnsafe(false);
		}
	}
	
	private static void autosave(Proposal proposal) {
		proposal.getCode();
		
		try {
			// An IOException for one proposal is shown to the user and the loop goes on with the
			// remaining proposals.
			LocalDataStorage.getInstance().autosaveProposal(proposal);
		} catch (IOException ioe) {
			ThrowableHandler.display(ioe);
		}
	}

	/**
	 * Asks the user for each proposal with autosave data whether it should be restored,
	 * and removes the autosave files afterwards.
	 */
	public static void checkForAutosaveFiles() {
		LocalDataStorage localDataStorage = LocalDataStorage.getInstance();
		
		List<String> codes = new ArrayList<>();
		// A code found in both lists is checked twice; after a restore the autosave file has been
		// moved, so the second check returns at the existence test.
		codes.addAll(localDataStorage.unsubmittedProposalCodes());
		codes.addAll(localDataStorage.submittedProposalCodes());
		
		for (String code : codes) {
			checkForAutosaveFile(code);
		}
		
		try {
			// Runs after all the dialogs, so it removes the autosave files the user chose not to
			// restore.
			LocalDataStorage.removeAutosaveFiles();
		} catch (IOException ioe) {
			ThrowableHandler.display(ioe);
		}
	}
	
	private static void checkForAutosaveFile(String code) {
		LocalDataStorage.getInstance();
		
		File autosaveFile = LocalDataStorage.getAutosaveProposalFile(code);
		
		if (!autosaveFile.exists()) {
			// there is no autosaved file, and therefore the data are up to date
			return;
		}
		
		File proposalFile = LocalDataStorage.getProposalFile(code);
		// A missing proposal file gets -1, which is older than any real timestamp, so its autosave
		// data is always offered for restoring.
		long proposalLastModified = proposalFile.exists() ? proposalFile.lastModified() : -1;
		
		long autosaveLastModified = autosaveFile.lastModified();
		
		// For example, a proposal modified at 2000 and an autosave at 1500 return here; an
		// autosave at 2500 leads to the dialog.
		if (proposalLastModified >= autosaveLastModified) {
			// the proposal file is at least as new as the autosave file
			return;
		}

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		String proposalModificationTime = proposalLastModified != -1 ?
				dateFormat.format(new Date(proposalLastModified)) :
					"not created yet ";
		String autosaveModificationTime = dateFormat.format(new Date(autosaveLastModified));
		
		long proposalLength = proposalFile.exists() ?
				proposalFile.length() :
					0;
		long autosaveLength = autosaveFile.length();

		String RESTORE_OPTION = "Restore";
		String NO_RESTORE_OPTION = "Don't restore";

		String[] options = new String[] { RESTORE_OPTION, NO_RESTORE_OPTION };
		
		String message = "<html><b>The proposal " + code + " has autosave data.<br>Do you want to restore the proposal?</b><br><br>"
				+ "<font size=\"-1\">These are the times of last modification and the file sizes:<br><br>"
				+ "<table>"
				+ "<tr><td>Proposal " + code + ": </td><td>" + proposalModificationTime + "</td><td align=\"right\">(" + proposalLength + " bytes)</td></tr>"
				+ "<tr><td>Autosaved data: </td><td>" + autosaveModificationTime + "</td><td align=\"right\">(" + autosaveLength + " bytes)</td></tr>"
				+ "</table></font></html>";
		
		int optionIndex = JOptionPane.showOptionDialog(
				null, 
				new JLabel(message), 
				"Restore proposal?", 
				JOptionPane.DEFAULT_OPTION, 
				JOptionPane.WARNING_MESSAGE, 
				null, 
				options, 
				RESTORE_OPTION);
		
		// showOptionDialog returns -1 when the dialog is closed without a choice, which counts as
		// not restoring.
		if (optionIndex == -1 || options[optionIndex].equals(NO_RESTORE_OPTION)) {
			// the option pane was closed or "don't restore" was selected
			return;
		}

		try {
			// remove any existing proposal structure file before restoring the proposal
			File proposalStructureFile = LocalDataStorage.getProposalStructureFile(code);
			
			if (proposalStructureFile.exists()) {
				// A failed delete becomes an IOException, so the restore stops before the autosave
				// file is moved.
				boolean removingSuccessful = proposalStructureFile.delete();

				if (!removingSuccessful) {
					throw new IOException(proposalStructureFile.getPath() + " couldn't be removed");
				}
			}

			// Asks for the proposal directory with true before the move, because Files.move fails
			// when the target's parent directory is missing.
			LocalDataStorage.getProposalDirectory(code, true);
			
			// REPLACE_EXISTING lets the autosaved data overwrite an older proposal file; the move
			// also removes the autosave file.
			Files.move(autosaveFile.toPath(), proposalFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException ioe) {
			ThrowableHandler.displayErrorMessage(null, ioe, "The proposal couldn't be restored.");
		}
	}
}
