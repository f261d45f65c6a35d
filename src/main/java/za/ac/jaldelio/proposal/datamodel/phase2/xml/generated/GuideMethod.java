/*
 * Maps each guide method to its exact XML text and back again. toString() returns that text, so
 * RSS_PROBE prints as "RSS Probe".
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             Guide methods.
 *         
 * 
 * <p>Java class for GuideMethod.
 * 
 */
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "GuideMethod")
@XmlEnum
public enum GuideMethod {

    @XmlEnumValue("Default")
    DEFAULT("Default"),
    @XmlEnumValue("RSS Probe")
    RSS_PROBE("RSS Probe"),
    @XmlEnumValue("SALTICAM")
    SALTICAM("SALTICAM"),
    @XmlEnumValue("SALTICAM Probe")
    SALTICAM_PROBE("SALTICAM Probe"),
    @XmlEnumValue("HRS Probe")
    HRS_PROBE("HRS Probe"),
    @XmlEnumValue("None")
    NONE("None");
    private final String value;

    @Override
    public String toString() {
        return value();
    }

    GuideMethod(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is on whole strings, so "SALTICAM" yields SALTICAM and only "SALTICAM Probe"
     * yields SALTICAM_PROBE. Any text outside the six values, null included, throws
     * IllegalArgumentException.
     */
    public static GuideMethod fromValue(String v) {
        for (GuideMethod c: GuideMethod.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
