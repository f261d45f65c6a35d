/*
 * Decides whether an ART station setting is off-nominal, which can only be the case with the
 * PG_0300 grating.
 */
package za.ac.jaldelio.rss.datamodel;

import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

/**
 * <p>
 * Class holding information about ART Station usage warnings
 * </p>
 * 
 */
public class ArtStationWarnings {
    public static boolean isOffNominal(ArtStation temperature, Grating grating) {
        if (grating != Grating.PG_0300) {
            return false;
        }

        // A null station counts as off-nominal, and testing it first keeps the switch from
        // throwing NullPointerException on a null enum.
        if (temperature == null) {
            return true;
        }

        switch (temperature) {
        case ENUM_12_10_DOT_00:
        case ENUM_13_10_DOT_75:
        case ENUM_14_11_DOT_50:
            return false;

        default:
            return true;
        }
    }

}
