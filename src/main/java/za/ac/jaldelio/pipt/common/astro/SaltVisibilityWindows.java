package za.ac.jaldelio.pipt.common.astro;

import za.ac.jaldelio.astro.Declination;
import za.ac.jaldelio.astro.RightAscension;
import za.ac.jaldelio.pipt.common.visibility.TrackHA;
import za.ac.jaldelio.pipt.common.visibility.TrackingModel;
import za.ac.jaldelio.pipt.common.visibility.TrackingModelImpl;

/**
 * The local sidereal times (in hours, from 0 to 24) at which a target's east and west visibility
 * windows at SALT start and end. A target with a single track has only an east start and a west
 * end; a target that is never visible has no window times at all.
 */
public class SaltVisibilityWindows
{
    private Double eastStart;

    private Double eastEnd;

    private Double westStart;

    private Double westEnd;

    public SaltVisibilityWindows(RightAscension rightAscension, Declination declination)
    {
        TrackingModel trackingModel = new TrackingModelImpl();
        // Converts right ascension from degrees to hours at 15 degrees per hour, so 180 degrees
        // gives 12 h.
        double ra = rightAscension.getAngle() / 15.0;
        double dec = declination.getAngle();
        TrackHA east = trackingModel.eastTrack(dec);
        TrackHA west = trackingModel.westTrack(dec);
        // With no east track the target is never visible, and all four times stay null.
        if (east == null) {
            return;
        }
        eastStart = siderealTime(ra + east.getStartHA());
        // With only one track, its end is reported as the west end, and eastEnd and westStart stay
        // null.
        if (west == null) {
            westEnd = siderealTime(ra + east.getEndHA());
        } else {
            eastEnd = siderealTime(ra + east.getEndHA());
            westStart = siderealTime(ra + west.getStartHA());
            westEnd = siderealTime(ra + west.getEndHA());
        }
    }

    /**
     * Wraps hours into [0, 24). Java's % keeps the sign of the dividend, so negatives need +24.
     * For example, 25.5 gives 1.5 and -2 gives 22.
     */
    private static double siderealTime(double hours)
    {
        double t = hours % 24;
        return t < 0 ? t + 24 : t;
    }

    public Double getEastStart()
    {
        return eastStart;
    }

    public Double getEastEnd()
    {
        return eastEnd;
    }

    public Double getWestStart()
    {
        return westStart;
    }

    public Double getWestEnd()
    {
        return westEnd;
    }
}
