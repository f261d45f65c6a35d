package za.ac.jaldelio.shared.datamodel.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.shared.datamodel.xml.generated.DeclinationImpl;
import za.ac.jaldelio.shared.datamodel.xml.generated.Sign;

/**
 * Declination element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "Declination")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "Declination")
public class Declination extends DeclinationImpl {
    public Declination() {
        init();
    }

    @Override
    protected void customInit() {
    }

    /**
     * A declination element for the given angle (in degrees, from -90 to 90).
     */
    public static Declination fromAngle(double angle) {
        // The angle is passed on as it stands; checking the range is left to the astro
        // Declination.
        return fromAstro(new za.ac.jaldelio.astro.Declination(angle));
    }

    /**
     * A declination element for the given degrees, arcminutes and arcseconds (such as "-45:30:12.5").
     */
    public static Declination fromDMS(String dms) {
        return fromAstro(new za.ac.jaldelio.astro.Declination(dms));
    }

    private static Declination fromAstro(za.ac.jaldelio.astro.Declination dec) {
        Declination declination = XmlElement.newInstance(Declination.class);
        // The sign is stored on its own, so an angle such as -0:30:00 keeps its minus sign even
        // though its degrees are 0.
        declination.setSignNoValidation(dec.getSign() == '-' ? Sign.MINUS : Sign.PLUS);
        // The casts drop any fractional part, so degrees and arcminutes are expected to be whole.
        declination.setDegreesNoValidation((long) dec.getDegrees());
        declination.setArcminutesNoValidation((long) dec.getArcminutes());
        // Only the arcseconds keep their fraction.
        declination.setArcsecondsNoValidation(dec.getArcseconds());
        return declination;
    }

    /**
     * The declination as text, such as "-45° 30′ 12.5″".
     */
    public String toDegArcminArcsecString() {
        return za.ac.jaldelio.astro.Declination.toDegArcminArcsecString(getSign(), getDegrees(), getArcminutes(), getArcseconds());
    }

    /**
     * The declination in degrees, negative for the sign "-"; missing parts count as 0.
     */
    public Double toAngle() {
        // For -45° 30′ 12.5″: 45 + 30/60 + 12.5/3600 = 45.503472, which the sign turns into
        // -45.503472.
        double degrees = (getDegrees() != null ? getDegrees() : 0) + (getArcminutes() != null ? getArcminutes() : 0) / 60.0
                + (getArcseconds() != null ? getArcseconds() : 0) / 3600.0;
        // A missing sign counts as positive.
        return getSign() == Sign.MINUS ? -degrees : degrees;
    }
}
