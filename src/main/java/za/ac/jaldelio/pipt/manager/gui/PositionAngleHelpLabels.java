/*
 * Factory methods that build help link labels for the position angle and parallactic angle inputs.
 */
package za.ac.jaldelio.pipt.manager.gui;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class PositionAngleHelpLabels {
	

	/**
	 * Builds a label with plain help text and a diagram, with the text placed horizontally centred
	 * above the image.
	 */
	public static JLabel positionAngleHelpLabel() {
		String positionAngleHelp =
			"The position angle is the orientation of the detector on the sky, measured from north to east. " +
			"The RSS longslit is vertical on the detector. The slot in slot mode observations  is horizontal on the detector. " +
			"The diagram below illustrates the detector orientation for a position angle (PA) of 0\u00ba and 45\u00ba.\n\n" +
			"Note that the position angle is always defined as the angle a longslit would have, even if you " +
			"carry out a slot mode observation.\n\n" +
			"If any position angle is fine for your observation, choose the value 0 or don't specify a value at all.\n\n";

		// The diagram is loaded from the classpath root on each call, and unlike
		// ManagerIcons.getIcon there is no fallback image.
		Icon positionAngleHelpIcon = new ImageIcon(PositionAngleHelpLabels.class.getResource("/images/PositionAngle.png"));

		JLabel positionAngleHelpLabel = new HelpLinkLabel(positionAngleHelp, HelpLinkLabel.TextType.PLAIN, positionAngleHelpIcon);
		positionAngleHelpLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		positionAngleHelpLabel.setVerticalTextPosition(SwingConstants.TOP);

		return positionAngleHelpLabel;
	}

	/**
	 * This text contains br tags, so it is passed with the HTML text type, and no icon is
	 * attached.
	 */
	public static JLabel parallacticAngleHelpLabel() {
		String useParallacticAngleHelp =
			"Tick this checkbox if you require a parallactic angle for your observation. In this case you " +
			"don't have to (and cannot) define a position angle, as" +
			"the parallactic angles changes with time." +
			"<br><br>Note that the telescope is designed to work with an atmospheric diffraction corrector (ADC), " +
			"so this option is provided only as a backup, in case the ADC is unexpectedly unavailable.";

		JLabel useParallacticAngleHelpLabel = new HelpLinkLabel(useParallacticAngleHelp, HelpLinkLabel.TextType.HTML, null);
		return useParallacticAngleHelpLabel;
	}

}
