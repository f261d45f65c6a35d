/*
 * Static accessors that read and store the manager tree's ordering and naming choices in the user
 * preferences, each under a fixed key.
 */
package za.ac.jaldelio.pipt.manager.gui;

import za.ac.jaldelio.pipt.common.UserPreferences;
import za.ac.jaldelio.pipt.manager.PIPTManager;

public class ProposalOrganisingPreferencesHandler {

	
	// This class handles all the persistent information about how to display the
	// elements of the proposal in the Manager tree.
	public static final String TITLE_THEN_CODE = "titleThenCode";
	public static final String CODE_THEN_TITLE = "codeThenTitle";
	public static final String CODE_ONLY = "codeOnly";
	private String name;
	
	/**
	 * Fetched once during class initialisation, so PIPTManager.getInstance() must already be
	 * usable when any member here is first touched.
	 */
	private static UserPreferences userPreferences = PIPTManager.getInstance().getUserPreferences();
	
	/**
	 * Values are returned as stored; nothing here restricts them to the string constants above.
	 */
	public static String getProposalOrderingChoice() {
		return userPreferences.get("OrderingTreeNodeChoice");
	}
	
	/**
	 * Stores the choice as given under the same key that getProposalOrderingChoice reads.
	 */
	public static void setProposalOrderingChoice(String choice) {
		userPreferences.put("OrderingTreeNodeChoice", choice);
	}

	public static String getBlockOrderingChoice() {
		return userPreferences.get("OrderingBlocksChoice");
	}
	
	public static void setBlockOrderingChoice(String choice) {
		userPreferences.put("OrderingBlocksChoice", choice);
	}

	public static String getTargetOrderingChoice() {
		return userPreferences.get("OrderingTargetsChoice");
	}
	
	public static void setTargetOrderingChoice(String choice) {
		userPreferences.put("OrderingTargetsChoice", choice);
	}
	
	/**
	 * The proposal name choice shares the preferences store with the ordering choices but uses its
	 * own key.
	 */
	public static String getProposalNameChoice() {
		return userPreferences.get("ProposalName");
	}
	
	public static void setProposalNameChoice(String choice) {
		userPreferences.put("ProposalName", choice);
	}
	
}
