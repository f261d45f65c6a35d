package za.ac.jaldelio.shared.datamodel.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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
     * The declination in degrees, negative for the sign "-"; missing parts count as 0.
     */
    public Double toAngle() {
        double degrees = (getDegrees() != null ? getDegrees() : 0) + (getArcminutes() != null ? getArcminutes() : 0) / 60.0
                + (getArcseconds() != null ? getArcseconds() : 0) / 3600.0;
        return getSign() == Sign.MINUS ? -degrees : degrees;
    }
}
