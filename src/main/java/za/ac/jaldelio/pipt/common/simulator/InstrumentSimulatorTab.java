package za.ac.jaldelio.pipt.common.simulator;

import javax.swing.Action;

import za.ac.jaldelio.pipt.common.InstrumentSimulatorPanel;

/**
 * A tab of an instrument simulator frame: its title, its content and the action carried out from it.
 */
public interface InstrumentSimulatorTab {
    String getTitle();

    InstrumentSimulatorPanel getContent();

    /**
     * May be null, in which case the tab gets no button.
     */
    Action getAction();
}
