/*
 * Chooses the calibration filter and flat-field lamp for the instrument's flats from its setup.
 * Spectroscopic choices depend on the grating. For PG_3000 they also depend on the articulation
 * station number, which is parsed from the station's value. Imaging always gets one fixed pair,
 * and Fabry-Perot requests always throw UnsupportedOperationException. The filter method and the
 * lamp method use the same grating cases and the same station bands, so a change to one usually
 * needs a matching change to the other.
 */
package za.ac.jaldelio.datamodel;

import za.ac.jaldelio.pipt.common.ArticulationStations;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.CalibrationFilter;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatLamp;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

public class RssFlatDetails {
    /**
     * artStation is read only in the PG_3000 case, so other gratings accept a null station. A null
     * grating makes the switch throw NullPointerException, and a grating without a case reaches
     * the default and throws IllegalArgumentException.
     */
    public static CalibrationFilter rssSpectroscopicFlatFilterConfiguration(Grating grating, ArtStation artStation) {
        switch (grating) {
            case PG_0300:
                return CalibrationFilter.CLEAR_AND_UV;
            case PG_0900:
                return CalibrationFilter.CLEAR_AND_UV;
            case PG_1300:
                return CalibrationFilter.CLEAR_AND_UV;
            case PG_1800:
                return CalibrationFilter.CLEAR_AND_UV;
            case PG_2300:
                return CalibrationFilter.CLEAR_AND_UV;
            case PG_3000:
                // Station numbers up to 110, and those above 120, give RED_AND_CLEAR; only 111 to
                // 120 gives CLEAR_AND_ND. So station 115 yields CLEAR_AND_ND and station 121
                // yields RED_AND_CLEAR.
                int artStationNo = ArticulationStations.getArticulationStationNumber(artStation.value());
                if (artStationNo <= 110) {
                    return CalibrationFilter.RED_AND_CLEAR;
                } else if (artStationNo <= 120) {
                    return CalibrationFilter.CLEAR_AND_ND;
                } else {
                    return CalibrationFilter.RED_AND_CLEAR;
                }
            default:
                throw new IllegalArgumentException("Unsupported grating: " + grating);

        }
    }

    public static CalibrationFilter rssImagingFlatFilterConfiguration() {
        return CalibrationFilter.ND_AND_CLEAR;
    }

    public static CalibrationFilter rssFPFlatFilterConfiguration() {
        throw new UnsupportedOperationException("Sorry, Fabry-Perot flats aren't supported.");
    }

    public static CalibrationFlatLamp rssSpectroscopicFlatLamp(Grating grating, ArtStation artStation) {
        switch (grating) {
            case PG_0300:
                return CalibrationFlatLamp.QTH_2;
            case PG_0900:
                return CalibrationFlatLamp.QTH_2;
            case PG_1300:
                return CalibrationFlatLamp.QTH_2;
            case PG_1800:
                return CalibrationFlatLamp.QTH_2;
            case PG_2300:
                return CalibrationFlatLamp.QTH_1_AND_QTH_2;
            case PG_3000:
                // These are the same bands as the filter choice: 111 to 120 gives QTH_1 alone, and
                // any other station number gives both lamps. PG_2300 is the only other grating
                // that lights both.
                int artStationNo = ArticulationStations.getArticulationStationNumber(artStation.value());
                if (artStationNo <= 110) {
                    return CalibrationFlatLamp.QTH_1_AND_QTH_2;
                } else if (artStationNo <= 120) {
                    return CalibrationFlatLamp.QTH_1;
                } else {
                    return CalibrationFlatLamp.QTH_1_AND_QTH_2;
                }
            default:
                throw new IllegalArgumentException("Unsupported grating: " + grating);
        }
    }

    public static CalibrationFlatLamp rssImagingFlatLamp() {
        return CalibrationFlatLamp.QTH_2;
    }

    public static CalibrationFlatLamp rssFPFlatLamp() {
        throw new UnsupportedOperationException("Sorry, Fabry-Perot flats aren't supported.");
    }
}
