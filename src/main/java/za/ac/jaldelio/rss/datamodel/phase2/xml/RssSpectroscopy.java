/*
 * Binds the RSS phase 2 spectroscopy element to JAXB and adds two warnings that the schema can't
 * express. collectWarnings compares the articulation station with the grating's nominal stations
 * and the grating angle with half the camera angle, storing each text in nonSchemaWarnings under
 * its own key.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.pipt.common.CameraStations;
import za.ac.jaldelio.rss.datamodel.ArtStationWarnings;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssSpectroscopyImpl;

/**
 * Spectroscopy setup (grating, grating angle, articulation station) of the RSS phase 2 data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssSpectroscopy")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssSpectroscopy")
public class RssSpectroscopy extends RssSpectroscopyImpl implements za.ac.jaldelio.rss.datamodel.RssSpectroscopy {

    public RssSpectroscopy() {
        init();
    }

    @Override
    protected void customInit() {
    }

    @Override
    protected void collectWarnings() {
        // Without a grating no station warning is added; whether a given station counts as
        // off-nominal is decided by ArtStationWarnings.
        if (getGrating() != null && ArtStationWarnings.isOffNominal(getArtStation(), getGrating())) {
            String cameraStationWarning = "The articulation station is not a nominal one for the " + getGrating() + " grating.";
            nonSchemaWarnings.put(CAMERA_STATION_WARNING, cameraStationWarning);
        }

        // The camera angle should be twice the grating angle (within 0.001 degrees).
        if (getArtStation() != null && getGratingAngle() != null && getGratingAngle().getValue() != null) {
            Double cameraAngle = CameraStations.cameraAngle(getArtStation());
            // Example: a station with a camera angle of 60 degrees expects a grating angle of 30;
            // 30.0004 gives a difference of 0.0008 and no warning, while 30.001 gives 0.002 and a
            // warning. A null camera angle skips the check.
            if (cameraAngle != null && Math.abs(cameraAngle - 2 * getGratingAngle().getValue()) > 0.001) {
                String gratingAngleWarning = "The grating angle should normally be half the camera angle.";
                nonSchemaWarnings.put(GRATING_ANGLE_WARNING, gratingAngleWarning);
            }
        }
    }
}
