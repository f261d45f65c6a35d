package za.ac.jaldelio.pipt.common;

/**
 * Useful constants used in the Desktop PIPT.
 * 
 */
public class Constants {

	/**
	 * Fixed file name of the proposal document.
	 */
	public static final String PROPOSAL_FILE_NAME = "Proposal.xml";
	
	public static final String INCLUDED = "Included";
}
