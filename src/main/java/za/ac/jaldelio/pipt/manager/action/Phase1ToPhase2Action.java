package za.ac.jaldelio.pipt.manager.action;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.JOptionPane;

import org.dom4j.Element;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.MissingAuthenticationException;
import za.ac.jaldelio.pipt.common.RequestParameter;
import za.ac.jaldelio.pipt.common.UserAuthentication;
import za.ac.jaldelio.pipt.common.convert.ConversionException;
import za.ac.jaldelio.pipt.common.gui.IgnorableMessageDialog;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.DefaultAuthentication;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.ManagerXmlRequest;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.Template;
import za.ac.jaldelio.pipt.manager.gui.ChangeSemesterPanel;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.pipt.manager.gui.forms.TemplateSelectionPanel;
import za.ac.jaldelio.pipt.manager.tree.Proposals;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockSemester;

/**
 * Action converting a Phase 1 proposal to a Phase 2 proposal.
 * 
 */
public class Phase1ToPhase2Action extends AbstractManagerAction {

	/**
	 * Creates the {@link Phase1ToPhase2Action}.
	 */
	public Phase1ToPhase2Action() {
		super("Convert to Phase 2", ManagerIcons.getPhase1ToPhase2ConversionLargeIcon(),
				"Converts the selected Phase 1 proposal to a Phase 2 proposal.");
		// convert() assumes a selected proposal exists and casts it to the phase 1 proposal class,
		// so the action is configured to need a selection in phase 1.
		setRequiringProposalSelection(true);
		setRequiredPhase(1);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformedCode(ActionEvent event) {
		// run the conversion in a different thread, so the GUI doesn't block
		new Thread() {

			@Override
			public void run() {
				// Only ConversionException is caught here and shown through ThrowableHandler. All
				// dialogs of the conversion open from this background thread, not from the event
				// dispatch thread.
				try {
					convert();
				} catch (ConversionException ce) {
					ThrowableHandler.display(ce);
				}
			}
		}.start();
	}
	

	/**
	 * Performs the conversion.
	 */
	private void convert() throws ConversionException {
		// get the proposal to be converted
		Proposal phase1 = PIPTManager.getInstance().selectedProposal();
		
		// get its proposal ID
		String code = phase1.getCode();
		
		// proposals without a code or with a code suggesting they have never
		// been submitted can't be converted
		String error = null;
		// A proposal without a code ends the conversion with a warning before any server request
		// is made.
		if (code == null) {
			ManagerOptionPane.showMessageDialog("The selected proposal has no proposal code.", "Conversion failed",
					JOptionPane.WARNING_MESSAGE, null);
			return;
		}	
		// The check ignores case, so codes like "unsubmitted-1" and "Unsubmitted-1" are both
		// refused.
		if (code.toLowerCase().startsWith("unsubmitted")) {
			String message = "<html>The selected proposal cannot be converted, as its proposal code suggests<br>" + 
					"it has never been submitted. Please use the Online > Import from Database<br>" +
					"menu item for importing the phase 2 proposal from the server.</html>";
			ManagerOptionPane.showMessageDialog(message,"Conversion failed",
					JOptionPane.WARNING_MESSAGE, null);
			return;
		}
		
		// get the semester from the proposal
		Semester phase1Semester = new Semester(phase1.getYear(), phase1.getSemester());
		
		// compute the following semester
		Semester currentSemester = Semester.currentSemester();
		// The default semester is the one after the current semester, not the proposal's own
		// semester.
		Semester nextSemester = currentSemester.nextSemester();
		
		// the semester for the new phase 2 proposal
		Semester semester;
		
		// if the phase 1 proposal isn't for the following semester, let the user
		// choose the semester, with the following semester as default value
		if (phase1Semester.equals(nextSemester)) {
			// A proposal already for the next semester keeps its semester, and no dialog is shown.
			semester = phase1Semester;
		} else {
			ChangeSemesterPanel changeSemesterPanel = new ChangeSemesterPanel(nextSemester.getYear(),
					nextSemester.getSemester());
			ManagerOptionPane.showMessageDialog(changeSemesterPanel.getComponent(), "Select year and semester",
					JOptionPane.PLAIN_MESSAGE, null);
			// A null year or semester from the panel means the user gave up. Nothing has been
			// changed yet, so returning is enough.
			if (changeSemesterPanel.getYear() == null || changeSemesterPanel.getSemester() == null) {
				return;
			}
			// the new phase 2 proposal gets the user-defined semester
			semester = new Semester(changeSemesterPanel.getYear(), changeSemesterPanel.getSemester());
		}
		
		// connect to the server, and request the time allocation and proposal phase
		
		// create the request manager
		ManagerXmlRequest request = new ManagerXmlRequest("Get the proposal information for the selected proposal",
				"getProposalInfo");
		
		// set request's user authentication
		UserAuthentication authentication = DefaultAuthentication.getInstance();
		request.setAuthentication(authentication);
		// request the proposal information from server
		Element result;
		try {
			RequestParameter codeParameter = new RequestParameter("code", code);
			RequestParameter yearParameter = new RequestParameter("year", semester.getYear().toString());
			RequestParameter semesterParameter = new RequestParameter("semester", 
					semester.getSemester().toString());
			// The semester sent is the one chosen for phase 2, which may differ from the phase 1
			// semester.
			result = request.request(codeParameter, yearParameter, semesterParameter);
		} catch (MissingAuthenticationException mae) {
			// Without authentication the conversion stops silently, with no dialog.
			return; // no authentication available
		} catch (Exception e) {
			String message = "The required information couldn't be obtained from the server: " + e.getMessage();
			ManagerOptionPane.showMessageDialog(message, "Request failed",
					JOptionPane.WARNING_MESSAGE, null);
			return;
		}
		
		// the server communication was successful
		
		// create the jackson object mapper
		ObjectMapper mapper = new ObjectMapper();
		
		// get the string representation of the time allocation from the result element
		String json = result.elementTextTrim("AllocatedTimes");
		
		// convert the string representation to an array of PriorityTimeAllocs
		za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.PriorityTimeAlloc[] priorityTimeAllocs;
		// Any exception while reading the JSON array ends the conversion with a warning. The
		// exception detail is not shown.
		try {
			priorityTimeAllocs = mapper.readValue(json,
					za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.PriorityTimeAlloc[].class);
		} catch (Exception ioe) {
			String message = "The time allocation couldn't be obtained from the server.";
			ManagerOptionPane.showMessageDialog(message, "Request failed",
					JOptionPane.WARNING_MESSAGE, null);
			return;
		}
		
		// get the proposal phase and status
		int phase = Integer.parseInt(result.elementText("Phase"));
		// Phase 2 is checked first and overrides any status. After that, "rejected" and then
		// anything other than "accepted" refuse the conversion. Status comparisons ignore case.
		String status = result.elementText("Status");
		
		// check whether there is a phase 2 proposal on the server
		// -> it can't be converted or used for conversion
		if (phase == 2) {
			error = "<html>There already exists a phase 2 proposal on the server. Please use the<br>" +
					"Online > Import from Database menu item instead.</html>";
		} else if (status.equalsIgnoreCase("rejected")) {
			// the proposal has no time allocation -> it can't be converted
			error = "<html>The proposal cannot be converted to Phase 2, as unfortunately no time<br>" +
					"has been allocated to it. Please contact helpdesk@observatory.example if you<br>" +
					"think this is in error.<br></html>";
		} else if (!status.equalsIgnoreCase("accepted")) {
			// the proposal has no time allocation -> it can't be converted
			error = "<html>The proposal cannot be converted to Phase 2, presumably as no time has<br>" +
					"been allocated to it yet. Please try again later. If your problems persist,<br>" +
					"please send an email to helpdesk@observatory.example.</html>";
		}
		// there is already a phase 2 proposal or the proposal has no (or not yet any) time allocation
		if (error != null) {
			ManagerOptionPane.showMessageDialog(error, "Phase 2 proposal exists",
					JOptionPane.WARNING_MESSAGE, null);
			return;
		}
		
		// let the user confirm that the existing phase 1 version of the proposal will be replaced
	    // by the phase 2 version that is to be created
		String message = "<html>Your existing phase 1 version will be replaced. Please cancel and export the proposal<br>" +
				"as a zip file first, if you want to keep the phase 1 version.</html>";
		IgnorableMessageDialog phase1LostDialog = new IgnorableMessageDialog("Phase1LostOnConversion",
				null, message, "Phase 1 will be replaced", JOptionPane.WARNING_MESSAGE, 
				IgnorableMessageDialog.DialogType.CONFIRM);
		// Only a return value of 0 continues. Up to this point the phase 1 proposal is untouched.
		int userChoice = phase1LostDialog.show();

		// abort if user didn't confirm
		if (userChoice != 0) {
			return;
		}
		
		// create the phase 2 proposal
		za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2;
		try {
			// The proposal list changes only after the phase 2 version has been created and saved.
			// If either step throws, the list still holds the phase 1 proposal.
			phase2 = ((za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) phase1).convertToPhase2(
					semester, priorityTimeAllocs);
			
			// save the proposal in the local storage
		    LocalDataStorage.getInstance().saveProposal(phase2);
		    PIPTManager.getInstance();
			Proposals proposals = PIPTManager.getProposals();
			// Phase 1 is removed and phase 2 added in its place, so the list holds one entry for
			// this code.
			proposals.getProposal().remove(phase1);
			proposals.getProposal().add(phase2);

		} catch (Exception e) {
			ManagerOptionPane.showMessageDialog("The conversion failed: " + e.getMessage(),
					"Conversion failed", JOptionPane.WARNING_MESSAGE, null);
			return;
		}
		
		// the proposal has been converted
		// now add built-in template information, if wanted
		
		// get the list of available built-in templates
		List<Template> templates = Template.builtinTemplates(2);
		
		// panel for choosing one of the templates or no template
		TemplateSelectionPanel templatePanel = new TemplateSelectionPanel(templates,
				"Add template information", "Don't use template.", 
				"Add setup from template.");
		// let the user select one of the templates or "don't use template"
		int templateSelectionResult = ManagerOptionPane.showConfirmDialog(templatePanel.getComponent(),
				"Add template information", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
		
		// Cancelling here keeps the converted proposal. Only the template step and the final
		// selection are skipped.
		if (templateSelectionResult != JOptionPane.OK_OPTION) {
			return;
		}

		// get the template the user selected in the panel
		Template selectedTemplate = templatePanel.getSelectedTemplate();
		
		// if there is a template selected, copy the template information to the
		// newly created proposal
		// if not, we're done already here...
		if (selectedTemplate != null) {
			// parse the selected template
			za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal =
				XmlElement.unmarshal(selectedTemplate.template(), true, 2, 
							za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.class);
			
			// copy template information to the new phase 2 proposal
			
			// we currently handle blocks only
			for (Block block : proposal.getBlocks(true).getBlock()) {
				try {
					// A block that fails to copy shows a warning and the loop goes on. Because of
					// this, only some of the template blocks may be added.
					Block copy = (Block) block.copy(false);
					// the template's block is for the semester of the conversion, as a new block is
					BlockSemester blockSemester = XmlElement.newInstance(BlockSemester.class);
					blockSemester.setYear(semester.getYear());
					blockSemester.setSemester(semester.getSemester());
					copy.getBlockSemester().add(blockSemester);
					phase2.getBlocks(true).getBlock().add(copy);
				} catch (IOException e) {
					ManagerOptionPane.showMessageDialog(
							"The template information couldn't be parsed: " + e.getMessage(),
							"Error", JOptionPane.WARNING_MESSAGE, null);
				}
			}
		}

		// The new proposal is selected last, after any template blocks have been added.
		PIPTManager.getInstance().select(phase2);
	}
}
