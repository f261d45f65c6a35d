package za.ac.jaldelio.pipt.common;

import java.awt.geom.Point2D;

/**
 * Site and telescope data of SALT (Sutherland, South Africa).
 */
public class SaltData {

	/** Longitude of the telescope, in degrees, positive towards the east. */
	private static final double LONGITUDE = 20.8107;

	/** Latitude of the telescope, in degrees. */
	private static final double LATITUDE = -32.3760;

	/** Altitude of the telescope, in metres. */
	private static final double ALTITUDE = 1798.0;

	/** Largest lunar phase (illuminated percentage) counting as dark time. */
	public static final double MAXIMUM_DARK_LUNAR_PHASE = 14.6;

	/** Largest lunar phase (illuminated percentage) counting as gray time. */
	public static final double MAXIMUM_GRAY_LUNAR_PHASE = 85.0;

	/** Largest lunar phase (illuminated percentage) counting as bright time. */
	public static final double MAXIMUM_BRIGHT_LUNAR_PHASE = 100.0;

	/** Position of the RSS optical axis on the CCD (in mm, relative to the CCD centre). */
	public static final Point2D RSS_OPTICAL_AXIS_ON_CCD = new Point2D.Double(0.0, 0.0);

	/** Acquisition overhead for BVIT, in seconds. */
	private static final long BVIT_ACQUISITION_OVERHEAD = 300;

	/** Acquisition overhead for HRS, in seconds. */
	private static final long HRS_ACQUISITION_OVERHEAD = 900;

	/** Returns the longitude in degrees, positive towards the east. */
	public static double getLon() {
		// Positive towards the east, so a western longitude would be negative.
		return LONGITUDE;
	}

	/** Returns the latitude in degrees. */
	public static double getLat() {
		return LATITUDE;
	}

	/** Returns the altitude in metres. */
	public static double getAlt() {
		return ALTITUDE;
	}

	/**
	 * Returns the acquisition overhead (in seconds) of a BVIT observation in the given proposal.
	 * The overhead is the same for all proposals, so the proposal (a
	 * za.ac.jaldelio.datamodel.Proposal) isn't inspected.
	 */
	public static long bvitAcquisitionOverhead(Object proposal) {
		// The proposal argument is accepted but never read, so any object or null gives the same
		// result.
		return BVIT_ACQUISITION_OVERHEAD;
	}

	/**
	 * Returns the acquisition overhead (in seconds) of an HRS observation in the given proposal.
	 * The overhead is the same for all proposals, so the proposal isn't inspected.
	 */
	public static long hrsAcquisitionOverhead(Object proposal) {
		// As for BVIT, the proposal isn't read.
		return HRS_ACQUISITION_OVERHEAD;
	}
}
