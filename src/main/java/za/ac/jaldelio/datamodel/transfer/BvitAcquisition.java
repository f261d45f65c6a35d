/*
 * An acquisition step that has no transition time to any other step. It builds its proposal
 * component and its observing time lazily from the BVIT acquisition overhead of the enclosing
 * proposal.
 */
package za.ac.jaldelio.datamodel.transfer;

import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.WithProposalComponent;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.SaltData;

public class BvitAcquisition extends XmlElement implements WithProposalComponent, WithObsTime {

	private ProposalComponent proposalComponent;
	private ObservingTime obsTime;

	@Override
	public ProposalComponent getProposalComponent() {
		return proposalComponent;
	}

	@Override
	public void updateProposalComponent(boolean recursive) {
		// Built once and not recomputed afterwards, even if the overhead would change.
		if (proposalComponent == null)
			proposalComponent = new ProposalComponent(ProposalComponent.ProposalComponentType.ACQUISITION, "BVIT acquisition", 0d, (double) SaltData.bvitAcquisitionOverhead(proposal()));
	}

	@Override
	public double transitionTimeTo(WithObsTime to) {
		return 0;
	}

	@Override
	public ObservingTime getObsTime() {
		return obsTime;
	}

	@Override
	public void updateObsTime() {
		if (obsTime == null)
			obsTime = new ObservingTime((double) SaltData.bvitAcquisitionOverhead(proposal()), (double) SaltData.bvitAcquisitionOverhead(proposal()));
	}

}
