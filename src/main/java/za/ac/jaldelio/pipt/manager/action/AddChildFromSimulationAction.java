/*
 * Adds an instrument from one of the Phase 1 simulations given at construction by reading that
 * simulation's attachment file with the file-reading step of the parent class. With more than one
 * simulation the user picks one in a dialog; with exactly one it is used without asking. The
 * dialog step of the parent class is not used, only its reading and adding.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandler;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.proposal.datamodel.shared.xml.InstrumentSimulation;

/**
 * Adds an instrument taken from one of the simulations of the proposal's phase 1 information.
 */
@SuppressWarnings("serial")
public class AddChildFromSimulationAction extends AddChildFromFileAction {

    private List<InstrumentSimulation> simulations;

    public AddChildFromSimulationAction(Class<? extends XmlElement> type, Class<? extends XmlElement> deepestCreatedType,
                                        ElementAdditionHandler additionHandler, int index, Proposal proposal,
                                        List<InstrumentSimulation> simulations, boolean selectOnCreation) {
        super(type, deepestCreatedType, additionHandler, index, proposal, selectOnCreation);
        // Replaces the "from file..." label that the parent constructor set.
        putValue(NAME, deepestCreatedType.getSimpleName() + " from Phase 1 simulation...");
        this.simulations = simulations;
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        // The list must hold at least one simulation; with only one, this is the one used.
        InstrumentSimulation simulation = simulations.get(0);
        if (simulations.size() > 1) {
            String[] names = new String[simulations.size()];
            for (int i = 0; i < names.length; i++) {
                String name = simulations.get(i).getName();
                // Options are numbered from 1, and a simulation without a name is listed by its
                // attachment path instead.
                names[i] = (i + 1) + ": " + (name != null ? name : simulations.get(i).getPath());
            }
            int choice = ManagerOptionPane.showOptionDialog("Which simulation do you want to use?", "Choose simulation",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, names, names[0]);
            // Closing the dialog adds nothing; otherwise the chosen index maps straight back to
            // the list, because the options follow its order.
            if (choice == JOptionPane.CLOSED_OPTION) {
                return;
            }
            simulation = simulations.get(choice);
        }
        java.io.File file;
        try {
            file = simulation.getAttachment().getAttachmentFile();
        } catch (Exception e) {
            // Checked failures in getting the attachment file are wrapped, because
            // actionPerformedCode declares no checked exceptions.
            throw new RuntimeException(e);
        }
        add(instrumentFromFile(file));
    }
}
