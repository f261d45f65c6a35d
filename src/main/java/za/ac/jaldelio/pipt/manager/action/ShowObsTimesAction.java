/*
 * Makes the shared observing-times window visible; the action is flagged as requiring a selected
 * proposal.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ObservingTimesPanel;

/**
 * Shows the window with the observing times of the selected element and its proposal.
 */
@SuppressWarnings("serial")
public class ShowObsTimesAction extends AbstractManagerAction {

    public ShowObsTimesAction() {
        super("Show Observing Times", ManagerIcons.getShowObsTimesIcon(), "Show the observing times of the selection");
        setRequiringProposalSelection(true);
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        // The window is one shared instance, so repeated use shows the same window instead of
        // opening new ones.
        ObservingTimesPanel.getInstance().setVisible(true);
    }
}
