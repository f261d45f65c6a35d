package za.ac.jaldelio.pipt.common;

import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;

/**
 * The articulation stations of the RSS camera. A station's value has the form "number_angle",
 * such as "1_1.75", where the angle is the camera (articulation) angle in degrees.
 */
public class ArticulationStations {

	/** Returns the camera angle (in degrees) of the given station. */
	public static double getCameraAngle(ArtStation artStation) {
		String value = artStation.value();
		// For "1_1.75" this parses "1.75". Without an underscore, indexOf gives -1 and the whole
		// value is parsed.
		return Double.parseDouble(value.substring(value.indexOf('_') + 1));
	}

	/** Returns the station number of the station with the given value, such as 1 for "1_1.75". */
	public static int getArticulationStationNumber(String artStationValue) {
		// Without an underscore, substring(0, -1) throws a StringIndexOutOfBoundsException.
		return Integer.parseInt(artStationValue.substring(0, artStationValue.indexOf('_')));
	}

	/**
	 * Returns the value of the station with the given number.
	 *
	 * @throws IllegalArgumentException if there is no such station
	 */
	public static String getArticulationStationForStationNumber(int stationNumber) {
		// The first station with the number is returned, in declaration order.
		for (ArtStation artStation : ArtStation.values()) {
			if (getArticulationStationNumber(artStation.value()) == stationNumber) {
				return artStation.value();
			}
		}
		throw new IllegalArgumentException("No articulation station with number " + stationNumber);
	}
}
