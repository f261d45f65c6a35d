/*
 * Maps the XML strings for a time base to enum constants in both directions: toString and value
 * give the XML text, and fromValue looks a constant up from that text.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "TimeBase")
@XmlEnum
public enum TimeBase {

    @XmlEnumValue("BJD")
    BJD("BJD"),
    @XmlEnumValue("HJD")
    HJD("HJD"),
    @XmlEnumValue("JD")
    JD("JD");
    private final String value;

    /**
     * Returns the XML string rather than the constant name, so fromValue(x.toString()) returns x.
     */
    public String toString() {
        return value();
    }

    TimeBase(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

	/** return the object corresponding to a given string value */
    public static TimeBase fromValue(String v) {
        // Matching is exact and case-sensitive: "HJD" gives HJD, but "hjd" reaches the throw.
        for (TimeBase c: TimeBase.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // A null argument never matches, because equals(null) is false, so it also throws here,
        // with the message "null".
        throw new IllegalArgumentException(v);
    }

}
