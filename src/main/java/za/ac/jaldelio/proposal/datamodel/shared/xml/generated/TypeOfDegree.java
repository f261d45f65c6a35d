/*
 * Converts between the two degree types and their XML strings, using the same value, toString and
 * fromValue scheme as the other enums.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "TypeOfDegree")
@XmlEnum
public enum TypeOfDegree {

    @XmlEnumValue("Masters")
    MASTERS("Masters"),
    /**
     * The XML text is "PhD", so fromValue("PHD") throws even though that is the constant's name.
     */
    @XmlEnumValue("PhD")
    PHD("PhD");
    private final String value;

    public String toString() {
        return value();
    }

    TypeOfDegree(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

	/** return the object corresponding to a given string value */
    public static TypeOfDegree fromValue(String v) {
        // The method scans both constants and returns the first whose string equals v exactly.
        for (TypeOfDegree c: TypeOfDegree.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Any other string, and null, ends in IllegalArgumentException.
        throw new IllegalArgumentException(v);
    }

}
