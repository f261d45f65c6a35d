package za.ac.jaldelio.shared.datamodel.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.shared.datamodel.xml.AngularSpeed;

/**
 * Order is RightAscensionDot, DeclinationDot, Epoch; both rates use the shared AngularSpeed type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProperMotionAndEpochAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared", propOrder = {
    "rightAscensionDot",
    "declinationDot",
    "epoch"
})
@XmlRootElement(name = "ProperMotionAndEpochAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
public class ProperMotionAndEpochAux
    extends Phase2XmlElement
{

    @XmlElement(name = "RightAscensionDot", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected AngularSpeed rightAscensionDot;
    @XmlElement(name = "DeclinationDot", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected AngularSpeed declinationDot;
    // Epoch is an xs:dateTime held as an XMLGregorianCalendar, so timezone and fraction stay as
    // they appear in the XML.
    @XmlElement(name = "Epoch", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar epoch;

    /**
     * The right ascensionDot.
     *
     * @return The right ascensionDot, which may be <code>null</code>.
     */
    public AngularSpeed getRightAscensionDot() {
        return rightAscensionDot;
    }

    /**
     * Set the right ascensionDot.
     *
     * @param value The new right ascensionDot, which may be <code>null</code>.
     */
    public void setRightAscensionDot(AngularSpeed value) {
        this.rightAscensionDot = value;
    }

    // May return null when the DeclinationDot element is absent.
    public AngularSpeed getDeclinationDot() {
        return declinationDot;
    }

    public void setDeclinationDot(AngularSpeed value) {
        this.declinationDot = value;
    }

    /**
     * The epoch.
     *
     * @return The epoch, which may be <code>null</code>.
     */
    public XMLGregorianCalendar getEpoch() {
        return epoch;
    }

    /**
     * Set the epoch.
     *
     * @param value The new epoch, which may be <code>null</code>.
     */
    public void setEpoch(XMLGregorianCalendar value) {
        this.epoch = value;
    }
}
