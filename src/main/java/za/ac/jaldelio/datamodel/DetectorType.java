/*
 * Maps a data-model class to one of the detector constants. It compares the class with the phase 1
 * science class, the phase 2 science class and the phase 2 calibration setup class of each
 * detector, and returns UNKNOWN for any other class.
 */
package za.ac.jaldelio.datamodel;

import za.ac.jaldelio.bvit.datamodel.phase1.xml.Bvit;
import za.ac.jaldelio.bvit.datamodel.phase2.xml.BvitCalibrationSetup;
import za.ac.jaldelio.hrs.datamodel.phase1.xml.Hrs;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsCalibrationSetup;
import za.ac.jaldelio.nir.datamodel.phase1.xml.Nir;
import za.ac.jaldelio.nir.datamodel.phase2.xml.NirCalibrationSetup;
import za.ac.jaldelio.rss.datamodel.phase1.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibrationSetup;
import za.ac.jaldelio.salticam.datamodel.phase1.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibrationSetup;

public enum DetectorType {
	SALTICAM, RSS, HRS, BVIT, NIR, UNKNOWN;
	
	/**
	 * Uses Class.equals, so a subclass of a listed type is not matched and ends up as UNKNOWN. A
	 * null argument throws NullPointerException at the first comparison.
	 */
	public static DetectorType getDetectorType(Class<?> setupType) {
		if (setupType.equals(Salticam.class) || 
				setupType.equals(za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam.class) ||
				setupType.equals(SalticamCalibrationSetup.class)) {
			return SALTICAM;
		}
		if (setupType.equals(Rss.class) || 
				setupType.equals(za.ac.jaldelio.rss.datamodel.phase2.xml.Rss.class) ||
				setupType.equals(RssCalibrationSetup.class)) {
			return RSS;
		}
		if (setupType.equals(Hrs.class) ||
				setupType.equals(za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs.class) ||
				setupType.equals(HrsCalibrationSetup.class)) {
			return HRS;
		}
		if (setupType.equals(Nir.class) ||
				setupType.equals(za.ac.jaldelio.nir.datamodel.phase2.xml.Nir.class) ||
				setupType.equals(NirCalibrationSetup.class)) {
			return NIR;
		}
		if (setupType.equals(Bvit.class) || 
				setupType.equals(za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit.class) || 
				setupType.equals(BvitCalibrationSetup.class)) {
			return BVIT;
		}
		
		// Reached for any class not named above, including the types of any detector that has no
		// branch here.
		return UNKNOWN;
	}
}
