/*
 * Lists the two modes a Bvit element accepts, each tied to the exact string used for it in XML.
 */
package za.ac.jaldelio.bvit.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", name = "BvitMode")
@XmlEnum
public enum BvitMode {

    @XmlEnumValue("Imaging")
    IMAGING("Imaging"),
    @XmlEnumValue("Streaming")
    STREAMING("Streaming");
    private final String value;

    /**
     * Returns the XML string rather than the constant name, for example Imaging, not IMAGING.
     */
    public String toString() {
        return value();
    }

    BvitMode(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches case-sensitively by a linear scan: "Streaming" gives STREAMING, while "streaming" or
     * null throws IllegalArgumentException.
     */
    public static BvitMode fromValue(String v) {
        for (BvitMode c: BvitMode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
