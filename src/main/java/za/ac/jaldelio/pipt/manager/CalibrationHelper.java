/*
 * Works out where extra calibrations fall in the flattened sequence of exposures, which runs
 * through every cycle of each dithering step.
 */
package za.ac.jaldelio.pipt.manager;

import java.util.ArrayList;
import java.util.List;

import za.ac.jaldelio.datamodel.Calibration;
import za.ac.jaldelio.datamodel.CalibrationRequirement;
import za.ac.jaldelio.datamodel.Dithering;

public class CalibrationHelper {

	/**
	 * Returns the indices of the "extra" calibrations i.e. those calibrations that are
	 * not done at each exposure. The first item (exposure) has the index 0.
	 * 
	 * @param calibration
	 * @param cycles
	 * @param dithering
	 */
	public static List<Integer> calibrationIndices(Calibration calibration, Long cycles, Dithering dithering) {
		CalibrationRequirement calibrationRequirement = calibration.calibrationRequirement();
		
		// A null cycle count or a missing step count counts as 1, so the loops still run once.
		int cycleCount = cycles != null ? cycles.intValue() : 1;

		int ditheringCount = dithering != null && dithering.getStepCount() != null ? dithering.getStepCount().intValue() : 1;

		List<Integer> indices = new ArrayList<Integer>();
		
		for (int ditheringStep = 1; ditheringStep <= ditheringCount; ditheringStep++) {
			if (calibrationRequirement.isDoneBeforeScience() && (ditheringStep == 1 || calibration.doneBetweenDitheringSteps())) {
				// The calibration before a step goes at that step's first exposure: with 3 cycles,
				// step 2 starts at index 3.
				indices.add((ditheringStep - 1) * cycleCount);
			}

			int cyclesBetweenCalibrations = calibration.cyclesBetweenExposures();
			if (calibrationRequirement == CalibrationRequirement.EVERY_N_CYCLES && cyclesBetweenCalibrations > 0) {
				// Stops before cycleCount, so a step's end is never added here. For example, N=2
				// with 5 cycles adds 2 and 4 in step 1 and 7 and 9 in step 2.
				for (int i = cyclesBetweenCalibrations; i < cycleCount; i += cyclesBetweenCalibrations) {
					indices.add((ditheringStep - 1) * cycleCount + i);
				}
			}
			
			// When a calibration runs both before and after science between steps, leaving out the
			// after entry avoids a duplicate. Step s's after index s*cycleCount equals step s+1's
			// before index. With 3 cycles and 2 steps, an after-only calibration done between
			// steps gives 3 and 6.
			if (calibrationRequirement.isDoneAfterScience() && (ditheringStep == ditheringCount || 
					calibration.doneBetweenDitheringSteps() && !calibrationRequirement.isDoneBeforeScience())) {
				indices.add(ditheringStep * cycleCount);
			}
		}

		return indices;
	}
}
