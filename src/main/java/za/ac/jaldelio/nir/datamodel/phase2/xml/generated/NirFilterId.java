/*
 * Maps the single filter ID to and from its XML text. Here the constant name and the text are the
 * same.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Filter ID. The only option is 'EMPTY'.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirFilterId")
@XmlEnum
public enum NirFilterId {

    @XmlEnumValue("EMPTY")
    EMPTY("EMPTY"),;
    private final String value;

    @Override
    public String toString() {
        return value();
    }

    NirFilterId(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive, so "EMPTY" returns EMPTY. Any other string, including
     * null, throws IllegalArgumentException.
     */
    public static NirFilterId fromValue(String v) {
        for (NirFilterId c : NirFilterId.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
