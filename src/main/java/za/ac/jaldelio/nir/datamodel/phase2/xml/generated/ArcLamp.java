/*
 * The arc lamp choices of the NIR Phase2 schema; the single constant, KR, stores the schema text
 * "Kr", which is used for XML binding, for value() and for toString.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "ArcLamp")
@XmlEnum
public enum ArcLamp {

    @XmlEnumValue("Kr")
    KR("Kr");
    private final String value;

    @Override
    public String toString() {
        return this.value();
    }

    ArcLamp(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The lookup is an exact, case-sensitive match on the stored text, so "Kr" returns KR, while
     * "kr", "KR" or null throws an IllegalArgumentException that carries the rejected input.
     */
    public static ArcLamp fromValue(String v) {
        for (ArcLamp c : ArcLamp.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
