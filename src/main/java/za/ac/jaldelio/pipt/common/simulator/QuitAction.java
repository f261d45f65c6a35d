/*
 * Menu action labelled "Quit" that calls the simulator's quit method, the same one the frame uses
 * when its window is closed.
 */
package za.ac.jaldelio.pipt.common.simulator;

import java.awt.event.ActionEvent;

/**
 * Quits the simulator.
 */
public class QuitAction extends AbstractInstrumentSimulatorAction {
    public QuitAction(InstrumentSimulator instrumentSimulator) {
        super(instrumentSimulator, "Quit", null, "Quit the simulator");
    }

    @Override
    public void actionPerformedCode(ActionEvent actionEvent) {
        instrumentSimulator.quit();
    }
}
