/*
 * Common contract for RSS spectroscopy setups: it reads and sets the ArtStation, reads the
 * grating, and reads the grating angle, with an overload taking createIfRequired; the two
 * constants are warning keys.
 */
package za.ac.jaldelio.rss.datamodel;

import za.ac.jaldelio.rss.datamodel.shared.xml.GratingAngle;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

public interface RssSpectroscopy {

    public static final String CAMERA_STATION_WARNING = "CameraStationWarning";

    public static final String GRATING_ANGLE_WARNING = "GratingAngleWarning";

    ArtStation getArtStation();

    void setArtStation(ArtStation artStation);

    Grating getGrating();

    GratingAngle getGratingAngle();

    GratingAngle getGratingAngle(boolean createIfRequired);
}
