/*
 * Binds the eight Grating literals in the shared namespace to constants, converting in both
 * directions through value(), toString() and fromValue().
 */
package za.ac.jaldelio.rss.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "Grating")
@XmlEnum
public enum Grating {

    @XmlEnumValue("open")
    OPEN("open"),
    /**
     * Names put an underscore after PG, so PG_0300 carries the literal "pg0300"; XML text and
     * fromValue input must use this lowercase form.
     */
    @XmlEnumValue("pg0300")
    PG_0300("pg0300"),
    @XmlEnumValue("pg0700")
    PG_0700("pg0700"),
    @XmlEnumValue("pg0900")
    PG_0900("pg0900"),
    @XmlEnumValue("pg1300")
    PG_1300("pg1300"),
    @XmlEnumValue("pg1800")
    PG_1800("pg1800"),
    @XmlEnumValue("pg2300")
    PG_2300("pg2300"),
    @XmlEnumValue("pg3000")
    PG_3000("pg3000");
    private final String value;

    Grating(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact match only: "PG0300" or "pg300" throws IllegalArgumentException.
     */
    public static Grating fromValue(String v) {
        for (Grating c : Grating.values()) {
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
