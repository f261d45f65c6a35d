package za.ac.jaldelio.shared.datamodel.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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
     * The right ascension in degrees (15 degrees per hour); missing parts count as 0.
     */
    public Double toAngle() {
        double hours = (getHours() != null ? getHours() : 0) + (getMinutes() != null ? getMinutes() : 0) / 60.0
                + (getSeconds() != null ? getSeconds() : 0) / 3600.0;
        return 15 * hours;
    }
}
