package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PoolRuleFunction;

/**
 * This class contains some duplicates of the PoolRule class, but is not a
 * subclass of it.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PoolRuleAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = { "poolRuleFunction", "x1" })
@XmlRootElement(name = "PoolRuleAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class PoolRuleAux extends Phase2XmlElement {

    // propOrder places PoolRuleFunction before X1. X1 is kept as a string, and its meaning depends
    // on the selected function.
    @XmlElement(name = "PoolRuleFunction", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "string")
    protected PoolRuleFunction poolRuleFunction;
    // X1 is stored as it is given, and no parsing or range check is done here.
    @XmlElement(name = "X1", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected String x1;

    /**
     * 
     * @return possible object is {@link PoolRuleFunction }
     * 
     */
    public PoolRuleFunction getPoolRuleFunction() {
        // This returns null when the rule function element is absent.
        return poolRuleFunction;
    }

    /**
     * Sets the value of the poolRuleFunction property.
     * 
     * @param value
     *            allowed object is {@link PoolRuleFunction }
     * 
     */
    public void setPoolRuleFunction(PoolRuleFunction value) {
        this.poolRuleFunction = value;
    }

    /**
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getX1() {
        return x1;
    }

    /**
     * Sets the value of the x1 property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setX1(String value) {
        this.x1 = value;
    }

}
