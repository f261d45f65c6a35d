/*
 * Enumerates link types, with one constant whose XML text is used by value(), toString() and
 * fromValue.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             Type of link enumeration.
 *             
 * 
 * <p>Java class for LinkType.
 * 
 */
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "LinkType")
@XmlEnum
public enum LinkType {


    /**
     * Calibration observation
     * 
     */
    @XmlEnumValue("Calibration")
    CALIBRATION("Calibration");
    private final String value;

    @Override
    public String toString() {
        return value();
    }

    LinkType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * With one constant, the loop accepts only the exact text "Calibration". Input such as
     * "calibration", or null, throws IllegalArgumentException carrying the input as its message.
     */
    public static LinkType fromValue(String v) {
        for (LinkType c: LinkType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
