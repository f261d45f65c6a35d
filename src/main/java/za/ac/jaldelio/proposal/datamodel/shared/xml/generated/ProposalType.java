/*
 * Maps proposal type names between XML text and Java constants. Each constant keeps the exact
 * schema string, which JAXB reads and writes through @XmlEnumValue and which both toString and
 * value return. fromValue performs the reverse lookup by scanning every constant.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlEnum
@XmlType(name = "ProposalType", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public enum ProposalType {

    @XmlEnumValue("Commissioning")
    COMMISSIONING("Commissioning"),
    /**
     * The constant name spells out the apostrophe, while the XML text keeps it, so toString gives
     * Director's Discretionary Time.
     */
    @XmlEnumValue("Director's Discretionary Time")
    DIRECTOR_APOSTROPHES_DISCRETIONARY_TIME("Director's Discretionary Time"),
    @XmlEnumValue("Engineering")
    ENGINEERING("Engineering"),
    @XmlEnumValue("Gravitational Wave Event")
    GRAVITATIONAL_WAVE_EVENT("Gravitational Wave Event"),
    @XmlEnumValue("Key Science Project")
    KEY_SCIENCE_PROJECT("Key Science Project"),
    @XmlEnumValue("Large Science")
    LARGE_SCIENCE("Large Science"),
    @XmlEnumValue("OPTICON-Radionet Pilot")
    OPTICON_MINUS_RADIONET_PILOT("OPTICON-Radionet Pilot"),
    @XmlEnumValue("Phase 1 Test")
    PHASE_1_TEST("Phase 1 Test"),
    @XmlEnumValue("Phase 2 Test")
    PHASE_2_TEST("Phase 2 Test"),
    @XmlEnumValue("Science")
    SCIENCE("Science"),
    @XmlEnumValue("Science Verification")
    SCIENCE_VERIFICATION("Science Verification");
    private final String value;

    /**
     * Returns the schema text rather than the constant name, so SCIENCE_VERIFICATION prints as
     * Science Verification.
     */
    public String toString() {
     
        return value();
    
    }

    ProposalType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear, case-sensitive match. fromValue("Science") gives SCIENCE, while "science" or null
     * matches nothing and throws IllegalArgumentException with the input as its message.
     */
    public static ProposalType fromValue(String v) {
        for (ProposalType c: ProposalType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
