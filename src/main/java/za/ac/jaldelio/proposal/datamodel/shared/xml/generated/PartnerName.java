/*
 * Lists the partner names a proposal may use. Each constant is bound through @XmlEnumValue to the
 * exact display string stored in XML, value() and toString() both return that string, and
 * fromValue turns it back into the constant.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for PartnerName.
 * 
 */
@XmlType(name = "PartnerName", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
@XmlEnum
public enum PartnerName {

    @XmlEnumValue("South Africa")
    SOUTH_AFRICA("South Africa"),
    @XmlEnumValue("Poland")
    POLAND("Poland"),
    /**
     * The XML text keeps its accented letters while the constant name is a plain identifier. The
     * source must be compiled with the matching encoding for this literal to come through intact.
     */
    @XmlEnumValue("Georg-August-Universität Göttingen")
    GEORG_MINUS_AUGUST_MINUS_UNIVERSITT_GTTINGEN("Georg-August-Universität Göttingen"),
    @XmlEnumValue("Rutgers University")
    RUTGERS_UNIVERSITY("Rutgers University"),
    @XmlEnumValue("University of Canterbury")
    UNIVERSITY_OF_CANTERBURY("University of Canterbury"),
    @XmlEnumValue("University of Wisconsin-Madison")
    UNIVERSITY_OF_WISCONSIN_MINUS_MADISON("University of Wisconsin-Madison"),
    @XmlEnumValue("Dartmouth College")
    DARTMOUTH_COLLEGE("Dartmouth College"),
    @XmlEnumValue("UK SALT Consortium")
    UK_SALT_CONSORTIUM("UK SALT Consortium"),
    @XmlEnumValue("University of North Carolina - Chapel Hill")
    UNIVERSITY_OF_NORTH_CAROLINA_MINUS_CHAPEL_HILL("University of North Carolina - Chapel Hill"),
    @XmlEnumValue("Carnegie Mellon University")
    CARNEGIE_MELLON_UNIVERSITY("Carnegie Mellon University"),
    @XmlEnumValue("Hobby Eberly Telescope Board")
    HOBBY_EBERLY_TELESCOPE_BOARD("Hobby Eberly Telescope Board"),
    @XmlEnumValue("American Museum of Natural History")
    AMERICAN_MUSEUM_OF_NATURAL_HISTORY("American Museum of Natural History"),
    /**
     * The ampersand is part of the value. An XML marshaller escapes it as &amp; in the output and
     * unescapes it when reading.
     */
    @XmlEnumValue("Inter-University Centre for Astronomy & Astrophysics")
    INTER_MINUS_UNIVERSITY_CENTRE_FOR_ASTRONOMY_AMPERSAND_ASTROPHYSICS("Inter-University Centre for Astronomy & Astrophysics"),
    @XmlEnumValue("Durham University")
    DURHAM_UNIVERSITY("Durham University"),
    @XmlEnumValue("Other")
    OTHER("Other");
    private final String value;

    @Override
    public String toString() {
        return value();
    }

    PartnerName(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive on the full string. "Durham University" returns
     * DURHAM_UNIVERSITY, while "Durham" or "durham university" throws an IllegalArgumentException.
     */
    public static PartnerName fromValue(String v) {
        for (PartnerName c : PartnerName.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
