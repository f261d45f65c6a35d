/*
 * An XML-bound pointing that groups observation references and sums their timing. customInit()
 * gives it a default name and makes sure it holds at least one observation. The exposure, overhead
 * and transition times are worked out from the observation references by
 * DefaultObservingTimesHandler. updateObsTime() and updateProposalComponent() store their results
 * in fields that the getters then return. toString() looks at the owning proposal's
 * requested-element settings to decide what text to show.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.DefaultObservingTimesHandler;
import za.ac.jaldelio.datamodel.Named;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.ProposalComponentHelper;
import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.WithProposalComponent;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PointingImpl;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Pointing")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Pointing")
public class Pointing extends PointingImpl implements WithObsTime, WithProposalComponent, Named
{
	private static final String AUTOMATIC_NAME = "[Pointing]";
	
	/**
	 * Stays at zero until updateObsTime() replaces it; kept out of the XML.
	 */
	@XmlTransient
	private ObservingTime obsTime = new ObservingTime(0, 0);
	
	@XmlTransient
	private ProposalComponent proposalComponent;

	public Pointing() {
		init();
	}
	
	/**
	 * A pointing with no observations gets a new Observation added as a reference, so the timing
	 * methods always see at least one entry.
	 */
	@Override
	protected void customInit() {
		if (getName() == null) {
			setName(AUTOMATIC_NAME);
		}
		if (getObservation().size() == 0) 
		{
			Observation observation = XmlElement.newInstance(Observation.class);
			getObservation().addAsReference(observation);
		}
	}
	
	public double exposureTime() {
		return DefaultObservingTimesHandler.exposureTime(getObservation(), 1);
	}
	
	public double overheadTime() {
		return DefaultObservingTimesHandler.overheadTime(getObservation(), 1);
	}
	
	/**
	 * Rejects anything that is not a Pointing and otherwise compares the two observation lists.
	 */
	@Override
	public double transitionTimeTo(WithObsTime to) {
		if (!(to instanceof Pointing)) 
			throw new IllegalArgumentException("to argument must be a Block instance.");
		
		return DefaultObservingTimesHandler.transitionTime(this.getObservation(), ((Pointing) to).getObservation());
	}

	@Override
	public void updateObsTime() {
		double exposureTime =  exposureTime();
		double overheadTime = overheadTime();
		// The total includes the overhead; for example, exposure 50 and overhead 10 give
		// ObservingTime(60, 10).
		obsTime = new ObservingTime(exposureTime + overheadTime, overheadTime);
	}

	@Override
	public ObservingTime getObsTime() {
		return obsTime;
	}

	/**
	 * Resolves each reference through one handler, keeping the order of getObservation().
	 */
	public List<Observation> observations() {
		List<Observation> observations = new ArrayList<>();
		ReferenceHandler handler = referenceHandler();
		for (ElementReference ref : getObservation()) {
			observations.add(handler.get(Observation.class, ref));
		}
		return observations;
	}

	@Override
	public String toString() {
		// Without an owning proposal, the default text is used.
		Proposal proposal = (Proposal) proposal();

		if (proposal == null) return super.toString();

		// When the proposal hides observations, the pointing shows the first observation
		// reference's text instead; with an empty list, it falls back to the default text.
		if (!proposal.getDetail(true).getRequestedElements(true).isShowObservation()) {
			if (getObservation().size() > 0) 
				return getObservation().get(0).toString();
		}
		return super.toString();
	}

	@Override
	public ProposalComponent getProposalComponent() {
		return proposalComponent;
	}

	@Override
	public void updateProposalComponent(boolean recursive) {
		// Unlike PayloadConfig, the caller's recursive flag is passed on unchanged.
		proposalComponent = ProposalComponentHelper.createProposalComponent(this, "pointing", getObservation().toArray(), recursive);
	}
}
