package za.ac.jaldelio.datamodel;

import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Calibration setup tied to an instrument reference list and its calibration rules.
 */
public interface CalibrationSetup extends WithObsTime, WithProposalComponent {
	
	public XmlElementList<ElementReference> getInstrument();
	public Calibration getCalibration();
	public Class<? extends XmlElement> getInstrumentType();
	
	/*
	 * Whether this is a "night setup", i.e., whether this setup is
	 * intended for use during the night.
	 */
	public void setDoneAtNight(boolean bool);
	public boolean isDoneAtNight();
	public boolean requiresCalibrationScreen();

}
