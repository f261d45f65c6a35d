package za.ac.jaldelio.datamodel;

import java.util.List;

/*
 * Specifies what calibrations will be done for some proposal item and when.
 */

public interface Calibration {
	
	public CalibrationRequirement calibrationRequirement();
	public void changeCalibrationRequirement(CalibrationRequirement designator);
	
	/**
	 * Positions of calibrations within the sequence, given a scan count and dithering design.
	 */
	public List<Integer> calibrationIndices(Long scanCount, Dithering design);
	
	public int cyclesBetweenExposures();
	
	public Object calibrationLamp();
	
	/*
	 * Whether this calibration requires a calibration screen.
	 */
	public boolean requiresCalibrationScreen();
	
	/*
	 * Whether calibration is done between dithering steps.
	 */
	public boolean doneBetweenDitheringSteps();
	
	public void doBetweenDitheringSteps(boolean bool);
}
