package za.ac.jaldelio.shared.datamodel.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;

/**
 * The propOrder list must name every mapped field; renaming or dropping a field without updating
 * it makes JAXB context creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CoordinatesAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared", propOrder = {
    "rightAscension",
    "declination",
    "properMotionAndEpoch",
    "equinox"
})
@XmlRootElement(name = "CoordinatesAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
public class CoordinatesAux
    extends Phase2XmlElement
{

    // RightAscension, Declination and ProperMotionAndEpoch are the non-Aux classes, so these
    // children bind through those types' own mappings.
    @XmlElement(name = "RightAscension", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected RightAscension rightAscension;
    @XmlElement(name = "Declination", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected Declination declination;
    @XmlElement(name = "ProperMotionAndEpoch", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected ProperMotionAndEpoch properMotionAndEpoch;
    // Equinox is a Double, so a missing element stays null instead of defaulting to zero.
    @XmlElement(name = "Equinox", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected Double equinox;

    /**
     * The right ascension.
     *
     * @return The right ascension, which may be <code>null</code>.
     */
    public RightAscension getRightAscension() {
        return rightAscension;
    }

    /**
     * Set the right ascension.
     *
     * @param value The new right ascension, which may be <code>null</code>.
     */
    public void setRightAscension(RightAscension value) {
        this.rightAscension = value;
    }

    // May return null when the Declination element is absent.
    public Declination getDeclination() {
        return declination;
    }

    public void setDeclination(Declination value) {
        this.declination = value;
    }

    /**
     * The proper motion and epoch.
     *
     * @return The proper motion and epoch, which may be <code>null</code>.
     */
    public ProperMotionAndEpoch getProperMotionAndEpoch() {
        return properMotionAndEpoch;
    }

    /**
     * Set the proper motion and epoch.
     *
     * @param value The new proper motion and epoch, which may be <code>null</code>.
     */
    public void setProperMotionAndEpoch(ProperMotionAndEpoch value) {
        this.properMotionAndEpoch = value;
    }

    /**
     * The equinox.
     *
     * @return The equinox, which may be <code>null</code>.
     */
    public Double getEquinox() {
        return equinox;
    }

    /**
     * Set the equinox.
     *
     * @param value The new equinox, which may be <code>null</code>.
     */
    public void setEquinox(Double value) {
        this.equinox = value;
    }
}
