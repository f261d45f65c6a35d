/*
 * Holds a proposal's list of targets together with a count of optional targets. The count uses the
 * same assignValue pattern as the target setters, and the list is returned as an XmlElementList
 * view of the superclass list.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb.TargetsAux;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "TargetsImpl")
public class TargetsImpl extends TargetsAux {
    public Long getNumberOfOptionalTargets() {
        return super.getNumberOfOptionalTargets();
    }

    /**
     * The count is a boxed Long, and it is passed with the checking flag set to true. The
     * NoValidation variant below passes false.
     */
    public void setNumberOfOptionalTargets(Long value) throws IllegalArgumentException {
        assignValue("_setNumberOfOptionalTargets", Long.class, getNumberOfOptionalTargets(), value, true);
    }

    public void setNumberOfOptionalTargetsNoValidation(Long value) {
        assignValue("_setNumberOfOptionalTargets", Long.class, getNumberOfOptionalTargets(), value, false);
    }

    /**
     * This is the method named by the string literal in both setters above, and it writes straight
     * to the superclass.
     */
    public void _setNumberOfOptionalTargets(Long value) {
        super.setNumberOfOptionalTargets(value);
    }

    /**
     * Only maxOccurs is constrained here, with no minOccurs given.
     */
    @Constraints(value = @Constraint(name = "maxOccurs", value = "unbounded"))
    public XmlElementList<Target> getTarget() {
        // As in TargetImpl, the raw cast needs the inherited list to be an XmlElementList at
        // runtime, or it throws ClassCastException.
        return (XmlElementList) super.getTarget();
    }
}
