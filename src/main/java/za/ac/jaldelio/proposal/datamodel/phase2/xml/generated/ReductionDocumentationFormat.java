/*
 * Names the two formats that reduction documentation can take, HTML and ASCII, each bound through
 * @XmlEnumValue to the same text in XML.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ReductionDocumentationFormat", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
@XmlEnum
public enum ReductionDocumentationFormat {

    @XmlEnumValue("HTML")
    HTML("HTML"),
    @XmlEnumValue("ASCII")
    ASCII("ASCII");
    private final String value;

    ReductionDocumentationFormat(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive search over the constants: "HTML" gives HTML, but "html" or null throws
     * IllegalArgumentException with the input as its message.
     */
    public static ReductionDocumentationFormat fromValue(String v) {
        for (ReductionDocumentationFormat c: ReductionDocumentationFormat .values()) {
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
