/*
 * Maps a Salticam calibration setup to one calibration kind ("Flat", "Bias" or "Twilight Flat")
 * and shows an editing panel for it. The constructor works out the stored kind with
 * calibrationType and passes it to updateContent. updateContent rewrites the setup's calibration
 * children in the data model and swaps the single component shown in contentPanel.
 * calibrationTypes supplies the choices a caller can offer.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.CalibrationSetup;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibration;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibrationSetup;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatRequirement;

/**
 * The Salticam-specific portion of the calibration card
 * 
 */
public class SalticamCalibrationContent implements CalibrationContent {

    private SalticamCalibrationSetup calibrationSetup;
    private JPanel contentPanel;


    public SalticamCalibrationContent(SalticamCalibrationSetup calibrationSetup) {
        this.calibrationSetup = calibrationSetup;

        contentPanel = new JPanel();
        // contentPanel must be created first, because updateContent clears it and adds to it.
        updateContent(calibrationType(calibrationSetup));
    }


public String[] calibrationTypes(Instrument instrument) {
    if (instrument instanceof Salticam) {
	// Night setups offer "Flat" and daytime setups offer "Twilight Flat"; "Bias" is offered in
	// both cases.
	return (calibrationSetup.isDoneAtNight() ? new String[] {"Flat", "Bias"} : new String[] {"Twilight Flat", "Bias"});
    } else {
        return new String[0];
    }
}

public String calibrationType(CalibrationSetup calibrationSetup) {
    if (!(calibrationSetup instanceof SalticamCalibrationSetup)) {
        return null;
    }

    Reference instrumentRef = null;
    // Only the first instrument reference is used; with an empty list the instrument is null and
    // the method returns null.
    if (calibrationSetup.getInstrument().size() > 0) {
        instrumentRef = (Reference) calibrationSetup.getInstrument().get(0);
    }

    Instrument instrument = (instrumentRef != null ? (Instrument) ((XmlElement) calibrationSetup).referenceHandler().get(instrumentRef) : null);
    if (!(instrument instanceof Salticam)) {
        return null;
    } else {
	SalticamCalibration salticamCalibration = ((SalticamCalibrationSetup) calibrationSetup).getSalticamCalibration();
        if (salticamCalibration == null) {
            return null;
        } else if (salticamCalibration.getSalticamCalibrationFlat() != null) {
	    return "Flat";
        } else if (salticamCalibration.getSalticamBias() != null) {
	    return "Bias";
	} else if (salticamCalibration.getSalticamImagingFlat() != null) { 
	    return "Twilight Flat";
	} else {
	    return null;
        }
    } 
}

    
public JPanel contentPanel() {
    return contentPanel;
}
    

public void updateContent(final String calibrationType) {

    // calibration for the calibration setup
    SalticamCalibration calibration = calibrationSetup.getSalticamCalibration(true); 
    Component component;
    // Each branch nulls the other two children, so at most one calibration kind is stored,
    // matching the single answer calibrationType gives.
    if ("Flat".equals(calibrationType)) {
        calibration.setSalticamBias(null);
        calibration.setSalticamImagingFlat(null);
        // The requirement is set to NEVER on every "Flat" selection, including at construction, so
        // any stored requirement is overwritten.
        calibration.getSalticamCalibrationFlat(true).setCalibrationFlatRequirement(CalibrationFlatRequirement.NEVER);
        component = 
	    new SalticamFlatPanel(calibration.getSalticamCalibrationFlat(), false).getComponent();
    } else if ("Bias".equals(calibrationType)) {
	calibration.setSalticamCalibrationFlat(null);
        calibration.setSalticamImagingFlat(null);
        calibration.getSalticamBias(true);
        component = 
	    new SalticamBiasPanel(calibration.getSalticamBias()).getComponent();

    } else if ("Twilight Flat".equals(calibrationType)) {
        calibration.setSalticamCalibrationFlat(null);
        calibration.setSalticamBias(null);
        calibration.getSalticamImagingFlat(true);
        component = 
	    new TwilightFlatPanel(calibration.getSalticamImagingFlat()).getComponent();
    // set everything to null so no calibrations will be done if this panel is active.
    } else {
	// A null or unknown type, such as a null from calibrationType, clears all three children and
	// shows an empty label.
	calibration.setSalticamCalibrationFlat(null);
        calibration.setSalticamBias(null);
        calibration.setSalticamImagingFlat(null);
        component = new JLabel("");
    }
    contentPanel.removeAll();
    contentPanel.add(component);

    contentPanel.revalidate();
    contentPanel.repaint();
}

}
