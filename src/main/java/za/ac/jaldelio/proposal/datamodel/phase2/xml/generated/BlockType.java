/*
 * Maps the two block kinds to the exact strings used in the XML. value() and toString() return
 * that string, and fromValue turns it back into a constant.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "BlockType")
@XmlEnum
public enum BlockType {

    @XmlEnumValue("Science")
    SCIENCE("Science"),
    @XmlEnumValue("Calibration")
    CALIBRATION("Calibration");
    private final String value;
    /**
     * Returns the XML string, so SCIENCE prints as Science rather than as its constant name.
     */
    @Override
    public String toString() { return this.value(); }

    BlockType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Uses case-sensitive equals across all constants. "Calibration" gives CALIBRATION, while
     * "calibration" or null matches nothing and throws IllegalArgumentException carrying the
     * input.
     */
    public static BlockType fromValue(String v) {
        for (BlockType c : BlockType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
