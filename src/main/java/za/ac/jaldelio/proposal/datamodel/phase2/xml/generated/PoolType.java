/*
 * Lists the two pool kinds, Science and Calibration, each tied through @XmlEnumValue to the text
 * JAXB uses in XML.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "PoolType", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
@XmlEnum
public enum PoolType {

    @XmlEnumValue("Science")
    SCIENCE("Science"),
    @XmlEnumValue("Calibration")
    CALIBRATION("Calibration");

    private final String value;

    PoolType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on that text: "Calibration" gives CALIBRATION, while
     * "CALIBRATION" or null throws IllegalArgumentException carrying the input.
     */
    public static PoolType fromValue(String v) {
        for (PoolType c: PoolType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    @Override
    public String toString() {
        return value();
    }

}
