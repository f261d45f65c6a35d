/*
 * Stores a phase 1 proposal and its parts (observations, targets, time requests, observing
 * conditions, instrument configurations and simulations, thesis, funding, target of opportunity
 * and previous proposals) in database tables, with one method per element class marked by
 * @Mapping. insertProposal checks the semesters of the time requests and clears the phase 1 rows
 * of a resubmitted proposal. It then passes the proposal to the superclass insert, reconciles
 * previous proposals against the PI's earlier allocations and may build a PDF summary. Most other
 * mappers read the ProposalCode_Id held in mappingInfo's other info and write rows keyed on it, so
 * that value must be present when they run. Instrument configurations go to per-instrument mappers
 * chosen by the element's runtime class.
 */
package za.ac.jaldelio.pipt.utilities.mapper;

import com.itextpdf.text.PageSize;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import za.ac.jaldelio.bvit.datamodel.phase1.xml.Bvit;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase1.xml.Hrs;
import za.ac.jaldelio.nir.datamodel.phase1.xml.Nir;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.manager.Phase1PdfSummary;
import za.ac.jaldelio.pipt.manager.visibility.Phase1ObservationFeasibility;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.pipt.utilities.library.Mapping;
import za.ac.jaldelio.pipt.utilities.library.MappingInfo;
import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.pipt.utilities.library.TableEntry;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.InstrumentConfiguration;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.ObservingConditions;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.TargetOfOpportunity;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.TimeRequest;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ExternalFunding;
import za.ac.jaldelio.proposal.datamodel.shared.xml.InstrumentSimulation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partner;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PreviousProposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.RelatedThesis;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnerName;
import za.ac.jaldelio.rss.datamodel.phase1.xml.Rss;
import za.ac.jaldelio.salticam.datamodel.phase1.xml.Salticam;

//<editor-fold defaultstate="collapsed" desc="Attributes">
public class Phase1ProposalMapper extends ProposalMapper {



	/**
	 * Used only by updateCompletion to run raw SELECT statements about the PI's earlier proposals.
	 */
	private Database database;
	/**
	 * Table handles by table name; every insert, delete and lookup in this class goes through this
	 * map.
	 */
	private Map<String, Table> tables;

	/**
	 * Keyed by the exact runtime class of an instrument element; insertInstrumentConfigurations
	 * uses it to pick a mapper and rejects any class not registered here.
	 */
	Map<Class<? extends XmlElement>, AbstractMapper> instrumentMappers = new HashMap<Class<? extends XmlElement>, AbstractMapper>();
//</editor-fold>

	public Phase1ProposalMapper(MappingInfo mappingInfo) throws Exception {
		super(mappingInfo);
		// The tables and the database come from the same mappingInfo the superclass receives, so
		// all mappers share them.
		this.tables = mappingInfo.getTables();
		this.database = mappingInfo.getDatabase();
		
		// instrument mappers
		this.instrumentMappers.put(Salticam.class, new Phase1SalticamMapper(mappingInfo));
		this.instrumentMappers.put(Rss.class, new Phase1RssMapper(mappingInfo));
		this.instrumentMappers.put(Nir.class, new Phase1NirMapper(mappingInfo));
		this.instrumentMappers.put(Hrs.class, new Phase1HrsMapper(mappingInfo));
		this.instrumentMappers.put(Bvit.class, new Phase1BvitMapper(mappingInfo));



		

	}

//<editor-fold defaultstate="collapsed" desc="Mappers">
	@Mapping(value = Proposal.class)
	public String insertProposal(Proposal proposal) throws Exception {

		String id = null;

		// The proposal's own semester is the earliest one a time request may name.
		long proposalYear = proposal.getYear();
		long proposalSemester = proposal.getSemester();
		
		for(TimeRequest timeRequest : proposal.getTimeRequest()) {
			long trYear = timeRequest.getYear();
			long trSemester = timeRequest.getSemester();
			// Year is compared first, then semester within that year: for a proposal in year Y
			// semester 2, a request for Y semester 1 or any semester of Y-1 is rejected, while Y
			// semester 2 or any later year passes.
			if(trYear < proposalYear || (trYear == proposalYear && trSemester < proposalSemester)) {
				String message = "You are trying to submit a phase 1 proposal with a time request for a past semester. If this is the first submission, choose the menu item Proposal > Change Semester in the PIPT and confirm the semester. This should remove any time requests for past semesters. Otherwise please contact helpdesk@observatory.example.";
				throw new Exception(message);
			}
		}

		// A code starting with "Unsubmitted" marks a first submission with nothing stored yet; any
		// other code is a resubmission whose phase 1 rows are deleted by proposal code, so the
		// rows written during this submission replace the old ones instead of adding to them.
		if (!proposal.getCode().startsWith("Unsubmitted")) {
			Table proposalCode = this.tables.get("ProposalCode");

			//<editor-fold defaultstate="collapsed" desc="tables">
			String tablesToDeleteFor[] = {
					"P1Config",
					"P1BvitSimulation",
					"P1ExternalFunding",
					"P1HrsSimulation",
					"P1MinTime",
					"P1NirSimulation",
					"P1ObservingConditions",
					"P1ObservingWindow",
					"P1OptionalTargets",
					"P1PreviousProposalStatus",
					"P1ProposalTarget",
					"P1RssSimulation",
					"P1SalticamSimulation",
					"P1Thesis",
					"P1ToO"
			};
			//</editor-fold>

			for (String tableToDeleteFor : tablesToDeleteFor) {
				// Each listed name must be a key of tables; otherwise get returns null and
				// deleteAll fails.
				this.tables.get(tableToDeleteFor).deleteAll(proposalCode, proposal.getCode());
			}
		}

		

		// The id returned by the superclass insert is the value this method returns; the cleanup
		// above has to finish before it.
		id = super.insertProposal(proposal);

		//<editor-fold defaultstate="collapsed" desc="read attachments for PDF">
		
		
		byte[] scientificJustification = mappingInfo.getSubmissionContent(proposal.getScientificJustification().getPath());


		// Each simulation's file is read from the submission by its path and keyed by its
		// simulation element, so the summary can embed it along with the justification file read
		// just above.
		Map<InstrumentSimulation, byte[]> simulations = new HashMap<InstrumentSimulation, byte[]>();
		for (InstrumentSimulation simulation : proposal.instrumentSimulations()) {
			simulations.put(simulation, mappingInfo.getSubmissionContent(simulation.getPath()));
		}
		//</editor-fold>

		updateCompletion();

		// updateCompletion, called just above, may throw and stop the submission before any
		// summary is built; the summary itself is made only when full details are required.
		if (proposal.fullDetailsRequired()) {
			
			Phase1PdfSummary summary = new Phase1PdfSummary(proposal, scientificJustification, simulations, PageSize.A4);

			ByteArrayOutputStream summaryStream = new ByteArrayOutputStream();
			// The whole PDF is written into memory and then stored as the Summary.pdf entry of the
			// proposal content.
			summary.generateSummary(summaryStream);

			mappingInfo.addProposalContent("Summary.pdf", summaryStream.toByteArray());
		}

		return id;

	}

