/*
 * Enumerates when calibrations run relative to science exposures or scans.
 */
package za.ac.jaldelio.datamodel;

/*
 * Used to specify when calibration should be done.
 */

public enum CalibrationRequirement {
	BEFORE_SCIENCE,
	AFTER_SCIENCE,
	BEFORE_AND_AFTER_SCIENCE,
	EVERY_N_CYCLES,
	
	BEFORE_FIRST_SCAN,
	AFTER_LAST_SCAN,
	BEFORE_FIRST_AND_BETWEEN_SCANS,
	AFTER_LAST_AND_BETWEEN_SCANS,
	
	NEVER;
	
	/**
	 * EVERY_N_CYCLES counts as both before and after, NEVER as neither, and the "between scans"
	 * values count only on their before or after side.
	 */
	public boolean isDoneBeforeScience() {
		return this == BEFORE_SCIENCE || this == BEFORE_AND_AFTER_SCIENCE
				|| this == EVERY_N_CYCLES || this == BEFORE_FIRST_SCAN
				|| this == BEFORE_FIRST_AND_BETWEEN_SCANS;
	}
	
	public boolean isDoneAfterScience() {
		return this == AFTER_SCIENCE || this == BEFORE_AND_AFTER_SCIENCE
				|| this == EVERY_N_CYCLES || this == AFTER_LAST_SCAN
				|| this == AFTER_LAST_AND_BETWEEN_SCANS;
	}

}
