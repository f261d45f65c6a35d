/*
 * Binds the generated proposal-semester base class to its Phase 2 XML element and type names, and
 * adds no behaviour of its own.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.ProposalSemesterImpl;

/**
 * Represents a semester of a proposal.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "ProposalSemester")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "ProposalSemester")
public class ProposalSemester extends ProposalSemesterImpl {

	public ProposalSemester() {
		init();
	}

	/**
	 * There is no extra setup, so instances carry only the generated defaults.
	 */
	@Override
	protected void customInit() {

	}
}