	/**
	 * Resolves and stores the observation's target, then writes one P1ProposalTarget row with the
	 * request details and visibility figures computed for the proposal's semester.
	 */
	@Mapping(value = Observation.class)
	public String insertObservation(Observation observation) throws Exception {


		// getTarget holds a reference, which the reference handler resolves to the Target element.
		Target target = observation.referenceHandler().get(Target.class, observation.getTarget());
		// insert target
		TargetMapper targetMapper = new TargetMapper(this.proposal, mappingInfo);
		// The returned id becomes the Target_Id column of the row inserted below.
		String targetId = targetMapper.insert(target);

		// a target which isn't mandatory is optional
		boolean optional = ! target.isMandatory();

		// requested visits
		long visits = observation.getVisits();

		// total requested time (for all visits)
		long requestedTime = observation.getVisits() * observation.getObservingTime().getValue();

		// maximum lunar phase of 90.1 should not be stored as 90.0999999999.
		// drop insignificant digits
		BigDecimal maxLunarPhase = BigDecimal.valueOf(observation.getMaximumLunarPhase().getValue().doubleValue()).setScale(1, RoundingMode.HALF_UP);

		// proposalCodeId
		String proposalCodeId = mappingInfo.getOtherInfo("ProposalCode_Id").toString();

		// ranking
		String rankingId = tables.get("PiRanking").primaryKeyValue(
			new TableEntry("Ranking", observation.getRanking().value())).toString();
		
		// Only the proposal's own semester is checked; the counts are summed over the list, so for
		// one interval giving 12 tracks and 9 nights the stored values are 12 and 9.
		List<Interval<Date>> semesters = Arrays.asList(
			new Interval<Date>(this.proposal.getSemesterStart(), this.proposal.getSemesterEnd()));

		int trackCount = 0;
		int nightCount = 0;
		for(Interval<Date> semester : semesters) {
			// A new reason buffer for each interval is shared by that interval's track and night
			// counts.
			StringBuilder noIntervalReason = new StringBuilder();
			// Both counts receive the time of a single visit, Moon.ANY and the maximum lunar
			// phase, together with the semester interval.
			trackCount += za.ac.jaldelio.pipt.manager.visibility.Phase1ObservationFeasibility.trackCount(
				target, observation.getObservingTime().getValue().longValue(), Moon.ANY, observation.getMaximumLunarPhase().getValue(), 
				semester, noIntervalReason);
			nightCount +=  za.ac.jaldelio.pipt.manager.visibility.Phase1ObservationFeasibility.nightCount(
				target, observation.getObservingTime().getValue().longValue(), Moon.ANY, observation.getMaximumLunarPhase().getValue(),
				semester, noIntervalReason);
		}

		// length of the longest track for the target
		double maxTrackLength = za.ac.jaldelio.pipt.manager.visibility.Phase1ObservationFeasibility.maximumTrackLength(target);


		// insert into table
		this.tables.get("P1ProposalTarget").insert(
				new TableEntry("ProposalCode_Id", proposalCodeId),
				new TableEntry("Target_Id", targetId),
				new TableEntry("Optional", optional),
				new TableEntry("NVisits", visits),
				new TableEntry("RequestedTime", requestedTime),
				new TableEntry("MaxLunarPhase", maxLunarPhase),
				new TableEntry("PiRanking_Id", rankingId),
				new TableEntry("TrackCount", trackCount),
				new TableEntry("NightCount", nightCount),
				new TableEntry("MaxTrackLength", maxTrackLength)
		);

		// The generated row id is not passed back; every observation yields null.
		return null;
	}

