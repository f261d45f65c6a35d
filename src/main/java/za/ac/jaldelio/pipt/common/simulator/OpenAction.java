/*
 * Menu action labelled "Open..." which, when triggered, leaves the opening of a setup file to the
 * simulator's IO object.
 */
package za.ac.jaldelio.pipt.common.simulator;

import java.awt.event.ActionEvent;

/**
 * Opens a simulation setup file.
 */
public class OpenAction extends AbstractInstrumentSimulatorAction {
    public OpenAction(InstrumentSimulator instrumentSimulator) {
        super(instrumentSimulator, "Open...", null, "Open a simulation setup file");
    }

    @Override
    public void actionPerformedCode(ActionEvent actionEvent) {
        instrumentSimulator.getSimulatorIO().open();
    }
}
