/*
 * XML-bound phase constraint element in the Phase2 namespace; the constructor calls the inherited
 * init() and customInit() sets no defaults.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PhaseConstraintImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "PhaseConstraint")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "PhaseConstraint")
public class PhaseConstraint extends PhaseConstraintImpl{

	public PhaseConstraint() {
		init();
	}
	@Override
	protected void customInit() {
		
	}

}