	/**
	 * Stores every target in the list, then one P1OptionalTargets row with the number of optional
	 * targets to be observed.
	 */
	@Mapping(value = Targets.class)
	public String insertTargets(Targets targets) throws Exception {



		// insert targets
		TargetMapper targetMapper = new TargetMapper(this.proposal, mappingInfo);
		for(Target target : targets.getTarget()) {
			// The ids of these targets are not kept; only the count reaches the table below.
			targetMapper.insert(target);
		}

		// proposalCodeId

		String proposalCodeId = mappingInfo.getOtherInfo("ProposalCode_Id").toString();

		// insert into table
		this.tables.get("P1OptionalTargets").insert(
				new TableEntry("ProposalCode_Id", proposalCodeId),
				new TableEntry("OptionalTargetsToObserve", targets.getNumberOfOptionalTargets())
		);

		return null;
	}

	/**
	 * Writes one P1ExternalFunding row with the funding source; this override sends the element to
	 * the phase 1 table.
	 */
	@Override
	@Mapping(value = ExternalFunding.class)
	public String insertExternalFunding(ExternalFunding externalFunding) throws Exception {

		String proposalCodeId = mappingInfo.getOtherInfo("ProposalCode_Id").toString();

		this.tables.get("P1ExternalFunding").insert(
				new TableEntry("ProposalCode_Id", proposalCodeId),
				new TableEntry("FundingSource", externalFunding.getSourceOfFunding())
		);

		return null;
	}

	/**
	 * Writes one P1Thesis row that links the student investigator and the degree type to the
	 * proposal code.
	 */
	@Override
	@Mapping(value = RelatedThesis.class)
	public String insertRelatedThesis(RelatedThesis relatedThesis) throws Exception {

		String proposalCodeId = mappingInfo.getOtherInfo("ProposalCode_Id").toString();

		
		// The student field holds a reference, resolved here to the Investigator element.
		Investigator student = relatedThesis.referenceHandler().get(Investigator.class, relatedThesis.getStudent());
		// The student is matched by email, and each single quote in the address is first turned
		// into a backslash followed by a quote before the lookup.
		String studentId = this.tables.get("Investigator").primaryKeyValue(
				new TableEntry("Email", student.getEmail().replace("'", "\\'"))).toString();

		// TypeOfDegree
		String thesisTypeId = this.tables.get("ThesisType").primaryKeyValue(
				new TableEntry("ThesisType", relatedThesis.getTypeOfDegree().value())).toString();

		this.tables.get("P1Thesis").insert(
				new TableEntry("ProposalCode_Id", proposalCodeId),
				new TableEntry("Student_Id", studentId),
				new TableEntry("ThesisType_Id", thesisTypeId),
				new TableEntry("CompletionYear", relatedThesis.getYearOfCompletion()),
		new TableEntry("ThesisDescr", relatedThesis.getImportanceForThesis())
		);

		return null;
	}

