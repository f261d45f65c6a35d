/*
 * Holds the two orientations of the beamsplitter, each with the lower-case text that represents it
 * in XML; value() and toString give that text and fromValue maps text back.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             The angular orientation of the beamsplitter.
 *         
 */
@XmlType(name = "BeamsplitterOrientation", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
@XmlEnum
public enum BeamsplitterOrientation {


    /**
     * normal
     * 
     */
    @XmlEnumValue("normal")
    NORMAL("normal"),

    /**
     * parallel
     * 
     */
    @XmlEnumValue("parallel")
    PARALLEL("parallel");
    private final String value;

    public String toString() {
        return value();
    }

    BeamsplitterOrientation(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The labels here are lower case, so "parallel" resolves to PARALLEL but "Parallel" matches
     * nothing.
     */
    public static BeamsplitterOrientation fromValue(String v) {
        for (BeamsplitterOrientation c: BeamsplitterOrientation.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Any unmatched input, null included, ends here with the input as the message.
        throw new IllegalArgumentException(v);
    }

}
