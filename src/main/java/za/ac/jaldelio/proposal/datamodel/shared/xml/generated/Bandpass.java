package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Bandpass")
@XmlEnum
public enum Bandpass {

    @XmlEnumValue("U")
    U("U"),
    @XmlEnumValue("B")
    B("B"),
    @XmlEnumValue("V")
    V("V"),
    @XmlEnumValue("R")
    R("R"),
    @XmlEnumValue("I")
    I("I");
    private final String value;

    /**
     * Returns the XML text rather than the constant name, though here the two are the same letter.
     */
    @Override
	public String toString() {
		return value();
	}
	
    Bandpass(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * A case-sensitive linear search: "V" gives V, while "v" or null matches no constant and
     * throws IllegalArgumentException.
     */
    public static Bandpass fromValue(String v) {
        for (Bandpass c: Bandpass.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