	/**
	 * Writes four P1RequestedTime rows, one per moon condition, and one P1MinTime row for the
	 * semester of the request.
	 */
	@Mapping(value = TimeRequest.class)
	public String insertTimeRequest(TimeRequest timeRequest) throws Exception {

		// Semester
		String semesterId = this.tables.get("Semester").primaryKeyValue(
				new TableEntry("Year", timeRequest.getYear()),
				new TableEntry("Semester", timeRequest.getSemester())
		).toString();
		
		Table requestedTimeTable = this.tables.get("P1RequestedTime");

		Table minTimeTable = this.tables.get("P1MinTime");

		Table moonTable = this.tables.get("Moon");

		// proposalId
		String proposalId = this.insert((XmlElement) timeRequest.proposal());

		// proposalCodeId
		String proposalCodeId = mappingInfo.getOtherInfo("ProposalCode_Id").toString();

		// Moon ids are looked up by the enum's value in the Moon table, one lookup for each
		// condition.
		String brightMoonId = moonTable.primaryKeyValue(new TableEntry("Moon", Moon.BRIGHT.value())).toString();

		// time required for all moon phases
		double totalRequestedTime = timeRequest.getTotalRequestedTime().getValue();
		// required extra time during bright moon conditions
		double brightTime = 0;

		// insert into P1RequestedTime
		requestedTimeTable.insert(
				new TableEntry("Proposal_Id", proposalId),
				new TableEntry("Moon_Id", brightMoonId),
				new TableEntry("Semester_Id", semesterId),
				new TableEntry("P1RequestedTime", brightTime)
		);

		String grayMoonId = moonTable.primaryKeyValue(new TableEntry("Moon", Moon.GRAY.value())).toString();

		// required extra time during gray conditions
		double grayTime = 0;

		// insert into P1RequestedTime
		requestedTimeTable.insert(
				new TableEntry("Proposal_Id", proposalId),
				new TableEntry("Moon_Id", grayMoonId),
				new TableEntry("Semester_Id", semesterId),
				new TableEntry("P1RequestedTime", grayTime)
		);

		String darkMoonId = moonTable.primaryKeyValue(new TableEntry("Moon", Moon.DARK.value())).toString();

		// required extra time during dark conditions
		double darkTime = 0;

		// insert into P1RequestedTime
		requestedTimeTable.insert(
				new TableEntry("Proposal_Id", proposalId),
				new TableEntry("Moon_Id", darkMoonId),
				new TableEntry("Semester_Id", semesterId),
				new TableEntry("P1RequestedTime", darkTime)
		);

		// Only this row carries the requested time: with a total of 5000 the four rows hold 0 for
		// bright, gray and dark and 5000 for any.
		String anyMoonId = moonTable.primaryKeyValue(new TableEntry("Moon", Moon.ANY.value())).toString();

		// totalRequestedTime = total time  that applies when observing conditions are ANY.
		// As one cannot add extra time when observation conditions are ANY, this time must be the total time.
		double anyTime = totalRequestedTime;

		// insert into P1RequestedTime
		requestedTimeTable.insert(
				new TableEntry("Proposal_Id", proposalId),
				new TableEntry("Moon_Id", anyMoonId),
				new TableEntry("Semester_Id", semesterId),
				new TableEntry("P1RequestedTime", anyTime)
		);

		// minimum useful time

		double minimumUsefulTime = timeRequest.getMinimumUsefulTime().getValue();

		// insert values into P1MinTime
		minTimeTable.insert(
				new TableEntry("ProposalCode_Id", proposalCodeId),
				new TableEntry("Semester_Id", semesterId),
				new TableEntry("P1MinimumUsefulTime", minimumUsefulTime),
				new TableEntry("P1TimeComment", timeRequest.getComments())
		);

		return null;
	}

	/**
	 * Writes one P1ObservingConditions row for every year and semester the proposal spans; each
	 * row has the same seeing, transparency and description.
	 */
	@Mapping(value = ObservingConditions.class)
	public String insertObservingConditions(ObservingConditions observingConditions) throws Exception {

		// The proposal code id and the computed values are the same on every pass; only the
		// Semester id changes.
		for (za.ac.jaldelio.datamodel.Proposal.ProposalYearAndSemester yearAndSemester : this.proposal.yearsAndSemesters()) {
			// proposalCodeId
			String proposalCodeId = mappingInfo.getOtherInfo("ProposalCode_Id").toString();

			// Semester
			String semesterId = this.tables.get("Semester").primaryKeyValue(
					new TableEntry("Year", Long.valueOf(yearAndSemester.year)),
					new TableEntry("Semester", Long.valueOf(yearAndSemester.semester))
			).toString();

			// seeing in arcsecs, rounded to two decimal places
			
			BigDecimal maximumSeeing = new BigDecimal(observingConditions.getMaximumSeeing().getValue().doubleValue()).setScale(2, RoundingMode.HALF_UP);

			// transparency
			String transparencyId = this.tables.get("Transparency").primaryKeyValue(
					new TableEntry("Transparency", observingConditions.getTransparency())
			).toString();

			// Seeing is rounded from the exact binary value of the double to two places, half up,
			// so 1.2 becomes 1.20 and 0.875 becomes 0.88.
			this.tables.get("P1ObservingConditions").insert(
					new TableEntry("ProposalCode_Id", proposalCodeId),
					new TableEntry("Semester_Id", semesterId),
					new TableEntry("MaxSeeing", maximumSeeing),
					new TableEntry("Transparency_Id", transparencyId),
					new TableEntry("ObservingConditionsDescription", observingConditions.getDescription())
			);

		}

		return null;
	}

