/*
 * Extends the common save-as action, built on the simulator's IO object, so that the field
 * currently being edited passes its value to the model before the setup is written.
 */
package za.ac.jaldelio.pipt.common.simulator;

import java.awt.event.ActionEvent;

/**
 * Saves the simulation setup to a file chosen by the user.
 */
public class SaveAsAction extends za.ac.jaldelio.pipt.common.SaveAsAction {
    private InstrumentSimulator instrumentSimulator;

    public SaveAsAction(InstrumentSimulator instrumentSimulator) {
        super(instrumentSimulator.getSimulatorIO());
        this.instrumentSimulator = instrumentSimulator;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // This must come before the inherited save, or an edit still sitting in the focused field
        // would be left out of the file.
        instrumentSimulator.getFrame().ensureUpdatedValues();
        super.actionPerformed(e);
    }
}
