/*
 * Maps the five payload configuration kinds to their XML text, which toString also returns.
 * fromValue maps the text back by exact, case-sensitive comparison.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PayloadConfigType.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "PayloadConfigType")
@XmlEnum
public enum PayloadConfigType {

    @XmlEnumValue("Acquisition")
    ACQUISITION("Acquisition"),
    @XmlEnumValue("Instrument Acquisition")
    INSTRUMENT_ACQUISITION("Instrument Acquisition"),
    @XmlEnumValue("Science")
    SCIENCE("Science"),
    @XmlEnumValue("Nighttime Calibration")
    NIGHTTIME_CALIBRATION("Nighttime Calibration"),
    @XmlEnumValue("Daytime Calibration")
    DAYTIME_CALIBRATION("Daytime Calibration");
    /**
     * Holds the XML text given in each constant's declaration; it is fixed at construction.
     */
    private final String value;

    @Override
    public String toString() {
        return value();
    }

    PayloadConfigType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Walks the constants in declaration order. "Science" returns SCIENCE on the third check,
     * while "science" or null match nothing and raise IllegalArgumentException with the input as
     * its message.
     */
    public static PayloadConfigType fromValue(String v) {
        for (PayloadConfigType c: PayloadConfigType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
