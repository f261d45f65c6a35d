/*
 * Opens a dialog for customizing a Phase 2 proposal's input complexity and, on confirmation,
 * applies the choices and rebuilds the navigation tree. The proposal is either fixed at
 * construction or taken from the manager's current selection each time the action runs.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.ManagerResourceBundle;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.pipt.manager.gui.forms.InputComplexityCustomizationPanel;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

/**
 * Action for customizing the complexity of the Phase 2 input.
 */
@SuppressWarnings("serial")
public class CustomizeComplexityAction extends AbstractManagerAction
{
    private Proposal proposal;

    public CustomizeComplexityAction()
    {
        super(ManagerResourceBundle.get("actions_customizeComplexity"), ManagerIcons.getCustomizeComplexityIcon(),
                ManagerResourceBundle.get("actions_customizeComplexity_sd"));
        setRequiringProposalSelection(true);
    }

    /**
     * Both constructors mark the action as requiring a proposal selection, even this one, which
     * receives its proposal directly.
     */
    public CustomizeComplexityAction(Proposal proposal)
    {
        super(ManagerResourceBundle.get("actions_customizeComplexity"), ManagerIcons.getCustomizeComplexityIcon(),
                ManagerResourceBundle.get("actions_customizeComplexity_sd"));
        setRequiringProposalSelection(true);
        this.proposal = proposal;
    }

    /**
     * Prefers the proposal given at construction; otherwise it casts the manager's selected
     * proposal to the Phase 2 type, so the result is null when nothing is selected.
     */
    private Proposal getProposal()
    {
        return (proposal != null) ? proposal : (Proposal) PIPTManager.getInstance().selectedProposal();
    }

    @Override
    public void actionPerformedCode(ActionEvent event)
    {
        if (getProposal() == null) {
            ManagerOptionPane.showMessageDialog("No proposal has been selected.", "No proposal selected",
                    JOptionPane.WARNING_MESSAGE, null);
            return;
        }

        InputComplexityCustomizationPanel customizationPanel = new InputComplexityCustomizationPanel(getProposal());
        // The panel only edits the proposal once OK is pressed; Cancel or closing the dialog
        // leaves it unchanged.
        int result = ManagerOptionPane.showConfirmDialog(customizationPanel.getComponent(),
                "Customize input complexity", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE, null);
        if (result == JOptionPane.OK_OPTION) {
            customizationPanel.updateInputComplexity();
            // The tree is rebuilt after the update so that its nodes reflect the changed
            // complexity.
            PIPTManager.getInstance().redoNavigationTree();
        }
    }
}
