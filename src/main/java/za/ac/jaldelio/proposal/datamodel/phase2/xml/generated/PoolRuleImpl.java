/*
 * Wraps the generated JAXB pool rule element, which holds a PoolRuleFunction and an optional X1
 * string. Each setter and its NoValidation twin call assignValue with the underscore method's
 * name, the type, the current value, the new value and true or false. Only the underscore methods
 * write to the superclass.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.PoolRuleAux;

@XmlType(name = "PoolRuleImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class PoolRuleImpl
    extends PoolRuleAux
{
    public PoolRuleImpl() {
    }

    @Override
    public PoolRuleFunction getPoolRuleFunction() {
        return super.getPoolRuleFunction();
    }

    /**
     * Stores the enum constant itself; the sentence text appears only through
     * PoolRuleFunction.value() or toString().
     */
    @Override
    public void setPoolRuleFunction(PoolRuleFunction value)
        throws IllegalArgumentException
    {
        assignValue("_setPoolRuleFunction", PoolRuleFunction.class, getPoolRuleFunction(), value, true);
    }

    public void setPoolRuleFunctionNoValidation(PoolRuleFunction value) {
        assignValue("_setPoolRuleFunction", PoolRuleFunction.class, getPoolRuleFunction(), value, false);
    }

    public void _setPoolRuleFunction(PoolRuleFunction value) {
        super.setPoolRuleFunction(value);
    }

    /**
     * X1 may be absent (minOccurs 0), so callers should expect null from this getter.
     */
    @Override
    @Constraints( {
        @Constraint(name = "minOccurs", value = "0") }
    )
    public String getX1() {
        return super.getX1();
    }

    @Override
    public void setX1(String value)
        throws IllegalArgumentException
    {
        assignValue("_setX1", String.class, getX1(), value, true);
    }

    public void setX1NoValidation(String value) {
        assignValue("_setX1", String.class, getX1(), value, false);
    }

    public void _setX1(String value) {
        super.setX1(value);
    }

}
