/*
 * Maps each visit status to the exact text it has in XML and back again. value() and toString()
 * both return that text, and fromValue looks a constant up by it.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             Current status of the BlockVisit.
 *         
 * 
 * <p>Java class for BlockVisitStatus.
 * 
 */
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "BlockVisitStatus")
@XmlEnum
public enum BlockVisitStatus {

    @XmlEnumValue("Accepted")
    ACCEPTED("Accepted"),
    @XmlEnumValue("Deleted")
    DELETED("Deleted"),
    @XmlEnumValue("In queue")
    IN_QUEUE("In queue"),
    @XmlEnumValue("Rejected")
    REJECTED("Rejected");
    private final String value;

    @Override
    public String toString() {
        return value();
    }

    BlockVisitStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive across all four constants. So "In queue" gives
     * IN_QUEUE, while "in queue", "IN_QUEUE" or null throw IllegalArgumentException.
     */
    public static BlockVisitStatus fromValue(String v) {
        for (BlockVisitStatus c: BlockVisitStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
