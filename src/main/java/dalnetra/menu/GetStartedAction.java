/*
 * Shows a fixed text of startup tips and known issues in a modal message dialog each time the
 * action fires; the constructor only sets the menu label and tooltip.
 */
package dalnetra.menu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** Action which displays some information for getting started. */
public class GetStartedAction extends AbstractAction {

	public GetStartedAction() {
		putValue(AbstractAction.NAME, "Get Started");
		putValue(AbstractAction.SHORT_DESCRIPTION, "Display some information for getting started");
	}

	public void actionPerformed(ActionEvent e) {
		// The text is one concatenated string whose \n breaks set the dialog's line layout, since
		// the dialog shows each line as written.
		String message =
			"Here are some remarks to get you started:\n\n" +
			"- You should start by loading a FITS image.\n" +
			"- You can add slits and reference stars by clicking on the respective\n" +
			"toolbar icon and then onto the FITS image. By default slits and\n" +
			"reference stars are centered on a nearby object. You may prevent this\n" +
			"by selecting the \"Don't Center on Toolbar\" option.\n" +
			"- The green rectangles are the spectra. You may change their length\n" +
			"on the dalnetra inspector's Validator tab.\n" +
			"- You can move the CCD outline as well as the slits and reference\n" +
			"stars by choosing the select mode in the toolbar.\n" +
			"- In case the Dalnetra Tool crashes, with a bit of luck there might\n " +
			"be an autosave file. Look out for the file extension .autosaved.rsmt.\n" +
			"- You can add graphics to the image by means of the graphics\n" +
			"inspector, which can be launched from the graphics menu.\n" +
			"- Arcs aren't drawn properly and should be regarded as not being\n" +
			"supported.\n" +
			"Some known bugs:\n\n" +
			"- When zooming in, the background color of the FITS image may change.\n" +
			"- Rotated text may be shifted a bit in a saved file.\n" +
			"- Optimization isn't supported yet.\n" +
			"- Parts of the dalnetra tool may not run properlxy if the screen\n" +
			"resolution is too low.";
		// A null parent lets Swing center the dialog on the screen rather than over a window,
		// PLAIN_MESSAGE suppresses the icon, and the call blocks until the user closes it.
		JOptionPane.showMessageDialog(null, message, "Getting started", JOptionPane.PLAIN_MESSAGE);
	}
}
