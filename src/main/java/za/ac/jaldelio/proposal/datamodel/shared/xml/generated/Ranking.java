/*
 * A three-level ranking bound to the XML text High, Medium or Low. toString and value return that
 * text, and fromValue maps it back.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlEnum
@XmlType(name = "Ranking", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public enum Ranking {

    @XmlEnumValue("High")
    HIGH("High"),
    @XmlEnumValue("Medium")
    MEDIUM("Medium"),
    @XmlEnumValue("Low")
    LOW("Low");
    private final String value;

    public String toString() {
     
        return value();
    
    }

    Ranking(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive scan in declaration order. "Medium" returns MEDIUM; anything else, including
     * "medium" or null, throws IllegalArgumentException.
     */
    public static Ranking fromValue(String v) {
        for (Ranking c: Ranking.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
