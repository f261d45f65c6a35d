/*
 * Wraps SubSubBlockAux so that writes to iterations, name and id all go through the inherited
 * assignValue. Each call passes the name of the matching raw _set method, the property type, the
 * current value read through the getter, and the new value. Each property has three writers: the
 * public setter passes true, the NoValidation variant passes false, and only the raw _set method
 * writes to the superclass. The getters just delegate and carry constraint annotations. The class
 * is also marked Referenceable.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.SubSubBlockAux;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "SubSubBlockImpl")
public class SubSubBlockImpl
    extends SubSubBlockAux
    implements Referenceable
{


    /**
     * The default of 1 exists only as this annotation metadata; the getter returns the superclass
     * value unchanged and does not fill in the default itself.
     */
    @Constraints(@Constraint(name = "default", value = "1"))
    @Override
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

    @Constraints(@Constraint(name = "maxOccurs", value = "unbounded"))
    @Override
    public XmlElementList<ElementReference> getPointing() {
        // The cast narrows the superclass's declared return type; at run time it is checked only
        // against XmlElementList, not against the element type.
        return ((XmlElementList<ElementReference> ) super.getPointing());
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
