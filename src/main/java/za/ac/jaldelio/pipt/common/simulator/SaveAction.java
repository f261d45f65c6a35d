package za.ac.jaldelio.pipt.common.simulator;

import java.awt.event.ActionEvent;

/**
 * Saves the simulation setup to the file it was last opened from or saved to.
 */
public class SaveAction extends AbstractInstrumentSimulatorAction {
    public SaveAction(InstrumentSimulator instrumentSimulator) {
        super(instrumentSimulator, "Save", null, "Save the simulation setup");
    }

    @Override
    public void actionPerformedCode(ActionEvent actionEvent) {
        // The choice of file and the writing are left to the simulator's IO object.
        instrumentSimulator.getSimulatorIO().save();
    }
}
