package za.ac.jaldelio.shared.datamodel.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.shared.datamodel.xml.generated.RightAscensionImpl;

/**
 * RightAscension element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "RightAscension")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "RightAscension")
public class RightAscension extends RightAscensionImpl {
    public RightAscension() {
        init();
    }

    @Override
    protected void customInit() {
    }

    /**
     * A right ascension element for the given angle (in degrees, from 0 to 360).
     */
    public static RightAscension fromAngle(double angle) {
        // The angle is in degrees. For example, 187.6883 degrees is about 12h 30m 45.2s.
        return fromAstro(new za.ac.jaldelio.astro.RightAscension(angle));
    }

    /**
     * A right ascension element for the given hours, minutes and seconds (such as "12:30:45.2").
     */
    public static RightAscension fromHMS(String hms) {
        return fromAstro(new za.ac.jaldelio.astro.RightAscension(hms));
    }

    /**
     * The long casts drop any fraction of the hours or minutes, so only the seconds keep a
     * fractional part.
     */
    private static RightAscension fromAstro(za.ac.jaldelio.astro.RightAscension ra) {
        RightAscension rightAscension = XmlElement.newInstance(RightAscension.class);
        rightAscension.setHoursNoValidation((long) ra.getHours());
        rightAscension.setMinutesNoValidation((long) ra.getMinutes());
        rightAscension.setSecondsNoValidation(ra.getSeconds());
        return rightAscension;
    }

    /**
     * The right ascension as text, such as "12h 30m 45.2s".
     */
    public String toHourMinSecString() {
        return za.ac.jaldelio.astro.RightAscension.toHourMinSecString(getHours(), getMinutes(), getSeconds());
    }

    /**
     * The right ascension in degrees (15 degrees per hour); missing parts count as 0.
     */
    public Double toAngle() {
        // Example: 12h 30m 45.2s is 12 + 30/60 + 45.2/3600 = 12.512556 hours, which is 187.6883
        // degrees. The result is never null, even when all three parts are missing.
        double hours = (getHours() != null ? getHours() : 0) + (getMinutes() != null ? getMinutes() : 0) / 60.0
                + (getSeconds() != null ? getSeconds() : 0) / 3600.0;
        return 15 * hours;
    }
}
