/*
 * Converts between ArtStation values, integer station numbers and camera angles using angle = 1 +
 * 0.75 × number, with station 0 mapped to angle 0. The Double and ArtStation overloads go through
 * the station number, and null input gives null.
 */
package za.ac.jaldelio.pipt.common;

import java.text.NumberFormat;
import java.util.Locale;

import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;

/**
 * This class provides operations which are needed for conversions between
 * ArtStation values and Camera Angle values.
 * 
 */
public class CameraStations {

	/**
	 * Shared US-locale formatter with exactly two fraction digits, so angles print with a dot,
	 * e.g. 2.50.
	 */
	private static NumberFormat format;

	static {
		format = NumberFormat.getInstance(Locale.US);
		format.setMinimumFractionDigits(2);
		format.setMaximumFractionDigits(2);
	}

	public static Double cameraAngle(ArtStation station) {
		Integer stationNumber = stationNumber(station);
		return cameraAngle(stationNumber);
	}

	public static Double cameraAngle(Integer stationNumber) {
		Double cameraAngle;

		if (stationNumber != null) {
			// Example: station 2 gives 1 + 1.5 = 2.5; station 0 is special-cased to 0 instead of
			// 1.
			cameraAngle = (stationNumber != 0) ? 1 + 0.75 * stationNumber : 0;
		} else {
			cameraAngle = null;
		}

		return cameraAngle;
	}

	public static Integer stationNumber(ArtStation station) {
		Integer stationNumber;

		if (station != null) {
			String value = station.value();
			String[] values = value.split("_");
			stationNumber = Integer.parseInt(values[0]);

		} else {
			stationNumber = null;
		}

		return stationNumber;
	}

	public static Integer stationNumber(Double cameraAngle) {
		Integer stationNumber;

		if (cameraAngle != null) {
			// Rounds the inverse of the linear mapping, e.g. angle 2.6 gives round(2.13) = 2.
			stationNumber = (cameraAngle != 0) ? (int) Math.round((cameraAngle - 1) / 0.75) : 0;
		} else {
			stationNumber = null;
		}

		return stationNumber;
	}

	public static ArtStation station(Integer stationNumber) {
		ArtStation artStation;
		String stationString;

		if (stationNumber != null) {
			if (stationNumber != 0) {
				// Station 2 becomes "2_2.50"; stationNumber(ArtStation) reads back only the part
				// before the underscore.
				stationString = stationNumber + "_" + format.format(cameraAngle(stationNumber));
			} else {
				stationString = "0_0";
			}

			artStation = ArtStation.fromValue(stationString);
		} else {
			artStation = null;
		}

		return artStation;
	}

	public static ArtStation station(Double camAngle) {
		Integer stationNumber = stationNumber(camAngle);
		return station(stationNumber);
	}

}
