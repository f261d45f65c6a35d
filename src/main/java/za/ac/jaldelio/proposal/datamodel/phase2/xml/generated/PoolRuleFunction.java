/*
 * Enumerates the two pool rule functions, each bound to the exact sentence text that JAXB reads
 * and writes in XML. fromValue and toString convert between that text and the constant.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "PoolRuleFunction", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
@XmlEnum
public enum PoolRuleFunction {

    @XmlEnumValue("Observe any x1 targets.")
    OBSERVE_ANY_X_1_TARGETS_DOT("Observe any x1 targets."),
    @XmlEnumValue("Observe any x1 days.")
    OBSERVE_ANY_X_1_DAYS_DOT("Observe any x1 days.");
    private final String value;

    PoolRuleFunction(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear, case-sensitive match on the full sentence, including the final dot: "Observe any x1
     * days." gives OBSERVE_ANY_X_1_DAYS_DOT, while the same text without the dot, or null, throws
     * IllegalArgumentException carrying the input.
     */
    public static PoolRuleFunction fromValue(String v) {
        for (PoolRuleFunction c: PoolRuleFunction .values()) {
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
