package za.ac.jaldelio.pipt.manager.gui.forms;

import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.CalibrationSetup;
import za.ac.jaldelio.datamodel.Instrument;

/**
 * The instrument specific content of a calibration setup form: the calibration types offered for
 * an instrument and the panel for the chosen type.
 */
public interface CalibrationContent
{
    /**
     * The calibration types that can be chosen for the instrument.
     */
    String[] calibrationTypes(Instrument instrument);

    /**
     * The calibration type of the setup, or null if none is chosen.
     */
    String calibrationType(CalibrationSetup calibrationSetup);

    /**
     * The panel that holds the content for the chosen calibration type.
     */
    JPanel contentPanel();

    /**
     * Shows the content for the given calibration type.
     */
    void updateContent(String calibrationType);
}
