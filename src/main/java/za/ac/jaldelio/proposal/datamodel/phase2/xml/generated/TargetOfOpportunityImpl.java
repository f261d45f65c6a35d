/*
 * Exposes the reason property of TargetOfOpportunityAux. The setter and its NoValidation variant
 * both hand the name "_setReason", the current value and the new value to the inherited
 * assignValue, and differ only in the boolean flag.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.TargetOfOpportunityAux;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "TargetOfOpportunityImpl")
public class TargetOfOpportunityImpl
    extends TargetOfOpportunityAux
{


    @Override
    public String getReason() {
        return super.getReason();
    }

    @Override
    public void setReason(String value)
        throws IllegalArgumentException
    {
        assignValue("_setReason", String.class, getReason(), value, true);
    }

    public void setReasonNoValidation(String value) {
        assignValue("_setReason", String.class, getReason(), value, false);
    }

    public void _setReason(String value) {
        super.setReason(value);
    }

}
