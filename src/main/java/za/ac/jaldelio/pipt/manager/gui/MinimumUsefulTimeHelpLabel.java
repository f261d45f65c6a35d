/*
 * Help link label that shows fixed plain-text guidance on the minimum useful time of an
 * observation.
 */
package za.ac.jaldelio.pipt.manager.gui;

public class MinimumUsefulTimeHelpLabel extends HelpLinkLabel {
	/**
	 * Paragraphs are separated with \n\n rather than markup, because the text is passed with the
	 * PLAIN text type.
	 */
	private static final String HELP_TEXT =
			"The minimum useful time for which an observation should be attempted.\n\n" +
			"This time should exclude the acquisition and any calibrations after the last science setup, but" +
			"should include all other times. So, for example, if your observation consists of acquisition + arc + " +
			"science + arc + flat, the minimum useful time should be for arc + science.\n\n" +

			"The minimum useful time can be important for phase-constrained observations, where a slight reduction " +
			"in the covered phase range can increase the number of times the block can be observed.";

	public MinimumUsefulTimeHelpLabel() {
		super(HELP_TEXT, TextType.PLAIN);
	}
}
