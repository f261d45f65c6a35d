/*
 * Maps each proposal type to and from the exact string used in the XML; value() and toString both
 * return that string.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

/** 
 * Proposal type: Science, Commissioning or
 * Directors Discretionary Time.
 * Static lists:
 * ProposalType = ['Science', 'Commissioning', "Director's Discretionary Time"]
 */
@javax.xml.bind.annotation.XmlType(name = "ProposalType", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2")
@javax.xml.bind.annotation.XmlEnum
public enum ProposalType
{
    @javax.xml.bind.annotation.XmlEnumValue("Science")
    SCIENCE("Science"), 

    @javax.xml.bind.annotation.XmlEnumValue("Commissioning")
    COMMISSIONING("Commissioning"), 

    /**
     * The constant name spells out the apostrophe, while the XML value keeps it as a literal
     * character.
     */
    @javax.xml.bind.annotation.XmlEnumValue("Director's Discretionary Time")
    DIRECTOR_APOSTROPHES_DISCRETIONARY_TIME("Director's Discretionary Time");

    private final java.lang.String value;

    public String toString()
    {
        return value();
    }
    ProposalType(java.lang.String v)
    {
        value = v;
    }

    public java.lang.String value()
    {
        return value;
    }

    /**
     * Linear search with an exact, case-sensitive match: fromValue("Commissioning") gives
     * COMMISSIONING, while "commissioning" or null matches nothing and throws
     * IllegalArgumentException.
     */
    public static ProposalType fromValue(java.lang.String v)
    {
        for (ProposalType c: ProposalType.values())
        {
            if (c.value.equals(v))
            {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
