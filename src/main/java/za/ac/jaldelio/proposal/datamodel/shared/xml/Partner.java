/*
 * Holds one partner's per-semester time distributions and keeps them consistent with the sibling
 * partners in the enclosing Partners list. When the proposal requires distributions, validation
 * throws at the first of the proposal's semesters whose partner values don't total exactly 100,
 * while collectWarnings records a separate warning for every such semester. Adding or removing a
 * distribution on a phase-1 proposal also adds or removes the matching time request. The nested
 * TimeDistribution check rejects nonzero time from the OTHER partner and any semester total above
 * 100.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnerImpl;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnerName;

@XmlType(name = "Partner", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
@XmlRootElement(name = "Partner", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class Partner extends PartnerImpl {

	public static final String TIMES_DONT_ADD_UP_WARNING = "TimesDontAddUpWarning";
	public static final String FORBIDDEN_PI_WARNING = "ForbiddenPIWarning";
	
	public Partner() {
		init();
	}

	@Override
	protected void customInit() {
	}

	@Override
	public void performNonSchemaChecking() throws NonSchemaValidationException {
		Proposal proposal = proposal();
		if (proposal == null) return;
		// Checking is skipped when the proposal does not require distributions; otherwise the loop
		// stops at the first inconsistent semester.
		if (proposal.timeDistributionRequired()) {
			for (Proposal.ProposalYearAndSemester yearAndSemester : proposal.yearsAndSemesters()) {
				if (!isTimeDistributionConsistent(yearAndSemester.year, yearAndSemester.semester)) {
					String message = "The time distributions for all partners don't add up to 100 % for semester " + yearAndSemester.year + "-" + yearAndSemester.semester + ".";
					throw new NonSchemaValidationException(message, false);
				}
			}
		}
	}

	@Override
	protected void collectWarnings() {
		Proposal proposal = proposal();
		if (proposal == null) return;
		for (Proposal.ProposalYearAndSemester yearAndSemester : proposal.yearsAndSemesters()) {
			long year = yearAndSemester.year;
			long semester = yearAndSemester.semester;
			if (isTimeDistributionConsistent(year, semester)) continue;
			String message = "The time distributions for all partners don't add up to 100 % for semester " +
							 year + "-" + semester + ".";
			// The key carries year and semester, so each failing semester gets its own entry, and
			// a repeat run overwrites rather than duplicates it.
			nonSchemaWarnings.put(TIMES_DONT_ADD_UP_WARNING + "_" + year + "_" + semester, message);
		}
	}

	/**
	 * Linear search on both year and semester; entries with a null year or semester never match,
	 * the first match wins if there are duplicates, and null means none.
	 */
	public TimeDistribution timeDistribution(long year, long semester) {
		for (TimeDistribution td : getTimeDistribution()) {
			if (td.getYear() != null && td.getYear() == year &&
					td.getSemester() != null && td.getSemester() == semester) return td;
		}
		return null;
	}

	/**
	 * Both this and addTimeDistribution return early when an entry exists, so repeated calls never
	 * create duplicates.
	 */
	public void ensureTimeDistribution(long year, long semester) {
		if (timeDistribution(year, semester) != null) return;
		addTimeDistribution(year, semester);
	}

	public void addTimeDistribution(long year, long semester) {
		if (timeDistribution(year, semester) != null) return;
		TimeDistribution timeDistribution = XmlElement.newInstance(TimeDistribution.class);
		timeDistribution.setYear(year);
		timeDistribution.setSemester(semester);
		// a new time distribution starts with the value of the previous semester
		Semester previousSemester = (new Semester(year, semester)).previousSemester();
		// Only a value this partner already holds for the preceding semester is copied; if there
		// is none, setValue is not called on the new entry.
		TimeDistribution previousTimeDistribution = timeDistribution(previousSemester.getYear(), previousSemester.getSemester());
		if (previousTimeDistribution != null) {
			timeDistribution.setValue(previousTimeDistribution.getValue());
		}
		getTimeDistribution().add(timeDistribution);
		// Only phase-1 proposals keep time requests in step; for other proposal types just the
		// distribution changes.
		if (proposal() instanceof za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal)
			((za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal)proposal()).addTimeRequest(year, semester);
	}

	public void removeTimeDistribution(long year, long semester) {
		TimeDistribution timeDistribution = timeDistribution(year, semester);
		if (timeDistribution == null) return;
		getTimeDistribution().remove(timeDistribution);
		if (proposal() instanceof za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal)
			((za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal)proposal()).removeTimeRequest(year, semester);
	}

	/**
	 * Sums every sibling's value for the semester, counting null as zero, and needs exactly 100:
	 * 60 + 40 passes, 60 + null fails. It first calls ensureTimeDistribution on every sibling, so
	 * validation itself creates missing entries and, on phase-1 proposals, time requests. A parent
	 * that is not Partners counts as consistent; with no proposal attached the sum is still
	 * checked.
	 */
	private boolean isTimeDistributionConsistent(long year, long semester) {
		if (proposal() != null && !proposal().timeDistributionRequired()) return true;
		if (getParent() != null && getParent() instanceof Partners) {
			Partners partners = (Partners) getParent();
			long totalTimeDistribution = 0L;
			for (Partner partner : partners.getPartner()) {
				partner.ensureTimeDistribution(year, semester);
				Long timeDistribution = partner.timeDistribution(year, semester).getValue();
				if (timeDistribution != null) {
					totalTimeDistribution += timeDistribution;
				}
			}
			return totalTimeDistribution == 100L;
		} else {
			return true;
		}
	}

	/**
	 * A name with no case throws IllegalArgumentException, and a null name fails in the switch
	 * with NullPointerException.
	 */
	public static String getPartnerCode(PartnerName partnerName) {
		switch (partnerName) {
		case SOUTH_AFRICA: 
			return "RSA";
		case POLAND:
			return "POL";
		case GEORG_MINUS_AUGUST_MINUS_UNIVERSITT_GTTINGEN:
			return "GU";
		case RUTGERS_UNIVERSITY:
			return "RU";
		case UNIVERSITY_OF_CANTERBURY:
			return "UC";
		case UNIVERSITY_OF_WISCONSIN_MINUS_MADISON:
			return "UW";
		case DARTMOUTH_COLLEGE:
			return "DC";
		case DURHAM_UNIVERSITY:
			return "DUR";
		case UK_SALT_CONSORTIUM:
			return "UKSC";
		case UNIVERSITY_OF_NORTH_CAROLINA_MINUS_CHAPEL_HILL:
			return "UNC";
		case CARNEGIE_MELLON_UNIVERSITY:
			return "CMU";
		case HOBBY_EBERLY_TELESCOPE_BOARD:
			return "HET";
		case AMERICAN_MUSEUM_OF_NATURAL_HISTORY:
			return "AMNH";
		case INTER_MINUS_UNIVERSITY_CENTRE_FOR_ASTRONOMY_AMPERSAND_ASTROPHYSICS:
			return "IUCAA";
		case OTHER:
			return "OTH";
		default: 
			throw new IllegalArgumentException("Unknown partner name: " + partnerName.value());
		}
	}

	@XmlType(name = "FakeType-14", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
	public static class TimeDistribution extends PartnerImpl.TimeDistributionImpl {
		
		public TimeDistribution() {
			init();
		}

		@Override
		protected void customInit() {
		}

		@Override
		public void performNonSchemaChecking() throws NonSchemaValidationException {
			// The cast assumes the parent is a Partner; a null value and zero are both allowed for
			// OTHER.
			if (getParent() != null && ((Partner) getParent()).getName() == PartnerName.OTHER && getValue() != null && getValue() != 0) {
				String message = "This partner cannot contribute any observing time.";
				throw new NonSchemaValidationException(message, true);
			}
			Proposal proposal = proposal();
			if (proposal == null) return;
			for (Proposal.ProposalYearAndSemester yearAndSemester : proposal.yearsAndSemesters()) {
				long year = yearAndSemester.year;
				long semester = yearAndSemester.semester;
				// Unlike the outer check, this one reads the proposal's partners without creating
				// entries, treats missing entries and null values as zero, and fails only above
				// 100: 70 + 40 = 110 throws, while a total under 100 is left to Partner.
				long totalTimeDistribution = 0L;
				for (Partner partner : proposal.getPartners(true).getPartner()) {
					TimeDistribution timeDistribution = partner.timeDistribution(year, semester);
					if (timeDistribution != null && timeDistribution.getValue() != null) 
						totalTimeDistribution += timeDistribution.getValue();
				}
				if (totalTimeDistribution > 100L) {
					String message = "The total time distribution for all partners exceeds 100 % for " +
									 "Semester " + year + "-" + semester + ".";
					throw new NonSchemaValidationException(message, true);
				}
			}
		}
	}
}