	/**
	 * Writes one P1ToO row holding the reason plus a true flag in a column named after each listed
	 * instrument, so every instrument name must match a column of P1ToO.
	 */
	@Mapping(value = TargetOfOpportunity.class)
	public String insertTargetOfOpportunity(TargetOfOpportunity targetOfOpportunity) throws Exception {

		String proposalCodeId = mappingInfo.getOtherInfo("ProposalCode_Id").toString();

		List<TableEntry> entries = new ArrayList<TableEntry>();

		entries.add(new TableEntry("ProposalCode_Id", proposalCodeId));
		entries.add(new TableEntry("Reason", targetOfOpportunity.getReason()));
		for(String instrument : targetOfOpportunity.getInstruments().getInstrument()) {
			entries.add(new TableEntry(instrument, true));
		}

		this.tables.get("P1ToO").insert(entries.toArray(new TableEntry[entries.size()]));

		return null;
	}

	
	/**
	 * Links the proposal to an earlier one found by its code, stores the given status and returns
	 * the generated P1PreviousProposalStatus id.
	 */
	@Mapping(value = PreviousProposal.class)
	public String insertPreviousProposal(PreviousProposal previousProposal) throws Exception {

		String proposalCodeId = mappingInfo.getOtherInfo("ProposalCode_Id").toString();

		List<List<TableEntry>> previousProposalCodeIds = 
				this.tables.get("ProposalCode").primaryKeys(new TableEntry("Proposal_Code", previousProposal.getCode()));

		// An unknown code stops the mapping with an SQLException naming that code.
		if (previousProposalCodeIds.size() == 0) {
			throw new SQLException("There exists no proposal with the proposal code " + previousProposal.getCode());
		} else {
			// Only the first column of the first key row is used; any further rows matching the
			// code are ignored.
			String previousProposalCodeId = previousProposalCodeIds.get(0).get(0).value.toString();

		
			int previousProposalId = this.tables.get("P1PreviousProposalStatus").insert(
					new TableEntry("ProposalCode_Id", proposalCodeId),
					new TableEntry("PreviousProposalCode_Id", previousProposalCodeId ),
					new TableEntry("Status", previousProposal.getStatus()));

			return String.valueOf(previousProposalId);

		}
	}
	

	/**
	 * Each configuration's wrapped element is converted to its instrument class, stored by the
	 * matching mapper and recorded in P1Config under a column named after that class; its
	 * simulations follow.
	 */
	@Mapping(value = Proposal.InstrumentConfigurations.class)
	public String insertInstrumentConfigurations(Proposal.InstrumentConfigurations instrumentConfigurations) throws Exception {
		String proposalCodeId = mappingInfo.getOtherInfo("ProposalCode_Id").toString();

		for (InstrumentConfiguration instrumentConfiguration : instrumentConfigurations.getInstrumentConfiguration()) {
			XmlElement instrument = XmlElement.toXmlElement(instrumentConfiguration.getAny());
			// The lookup uses the exact class, so a subclass of a registered instrument class
			// finds no mapper and is rejected below.
			if(this.instrumentMappers.containsKey(instrument.getClass())) {
				String instrumentId = this.instrumentMappers.get(instrument.getClass()).insert(instrument);

			
				List<TableEntry> entries = new ArrayList<TableEntry>();
				entries.add(new TableEntry("ProposalCode_Id", proposalCodeId));
				// For an Rss element the column is P1Rss_Id, holding the id the Rss mapper just
				// returned.
				entries.add(new TableEntry("P1" + instrument.getClass().getSimpleName() + "_Id", instrumentId));

			
				this.tables.get("P1Config").primaryKeyValueWithInsert(
					entries.toArray(new TableEntry[entries.size()]));

				for (InstrumentSimulation instrumentSimulation : instrumentConfiguration.getInstrumentSimulation()) {
					// Simulations are stored after the instrument because each simulation row
					// carries the instrument's id.
					addInstrumentSimulation(instrumentSimulation, instrument.getClass(), instrumentId);
				}
			} else {
				throw new UnsupportedOperationException("No mapper for class: " + instrument.getClass().getSimpleName());
			}
		}
		return null;
	}

	/**
	 * Stores one simulation row in a table chosen by the instrument class name and returns the
	 * generated id; the simulation file must already be in the proposal content.
	 */
	public String addInstrumentSimulation(InstrumentSimulation instrumentSimulation, 
			Class<? extends XmlElement> instrumentClass, Object instrumentId) throws Exception {
		System.err.println("Processing InstrumentSimulation");
		
		// A path with no stored content stops the mapping before any row is written.
		if(! mappingInfo.hasProposalContent(instrumentSimulation.getPath())) {
			throw new IllegalArgumentException("Unknown instrument simulation: " + instrumentSimulation.getPath());
		}

		// proposalCodeId
			String proposalCodeId = mappingInfo.getOtherInfo("ProposalCode_Id").toString();

			// instrument specific info
			System.err.println("Instrument Simulation Path = " +instrumentSimulation .getPath());

			// For Hrs this gives the table P1HrsSimulation, the id column P1Hrs_Id and the name
			// column P1HrsSimulation_Name, matching the simulation tables cleared on resubmission.
			String simulationTable = 
					"P1" + instrumentClass.getSimpleName() + "Simulation";

			String instrumentIdColumn = 
					"P1" + instrumentClass.getSimpleName() + "_Id";

			String nameColumn = 
					"P1" + instrumentClass.getSimpleName() + "Simulation_Name";


			int instrumentSimulationId = 
				this.tables.get(simulationTable).insert(
						new TableEntry("ProposalCode_Id", proposalCodeId),
						new TableEntry(instrumentIdColumn, instrumentId),
						new TableEntry(nameColumn, instrumentSimulation.getName()),
						new TableEntry("Path", instrumentSimulation.getPath()),
						new TableEntry("PiComment", instrumentSimulation.getComments())
					);

		return String.valueOf(instrumentSimulationId);
	}
//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Helper">


