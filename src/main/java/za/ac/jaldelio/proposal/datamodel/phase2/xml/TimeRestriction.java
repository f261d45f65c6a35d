/*
 * Phase 2 TimeRestriction element bound by JAXB annotations, with the constructor calling init()
 * and an empty customInit, so no defaults are filled in beyond the generated base.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.TimeRestrictionImpl;

@XmlType(
        namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
        name = "TimeRestriction"
)
@XmlRootElement(
        namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
        name = "TimeRestriction"
)
public class TimeRestriction extends TimeRestrictionImpl {

    public TimeRestriction() {
        init();
    }

    @Override
    protected void customInit() {
    }

}
