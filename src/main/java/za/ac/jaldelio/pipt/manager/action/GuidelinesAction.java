/*
 * Shows a fixed, read-only dialog listing the requirements for finding charts. The action holds no
 * state and has no preconditions; running it only builds the HTML text and displays it.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.ManagerResourceBundle;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

public class GuidelinesAction extends AbstractManagerAction {

    public GuidelinesAction() {
        super(ManagerResourceBundle.get("actions_findingChartGuidelines"), null, ManagerResourceBundle.get("actions_findingChartGuidelines_sd"));
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        // The text is HTML because a Swing JLabel whose text starts with <html> renders it as
        // HTML, which produces the line breaks and the bullet list. When editing the list, keep
        // each item inside <li> tags within the <ul> block and keep the closing </html>.
        final String message = 
        "<html>" +
        "The finding chart guidelines are as follows:" + 
        "<br><br>" + 
        "Please provide good quality JPEG Finding Charts - FCs have to be readable both on-screen and printed -" + 
        "<br>" + 
        "with the following qualities and information marked on them:" + 
        "<ul>" + 
        "<li>Black sources on white</li>" + 
        "<li>Use a ~10x10' size, and additional FCs (blow-ups) if more accurate information is needed</li>" + 
        "<li>PI name</li>" + 
        "<li>Program ID (only if provided by the Salt Astronomer for now)</li>" + 
        "<li>Target name</li>" + 
        "<li>Orientation of North and East</li>" + 
        "<li>Position angle (for slotmode, long slit and MOS observations)</li>" + 
        "<li>The band of the image (eg. K-band, R-band, DSS)</li>" + 
        "<li>The target position has to be clearly marked.</li>" + 
        "<li>Scale of the image (eg. a bar showing its length in arcmin)</li>" + 
        "<li>Colours might be useful on screen, but be aware that we print only greyscale</li>" + 
        "<li>Any other obsmode dependent info, such as reference stars.</li>" + 
        "</ul>" + 
        "</html>";
        // The string is wrapped in a JLabel so that the HTML layout is rendered; PLAIN_MESSAGE
        // asks for a message without a warning or error type.
        ManagerOptionPane.showMessageDialog(new JLabel(message),
                                      "Finding Charts", JOptionPane.PLAIN_MESSAGE, null);
        
    }

}
