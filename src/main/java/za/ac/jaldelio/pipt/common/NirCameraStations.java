/*
 * Converts between camera station numbers, camera angles and ArtStation values whose text has the
 * form number_angle. Station 0 maps to angle 0, and any other station n maps to 1 + 0.75 n. The
 * angle-to-station direction inverts this with rounding.
 */
package za.ac.jaldelio.pipt.common;

import java.text.NumberFormat;
import java.util.Locale;

import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.ArtStation;

/**
 * Utilities for dealing with NIR camera stations as angles (with step size 0.75)
 * or #_# (e.g. "2_2.50")
 */
public class NirCameraStations {
    /**
     * Locale.US with exactly two fraction digits gives text such as "2.50", matching the angle
     * part of station values. This one instance is shared by all calls.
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
        if (stationNumber != null) {
            return stationNumber == 0 ? 0 : 1 + 0.75 * stationNumber;
        }
        else {
            return null;
        }
    }

    public static Integer stationNumber(ArtStation station) {
        return station != null ?
                Integer.parseInt(station.value().split("_")[0]) :
                null;
    }

    public static Integer stationNumber(Double cameraAngle) {
        if (cameraAngle == null) {
            return null;
        }

        // Rounds to the nearest station: angle 2.4 gives (2.4 - 1) / 0.75 = 1.87, hence station 2.
        return cameraAngle == 0 ?
                0 :
                (int)(Math.round((cameraAngle - 1) / 0.75));
    }

    public static ArtStation station(Integer stationNumber) {
        if (stationNumber != null) {
            // Station 2 gives "2_2.50". Station 0 is written as "0_0" rather than formatted.
            String stationString =
                    stationNumber == 0 ?
                            "0_0" :
                            stationNumber + "_" + format.format(cameraAngle(stationNumber));

            return ArtStation.fromValue(stationString);
        }
        else {
            return null;
        }
    }

    public static ArtStation station(Double cameraAngle) {
        Integer stationNumber = stationNumber(cameraAngle);
        return station(stationNumber);
    }
}
