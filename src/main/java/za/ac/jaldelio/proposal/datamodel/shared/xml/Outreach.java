/*
 * Decides whether an outreach section lacks its public summary and reports it through two
 * channels: performNonSchemaChecking throws a validation error, while collectWarnings stores a
 * warning under SUMMARY_WARNING. Both rely on one shared test, so they agree on when the summary
 * counts as missing.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.OutreachImpl;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnerName;

@XmlType(name = "Outreach", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
@XmlRootElement(name = "Outreach", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class Outreach extends OutreachImpl {
	
	public static final String SUMMARY_WARNING = "SummaryWarning";
	
	public Outreach() {
		init();
	}

	@Override
	protected void customInit() {
	}

	@Override
	public void performNonSchemaChecking() throws NonSchemaValidationException {
		if (summaryMissing()) {
			String message = "The short summary for the general public is required by the South African TAC.";
			throw new NonSchemaValidationException(message, false);
		}
	}

	@Override
	protected void collectWarnings() {
		if (summaryMissing()) {
			String message = "The short summary for the general public is required by the South African TAC.";
			nonSchemaWarnings.put(SUMMARY_WARNING, message);
		}
	}

	/**
	 * True only when a proposal is attached, it requests South African time, its year is set and
	 * is 2014 or later, and the summary is null or whitespace only; a detached Outreach never
	 * fails.
	 */
	private boolean summaryMissing() {
		Proposal proposal = proposal();
		return proposal != null &&
				proposal.requestingTimeFrom(PartnerName.SOUTH_AFRICA) &&
				proposal.getYear() != null && proposal.getYear() >= 2014L &&
				(getSummary() == null || getSummary().trim().isEmpty());
	}

}
