/*
 * Maps the two detector gain settings to and from their XML text. toString gives "Bright" or
 * "Faint" rather than the constant name.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Detector gain.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirGain")
@XmlEnum
public enum NirGain {

    @XmlEnumValue("Bright")
    BRIGHT("Bright"),
    @XmlEnumValue("Faint")
    FAINT("Faint"),
    ;
    private final String value;

    @Override
    public String toString() {
        return value();
    }

    NirGain(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares the text exactly, so "Bright" gives BRIGHT, while "bright", "BRIGHT" or null throw
     * IllegalArgumentException.
     */
    public static NirGain fromValue(String v) {
        for (NirGain c : NirGain.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
