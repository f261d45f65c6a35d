/*
 * Lists the Salticam detector modes with their exact XML texts, which JAXB uses for reading and
 * writing and which value(), fromValue and toString all go by.
 */
package za.ac.jaldelio.salticam.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Shared", name = "DetMode")
@XmlEnum
public enum DetMode {

    @XmlEnumValue("Normal")
    NORMAL("Normal"),
    @XmlEnumValue("Frame Transfer")
    FRAME_TRANSFER("Frame Transfer"),
    @XmlEnumValue("Shuffle")
    SHUFFLE("Shuffle"),
    @XmlEnumValue("Slot Mode")
    SLOT_MODE("Slot Mode"),
    @XmlEnumValue("Drift Scan")
    DRIFT_SCAN("Drift Scan");
    private final String value;

    DetMode(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML text exactly, case included: "Frame Transfer" gives FRAME_TRANSFER, but
     * "frame transfer" or any unknown text throws IllegalArgumentException with that text as its
     * message.
     */
    public static DetMode fromValue(String v) {
        for (DetMode c : DetMode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    /**
     * Returns the XML text, so displays show "Slot Mode" rather than SLOT_MODE.
     */
    @Override
    public String toString() {
        return value();
    }

}
