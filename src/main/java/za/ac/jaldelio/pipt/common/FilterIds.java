package za.ac.jaldelio.pipt.common;

import za.ac.jaldelio.rss.datamodel.shared.xml.GratingAngle;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;

/**
 * Recommends the RSS order-blocking filter for a grating setup: the long-pass filter with the
 * highest cut-on wavelength below the blue end of the spectrum on the detector, so that second
 * order light is blocked as far as possible.
 */
public class FilterIds {

	/**
	 * Ordered from the highest cut-on wavelength to the lowest; the loop below returns the first
	 * that fits, so this order decides which filter is recommended.
	 */
	private static final RssFilterId[] LONG_PASS_FILTERS = { RssFilterId.PC_04600, RssFilterId.PC_03850,
			RssFilterId.PC_03400, RssFilterId.PC_03200 };

	/**
	 * Returns the recommended filter, assuming the camera is at twice the grating angle.
	 */
	public static RssFilterId getRecommendedFilterId(Grating grating, GratingAngle gratingAngle) {
		return getRecommendedFilterId(grating, gratingAngle, 2 * gratingAngle.getValue());
	}

	/**
	 * Returns the recommended filter for the given camera angle (in degrees), or for twice the
	 * grating angle if the camera angle is null.
	 */
	public static RssFilterId getRecommendedFilterId(Grating grating, GratingAngle gratingAngle, Double cameraAngle) {
		double angle = gratingAngle.getValue();
		double camera = cameraAngle != null ? cameraAngle : 2 * angle;
		double blueEnd = CCD.getBlueChipEdge(angle, camera, Gratings.getFrequency(grating));
		for (RssFilterId filter : LONG_PASS_FILTERS) {
			// Drops the first two characters of the value and parses the rest as the cut-on
			// wavelength.
			double cutOn = Double.parseDouble(filter.value().substring(2));
			if (cutOn <= blueEnd) {
				return filter;
			}
		}
		// If no long-pass filter cuts on below the blue end, PC_00000 is returned.
		return RssFilterId.PC_00000;
	}
}
