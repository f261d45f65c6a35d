/*
 * Exposes the repeatable Partner children of a partners element as an XmlElementList. The
 * constraint annotations record that zero or more partners are allowed.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partner;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb.PartnersAux;

/**
 * Details of the partners on the project.
 * 
 */
@XmlType(name = "PartnersImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class PartnersImpl
    extends PartnersAux
{


    /**
     * Details of the partner
     * 
     */
    @Override
    @Constraints(value = {
        @Constraint(name = "minOccurs", value = "0"), 
        @Constraint(name = "maxOccurs", value = "unbounded")
    })
    @SuppressWarnings("unchecked")
    public XmlElementList<Partner> getPartner() {
        // At run time the cast checks only the list class, not its element type, hence the
        // suppressed warning. A list of another class throws a ClassCastException here.
        return (XmlElementList <Partner> ) super.getPartner();
    }

}
