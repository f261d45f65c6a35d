/*
 * Exposes the Investigator children of the Investigators element as a typed XmlElementList, and
 * its Constraint annotations allow zero or more entries.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb.InvestigatorsAux;

/**
 * Class representing the 'Investigators' element. The 'Investigators' element has an arbitrary
 * number of 'Investigator' elements.
 */
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name="InvestigatorsImpl")
public class InvestigatorsImpl extends InvestigatorsAux {

	@Override
	@Constraints({ @Constraint(name="minOccurs", value="0"), @Constraint(name="maxOccurs", value="unbounded") })
	public XmlElementList<Investigator> getInvestigator() {
		// The raw cast turns the inherited list into XmlElementList<Investigator> without checking
		// its elements, which the compiler treats as an unchecked conversion.
		return (XmlElementList) super.getInvestigator();
	}
	
}
