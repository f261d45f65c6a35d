/*
 * Wraps the generated JAXB sub-block element: an iteration count, a name, an id that makes it
 * Referenceable, and an unbounded list of ElementReference entries for sub-sub-blocks. Each scalar
 * setter and its NoValidation twin pass assignValue the matching underscore method's name, the
 * type, the current and new values, and a true or false flag. The underscore methods alone write
 * to the superclass.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.SubBlockAux;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

@XmlType(name = "SubBlockImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class SubBlockImpl
    extends SubBlockAux
    implements Referenceable
{
    public SubBlockImpl() {
    }

    /**
     * The Constraints annotation records a default of 1 iteration, but this getter itself returns
     * the superclass value unchanged.
     */
    @Override
    @Constraints( {
        @Constraint(name = "default", value = "1") }
    )
    public Long getIterations() {
        return super.getIterations();
    }

    @Override
    public void setIterations(Long value)
        throws IllegalArgumentException
    {
        assignValue("_setIterations", Long.class, getIterations(), value, true);
    }

    public void setIterationsNoValidation(Long value) {
        assignValue("_setIterations", Long.class, getIterations(), value, false);
    }

    public void _setIterations(Long value) {
        super.setIterations(value);
    }

    /**
     * Holds ElementReference entries rather than the sub-sub-blocks themselves, through a raw cast
     * of the superclass list.
     */
    @Override
    @Constraints( {
        @Constraint(name = "maxOccurs", value = "unbounded") }
    )
    public XmlElementList<ElementReference> getSubSubBlock() {
        return ((XmlElementList)super.getSubSubBlock());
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

    /**
     * As in PointingImpl and PoolImpl, _setId overrides a supertype declaration, and setId names
     * it to assignValue.
     */
    @Override
    public void _setId(String value) {
        super.setId(value);
    }

}
