/*
 * Lists the BVIT filters, each paired with its exact XML string, such as H-alpha for
 * H_MINUS_ALPHA.
 */
package za.ac.jaldelio.bvit.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the BvitFilter enumeration.
 */
@XmlType(name = "BvitFilter", namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Shared")
@XmlEnum
public enum BvitFilter {
    @XmlEnumValue("Open")
    OPEN("Open"),
    @XmlEnumValue("B")
    B("B"),
    @XmlEnumValue("V")
    V("V"),
    @XmlEnumValue("R")
    R("R"),
    @XmlEnumValue("H-alpha")
    H_MINUS_ALPHA("H-alpha");
    private final String value;

    BvitFilter(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Checks each constant in turn using a case-sensitive match, so "V" returns V while "v" or
     * null throws IllegalArgumentException.
     */
    public static BvitFilter fromValue(String v) {
        for (BvitFilter c : BvitFilter.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    /**
     * Returns the XML string instead of the constant name, so H_MINUS_ALPHA prints as H-alpha.
     */
    @Override
    public String toString() {
        return value();
    }
}
