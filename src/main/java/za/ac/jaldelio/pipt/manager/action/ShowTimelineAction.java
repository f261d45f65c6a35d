/*
 * Walks up from the selected element to the nearest element that carries a proposal component,
 * which may be the element itself. It refreshes that component and draws its timeline in a new
 * scrollable window at a fixed time scale. A selection with no such element, or one outside a
 * Phase 2 proposal, gets a warning dialog instead.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import za.ac.jaldelio.datamodel.ProposalComponentHelper;
import za.ac.jaldelio.datamodel.WithProposalComponent;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

/**
 * Shows the timeline of the selected element (for example a block), or of its phase 2 proposal.
 */
@SuppressWarnings("serial")
public class ShowTimelineAction extends AbstractManagerAction {

    /**
     * The time scale of the timeline.
     */
    private static final double SECONDS_PER_PIXEL = 5;

    public ShowTimelineAction() {
        super("Show Timeline", ManagerIcons.getShowTimelineIcon(), "Show the timeline of the selection");
        setRequiringProposalSelection(true);
        setRequiredPhase(2);
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        XmlElement element = PIPTManager.getInstance().selectedElement();
        // Climbing stops at the first element with a proposal component; passing the root without
        // finding one leaves element null.
        while (element != null && !(element instanceof WithProposalComponent)) {
            element = element.getParent();
        }
        // The action already requires phase 2, but this also covers a selection with no
        // component-bearing ancestor or no proposal.
        if (element == null || element.proposal() == null || element.proposal().getPhase() != 2) {
            ManagerOptionPane.showMessageDialog("Timelines are available for Phase 2 proposals only.", "No timeline",
                    JOptionPane.WARNING_MESSAGE, null);
            return;
        }
        ((WithProposalComponent) element).updateProposalComponent(true);
        // At 5 seconds per pixel a 3600-second block spans 720 pixels, which the scroll pane lets
        // the user move through.
        ProposalComponentHelper.TimelineCanvas canvas = ProposalComponentHelper.timeline(
                ((WithProposalComponent) element).getProposalComponent(), element.toString(), SECONDS_PER_PIXEL);
        JFrame frame = new JFrame("Timeline: " + element);
        frame.add(new JScrollPane(canvas));
        // Each use opens a new 600x700 window centred on the manager frame; earlier timeline
        // windows stay open.
        frame.setSize(600, 700);
        frame.setLocationRelativeTo(PIPTManager.getInstance().getFrame());
        frame.setVisible(true);
    }
}