	private void updateCompletion() throws Exception {
		// The partners whose time allocation makes previous-proposal details mandatory; only one
		// is listed.
		List<PartnerName> tacsRequiringInfo = Arrays.asList(PartnerName.SOUTH_AFRICA);

		// previous proposal information must be supplied by the user if a partner requiring it
		// allocates time to this proposal in its semester
		boolean previousInfoRequired = false;

		// One listed partner with a positive time share for the proposal's own year and semester
		// is enough, so the loop stops at the first match.
		for (Partner partner : ((Proposal) this.proposal).getPartners().getPartner()) {
			if(tacsRequiringInfo.contains(partner.getName()) &&
					partner.timeDistribution(this.proposal.getYear(), this.proposal.getSemester()) != null &&
					partner.timeDistribution(this.proposal.getYear(), this.proposal.getSemester()).getValue() > 0) {
				previousInfoRequired = true;
				break;
			}
		}
		
		String sinceSemesterCondition;

		// Both windows start two years before the proposal's semester: for year Y semester 1 the
		// condition keeps years Y-2 onward, and for semester 2 it keeps semester 2 of Y-2 plus
		// every year from Y-1 onward.
		if(this.proposal.getSemester() == 1) {
			sinceSemesterCondition = String.format(Locale.US,
					"s.Year>=%d",
					this.proposal.getYear() - 2);
		} else {
			sinceSemesterCondition = String.format(Locale.US,
					"((s.Year=%d AND s.Semester=2) OR s.Year>=%d)",
					this.proposal.getYear() - 2, this.proposal.getYear() - 1);
		}


		//<editor-fold defaultstate="collapsed" desc="allocated time">
		String PROPOSAL_CODE_COLUMN = "proposalcode";
		// The aliases give fixed keys for reading each column back out of the result map.
		String ALLOCATED_TIME_COLUMN = "allocatedtime";
		// Sums TimeAlloc per proposal code over allocations with Priority below 4, for current
		// phase 2 proposals whose leader's user account has an investigator entry with the PI's
		// email, within the semester window; backslashes are doubled and single quotes escaped
		// before the email goes inside the quoted literal.
		String allocatedTimeSQL = String.format(
				// SELECT
				"SELECT Proposal_Code AS %s, SUM(TimeAlloc) AS %s " +
				"FROM ProposalCode " +
				"JOIN MultiPartner USING (ProposalCode_Id) " +
				"JOIN PriorityAlloc USING (MultiPartner_Id) " +
				"WHERE Priority<4 " +
				// proposal code SUBQUERY
				"AND Proposal_Code IN (" +
				"SELECT DISTINCT pco.Proposal_Code " +
				"FROM ProposalCode AS pco " +
				// Proposal
				"JOIN Proposal AS p ON (pco.ProposalCode_Id=p.ProposalCode_Id) " +
				// PI
				"JOIN ProposalContact AS pc " +
				"ON (pco.ProposalCode_Id=pc.ProposalCode_Id) " +
				"JOIN Investigator AS i " +
				"ON (pc.Leader_Id=i.Investigator_Id)" +
				"JOIN PiptUser AS pu " +
				"USING (PiptUser_Id)" +
				"JOIN Investigator AS i2 " +
				"ON (pu.PiptUser_Id=i2.PiptUser_Id) " +
				// semester
				"JOIN Semester AS s " +
				"ON (p.Semester_Id=s.Semester_Id) " +
				// end proposal code SUBQUERY
				"WHERE i2.Email='%s' " + 
				"AND p.Current=1 " + 
				"AND p.Phase=2 " + 
				"AND %s" + 
				") " +
				// GROUP BY
				"GROUP BY Proposal_Code",
				PROPOSAL_CODE_COLUMN, ALLOCATED_TIME_COLUMN, proposal.getPrincipalInvestigator().replace("\\", "\\\\").replace("'","\\'"),
				sinceSemesterCondition);

		// Results come back by column: each alias maps to a list, and index i across the lists is
		// one row.
		Map<String, List<Object>> allocatedTimeResults = database.select(allocatedTimeSQL);

		List<Object> proposalCodes = allocatedTimeResults.get(PROPOSAL_CODE_COLUMN);
		List<Object> allocatedTimeValues = allocatedTimeResults.get(ALLOCATED_TIME_COLUMN);

		Map<String, Integer> allocatedTimes = new HashMap<String, Integer>();

		// Each sum is parsed from its text form as an integer, so a code with allocations of 1200
		// and 800 is stored as 2000.
		for (int i = 0; i < proposalCodes.size(); i++) {
			allocatedTimes.put(proposalCodes.get(i).toString(), 
					Integer.parseInt(allocatedTimeValues.get(i).toString()));
		}

		//</editor-fold>




		//<editor-fold defaultstate="collapsed" desc="observed time">
		String OBSERVED_TIMES_COLUMN = "observedtime";
		// Selects the same set of proposals as above, but sums Obstime over block visits whose
		// status is Accepted, again only for Priority below 4.
		String observedTimeSQL = String.format(
				// SELECT
				"SELECT Proposal_Code AS %s, SUM(Obstime) AS %s " +
                        "FROM Proposal " +
                        //ProposalCode
                        "JOIN ProposalCode ON (Proposal.ProposalCode_Id=ProposalCode.ProposalCode_Id) "+
                        "JOIN Block ON (Proposal.Proposal_Id=Block.Proposal_Id) "+
                        "JOIN BlockVisit USING (Block_Id) "+
                        "JOIN BlockVisitStatus USING (BlockVisitStatus_Id) " +
                        "WHERE BlockVisitStatus.BlockVisitStatus='Accepted' " +
                        //Priority
                        "AND Priority<4 " +
                        // proposal code SUBQUERY
                        "AND Proposal_Code IN (" +
                        "SELECT DISTINCT pco.Proposal_Code " +
                        "FROM ProposalCode AS pco " +
                        // Proposal
                        "JOIN Proposal AS p ON (pco.ProposalCode_Id=p.ProposalCode_Id) " +
                        // PI
                        "JOIN ProposalContact AS pc " +
                        "ON (pco.ProposalCode_Id=pc.ProposalCode_Id) " +
                        "JOIN Investigator AS i " +
                        "ON (pc.Leader_Id=i.Investigator_Id)" +
                        "JOIN PiptUser AS pu " +
                        "USING (PiptUser_Id)" +
                        "JOIN Investigator AS i2 " +
                        "ON (pu.PiptUser_Id=i2.PiptUser_Id) " +
                        // semester
                        "JOIN Semester AS s " +
                        "ON (p.Semester_Id=s.Semester_Id) " +
                        // end proposal code SUBQUERY
                        "WHERE i2.Email='%s' "+
                        "AND p.Current=1 " +
                        "AND p.Phase=2 " +
                        "AND %s" +
                        ") " +
                        "GROUP BY Proposal_Code",
                PROPOSAL_CODE_COLUMN, OBSERVED_TIMES_COLUMN, proposal.getPrincipalInvestigator().replace("\\", "\\\\").replace("'","\\'"),
				sinceSemesterCondition);

		Map<String, List<Object>> observedTimeResults = database.select(observedTimeSQL);

		proposalCodes = observedTimeResults.get(PROPOSAL_CODE_COLUMN);
		List<Object> observedTimeValues = observedTimeResults.get(OBSERVED_TIMES_COLUMN);

		Map<String, Integer> observedTimes = new HashMap<String, Integer>();

		// A code with no accepted visits has no row here and is treated as 0 further down.
		for (int i = 0; i < proposalCodes.size(); i++) {
			observedTimes.put(proposalCodes.get(i).toString(), 
					Integer.parseInt(observedTimeValues.get(i).toString()));
		}

		//</editor-fold>


		

		//<editor-fold defaultstate="collapsed" desc="proposal titles">
		String PROPOSAL_TITLE_COLUMN = "proposaltitle";
		// Reads the title of each matching proposal with no priority filter; if a code has several
		// title rows, the last one put into the map wins.
		String proposalTitleSQL = String.format(
				// SELECT
				"SELECT code.Proposal_Code AS %s, pt.Title AS %s " +
						"FROM Proposal AS p " +
										// proposal code
										"JOIN ProposalCode AS code " +
										"ON (p.ProposalCode_Id=code.ProposalCode_Id) " +
										// PI
										"JOIN ProposalContact AS pc " +
										"ON (p.ProposalCode_Id=pc.ProposalCode_Id) " +
										// title
										"JOIN ProposalText AS pt " +
										"ON (p.ProposalCode_Id=pt.ProposalCode_Id)" +
										// PI user
										"JOIN Investigator AS i " +
										"ON (pc.Leader_Id=i.Investigator_Id)" +
										"JOIN PiptUser AS pu " +
										"USING (PiptUser_Id)" +
										"JOIN Investigator AS i2 " +
										"ON (pu.PiptUser_Id=i2.PiptUser_Id) " +
										// semester
										"JOIN Semester AS s " +
										"ON (p.Semester_Id=s.Semester_Id) " +
										// SELECT WHERE
										"WHERE i2.Email='%s' " +
										"AND p.Current=1 " +
										"AND p.Phase=2 " +
										"AND %s",
				PROPOSAL_CODE_COLUMN, PROPOSAL_TITLE_COLUMN, proposal.getPrincipalInvestigator().replace("\\", "\\\\").replace("'","\\'"),
				sinceSemesterCondition);

		Map<String, List<Object>> proposalTitleResults = database.select(proposalTitleSQL);

		proposalCodes = proposalTitleResults.get(PROPOSAL_CODE_COLUMN);
		List<Object> proposalTitleValues = proposalTitleResults.get(PROPOSAL_TITLE_COLUMN);

		Map<String, String> proposalTitles = new HashMap<String, String>();

		for (int i = 0; i < proposalCodes.size(); i++) {
			proposalTitles.put(proposalCodes.get(i).toString(), 
					proposalTitleValues.get(i).toString());
		}
		//</editor-fold>


		List<PreviousProposal> previousProposals = ((Proposal) this.proposal).getPreviousProposal();

		// Each code with allocated time that the user did not list either blocks the submission or
		// gets a placeholder entry, depending on previousInfoRequired.
		List<String> missingProposalCodes = new ArrayList<String>();
		List<PreviousProposal> addedPreviousProposals = new ArrayList<PreviousProposal>();

		// Only codes with allocated time are checked; observed time or a title alone adds no
		// entry.
		for (String proposalCode : allocatedTimes.keySet()) {
			boolean proposalCodeIncluded = false;
			for (PreviousProposal previousProposal : previousProposals) {
				if(previousProposal.getCode().equals(proposalCode)) {
					proposalCodeIncluded = true;
					break;
				}
			}

			if (!proposalCodeIncluded) {
				if(previousInfoRequired) {
					// user must add information
					missingProposalCodes.add(proposalCode);
				} else {
					// insert previous proposal
					PreviousProposal previousProposal = XmlElement.newInstance(PreviousProposal.class);
					previousProposal.setCode(proposalCode);
					previousProposal.setStatus("No status supplied.");
					
					// Placeholder entries are collected and appended to the proposal only after
					// this loop.
					addedPreviousProposals.add(previousProposal);
				}
			}
		}
		
		((Proposal) this.proposal).getPreviousProposal().addAll(addedPreviousProposals);

		// With two missing codes the message says "proposals" and lists each code on its own line;
		// the exception ends the whole proposal insert.
		if (missingProposalCodes.size() > 0) {
			StringBuilder message = new StringBuilder("You haven't supplied information regarding your following proposal" + (missingProposalCodes.size() != 1 ? "s" : "") + ".\n\n");
			for (String proposalCode : missingProposalCodes) {
				message.append(proposalCode).append("\n");
			}
			message.append("\nPlease add the missing information in the \"Previous proposals\" section on the \"General Proposal Information\" page in the PIPT.\n");
			
			throw new Exception(message.toString());
		}

		// Built after the additions so that each code with allocated time can be found; a code
		// listed twice keeps its last entry.
		Map<String, PreviousProposal> previousProposalsMap = new HashMap<String, PreviousProposal>();
		for (PreviousProposal previousProposal : previousProposals) {
			previousProposalsMap.put(previousProposal.getCode(), previousProposal);
		}

		for (String proposalCode : allocatedTimes.keySet()) {
			double allocatedTime = allocatedTimes.get(proposalCode).doubleValue();
			// observed time might not have been set for this proposal
			double observedTime = observedTimes.containsKey(proposalCode) ? observedTimes.get(proposalCode).doubleValue() : 0;

			// A code with no title row gives null, which replaces any title the user entered and
			// is then caught by the title check below.
			String proposalTitle = proposalTitles.get(proposalCode);

			PreviousProposal previousProposal = previousProposalsMap.get(proposalCode);
			previousProposal.getAllocatedTime(true).setValue(allocatedTime);
			previousProposal.getObservedTime(true).setValue(observedTime);
			previousProposal.setTitle(proposalTitle);
		}

		List<String> missingTitleCodes = new ArrayList<String>();
		// Every previous proposal is checked, including those listed by the user without allocated
		// time, which keep their own title.
		for (PreviousProposal previousProposal : previousProposals) {
			if(previousProposal.getTitle() == null || previousProposal.getTitle().trim().isEmpty()) {
				missingTitleCodes.add(previousProposal.getCode());
			}
		}
		
		if(missingTitleCodes.size() > 0) {
			StringBuilder message = new StringBuilder();
			message.append("You need to supply a title for the previous proposal");
			// With one code the text reads "previous proposal with the following proposal code";
			// with more than one, both nouns take an s.
			message.append(missingTitleCodes.size() != 1 ? "s" : "");
			message.append(" with the following proposal code");
			message.append(missingTitleCodes.size() != 1 ? "s" : "");
			message.append(":\n\n");
			
			for(String proposalCode : missingTitleCodes) {
				message.append(proposalCode).append("\n");
			}
			
			throw new Exception(message.toString());
		}
	}
//</editor-fold>

}
