/*
 * Wraps the generated JAXB pool element, which carries a pool type, a pool code, a name, an id, a
 * list of pool semesters and a list of links. Each scalar property has three writers: the public
 * setter and its NoValidation twin both call assignValue with the name of the matching underscore
 * method, the property type, the value read through the getter, the new value and a true or false
 * flag. The underscore method writes straight to the superclass. Lists have no setters and are
 * reached only through their getters.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Link;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PoolSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.PoolAux;

@XmlType(name = "PoolImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class PoolImpl
    extends PoolAux
    implements Referenceable
{
    public PoolImpl() {
    }

    @Override
    public PoolType getPoolType() {
        return super.getPoolType();
    }

    /**
     * The old value is read before the call so assignValue receives both old and new. Passing true
     * is the only difference from setPoolTypeNoValidation.
     */
    @Override
    public void setPoolType(PoolType value)
        throws IllegalArgumentException
    {
        assignValue("_setPoolType", PoolType.class, getPoolType(), value, true);
    }

    public void setPoolTypeNoValidation(PoolType value) {
        assignValue("_setPoolType", PoolType.class, getPoolType(), value, false);
    }

    public void _setPoolType(PoolType value) {
        super.setPoolType(value);
    }

    /**
     * Like the other list getters, this is a raw cast of the superclass list. There is no setter,
     * so semesters are reached only through this getter.
     */
    @Override
    @Constraints( {
        @Constraint(name = "maxOccurs", value = "unbounded") }
    )
    public XmlElementList<PoolSemester> getPoolSemester() {
        return ((XmlElementList)super.getPoolSemester());
    }

    @Override
    public String getPoolCode() {
        return super.getPoolCode();
    }

    @Override
    public void setPoolCode(String value)
        throws IllegalArgumentException
    {
        assignValue("_setPoolCode", String.class, getPoolCode(), value, true);
    }

    public void setPoolCodeNoValidation(String value) {
        assignValue("_setPoolCode", String.class, getPoolCode(), value, false);
    }

    public void _setPoolCode(String value) {
        super.setPoolCode(value);
    }

    /**
     * These Constraints mark linkedTo as both optional and repeatable, whereas poolSemester
     * carries only maxOccurs, so an empty link list is expected.
     */
    @Override
    @Constraints( {
        @Constraint(name = "minOccurs", value = "0"), 
        @Constraint(name = "maxOccurs", value = "unbounded") }
    )
    public XmlElementList<Link> getLinkedTo() {
        return ((XmlElementList)super.getLinkedTo());
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public void setName(String value)
        throws IllegalArgumentException
    {
        assignValue("_setName", String.class, getName(), value, true);
    }

    public void setNameNoValidation(String value) {
        assignValue("_setName", String.class, getName(), value, false);
    }

    public void _setName(String value) {
        super.setName(value);
    }

    @Override
    public String getId() {
        return super.getId();
    }

    @Override
    public void setId(String value)
        throws IllegalArgumentException
    {
        assignValue("_setId", String.class, getId(), value, true);
    }

    public void setIdNoValidation(String value) {
        assignValue("_setId", String.class, getId(), value, false);
    }

    @Override
    public void _setId(String value) {
        super.setId(value);
    }

}
