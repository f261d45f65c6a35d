/*
 * Writes a phase-2 proposal object tree into relational tables. Each method annotated with
 * @Mapping handles one element class, and the methods share context through mappingInfo's "other
 * info" entries. Parents store ids and reset order counters (Block_Id, SubBlock_Order,
 * Pointing_Id, Observation_Order, TelescopeConfig_Order, ObsConfig_Order, FindingChart_Order), and
 * children read or increment them, so elements must arrive parent first and in document order.
 * insertProposal first fills per-instance maps of observing times, visibility windows and pointing
 * windows, which the later block, pointing and pool methods read. Block updates rewrite an
 * existing Block row and its pointing details instead of inserting a new block.
 */
package za.ac.jaldelio.pipt.utilities.mapper;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import za.ac.jaldelio.astro.Declination;
import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.astro.RightAscension;
import za.ac.jaldelio.astro.util.AngleHelper;
import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;
import za.ac.jaldelio.datamodel.BlockUpdateContent;
import za.ac.jaldelio.datamodel.Calibration;
import za.ac.jaldelio.datamodel.CalibrationSetup;
import za.ac.jaldelio.datamodel.Dithering;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.common.SaltData;
import za.ac.jaldelio.pipt.manager.visibility.ObservationFeasibility;
import za.ac.jaldelio.pipt.manager.visibility.Phase2ObservationFeasibility;
import za.ac.jaldelio.pipt.manager.visibility.PointingWindows;
import za.ac.jaldelio.pipt.utilities.library.AcquisitionHandler;
import za.ac.jaldelio.pipt.utilities.library.CalibrationHandler;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.pipt.utilities.library.Mapping;
import za.ac.jaldelio.pipt.utilities.library.MappingInfo;
import za.ac.jaldelio.pipt.utilities.library.RecursiveInsertion;
import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.pipt.utilities.library.TableEntry;
import za.ac.jaldelio.pipt.utilities.library.TableRow;
import za.ac.jaldelio.proposal.datamodel.BlockHelper;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockUpdate;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.DetailInformation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PhaseConstraint;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PipelineConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PoolRule;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PoolSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubSubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeRestriction;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.CalibrationFilter;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.GuideMethod;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigType;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PoolRuleFunction;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ExposureType;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.shared.xml.generated.DetMode;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

/**
 * Inserts objects of type {@link Proposal} into the database.
 */
public class Phase2ProposalMapper extends ProposalMapper {

	/**
	 * Tables by name, taken from mappingInfo at construction; every insert, update, delete and id
	 * lookup below goes through this map, so a missing name yields null and fails on first use.
	 */
	private Map<String, Table> tables;
	/**
	 * Instrument mappers keyed by exact runtime class; lookups use getClass(), so an element is
	 * only handled if its class is one of the registered keys.
	 */
	Map<Class<? extends XmlElement>, Phase2InstrumentMapper> instrumentMappers = new HashMap<Class<? extends XmlElement>, Phase2InstrumentMapper>();

	/**
	 * Observing times without the post-science overhead and pre-science overheads, per block.
	 */
	Map<Block, Double> reducedObsTimes = new HashMap<Block, Double>();
	/**
	 * Pre-science overhead per block, filled by storeObservingTimes and written unchanged into the
	 * Block table's PreScienceOverheads column.
	 */
	Map<Block, Double> preScienceOverheads = new HashMap<Block,Double>();		

	/**
	 * Requested and remaining pool times, per pool, priority and moon condition.
	 */
	Map<Pool, Map<Integer, Map<Moon, Double>>> requestedPoolTimes = new HashMap<Pool, Map<Integer, Map<Moon, Double>>>();
	/**
	 * Both pool time maps are replaced wholesale by storeObservingTimes with the maps held in
	 * mappingInfo; insertPool and updatePool index them by pool, priority 0 to 4 and every Moon
	 * value, and unbox the result, so every combination must be present.
	 */
	Map<Pool, Map<Integer, Map<Moon, Double>>> remainingPoolTimes = new HashMap<Pool, Map<Integer, Map<Moon, Double>>>();
	/**
	 * Extended visibility windows with a type label, keyed by the Block or BlockUpdate object from
	 * the proposal's semester blocks; updateWindows looks them up with that same object, so the
	 * key must be the exact instance passed in.
	 */
	Map<BlockUpdateContent, List<ObservingWindow>> observingWindows = new HashMap<BlockUpdateContent, List<ObservingWindow>>();
	/**
	 * Windows computed for the ANY moon condition without the block's own moon setting; every
	 * entry is labelled "Strict" and goes to the BlockVisibilityWindow_AnyMoon table.
	 */
	Map<BlockUpdateContent, List<ObservingWindow>> unconstrainedMoonObservingWindows = new HashMap<BlockUpdateContent, List<ObservingWindow>>();
	/**
	 * Pointing intervals per block from PointingWindows; the list is empty when the target has no
	 * coordinates or moves more than the tolerance during the semester.
	 */
	Map<Block, List<Interval<Double>>> pointingWindows = new HashMap<Block, List<Interval<Double>>>();
	
	/**
	 * FP calibration ids per RSS setup.
	 */
	Map<Rss, Integer> fpCalibrationIds = new HashMap<>();

	/**
	 * Matches proposal codes that start with a four-digit year, a hyphen, one semester digit and a
	 * hyphen; for example "2010-2-SCI-005" gives group 1 = 2010 and group 2 = 2. Codes of any
	 * other shape do not match.
	 */
	private static final Pattern SUBMITTED_PROPOSAL_CODE_PATTERN = Pattern.compile("(\\d{4})-(\\d)-.*");
	
	/**
	 * @param proposal the proposal to map
	 * @param mappingInfo; will be stored in this class as the inherited field <code>mappingInfo</code>.
	 * @param saveZipAsFileDirectory directory passed on to the RSS mapper
	 * @param convertCommand stored as the inherited field <code>convertCommand</code>
	 * @throws Exception 
	 */
	public Phase2ProposalMapper(Proposal proposal, MappingInfo mappingInfo, File saveZipAsFileDirectory, 
			String convertCommand) throws Exception {
		// The superclass keeps mappingInfo; proposal must be assigned before
		// addAcquisitionFilterComments runs at the end, as that method reads the proposal's
		// blocks.
		super(mappingInfo);
		this.proposal = proposal;
		this.convertCommand = convertCommand;

		// The table map is shared with mappingInfo, so tables registered there are visible here.
		tables = mappingInfo.getTables();

		// Each mapper receives the same mappingInfo, so ids and order counters stored by them are
		// seen by this class; only the RSS mapper gets the zip directory.
		instrumentMappers.put(Salticam.class, new Phase2SalticamMapper(mappingInfo));
		instrumentMappers.put(Rss.class, new Phase2RssMapper(mappingInfo, saveZipAsFileDirectory));
		instrumentMappers.put(Hrs.class, new Phase2HrsMapper(mappingInfo));
		instrumentMappers.put(Bvit.class, new Phase2BvitMapper(mappingInfo));

		// Runs at construction, so the extra acquisition filter notes are already in the block
		// semester comments when insertBlock later writes the Comments column.
		addAcquisitionFilterComments();
	}
	
	/**
	 * Inserts important information about the proposal into the database; specifically: 
	 * <ul>
	 * <li>observing times and visibility windows for the proposal blocks</li>
	 * <li>calibrations for the proposal observations</li>
	 * <li>calibration instrument setups</li>
	 * </ul>
	 */
	@Mapping(Proposal.class)
	public String insertProposal(Proposal proposal) throws Exception {	
		// The four store steps must finish before the inherited insertProposal runs, because
		// insertBlock, insertPool and the pointing and observation methods read the maps they
		// fill.
		RecursiveInsertion.logMessage("Start saving observing times and windows");
		// Fills obsTimes with copies of the current times and loads the pool time maps; this must
		// precede calibrations and acquisitions being added below, which may change the model's
		// times.
		storeObservingTimes(proposal);
		storeObservingWindows(proposal);
		storeUnconstrainedMoonObservingWindows(proposal);
		storePointingWindows(proposal);
		RecursiveInsertion.logMessage("Finished saving observing times and windows");

		// Add the calibrations for each observation individually.
		for (Observation observation : proposal.getObservations().getObservation()) {
			// A new handler per observation adds that observation's calibrations to the model
			// before any of it is written.
			new CalibrationHandler(observation).addCalibrations();
		}

		// Acquisition handling runs on the whole proposal after calibrations and before the
		// element tree is inserted.
		AcquisitionHandler.handleAcquisitions(proposal);

		// Collect the instrument setups of all calibration payload configurations.
		Set<Object> calibrationInstrumentSetups = new HashSet<Object>();
		// Only calibration payload configurations contribute; the set drops an instrument setup
		// referenced by several of them.
		for (PayloadConfig payloadConfig : proposal.getPayloadConfigurations().getPayloadConfig()) {
			if (payloadConfig.isCalibration()) {
				for (ElementReference instrumentRef : payloadConfig.getInstrument()) {
					// Each reference is resolved through the proposal's reference handler, so the
					// set holds model objects rather than references.
					calibrationInstrumentSetups.add(proposal.referenceHandler().get(instrumentRef));
				}
			}
		}
		// Published under a fixed key so that other mapping code can tell calibration instrument
		// setups apart.
		mappingInfo.addOtherInfo("CalibrationInstrumentSetups", calibrationInstrumentSetups);

		// Hands over to the inherited insertProposal, which returns the value passed back to the
		// caller.
		return super.insertProposal(proposal);
	}

	/**
	 * @param targets
	 * @return null
	 * @throws Exception
	 */
	@Mapping(Targets.class)
	public String insertTargets(Targets targets) throws Exception {

		// A single TargetMapper serves all targets of this element; insertObservation creates its
		// own one.
		TargetMapper targetMapper = new TargetMapper(proposal, mappingInfo);

		for (Target target : targets.getTarget()) {
			targetMapper.insert(target);
		}

		// Returns null since no id for the Targets element itself is stored.
		return null;

	}

	/**
	 * Inserts a blind offset (coordinates, magnitude, north and east offsets) into the BlindOffset table.
	 * @param offset
	 * @return null
	 * @throws SQLException
	 */
	@Mapping(Acquisition.BlindOffset.class)
	public String insertBlindOffset(Acquisition.BlindOffset offset) throws SQLException {

		System.err.println("Processing BlindOffset");

		// Both values come from the context set by insertPointing and insertObservation, so a
		// blind offset must be mapped after its observation was inserted; Observation_Order is
		// then already the observation's own order.
		Integer pointingId = (Integer) mappingInfo.getOtherInfo("Pointing_Id");
		Integer obsOrder = (Integer) mappingInfo.getOtherInfo("Observation_Order");

		// Right ascension and declination are stored as separate sexagesimal components, with the
		// declination sign in its own column; the offsets store only their numeric values.
		tables.get("BlindOffset").insert(
				new TableEntry("Pointing_Id", pointingId),
				new TableEntry("Observation_Order", obsOrder),
				new TableEntry("RaH", offset.getCoordinates().getRightAscension().getHours()),
				new TableEntry("RaM", offset.getCoordinates().getRightAscension().getMinutes()),
				new TableEntry("RaS", offset.getCoordinates().getRightAscension().getSeconds()),
				new TableEntry("DecSign", offset.getCoordinates().getDeclination().getSign()),
				new TableEntry("DecD", offset.getCoordinates().getDeclination().getDegrees()),
				new TableEntry("DecM", offset.getCoordinates().getDeclination().getArcminutes()),
				new TableEntry("DecS", offset.getCoordinates().getDeclination().getArcseconds()),
				new TableEntry("Equinox", offset.getCoordinates().getEquinox()), 
				new TableEntry("Mag", offset.getMagnitude()),
				new TableEntry("NorthOffset", offset.getNorthOffset().getValue()),
				new TableEntry("EastOffset", offset.getEastOffset().getValue())
				);

		return null;
	}

	/**
	 * Insert a block into the database. 
	 * A table entry is created in the BlockCode table if the block code does not yet exist in that table.
	 *  @param block the block to insert
	 *  @return the block id of the inserted block 
	 *  @throws Exception if the block has already been observed or is scheduled to be observed, or if the
	 *  block has not been requested for the proposal semester.
	 */
	@Mapping(Block.class)
	public String insertBlock(Block block) throws Exception {

		// Rejects a block code already used by a different proposal code, before anything for this
		// block is written.
		checkBlockCodeUniqueness(block);

		// A block that has observations or sits in the queue is refused outright, so resubmitting
		// such a block leaves the database untouched.
		if (block.observationCount() > 0 || BlockHelper.isInQueue(block)) {
			throw new Exception("The block \"" + block.getName() + "\" cannot be resubmitted, as it was observed or at least scheduled to be observed already.");
		}

		// blockSemester() is null when the block is not requested for the proposal's semester;
		// such a block cannot be inserted.
		BlockSemester blockSemester = block.blockSemester();
		if (blockSemester == null) {
			throw new Exception("The block \"" + block.getName() + "\" has not been requested for the proposal semester.");
		}

		Table blockTable = tables.get("Block");

		Moon moon = block.getMoon();
		// For proposals from semester 2015-2 on (checked via isForOrLater), an unset moon
		// condition becomes ANY, so the moon lookup and the lunar phase default below have a
		// value; earlier proposals keep null.
		if (moon == null && proposal.isForOrLater(2015L, 2L)) {
			// From semester 2015-2 on, a missing moon condition is treated as ANY.
			moon = Moon.ANY;
		} 
		// The Moon table's primary key for the condition is used as a string id.
		String moonId = tables.get("Moon").primaryKeyValue("Moon", moon).toString();
		System.err.println("moonId = " + moonId);

		String transparencyId = tables.get("Transparency").primaryKeyValue("Transparency", block.getTransparency()).toString();
		System.err.println("transparencyId = " + transparencyId);

		// The copy stored by storeObservingTimes, so the times written are those captured before
		// calibrations and acquisitions changed the model.
		ObservingTime obsTime = obsTimes.get(block);
		System.err.println("Proposal_Id = " + mappingInfo.getOtherInfo("Proposal_Id"));
		System.err.println("Comments = " + blockSemester.getComments());
		System.err.println("ObsTime = " + Math.round(obsTime.getTotalTime().getValue().doubleValue()));
		System.err.println("OverheadTime = " + Math.round(obsTime.getOverheadTime().getValue().doubleValue()));
		System.err.println("Nvisits = " + block.getVisits());

		// Resubmissions of older proposals use the old PI priority scheme instead of the PI ranking.
		boolean useOldPiRanking = false;
		// matches() must succeed before group() may be called; an unmatched code skips the block
		// and keeps the current PI ranking scheme.
		Matcher matcher = SUBMITTED_PROPOSAL_CODE_PATTERN.matcher(proposal.getCode());
		boolean isResubmission = matcher.matches();
		if (isResubmission) {
			int year = Integer.parseInt(matcher.group(1));
			int semester = Integer.parseInt(matcher.group(2));
			// Trace: year 2010 uses the old priority; year 2011 with semester 1 or 2 uses it too,
			// year 2011 with semester 3 does not; year 2012 or later never does.
			if (year < 2011) {
				useOldPiRanking = true;
			} else if (year == 2011) {
				useOldPiRanking = (semester != 3) ; 
			}
		}

		// The block priority is stored as its string form, independent of the ranking scheme.
		String priority = block.getPriority().toString();
		String piRanking_Id = null;
		String oldPiPriority = null;
		if (! useOldPiRanking) {
			// Takes the first matching PiRanking row for the ranking's value; only one of
			// PiRanking_Id and OldPiPriority is filled, the other stays null.
			piRanking_Id = tables.get("PiRanking").primaryKey(
					new TableEntry("Ranking", blockSemester.getRanking().value())).get(0).value.toString();
		} else {
			// Old scheme: HIGH, MEDIUM and LOW become priorities "1", "2" and "3"; any other
			// ranking stops the insertion.
			switch (blockSemester.getRanking()) {
			case HIGH: oldPiPriority = "1"; break;
			case MEDIUM: oldPiPriority = "2"; break;
			case LOW: oldPiPriority = "3"; break;
			default: throw new IllegalArgumentException("Unknown ranking: " + blockSemester.getRanking());
			}
		}
		System.err.println("Priority: " + priority);
		System.err.println("PI ranking: " + piRanking_Id);
		System.err.println("Old PI ranking: " + oldPiPriority);

		// Counters start at zero and are only taken over from an earlier submission of the same
		// block code in this semester.
		Integer nDone = 0;
		Integer nAttempted = 0;

		// Look up the proposal code ID
		int proposalCodeId = (Integer) mappingInfo.getOtherInfo("ProposalCode_Id");

		// Look up the semester ID
		int semesterId = (Integer) mappingInfo.getOtherInfo("Semester_Id");

		System.err.println("Proposal code id: " + proposalCodeId);
		System.err.println("Looking up block values from last submission...");

		// The most recently submitted row for this block code within the current semester, or null
		// if there is none.
		LastBlockSubmission lastSubmissionThisSemester = LastBlockSubmission.forBlockCode(block.getBlockCode(), semesterId, tables.get("Block").getDatabase());

		// Take the values for nDone and nAttempted from the last submission this semester.
		if (lastSubmissionThisSemester != null) {
			// Copying these counters keeps the observation history when a block is resubmitted in
			// the same semester.
			nDone = lastSubmissionThisSemester.nDone;
			nAttempted = lastSubmissionThisSemester.nAttempted;
		}

		// Find block status from last submission (if any)
		int blockStatusId = updatedBlockStatusId(block, lastSubmissionThisSemester);

		// Find existing block code in database; insert a new block code if it cannot be found.
		Integer blockCodeId = blockCodeIdWithInsert(block.getBlockCode(), block.getMaxVisits());

		System.err.println("MinSeeing = " + block.getSeeingConstraint(true).getMinimum(true).getValue());
		System.err.println("MaxSeeing = " + block.getSeeingConstraint(true).getMaximum(true).getValue());

		// Convert the types of the values of the block constraints to big decimal for storage in the database 
		// and round them to one decimal place.
		double minimumLunarAngularDistance = (block.getMinimumLunarAngularDistance() != null ? block.getMinimumLunarAngularDistance().getValue().doubleValue() : 0.0);
		BigDecimal mladValue = BigDecimal.valueOf(minimumLunarAngularDistance).setScale(1, RoundingMode.HALF_UP);
		Double maximumLunarPhase = (block.getMaximumLunarPhase() != null ? block.getMaximumLunarPhase().getValue() : null);
		// Without an explicit maximum lunar phase, the SaltData limit for the moon condition is
		// used; ANY and BRIGHT share the bright limit.
		if (maximumLunarPhase == null) {
			switch (moon) {
			case ANY: maximumLunarPhase = SaltData.MAXIMUM_BRIGHT_LUNAR_PHASE; break;
			case DARK: maximumLunarPhase = SaltData.MAXIMUM_DARK_LUNAR_PHASE; break;
			case GRAY: maximumLunarPhase = SaltData.MAXIMUM_GRAY_LUNAR_PHASE; break;
			case BRIGHT: maximumLunarPhase = SaltData.MAXIMUM_BRIGHT_LUNAR_PHASE; break;
			default: break;
			}
		}
		// Rounded to one decimal place, for example 0.456 becomes 0.5.
		BigDecimal mlpValue = BigDecimal.valueOf(maximumLunarPhase).setScale(1, RoundingMode.HALF_UP);

		// ObsTime and OverheadTime are written unrounded here, whereas sub-blocks, pointings and
		// observations round them; the returned id identifies the new Block row.
		Integer blockId = blockTable.insert(
				new TableEntry("Proposal_Id", "" + mappingInfo.getOtherInfo("Proposal_Id")),
				new TableEntry("ProposalCode_Id", mappingInfo.getOtherInfo("ProposalCode_Id")),
				new TableEntry("BlockCode_Id", blockCodeId),
				new TableEntry("Comments", blockSemester.getComments()),
				new TableEntry("ObsTime", obsTime.getTotalTime().getValue()),
				new TableEntry("OverheadTime", obsTime.getOverheadTime().getValue()),
				new TableEntry("NVisits", block.getVisits()),
				new TableEntry("NAttempted", nAttempted),
				new TableEntry("NDone", nDone),
				new TableEntry("WaitDays", (block.getWait() != null ? block.getWait().getValue().doubleValue() : 0.0)),
				new TableEntry("Priority", priority),
				new TableEntry("PiRanking_Id", piRanking_Id),
				new TableEntry("OldPiPriority", oldPiPriority),
				new TableEntry("MinSeeing", block.getSeeingConstraint(true).getMinimum(true).getValue()),
				new TableEntry("MaxSeeing", block.getSeeingConstraint(true).getMaximum(true).getValue()),
				new TableEntry("Block_Name", block.getName()),
				new TableEntry("Transparency_Id", transparencyId),
				new TableEntry("Moon_Id", moonId),
				new TableEntry("MinLunarAngularDistance", mladValue),
				new TableEntry("MaxLunarPhase", mlpValue),
				new TableEntry("ReducedObsTime", reducedObsTimes.get(block)),
				new TableEntry("PreScienceOverheads", preScienceOverheads.get(block)), 
				new TableEntry("ContinuousVisit", (block.getContinuousVisit() != null)),
				new TableEntry("BlockStatus_Id", blockStatusId));

		// Context for the children: Block_Id and the Block are read by pointing, payload and
		// phase-constraint code, and SubBlock_Order restarts at 0 so the first sub-block gets 1.
		mappingInfo.addOtherInfo("Block_Id", blockId);
		mappingInfo.addOtherInfo("Block", block);
		mappingInfo.addOtherInfo("SubBlock_Order", 0);

		// Store the block id by block code in the otherInfo
		((Map<String, Integer>) mappingInfo.getOtherInfo("Block_Ids")).put(block.getBlockCode(), blockId);

		// Links this block to its row so that warnings can be attached to it.
		mappingInfo.addWarningTableRow(block, new TableRow(blockTable, "Block_Id", blockId));

		// Writes the visibility windows computed by storeObservingWindows and
		// storeUnconstrainedMoonObservingWindows for this block.
		updateWindows(blockId, block);
		Table blockPointWindowTable = tables.get("BlockPointWindow");
		// storePointingWindows puts a list for every block, possibly empty, so each window becomes
		// one BlockPointWindow row.
		for (Interval<Double> pointingWindow: pointingWindows.get(block)) {
			blockPointWindowTable.insert(
					new TableEntry("Block_Id", blockId),
					new TableEntry("PointingStart", pointingWindow.getFrom()),
					new TableEntry("PointingEnd", pointingWindow.getTo())
					);
		}

		// The id is returned as a string, the form used by the mapping methods.
		return String.valueOf(blockId);
	}

	private void updateWindows(int blockId, BlockUpdateContent block) throws SQLException {
		// Shared by insertBlock and insertBlockUpdate; the block argument is the key into both
		// window maps.
		RecursiveInsertion.logMessage("Updating visibility windows for the block with id " + blockId);
		Table visibilityWindowTable = tables.get("BlockVisibilityWindow");
		Table unconstrainedMoonVisibilityWindowTable = tables.get("BlockVisibilityWindow_AnyMoon");

		// Delete visibility windows if they already exist for this block, as we have now computed new ones.
		visibilityWindowTable.delete("Block_Id=" + blockId);
		unconstrainedMoonVisibilityWindowTable.delete("Block_Id=" + blockId);
		// Throws if the block was not among the blocks for which windows were stored, since get
		// returns null.
		for (ObservingWindow observingWindow: observingWindows.get(block)) {
			// The type label ("Strict", "Strict+Extended" or "Extended") is translated into its
			// BlockVisibilityWindowType id for each window.
			Object windowTypeId = tables.get("BlockVisibilityWindowType").primaryKeyValue(new TableEntry("BlockVisibilityWindowType", observingWindow.getWindowType()));
			visibilityWindowTable.insert(
					new TableEntry("Block_Id", blockId),
					new TableEntry("VisibilityStart", observingWindow.getWindow().getFrom()),
					new TableEntry("VisibilityEnd", observingWindow.getWindow().getTo()),
					new TableEntry("BlockVisibilityWindowType_Id", windowTypeId)
					);
		}
		// The ANY-moon windows carry no type column.
		for (ObservingWindow observingWindow: unconstrainedMoonObservingWindows.get(block)) {
			unconstrainedMoonVisibilityWindowTable.insert(
					new TableEntry("Block_Id", blockId),
					new TableEntry("VisibilityStart", observingWindow.getWindow().getFrom()),
					new TableEntry("VisibilityEnd", observingWindow.getWindow().getTo())
					);
		} 
		RecursiveInsertion.logMessage("Finished updating visibility windows for the block with id " + blockId);
	}

	private void checkBlockCodeUniqueness(BlockUpdateContent block) throws Exception {
		// Check if block code has been used already in another proposal.
		String proposalCodeColumn = "ProposalCode";

		// Finds Block rows whose block code matches but whose proposal code differs; rows of this
		// same proposal are allowed, so resubmission is not blocked here.
		String sql = 
				"SELECT pc.Proposal_Code AS %s\n" +
						"  FROM Block AS b\n" +
						"  JOIN BlockCode AS bc USING (BlockCode_Id)\n" +
						"  JOIN ProposalCode AS pc USING (ProposalCode_Id)\n" +
						"  WHERE bc.BlockCode=? AND pc.Proposal_Code != ?"; 

		// Only the column alias is inserted by formatting; the block code and proposal code are
		// bound as parameters.
		sql = String.format(sql, proposalCodeColumn);

		Database database = tables.get("Block").getDatabase();
		PreparedStatement preparedStatement = database.getConnection().prepareStatement(sql);
		preparedStatement.setString(1, block.getBlockCode());
		preparedStatement.setString(2, proposal.getCode());

		ResultSet results = preparedStatement.executeQuery();
		// One row is enough to reject; the message names the other proposal code and, for a Block,
		// the block name.
		if (results.next()) {
			String otherProposalCode = results.getString(proposalCodeColumn);
			String message = "";
			if (block instanceof Block) {
				message = "The block code for block " + ((Block) block).getName() + " exists in proposal " + otherProposalCode + " already.";
			} else {
				message = "A block with the same block code (" + block.getBlockCode() + ") exists in proposal " + otherProposalCode + " already.";
			}
			throw new IllegalArgumentException(message);
		}
	}

	private static final String FP_UNCALIBRATED_ON_HOLD = "Awaiting FP calibration";

	/**
	 * Return the block status ID value for the updated block.
	 */
	private int updatedBlockStatusId(BlockUpdateContent block, LastBlockSubmission oldBlock) throws Exception {
		// A block without remaining visits is completed.
		boolean completed = (block.remainingVisits() <= 0);

		// Trace: no previous row, or a previous status of Active, Deleted, Superseded or
		// Completed, gives Completed when no visits remain (remainingVisits 0 or less) and Active
		// otherwise; On Hold is kept as it is; any other status stops the mapping.
		int blockStatusId;

		// Use the status from the old block; use "Active" if it does not have an old block.
		if (oldBlock != null) {
			if (oldBlock.blockStatus.equals("Active") || oldBlock.blockStatus.equals("Deleted") || oldBlock.blockStatus.equals("Superseded") || oldBlock.blockStatus.equals("Completed")) {
				blockStatusId = (completed ? blockStatusId("Completed") : blockStatusId("Active"));
			} else if (oldBlock.blockStatus.equals("On Hold")) {
				blockStatusId = blockStatusId("On Hold");
			} else {
				throw new Exception("The existing block for block " + block.getBlockCode() + " has an invalid block status: " + oldBlock.blockStatus);
			}
		} else {
			blockStatusId = (completed ? blockStatusId("Completed") : blockStatusId("Active"));
		}
		return blockStatusId;
	}

	private int blockStatusId(String blockStatus) throws SQLException {
		// The id is looked up by status name in the BlockStatus table and parsed as an int, so a
		// non-numeric key would throw.
		return Integer.parseInt(tables.get("BlockStatus").primaryKeyValue(new TableEntry("BlockStatus", blockStatus)).toString());
	}

	/**
	 * Snapshot of one earlier Block row for a block code, read by forBlockCode; insertBlock uses
	 * the counters, the status and, for updates, the block id.
	 */
	private static class LastBlockSubmission {
		private Integer blockId;
		@SuppressWarnings("unused")
		private Integer semesterId;
		private Integer nDone;
		private Integer nAttempted;
		@SuppressWarnings("unused")
		private Date lastObserved;
		@SuppressWarnings("unused")
		private Integer blockStatusId;
		private String blockStatus;

		private LastBlockSubmission(Integer blockId, Integer semesterId, Integer nDone, Integer nAttempted, Date lastObserved, Integer blockStatusId, String blockStatus) {
			this.blockId = blockId;
			this.semesterId = semesterId;
			this.nDone = nDone;
			this.nAttempted = nAttempted;
			this.lastObserved = lastObserved;
			this.blockStatusId = blockStatusId;
			this.blockStatus = blockStatus;
		}

		/**
		 * @param blockCode Block code to look up values for.
		 * @param semesterId If not <code>null</code> then only values from this semester are accepted; if <code>null</code> then accept any semester.
		 * @param database
		 * @return <code>null</code> if the database does not contain a block with the given block code (and for the given semester).
		 * @throws SQLException 
		 */
		public static LastBlockSubmission forBlockCode(String blockCode, Integer semesterId, Database database) throws SQLException {
			// Each alias equals the column name and is used both in the query and to read the
			// result.
			String blockIdColumn = "Block_Id";
			String semesterIdColumn = "Semester_Id";
			String nDoneColumn = "NDone";
			String nAttemptedColumn = "NAttempted";
			String lastObservedColumn = "LastObserved";
			String blockStatusIdColumn = "BlockStatus_Id";
			String blockStatusColumn = "BlockStatus";

			// The semester id is appended as a literal integer; with null the query looks at all
			// semesters.
			String semesterRestriction = (semesterId != null ? " AND Semester_Id=" + semesterId : "");

			// Joins the status name and proposal, then ORDER BY Submission DESC with LIMIT 1 keeps
			// only the row from the most recent submission.
			String sql = 
					"SELECT Block_Id AS %s," +
							"         Semester_Id AS %s," +
							"         NDone AS %s," +
							"         NAttempted AS %s," +
							"         LastObserved AS %s," +
							"         b.BlockStatus_Id AS %s," +
							"         BlockStatus AS %s" +
							"      FROM Block AS b" +
							"      JOIN BlockStatus AS bs ON (b.BlockStatus_Id=bs.BlockStatus_Id)" +
							"      JOIN Proposal AS p ON (b.Proposal_Id=p.Proposal_Id)" +
							"      JOIN BlockCode AS bc ON (b.BlockCode_Id=bc.BlockCode_Id)" +
							"      WHERE bc.BlockCode=?" + semesterRestriction +
							"      ORDER BY p.Submission DESC" +
							"      LIMIT 1"; 

			// Locale.US keeps the formatting independent of the default locale.
			sql = String.format(Locale.US, sql, blockIdColumn, semesterIdColumn, nDoneColumn, nAttemptedColumn, lastObservedColumn, blockStatusIdColumn, blockStatusColumn);

			PreparedStatement preparedStatement = database.getConnection().prepareStatement(sql);
			preparedStatement.setString(1, blockCode);

			ResultSet results = preparedStatement.executeQuery();
			// No matching block yields null, which callers treat as a first submission.
			if (! results.next()) {
				return null;
			}

			// JDBC getInt returns 0 for SQL NULL, so missing counters become 0 rather than null.
			return new LastBlockSubmission(results.getInt(blockIdColumn),
					results.getInt(semesterIdColumn),
					results.getInt(nDoneColumn),
					results.getInt(nAttemptedColumn),
					results.getDate(lastObservedColumn),
					results.getInt(blockStatusIdColumn),
					results.getString(blockStatusColumn));
		}
	}

	@SuppressWarnings("unused")
	private int nDoneAllSemesters(String blockCode, Database database) throws SQLException {
		String nDoneAllSemestersColumn = "NDoneAllSemesters";
		// Counts BlockVisit rows with status 'Accepted' across every block sharing this block
		// code, regardless of semester.
		String sql = 
				"SELECT COUNT(*) AS %s " +
						"  FROM BlockVisit AS bv " +
						"  JOIN BlockVisitStatus AS bvs USING (BlockVisitStatus_Id) " +
						"  JOIN Block AS b USING (Block_Id) " +
						"  JOIN BlockCode AS bc USING (BlockCode_Id) " +
						"  WHERE bc.BlockCode=? AND bvs.BlockVisitStatus='Accepted'";
		sql = String.format(Locale.US, sql, nDoneAllSemestersColumn);

		PreparedStatement preparedStatement = database.getConnection().prepareStatement(sql);
		preparedStatement.setString(1, blockCode);

		ResultSet results = preparedStatement.executeQuery();
		return results.getInt(nDoneAllSemestersColumn);
	}

	/**
	 * Will only update the values and not insert an entirely new block (with a new id). 
	 * The finding charts, time restrictions and phase constraints of the block's pointings are replaced.
	 * @param blockUpdate
	 * @return An empty string.
	 * @throws Exception
	 */
	@Mapping(BlockUpdate.class)
	public String insertBlockUpdate(BlockUpdate blockUpdate) throws Exception {
		// Objects.equals lets null year or semester values compare without throwing; any mismatch
		// rejects the update before anything is written.
		if (! (Objects.equals(proposal.getYear(), blockUpdate.getYear()) && Objects.equals(proposal.getSemester(), blockUpdate.getSemester()))) {
			throw new SQLException("The block update is for a semester other than the proposal semester.");
		}

		// The same cross-proposal code check as for full blocks.
		checkBlockCodeUniqueness(blockUpdate);

		int semesterId = (Integer) mappingInfo.getOtherInfo("Semester_Id");
		// An update needs a block submitted earlier in this semester; its id is the row to modify.
		LastBlockSubmission oldBlock = LastBlockSubmission.forBlockCode(blockUpdate.getBlockCode(), semesterId, tables.get("Block").getDatabase());
		if (oldBlock == null) {
			String message = "The block with this block code has not been submitted before in the semester: " + blockUpdate.getBlockCode();
			throw new SQLException(message);
		}

		// See whether the block has to change its status.
		int blockStatusId = updatedBlockStatusId(blockUpdate, oldBlock);

		// Unlike insertBlock, the update always uses the PiRanking table, with no old priority
		// scheme.
		int piRankingId = Integer.parseInt(tables.get("PiRanking").primaryKeyValue("Ranking", blockUpdate.getRanking()).toString());

		// Only visits, wait days, comments, priority, ranking and status change; seeing, moon,
		// times and other columns keep their stored values.
		tables.get("Block").update("WHERE Block_Id=" + oldBlock.blockId,
				new TableEntry("NVisits", blockUpdate.getVisits()),
				new TableEntry("WaitDays", (blockUpdate.getWait() != null ? blockUpdate.getWait().getValue().doubleValue() : 0.0)),
				new TableEntry("Comments", blockUpdate.getComments()),
				new TableEntry("Priority", blockUpdate.getPriority()),
				new TableEntry("PiRanking_Id", piRankingId),
				new TableEntry("BlockStatus_Id", blockStatusId)
				);

		// Store the existing block id by block code in the otherInfo
		((Map<String, Integer>) mappingInfo.getOtherInfo("Block_Ids")).put(blockUpdate.getBlockCode(), oldBlock.blockId);

		// Every BlockCode row with this code gets the new maximum, not only the first.
		for (Integer updatedBlockCodeId : blockCodeIds(blockUpdate.getBlockCode())) {
			tables.get("BlockCode").update("WHERE BlockCode_Id=" + updatedBlockCodeId,
					new TableEntry("MaxNVisits", blockUpdate.getMaxVisits())
					);
		}

		// All existing finding charts, time restrictions and phase constraints of the block's
		// pointings are removed first, so the loops below rebuild them without duplicates.
		Map<String, List<Object>> results1 = tables.get("Pointing").select("Pointing_Id", "Block_Id=" + oldBlock.blockId);
		for (Object pointingId : results1.get("Pointing_Id")) {
			tables.get("FindingChart").delete("Pointing_Id="+pointingId);
			tables.get("TimeRestricted").delete("Pointing_Id="+pointingId);
			tables.get("PhaseConstraint").delete("Pointing_Id="+pointingId);
		}
		List<BlockUpdate.PointingUpdate> pointingUpdates = blockUpdate.getPointingUpdate();
		List<Pointing> blockPointings = blockUpdate.getUpdatedBlock().pointings();
		// Pointings are matched by 1-based position: the i-th pointing update goes with the i-th
		// pointing of the updated block and the database row whose SubSubBlockPointing_Order is i.
		for (int pointingIndex = 1; pointingIndex <= pointingUpdates.size(); pointingIndex++) {
			Pointing blockPointing = blockPointings.get(pointingIndex - 1);
			List<Observation> pointingObservations = blockPointing.observations();
			List<BlockUpdate.PointingUpdate.ObservationUpdate> observationUpdates = pointingUpdates.get(pointingIndex - 1).getObservationUpdate();

			Map<String, List<Object>> results2 = tables.get("Pointing").select("Pointing_Id", "Block_Id=" + oldBlock.blockId + " AND SubSubBlockPointing_Order=" + pointingIndex);

			// Exactly one matching Pointing row is required; none or several stop the update.
			if (results2.get("Pointing_Id").size() == 0) {
				throw new SQLException("The pointing does not exist.");
			}
			if (results2.get("Pointing_Id").size() > 1) {
				throw new SQLException("There exists more than one pointing.");
			}

			int pointingId = Integer.parseInt(results2.get("Pointing_Id").get(0).toString());
			// Sets the context that addTimeRestriction, addPhaseConstraint and
			// insertObservationWindows read.
			mappingInfo.addOtherInfo("Pointing_Id", pointingId);

			// Observations are also matched by 1-based position within the pointing, and
			// Observation_Order is set so that later calls see the current observation.
			for (int observationIndex = 1; observationIndex <= observationUpdates.size(); observationIndex++) {

				mappingInfo.addOtherInfo("Observation_Order", observationIndex);

				Observation pointingObservation = pointingObservations.get(observationIndex - 1);

				// Only checks that exactly one Observation row exists for this pointing and order;
				// the row itself is not changed.
				Map<String, List<Object>> results3 = tables.get("Observation").select("Pointing_Id", "Pointing_Id=" + pointingId + " AND Observation_Order=" + observationIndex);

				if (results3.get("Pointing_Id").size() == 0) {
					throw new SQLException("The observation does not exist.");
				}

				if (results3.get("Pointing_Id").size() > 1) {
					throw new SQLException("There exists more than one observation.");
				}

				// Finding charts come from the update element, whereas time restrictions and phase
				// constraints come from the updated block's observation.
				List<FindingChart> findingCharts = observationUpdates.get(observationIndex - 1).getFindingChart();
				for (int fcIndex = 1; fcIndex <= findingCharts.size(); fcIndex++) {
					// The context is saved and restored around each call, so the values seen after
					// the loop are those from before it, even when addFindingChart throws.
					Integer previousPointingId = (Integer) mappingInfo.getOtherInfo("Pointing_Id");
					Integer previousObservationOrder = (Integer) mappingInfo.getOtherInfo("Observation_Order");
					Integer previousFindingChartOrder = (Integer) mappingInfo.getOtherInfo("FindingChart_Order");

					mappingInfo.addOtherInfo("Pointing_Id", pointingId);
					mappingInfo.addOtherInfo("Observation_Order", observationIndex);
					mappingInfo.addOtherInfo("FindingChart_Order", fcIndex + 1); // addFindingChart will increase this by one

					try {
						addFindingChart(findingCharts.get(fcIndex - 1));
					} finally {
						mappingInfo.addOtherInfo("Pointing_Id", previousPointingId);
						mappingInfo.addOtherInfo("Observation_Order", previousObservationOrder);
						mappingInfo.addOtherInfo("FindingChart_Order", previousFindingChartOrder);
					}
				}
				// Each time restriction of the updated observation becomes a new TimeRestricted
				// row under this pointing and observation.
				for (TimeRestriction tr : pointingObservation.getTimeRestriction()) {
					Integer previousPointingId = (Integer) mappingInfo.getOtherInfo("Pointing_Id");
					Integer previousObservationOrder = (Integer) mappingInfo.getOtherInfo("Observation_Order");

					mappingInfo.addOtherInfo("Pointing_Id", pointingId);
					mappingInfo.addOtherInfo("Observation_Order", observationIndex);

					try {
						addTimeRestriction(tr);
					} finally {
						mappingInfo.addOtherInfo("Pointing_Id", previousPointingId);
						mappingInfo.addOtherInfo("Observation_Order", previousObservationOrder);
					}
				}
				// Phase constraints are re-added through addPhaseConstraint with the same
				// save-and-restore of context.
				for (PhaseConstraint pc : pointingObservation.getPhaseConstraint()) {
					Integer previousPointingId = (Integer) mappingInfo.getOtherInfo("Pointing_Id");
					Integer previousObservationOrder = (Integer) mappingInfo.getOtherInfo("Observation_Order");

					mappingInfo.addOtherInfo("Pointing_Id", pointingId);
					mappingInfo.addOtherInfo("Observation_Order", observationIndex);

					try {
						addPhaseConstraint(pc);
					} finally {
						mappingInfo.addOtherInfo("Pointing_Id", previousPointingId);
						mappingInfo.addOtherInfo("Observation_Order", previousObservationOrder);
					}
				}

				// With any phase constraint, windows for the whole updated block are computed and
				// added as TimeRestricted rows for the current pointing and observation.
				if (pointingObservation.getPhaseConstraint().size() > 0) {
					Block block = blockUpdate.getUpdatedBlock();
					insertPhaseConstraintObservingWindows(block);
				}
			}
		}

		// Visibility windows are replaced using the BlockUpdate object as key, matching the key
		// used when they were stored.
		updateWindows(oldBlock.blockId, blockUpdate);
		// The empty string is returned instead of a block id.
		return "";
	}

	private int blockCodeIdWithInsert(String blockCode, Long maxVisits) throws SQLException {
		// The placeholder code "TBD" is refused so that it never becomes a stored block code.
		if (blockCode.equals("TBD")) {
			throw new IllegalArgumentException("The string \"" + blockCode + "\" is no valid block code");
		}
		Table blockCodeTable = tables.get("BlockCode");
		List<Integer> blockCodeIds = blockCodeIds(blockCode);
		// Several rows for one code stop the mapping; one row is reused with its MaxNVisits
		// overwritten; none causes a new row, whose id is returned.
		if (blockCodeIds.size() > 1) {
			throw new SQLException("Non-unique BlockCode_Id value for block code: " + blockCode);
		}
		if (blockCodeIds.size() > 0) {
			int blockCodeId = blockCodeIds.get(0);
			tables.get("BlockCode").update("WHERE BlockCode_Id=" + blockCodeId,
					new TableEntry("MaxNVisits", maxVisits));
			return blockCodeId;
		} else {
			// The block code is not in the database yet, so insert it.
			return blockCodeTable.insert(new TableEntry("BlockCode", blockCode), new TableEntry("MaxNVisits", maxVisits));
		}
	}

	private List<Integer> blockCodeIds(String blockCode) throws SQLException {
		// Returns every matching id in database order, an empty list if the code is unknown; the
		// statement and result set are closed by try-with-resources.
		Database database = tables.get("BlockCode").getDatabase();
		List<Integer> ids = new ArrayList<Integer>();
		try (PreparedStatement preparedStatement = database.getConnection().prepareStatement(
				"SELECT BlockCode_Id FROM BlockCode WHERE BlockCode=?")) {
			preparedStatement.setString(1, blockCode);
			try (ResultSet results = preparedStatement.executeQuery()) {
				while (results.next()) {
					ids.add(results.getInt(1));
				}
			}
		}
		return ids;
	}

	private List<Integer> poolIds(String poolCode, int proposalCodeId, int semesterId) throws SQLException {
		// Pools are matched by code, proposal code and semester; DESC ordering puts the highest
		// Pool_Id first.
		Database database = tables.get("Pool").getDatabase();
		List<Integer> ids = new ArrayList<Integer>();
		try (PreparedStatement preparedStatement = database.getConnection().prepareStatement(
				"SELECT Pool_Id FROM Pool WHERE PoolCode=? AND ProposalCode_Id=? AND Semester_Id=? ORDER BY Pool_Id DESC")) {
			preparedStatement.setString(1, poolCode);
			preparedStatement.setInt(2, proposalCodeId);
			preparedStatement.setInt(3, semesterId);
			try (ResultSet results = preparedStatement.executeQuery()) {
				while (results.next()) {
					ids.add(results.getInt(1));
				}
			}
		}
		return ids;
	}

	@Mapping(Pool.class)
	public String insertPool(Pool pool) throws Exception {
		// A pool not requested this semester writes nothing and returns null.
		PoolSemester poolSemester = pool.poolSemester();
		if (poolSemester == null) { // pool is not requested this semester
			return null;	
		}

		XmlElement proposal = (XmlElement) pool.proposal();
		// The pool's proposal is passed through the inherited insert to obtain the Proposal_Id
		// value stored with a new pool.
		String proposalId = insert(proposal);

		// Get the proposal code ID from the otherInfo
		int proposalCodeId = (Integer) mappingInfo.getOtherInfo("ProposalCode_Id");

		// Get the semester ID from the otherInfo
		int semesterId = (Integer) mappingInfo.getOtherInfo("Semester_Id");


		// Existing pools with the same code for this proposal and semester are reused instead of
		// inserted.
		List<Integer> poolIds = poolIds(pool.getPoolCode(), proposalCodeId, semesterId);

		// Return existing pool with the pool code
		if (poolIds.size() > 0) {
			// If there exists more than one pool we take the one with the highest primary key.
			int poolId = poolIds.get(0);

			// Store the pool id by pool code in the otherInfo
			((Map<String, Integer>) mappingInfo.getOtherInfo("Pool_Ids")).put(pool.getPoolCode(), poolId);

			// Replaces the rules and pool times of the reused pool, then returns its id.
			updatePool(pool, poolId);

			return String.valueOf(poolId);
		}

		// Insert a new pool
		Object poolId = tables.get("Pool").primaryKeyValueWithInsert(new TableEntry[] {
				new TableEntry("Proposal_Id", proposalId),
				new TableEntry("ProposalCode_Id", proposalCodeId),
				new TableEntry("Semester_Id", semesterId),
				new TableEntry("Pool_Name", pool.getName()),
				new TableEntry("PoolCode", pool.getPoolCode())});

		// Store the pool id by pool code in the otherInfo
		((Map<String, Integer>) mappingInfo.getOtherInfo("Pool_Ids")).put(pool.getPoolCode(), Integer.parseInt(poolId.toString()));

		// Insert pool time for the proposal semester.
		Table poolAssignedTimeTable = tables.get("PoolAssignedTime");
		// One Moon lookup table serves all moon conditions below.
		Table moonTable = tables.get("Moon");
		// Priorities 0 through 4 inclusive times every Moon value; the unboxing below throws if a
		// combination is missing from either map.
		for (int priority = 0; priority <= 4; priority++) {
			for (Moon moon : Moon.values()) {
				double requestedTime = requestedPoolTimes.get(pool).get(priority).get(moon);
				double remainingTime = remainingPoolTimes.get(pool).get(priority).get(moon);
				// Trace: requested 3600.4 and remaining 0.0 for priority 2 and DARK is written as
				// 3600 and 0; requested 0.0 and remaining 0.0 writes no row.
				if (requestedTime == 0.0 && remainingTime == 0.0) {
					// do not insert entries for priority-moon-combinations without any time
					continue;
				}
				// The moon is looked up by its XML value here, while insertBlock passes the enum
				// constant itself.
				Object moonId = moonTable.primaryKeyValue("Moon", moon.value());
				poolAssignedTimeTable.insert(
						new TableEntry("Pool_Id", poolId),
						new TableEntry("Priority", priority),
						new TableEntry("Moon_Id", moonId),
						new TableEntry("AssignedTime", Math.round(requestedTime)),
						new TableEntry("RemainingTimeAtSubmission", Math.round(remainingTime)));

			}
		}

		// Rules are added once for a new pool; updatePool replaces them for an existing one.
		addPoolRules(pool, Integer.parseInt(poolId.toString()));

		return String.valueOf(poolId);
	}

	/**
	 * Return a database lookup ID and the X1 value (the number of days specified in X1 of the rule).
	 */
	private Map<String, String> poolRuleDetails(PoolRule rule) throws SQLException {
		// Only two rule functions are supported; any other one stops the mapping.
		PoolRuleFunction ruleFunction = rule.getPoolRuleFunction();
		Table poolRuleTable = tables.get("PoolRule");

		String ruleNameShort;
		String x1;

		if (ruleFunction == PoolRuleFunction.OBSERVE_ANY_X_1_TARGETS_DOT) {
			// "Observe any" needs no number, so X1 stays null; the monitoring rule carries the
			// rule's X1 string unchanged.
			ruleNameShort = "Observe any";
			x1 = null;
		} else if (ruleFunction == PoolRuleFunction.OBSERVE_ANY_X_1_DAYS_DOT) {
			ruleNameShort = "Monitoring Pool";
			x1 = rule.getX1();
		} else {
			throw new IllegalArgumentException("Unsupported pool rule function: " + ruleFunction);
		}

		// The rule id is found by its short name in the PoolRule table.
		String ruleId = poolRuleTable.primaryKeyValue(new TableEntry("Pool_Rule_short", ruleNameShort)).toString();

		Map<String,String> details = new HashMap<String, String>();
		details.put("RuleId", ruleId);
		details.put("X1", x1);

		return details;
	}

	private void addPoolRules(Pool pool, int poolId) throws SQLException {
		Table poolRuleSetTable = tables.get("PoolRuleSet");
		// One PoolRuleSet row per rule, in the pool's rule order; a pool without rules adds none.
		for (PoolRule rule : pool.getPoolRule()) {
			Map<String, String> poolRuleDetails = poolRuleDetails(rule);
			poolRuleSetTable.insert(
					new TableEntry("Pool_Id", poolId),
					new TableEntry("PoolRule_Id", poolRuleDetails.get("RuleId")),
					new TableEntry("X1", poolRuleDetails.get("X1")));
		}
	}

	private void updatePool(Pool pool, int poolId) throws SQLException {
		// Deleting all rule rows first avoids duplicates when addPoolRules writes them again.
		tables.get("PoolRuleSet").delete("Pool_Id=" + poolId);
		addPoolRules(pool, poolId);

		// Insert pool time for the proposal semester.
		Table poolAssignedTimeTable = tables.get("PoolAssignedTime");
		Table moonTable = tables.get("Moon");
		// Unlike insertPool, every priority and moon combination is deleted first; a combination
		// that now has zero requested and zero remaining time therefore ends up with no row.
		for (int priority = 0; priority <= 4; priority++) {
			for (Moon moon : Moon.values()) {
				double requestedTime = requestedPoolTimes.get(pool).get(priority).get(moon);
				double remainingTime = remainingPoolTimes.get(pool).get(priority).get(moon);
				Object moonId = moonTable.primaryKeyValue("Moon", moon.value());
				// Delete existing entries for the same priority and the same moon condition to avoid duplicates.
				poolAssignedTimeTable.delete("Pool_Id=" + poolId + " AND Priority=" + priority + " AND Moon_Id=" + moonId);
				// Do not insert records with zero remaining and requested time.
				if (requestedTime != 0.0 || remainingTime != 0.0) {
					poolAssignedTimeTable.insert(
							new TableEntry("Pool_Id", poolId),
							new TableEntry("Priority", priority),
							new TableEntry("Moon_Id", moonId),
							new TableEntry("AssignedTime", Math.round(requestedTime)),
							new TableEntry("RemainingTimeAtSubmission", Math.round(remainingTime)));
				}
			}
		}
	}

	public String addFindingChart(FindingChart findingChart) throws Exception {

		System.err.println("Processing FindingChart");

		Integer pointingId = (Integer) mappingInfo.getOtherInfo("Pointing_Id");
		Integer obsOrder = (Integer) mappingInfo.getOtherInfo("Observation_Order");
		// Increments FindingChart_Order, which insertObservation resets to 0, so the first chart
		// of an observation gets 1.
		Integer fcOrder = ((Integer) mappingInfo.getOtherInfo("FindingChart_Order")) + 1;

		mappingInfo.addOtherInfo("FindingChart_Order", fcOrder);

		Date validFrom = null;
		Date validUntil = null;
		@SuppressWarnings("unchecked")
		Map<FindingChart, Interval<Date>> fcValidityRanges = (Map<FindingChart, Interval<Date>>) mappingInfo.getOtherInfo("fcValidityRanges");
		Optional<Interval<Date>> fcInterval = rangeForFindingChart(fcValidityRanges, findingChart);
		if (fcInterval.isPresent()) {
			validFrom = fcInterval.get().getFrom();
			validUntil = fcInterval.get().getTo();
		}

		System.err.println("FindingChart Path = " + findingChart.getPath());

		// The returned id of the FindingChart row is passed back as a string.
		int findingChartId = tables.get("FindingChart").insert(
				new TableEntry("Pointing_Id", pointingId),
				new TableEntry("Observation_Order", obsOrder),
				new TableEntry("Path", findingChart.getPath()),
				new TableEntry("Comments", findingChart.getComments()), 
				new TableEntry("ValidFrom", validFrom),
				new TableEntry("ValidUntil", validUntil));

		return String.valueOf(findingChartId);
	}

	private Optional<Interval<Date>> rangeForFindingChart(Map<FindingChart, Interval<Date>> fcValidityRanges, FindingChart fc) {
		// Matches by path rather than by object, so a chart equal in path to a key gets that key's
		// range; if several keys share the path, the first one met in the key set's iteration
		// order is used.
		return fcValidityRanges.keySet().stream()
				.filter(f -> f.getPath().equals(fc.getPath()))
				.map(fcValidityRanges::get)
				.findFirst();
	}

	/**
	 * @param instrumentConfigurations
	 * @return null
	 * @throws SQLException
	 */
	@Mapping(Proposal.InstrumentConfigurations.class)
	public String insertInstrumentConfigurations(Proposal.InstrumentConfigurations instrumentConfigurations) throws SQLException {
		// Each untyped element is converted to an XmlElement; calibration setups are left out.
		for (Object element : instrumentConfigurations.getAny()) {
			XmlElement instrument = XmlElement.toXmlElement(element);
			if (instrument instanceof CalibrationSetup) {
				// CalibrationSetups are skipped here.
				continue;
			}
			// Only classes registered in the constructor can be mapped; others stop the mapping.
			if (! instrumentMappers.containsKey(instrument.getClass())) {
				throw new SQLException(" Mapper undefined for class: " + instrument.getClass());
			}
			try {
				// The warning row uses the class's simple name as table, for example an Rss
				// element gives table "Rss" and key column "Rss_Id".
				String instrumentId = instrumentMappers.get(instrument.getClass()).insert(instrument);
				String instrumentName = instrument.getClass().getSimpleName();
				Table table = tables.get(instrumentName);
				String primaryKeyColumn = instrumentName + "_Id";
				mappingInfo.addWarningTableRow(instrument, new TableRow(table, primaryKeyColumn, instrumentId));
			} catch (Exception exception) {
				// Any failure from an instrument mapper is rethrown wrapped in a SQLException.
				throw new SQLException(exception);
			}
		}

		return null;
	}

	/**
	 * @param observation
	 * @return null
	 * @throws Exception
	 */
	@Mapping(Observation.class)
	public String insertObservation(Observation observation) throws Exception {
		// insertPointing resets Observation_Order to 0, so the first observation of a pointing
		// gets order 1.
		Integer obsOrder = ((Integer) mappingInfo.getOtherInfo("Observation_Order")) + 1;
		mappingInfo.addOtherInfo("Observation_Order", obsOrder);

		Integer pointingId = (Integer) mappingInfo.getOtherInfo("Pointing_Id");

		// The observation's target is reached through its acquisition, both resolved via the
		// reference handler.
		Acquisition acquisition = proposal.referenceHandler().get(Acquisition.class, observation.getAcquisition());
		String targetRef = acquisition.getTarget().getRef();
		System.err.println("target id in XML = " + targetRef);

		TargetMapper targetMapper = new TargetMapper(proposal, mappingInfo);
		Target target = proposal.referenceHandler().get(Target.class, acquisition.getTarget());
		// The target is inserted through the TargetMapper, which returns its id as a string.
		String targetId = targetMapper.insert(target);
		System.err.println("targetId = " + targetId);
		// The text "null" means no target id was obtained, so the observation is rejected.
		if (targetId.equals("null")) {
			throw new SQLException("Using target in Observation that is not listed in Targets!");
		}

		// Times come from the copies in obsTimes and are rounded to whole numbers before storage.
		ObservingTime obsTime = obsTimes.get(observation);

		tables.get("Observation").insert(new TableEntry("Pointing_Id", pointingId.toString()),
				new TableEntry("Observation_Order", obsOrder.toString()),
				new TableEntry("Observation_Name", observation.getName()),
				new TableEntry("Target_Id", targetId),
				new TableEntry("ObsTime", Math.round(obsTime.getTotalTime().getValue().doubleValue())),
				new TableEntry("OverheadTime", Math.round(obsTime.getOverheadTime().getValue().doubleValue())));

		// Restarting both counters lets telescope configurations and finding charts of this
		// observation count from 1.
		mappingInfo.addOtherInfo("TelescopeConfig_Order", 0);
		mappingInfo.addOtherInfo("FindingChart_Order", 0);

		// Acquisition charts are added before target charts; charts without a path are skipped.
		List<FindingChart> findingCharts = new ArrayList<FindingChart>();
		findingCharts.addAll(acquisition.getFindingChart());
		findingCharts.addAll(target.getFindingChart());

		for (FindingChart findingChart : findingCharts) {
			if (findingChart.getPath() != null) {
				addFindingChart(findingChart);
			}
		}

		// Phase-constrained observations also get observing windows for their block, stored as
		// TimeRestricted rows of this observation.
		if (observation.getPhaseConstraint().size() > 0) {
			Block block = (Block) mappingInfo.getOtherInfo("Block");
			insertPhaseConstraintObservingWindows(block);
		}

		return null;
	}

	private void insertPhaseConstraintObservingWindows(Block block) throws Exception {

		// Windows start at the beginning of the Julian day containing the current time.
		Date jdStart = AstronomicalData.beginningOfJulianDay(new Date());

		// Restores the block's stored times into the model before the feasibility check, as the
		// model's times may have changed after storeObservingTimes.
		if (obsTimes.containsKey(block))   {
			block.getObsTime().getOverheadTime().setValue(obsTimes.get(block).getOverheadTime().getValue());
			block.getObsTime().getTotalTime().setValue(obsTimes.get(block).getTotalTime().getValue());
		}

		// Bright, gray and dark moon conditions are all accepted here.
		List<Moon> moonBrightnesses = Arrays.asList(Moon.BRIGHT, Moon.GRAY, Moon.DARK);

		StringBuilder noIntervalReason = new StringBuilder();
		Phase2ObservationFeasibility p2of = new Phase2ObservationFeasibility(proposal.semesterInterval());
		// Twilight is ignored for these windows; noIntervalReason is filled by the check but not
		// read afterwards.
		p2of.setIgnoreTwilight(true);
		IntervalList<Date> observationWindows = p2of.availableTimeIntervals(block, moonBrightnesses, 
				1.0, jdStart, noIntervalReason);

		// Every window becomes a TimeRestricted row for the current pointing and observation.
		insertObservationWindows(observationWindows);
	}

	@Mapping(PayloadConfig.class)
	public String insertPayloadConfig(PayloadConfig payloadConfig) throws Exception {
		Table tablePayloadConfig = tables.get("PayloadConfig");
		// Pellicle and wait flags decide below how instrument configurations are split into steps.
		boolean pelliclePayloadConfig = payloadConfig.isPellicleConfig();
		boolean waitOnOtherInstrument = payloadConfig.isWaitOnOtherInstrument();

		System.err.println("pellicleSetup = " + pelliclePayloadConfig);

		// Calibration configurations use the type name "Calibration" regardless of their declared
		// type.
		String payloadConfigType = payloadConfig.isCalibration() ? "Calibration" : payloadConfig.getType().toString();
		String payloadConfigTypeId = tables.get("PayloadConfigType").primaryKeyValue("Type", payloadConfigType).toString();
		System.err.println("payloadConfigType = " + payloadConfigTypeId);

		// Guiding methods unspecified in the XML data model are determined from the instrument. 
		if (payloadConfig.getGuideMethod() == GuideMethod.DEFAULT) {
			ElementReference reference = payloadConfig.getInstrument().get(0);
			XmlElement instrument = payloadConfig.referenceHandler().get(reference); // the first instrument in the payload configuration

			GuideMethod guideMethod;
			if (instrument instanceof Salticam) {
				DetMode salticamReadMode = ((Salticam) instrument).getSalticamDetector().getDetMode();
				if (salticamReadMode == DetMode.FRAME_TRANSFER || salticamReadMode == DetMode.SLOT_MODE) {
					guideMethod = GuideMethod.SALTICAM_PROBE;
				} else {
					guideMethod = GuideMethod.NONE;
				}
			} else if (instrument instanceof Rss) {
				guideMethod = GuideMethod.RSS_PROBE;
			} else if (instrument instanceof Hrs) {
				guideMethod = GuideMethod.HRS_PROBE;
			} else if (instrument instanceof Bvit) {
				guideMethod = GuideMethod.NONE;
			} else {
				throw new UnsupportedOperationException("Unsupported instrument: " + instrument.getClass().getSimpleName());
			}

			// The chosen method is written back into the model so the lookup below uses it.
			payloadConfig._setGuideMethod(guideMethod);
		}
		String guideMethodId = tables.get("GuideMethod").primaryKeyValue("GuideMethod", payloadConfig.getGuideMethod()).toString();
		System.err.println("guideMethod = " + guideMethodId);

		// Extract the calibration lamp and calibration filter. 
		Object lamp = (payloadConfig.isCalibration() ? payloadConfig.getCalibrationLamp() : null);

		String lampId = (lamp != null ? tables.get("Lamp").primaryKeyValue("Lamp", lamp.toString()).toString() : null);

		CalibrationFilter calibrationFilter = payloadConfig.getCalibrationFilter();
		// Without a calibration filter the "None" row of CalFilter is used, so CalFilter_Id is
		// never null.
		String calibrationFilterId = (calibrationFilter != null ? 
				tables.get("CalFilter").primaryKeyValue("CalFilter", calibrationFilter.value()).toString() : 
					tables.get("CalFilter").primaryKeyValue("CalFilter", "None").toString());

		// Only nighttime calibrations set CalScreenIn, stored as 1; all others store null rather
		// than 0.
		boolean calibrationScreenIn = (payloadConfig.getType() == PayloadConfigType.NIGHTTIME_CALIBRATION);

		// The PayloadConfig id is kept as a string and returned at the end.
		String payloadConfigId = tablePayloadConfig.primaryKeyValueWithInsert(new TableEntry[] {
				new TableEntry("PellicleSetup", pelliclePayloadConfig ? "1" : "0"),
				new TableEntry("PayloadConfigType_Id", payloadConfigTypeId),
				new TableEntry("Lamp_Id", lampId),
				new TableEntry("CalFilter_Id", calibrationFilterId),
				new TableEntry("CalScreenIn", calibrationScreenIn ? 1 : null),
				new TableEntry("GuideMethod_Id", guideMethodId),
				new TableEntry("ScienceTargetGuide", "0")
				}).toString();

		System.err.println("payloadConfigId: " + payloadConfigId);

		// Organise the instrument configurations in a map where the instrument type is the key.
		Map<Class<?>, List<XmlElement>> instrumentConfigsMap = new HashMap<Class<?>, List<XmlElement>>();
		List<ElementReference> instrumentRefs = new ArrayList<>();
		instrumentRefs.addAll(payloadConfig.getInstrument());
		for (ElementReference instrumentRef : instrumentRefs) {
			XmlElement instrumentConfig = proposal.referenceHandler().get(instrumentRef);

			if (! instrumentConfigsMap.containsKey(instrumentConfig.getClass())) {
				instrumentConfigsMap.put(instrumentConfig.getClass(), new ArrayList<XmlElement>());
			}
			instrumentConfigsMap.get(instrumentConfig.getClass()).add(instrumentConfig);
		}

		// The number of distinct instrument classes, not of configurations.
		int instrumentCount = instrumentConfigsMap.size();

		// A non-pellicle setup must use exactly one instrument class; a pellicle setup must
		// include Salticam.
		if (! payloadConfig.isPellicleConfig()) {
			if (instrumentCount != 1) {
				throw new SQLException("Wrong number of instrument types for a non-pellicle setup: " + instrumentCount);
			}
		} else {
			if (! instrumentConfigsMap.containsKey(Salticam.class)) {
				throw new SQLException("No Salticam configuration in pellicle setup");
			}
		}

		// The proposal's instrument configurations are handed to the inherited insert before any
		// pattern rows are written.
		insert(((Proposal) proposal).getInstrumentConfigurations());

		Class<?> instrumentType1 = null;
		Class<?> instrumentType2 = null;
		// For pellicle setups Salticam is the first type and the other type the last non-Salticam
		// class seen; otherwise the single class is the first type and the second stays null.
		if (payloadConfig.isPellicleConfig()) {
			instrumentType1 = Salticam.class;
			for (Class<?> key : instrumentConfigsMap.keySet()) {
				if (! key.equals(Salticam.class)) {
					instrumentType2 = key;
				}
			}
		} else {
			instrumentType1 = instrumentConfigsMap.keySet().iterator().next();
		}

		// This list contains a map for each step with the instrument type as key and lists of all instrument configurations for this instrument type for this step as values.
		List<Map<Class<?>, List<XmlElement>>> obsConfigSetups = new ArrayList<Map<Class<?>, List<XmlElement>>>();
		// A pellicle setup without waiting is one step holding all configurations of all types;
		// otherwise step i pairs the i-th configuration of each type.
		if (pelliclePayloadConfig && ! waitOnOtherInstrument) {
			obsConfigSetups.add(instrumentConfigsMap);
		} else {
			List<XmlElement> instrumentList1 = instrumentConfigsMap.get(instrumentType1);
			List<XmlElement> instrumentList2 = (instrumentType2 != null ? instrumentConfigsMap.get(instrumentType2) : new ArrayList<XmlElement>());

			// Trace: Salticam configurations A, B, C and one Rss configuration X give three steps:
			// {A, X}, {B} and {C}.
			int numberOfSteps = Math.max(instrumentList1.size(), instrumentList2.size());

			for (int i = 0; i < numberOfSteps; i++) {
				Map<Class<?>, List<XmlElement>> instrumentsForStep = new HashMap<Class<?>, List<XmlElement>>();
				if (i < instrumentList1.size()) {
					instrumentsForStep.put(instrumentType1, Arrays.asList(instrumentList1.get(i)));
				}
				if (i < instrumentList2.size()) {
					instrumentsForStep.put(instrumentType2, Arrays.asList(instrumentList2.get(i)));
				}
				obsConfigSetups.add(instrumentsForStep);
			}
		} 

		// The block id set by insertBlock, needed for non-charged calibrations.
		Integer blockId = (Integer) mappingInfo.getOtherInfo("Block_Id");
		System.err.println("Block_Id: " + blockId);

		// Each step yields one pattern per instrument type, then one ObsConfig row that joins
		// these patterns with the payload configuration.
		for (Map<Class<?>, List<XmlElement>> obsConfigSetup: obsConfigSetups) {
			Map<String, String> patternIds = new HashMap<String, String>();
			for (Class<?> instrumentType: obsConfigSetup.keySet()) {
				List<XmlElement> instruments = obsConfigSetup.get(instrumentType);
				if (instruments.size() == 0) {
					continue;
				}
				// The table name is the class name for all instruments.
				String table = instruments.get(0).getClass().getSimpleName();

				Table instrumentPatternDetailTable = tables.get(table + "PatternDetail");
				// insertPatternStart, insertPatternElement and insertPatternEnd bracket one
				// pattern and must be called in this order.
				instrumentPatternDetailTable.insertPatternStart(table + "Pattern_Id", table + "Pattern");

				int patternOrder = 0;
				for (XmlElement instrument: instruments) {
					Phase2InstrumentMapper instrumentMapper = instrumentMappers.get(instrument.getClass());
					
					String instrumentId = instrumentMapper.insert(instrument);

					System.err.println(table + "Id: " + instrumentId);

					// Pattern_Order starts at 1 within each pattern.
					instrumentPatternDetailTable.insertPatternElement(new TableEntry(table + "Pattern_Order", ++patternOrder), new TableEntry(table + "_Id", instrumentId));
					// Configurations that are not part of a calibration have their non-charged
					// calibrations mapped against the current block.
					if (! ((Instrument) instrument).isInCalibration()) {
						instrumentMapper.mapNonChargedCalibrations((Instrument) instrument, blockId);
					}
				}

				// insertPatternEnd returns the pattern id, which the ObsConfig row refers to.
				String instrumentPatternId = instrumentPatternDetailTable.insertPatternEnd().toString();
				patternIds.put(table, instrumentPatternId);
			}

			Integer pointingId = (Integer) mappingInfo.getOtherInfo("Pointing_Id");
			Integer observationOrder = (Integer) mappingInfo.getOtherInfo("Observation_Order");
			Integer telescopeConfigOrder = (Integer) mappingInfo.getOtherInfo("TelescopeConfig_Order");
			// insertTelescopeConfig resets ObsConfig_Order to 0, so the steps of a telescope
			// configuration are numbered 1, 2, 3 and so on.
			Integer order = ((Integer) mappingInfo.getOtherInfo("ObsConfig_Order")) + 1;
			mappingInfo.addOtherInfo("ObsConfig_Order", order);

			System.err.println("pointingId: " + pointingId);
			System.err.println("observationOrder: " + observationOrder);
			System.err.println("telescopeConfigOrder: " + telescopeConfigOrder);
			System.err.println("order: " + order);

			// The ObsConfig row is identified by the payload configuration and one pattern id per
			// instrument table.
			List<TableEntry> patternEntriesList = new ArrayList<TableEntry>();
			patternEntriesList.add(new TableEntry("PayloadConfig_Id", payloadConfigId));
			for (String table: patternIds.keySet()) {
				patternEntriesList.add(new TableEntry(table + "Pattern_Id", patternIds.get(table)));
			}

			TableEntry [] patternEntries = patternEntriesList.toArray(new TableEntry[patternEntriesList.size()]);

			String configId = tables.get("ObsConfig").primaryKeyValueWithInsert(patternEntries).toString();

			System.err.println("ObsConfig_Id: " + configId);

			// TelescopeConfig_Order is set when the telescope configuration is mapped.
			tables.get("TelescopeConfigObsConfig").insert(new TableEntry("Pointing_Id", pointingId.toString()),
					new TableEntry("Observation_Order", observationOrder.toString()),
					new TableEntry("TelescopeConfig_Order", telescopeConfigOrder.toString()),
					new TableEntry("PlannedObsConfig_Id", configId),
					new TableEntry("PlannedObsConfig_Order", order.toString()));
		}

		// The id of the PayloadConfig row, not of an ObsConfig.
		return payloadConfigId;
	}

	@SuppressWarnings("unused")
	private Object calibrationLamp(Instrument instrument) throws IllegalArgumentException {
		if (instrument.calibrations().size() > 0) {
			return instrument.calibrations().get(0).calibrationLamp();
		}
		return null;
	}

	// The calibrationScreenIn is true if the RSS detector exposure type is ARC.
	private boolean isCalibrationScreenIn(Instrument instrument) {
		if (! (instrument instanceof Rss)) {
			return false;
		}
		Rss rss = (Rss) instrument;
		return (rss.getRssDetector(true).getExposureType() == ExposureType.ARC);
	}

	/**
	 * @param timeRestriction
	 * @return null
	 * @throws SQLException
	 */
	@Mapping(TimeRestriction.class)
	public String insertTimeRestriction(TimeRestriction timeRestriction) throws SQLException {
		// Delegates to addTimeRestriction and returns null.
		addTimeRestriction(timeRestriction);

		return null;
	}

	private void addTimeRestriction(TimeRestriction timeRestriction) throws SQLException {
		// Pointing and observation come from the context, so the restriction belongs to the most
		// recently mapped observation.
		Integer obsOrder = (Integer) mappingInfo.getOtherInfo("Observation_Order");
		Integer pointingId = (Integer) mappingInfo.getOtherInfo("Pointing_Id");

		// toGregorianCalendar uses GMT for values that carry no time zone, and the resulting
		// milliseconds become the Timestamp.
		Timestamp start = new Timestamp(timeRestriction.getTimeStart().toGregorianCalendar(TimeZone.getTimeZone("GMT"), null, null).getTimeInMillis());
		Timestamp end = new Timestamp(timeRestriction.getTimeEnd().toGregorianCalendar(TimeZone.getTimeZone("GMT"), null, null).getTimeInMillis());

		System.err.println("Time restriction, start: " + timeRestriction.getTimeStart() + ", end: " + timeRestriction.getTimeEnd());

		tables.get("TimeRestricted").insert(new TableEntry("Pointing_Id", pointingId.toString()),
				new TableEntry("Observation_Order", obsOrder.toString()),
				new TableEntry("ObsWindowStart", start),
				new TableEntry("ObsWindowEnd", end));
	}

	/**
	 * Used by insertBlockUpdate with the context it sets; insertPhaseConstraint covers the
	 * ordinary mapping.
	 */
	private void addPhaseConstraint(PhaseConstraint phaseConstraint) throws SQLException {
		Integer obsOrder = (Integer) mappingInfo.getOtherInfo("Observation_Order");
		Integer pointingId = (Integer) mappingInfo.getOtherInfo("Pointing_Id");

		// The phase start and end are stored as given, without range checks.
		Double start = phaseConstraint.getPhaseStart();
		Double end = phaseConstraint.getPhaseEnd();

		System.err.println("Phase constraint, start: " + start + ", end: " + end);

		tables.get("PhaseConstraint").insert(new TableEntry("Pointing_Id", pointingId.toString()),
				new TableEntry("Observation_Order", obsOrder.toString()),
				new TableEntry("PhaseStart", start),
				new TableEntry("PhaseEnd", end));
	}

	/**
	 * @param phaseConstraint
	 * @return null
	 * @throws SQLException 
	 */
	@Mapping(PhaseConstraint.class)
	public String insertPhaseConstraint(PhaseConstraint phaseConstraint) throws SQLException {
		// Writes the same columns as addPhaseConstraint under the current pointing and
		// observation.
		Integer obsOrder = (Integer) mappingInfo.getOtherInfo("Observation_Order");
		Integer pointingId = (Integer) mappingInfo.getOtherInfo("Pointing_Id");

		tables.get("PhaseConstraint").insert(new TableEntry("Pointing_Id", pointingId.toString()),
				new TableEntry("Observation_Order", obsOrder.toString()),
				new TableEntry("PhaseStart", phaseConstraint.getPhaseStart()),
				new TableEntry("PhaseEnd", phaseConstraint.getPhaseEnd()));

		return null;
	}

	@Mapping(PipelineConfig.class)
	public String insertPipelineConfig(PipelineConfig config) throws SQLException {

		System.err.println("Inserting pipeline config...");
		Integer pointingId = (Integer) mappingInfo.getOtherInfo("Pointing_Id");
		Integer obsOrder = (Integer) mappingInfo.getOtherInfo("Observation_Order");
		// Both ids are looked up by value and turned into strings by concatenation.
		String pipelineDataAccessMethodId = "" + tables.get("PipelineDataAccessMethod").primaryKeyValue(new TableEntry("DataAccessMethod", config.getNotification()));
		System.err.println("pipelineDataAccessMethodId = " + pipelineDataAccessMethodId);
		String pipelineDocFormatId = "" + tables.get("PipelineDocFormat").primaryKeyValue(new TableEntry("DocFormat", config.getReductionDocumentationFormat()));
		System.err.println("pipelineDocFormatId = " + pipelineDocFormatId);

		tables.get("PipelineConfig").insert(new TableEntry("Pointing_Id", pointingId),
				new TableEntry("Observation_Order", obsOrder),
				new TableEntry("PipelineDataAccessMethod_Id", pipelineDataAccessMethodId),
				new TableEntry("PipelineDocFormat_Id", pipelineDocFormatId));
		return null;
	}

	@Mapping(Pointing.class)
	public String insertPointing(Pointing pointing) throws SQLException {

		// Block and sub-block orders come from the context set by insertBlock, insertSubBlock and
		// insertSubSubBlock.
		Integer blockId = (Integer) mappingInfo.getOtherInfo("Block_Id");
		Integer subBlockOrder = (Integer) mappingInfo.getOtherInfo("SubBlock_Order");
		Integer subSubBlockOrder = (Integer) mappingInfo.getOtherInfo("SubSubBlock_Order");

		// insertSubSubBlock resets the counter to 0, so pointing orders start at 1 within each
		// sub-sub-block.
		Integer subSubBlockPointingOrder = ((Integer) mappingInfo.getOtherInfo("SubSubBlockPointing_Order")) + 1;

		mappingInfo.addOtherInfo("SubSubBlockPointing_Order", subSubBlockPointingOrder);

		System.err.println("Pointing: " + pointing.getName());

		// A missing minimum useful time stays null in the table.
		Double minUsefulTime = null;
		if (pointing.getMinimumUsefulTime() != null) {
			minUsefulTime= pointing.getMinimumUsefulTime().getValue();
		}

		System.err.println("minUsefulTime: " + minUsefulTime);

		Table pointingTable = tables.get("Pointing");

		ObservingTime obsTime = obsTimes.get(pointing);

		// Times are rounded and passed as strings; the returned id identifies the Pointing row.
		int pointingId = pointingTable.insert(new TableEntry("Block_Id", blockId.toString()),
				new TableEntry("SubBlock_Order", subBlockOrder.toString()),
				new TableEntry("SubSubBlock_Order", subSubBlockOrder.toString()),
				new TableEntry("SubSubBlockPointing_Order", subSubBlockPointingOrder.toString()),  
				new TableEntry("Pointing_Name", pointing.getName()),
				new TableEntry("ObsTime", "" + Math.round(obsTime.getTotalTime().getValue().doubleValue())),
				new TableEntry("OverheadTime", "" + Math.round(obsTime.getOverheadTime().getValue().doubleValue())),
				new TableEntry("MinUsefulScienceTime", minUsefulTime));

		System.err.println("Pointing_Id: " + pointingId);

		// Store the pointing id in the otherInfo for the pointing's child elements
		mappingInfo.addOtherInfo("Pointing_Id", pointingId);
		// Observation_Order restarts so the pointing's first observation gets 1.
		mappingInfo.addOtherInfo("Observation_Order", 0);

		// Also stores the id under a key built from the pointing name; a later pointing with the
		// same name overwrites it.
		mappingInfo.addOtherInfo("PointingName: " + pointing.getName(), pointingId);

		// Links the pointing to its row so that warnings can be attached to it.
		mappingInfo.addWarningTableRow(pointing, new TableRow(pointingTable, "Pointing_Id", pointingId));

		return String.valueOf(pointingId);
	}

	@Mapping(SubBlock.class)
	public String insertSubBlock(SubBlock subBlock) throws SQLException {

		Integer blockId = (Integer) mappingInfo.getOtherInfo("Block_Id");
		// insertBlock resets SubBlock_Order to 0, so sub-blocks of a block are numbered from 1.
		Integer subBlockOrder = ((Integer) mappingInfo.getOtherInfo("SubBlock_Order")) + 1;

		mappingInfo.addOtherInfo("SubBlock_Order", subBlockOrder);

		System.err.println("Processing SubBlock");

		ObservingTime obsTime = obsTimes.get(subBlock);

		System.err.println("ObsTime for SubBlock = " + obsTime.getTotalTime().getValue());

		// Stores the rounded times and the iteration count for this block and order.
		tables.get("SubBlock").insert(new TableEntry("Block_Id", blockId.toString()),
				new TableEntry("SubBlock_Order", subBlockOrder.toString()),
				new TableEntry("ObsTime", Math.round(obsTime.getTotalTime().getValue().doubleValue())),
				new TableEntry("OverheadTime", Math.round(obsTime.getOverheadTime().getValue().doubleValue())), 
				new TableEntry("Iterations", subBlock.getIterations()));

		// Restarts sub-sub-block numbering for this sub-block.
		mappingInfo.addOtherInfo("SubSubBlock_Order", 0);

		return null;
	}

	@Mapping(SubSubBlock.class)
	public String insertSubSubBlock(SubSubBlock subSubBlock) throws SQLException {

		Integer blockId = (Integer) mappingInfo.getOtherInfo("Block_Id");
		Integer subBlockOrder = (Integer) mappingInfo.getOtherInfo("SubBlock_Order");
		// Sub-sub-blocks are numbered from 1 within a sub-block, and their pointings restart at 0.
		Integer subSubBlockOrder = ((Integer) mappingInfo.getOtherInfo("SubSubBlock_Order")) + 1;

		mappingInfo.addOtherInfo("SubSubBlock_Order", subSubBlockOrder);
		mappingInfo.addOtherInfo("SubSubBlockPointing_Order", 0);

		ObservingTime obsTime = obsTimes.get(subSubBlock);

		// Stores rounded times and iterations keyed by block, sub-block order and sub-sub-block
		// order.
		tables.get("SubSubBlock").insert(new TableEntry("Block_Id", blockId.toString()),
				new TableEntry("SubBlock_Order", subBlockOrder.toString()),
				new TableEntry("SubSubBlock_Order", subSubBlockOrder.toString()),
				new TableEntry("ObsTime", Math.round(obsTime.getTotalTime().getValue().doubleValue())),
				new TableEntry("OverheadTime", Math.round(obsTime.getOverheadTime().getValue().doubleValue())),
				new TableEntry("Iterations", subSubBlock.getIterations()));

		return null;
	}

	@Mapping(TelescopeConfig.class)
	public String insertTelescopeConfig(TelescopeConfig telescopeConfig) throws SQLException {

		// insertObservation resets TelescopeConfig_Order to 0, so configurations are numbered from
		// 1 per observation.
		Integer telescopeConfigOrder = ((Integer) mappingInfo.getOtherInfo("TelescopeConfig_Order")) + 1;
		mappingInfo.addOtherInfo("TelescopeConfig_Order", telescopeConfigOrder);

		Integer pointingId = (Integer) mappingInfo.getOtherInfo("Pointing_Id");
		Integer obsOrder = (Integer) mappingInfo.getOtherInfo("Observation_Order");

		// Without a guide star the configuration is stored with GuideStar_Id "1".
		String guideId = "1";
		if (telescopeConfig.getGuideStar() != null) {
			System.err.println("GuideStar is not null");

			Coordinates coords = telescopeConfig.getGuideStar().getCoordinates();

			// Convert the coordinates to integers for comparison with the values in the database
			Long raH = coords.getRightAscension().getHours();
			Long raM = coords.getRightAscension().getMinutes();
			long raS = Math.round(coords.getRightAscension().getSeconds().doubleValue() * 1000.0);
			String decSign = coords.getDeclination().getSign().toString();
			Long decD = coords.getDeclination().getDegrees();
			Long decM = coords.getDeclination().getArcminutes();
			long decS = Math.round(coords.getDeclination().getArcseconds().doubleValue() * 1000.0);
			long equinoxRounded = Math.round(coords.getEquinox().doubleValue());

			Table guideTable = tables.get("GuideStar");
			try {
				System.err.println("Is guide star already in database?");

				// A lookup that throws SQLException is taken to mean the star is not yet stored,
				// which leads to insertion and a second lookup.
				guideId = "" + guideTable.primaryKeyValue(
						new TableEntry("RaH", raH),
						new TableEntry("RaM", raM),
						new TableEntry("RaS", raS),
						new TableEntry("DecSign", decSign),
						new TableEntry("DecD", decD),
						new TableEntry("DecM", decM),
						new TableEntry("DecS", decS),
						new TableEntry("EquinoxRounded", equinoxRounded));

				System.err.println("Guide Star is already in the table; guide_Id = " + guideId);

			} catch (SQLException exception) {

				System.err.println("Guide Star is not already in database");
				System.err.println("Insert Guide Star");

				// The unrounded equinox and the magnitude are stored alongside the rounded
				// comparison values.
				guideTable.insert(
						new TableEntry("RaH", raH),
						new TableEntry("RaM", raM),
						new TableEntry("RaS", raS),
						new TableEntry("DecSign", decSign),
						new TableEntry("DecD", decD),
						new TableEntry("DecM", decM),
						new TableEntry("DecS", decS),
						new TableEntry("Equinox", coords.getEquinox()),
						new TableEntry("EquinoxRounded", equinoxRounded),
						new TableEntry("Mag", telescopeConfig.getGuideStar().getMagnitude()));

				System.err.println("Guide Star has been inserted; look up its Id");

				guideId = "" + guideTable.primaryKeyValue(
						new TableEntry("RaH", raH),
						new TableEntry("RaM", raM),
						new TableEntry("RaS", raS),
						new TableEntry("DecSign", decSign),
						new TableEntry("DecD", decD),
						new TableEntry("DecM", decM),
						new TableEntry("DecS", decS),
						new TableEntry("EquinoxRounded", equinoxRounded));

				System.err.println("guideId = " + guideId);

				// A MovingGuideStar row with proper motion and epoch is only added when the guide
				// star was newly inserted here.
				if (coords.getProperMotionAndEpoch() != null) {
					System.err.println("Inserting into MovingGuide table...");

					Timestamp epoch = new Timestamp(coords.getProperMotionAndEpoch().getEpoch().toGregorianCalendar(TimeZone.getTimeZone("GMT"), null, null).getTimeInMillis());

					tables.get("MovingGuideStar").insert(
							new TableEntry("GuideStar_Id", guideId),
							new TableEntry("RaDot", coords.getProperMotionAndEpoch().getRightAscensionDot().getValue()),
							new TableEntry("DecDot", coords.getProperMotionAndEpoch().getDeclinationDot().getValue()),
							new TableEntry("Epoch", epoch));
				}
			}
		}

		// FixedAngle is never set in this method and is always written as null.
		String fixedAngle = null;
		String posAngle = null;
		boolean useParallacticAngle = false;
		if (telescopeConfig.getOnSkyPositionAngle() != null) {

			Double value = telescopeConfig.getOnSkyPositionAngle().getValue();
			if (value != null) {
				// The position angle is passed through AngleHelper.reducedAngle before it is
				// stored as a string.
				value = AngleHelper.reducedAngle(value);
			}
			posAngle = (value != null ? value.toString() : null);

			String useParallacticAngleValue = telescopeConfig.getOnSkyPositionAngle().getUseParallacticAngle();
			// Any value of useParallacticAngle, whatever its content, counts as true.
			useParallacticAngle = useParallacticAngleValue != null;
		}

		String iterations = telescopeConfig.getIterations().toString();

		ReferenceHandler referenceHandler = telescopeConfig.referenceHandler();
		// Dithering is taken from the first instrument of the first payload configuration.
		ElementReference payloadConfigRef = telescopeConfig.getPayloadConfig().get(0);
		PayloadConfig payloadConfig = referenceHandler.get(PayloadConfig.class, payloadConfigRef);
		ElementReference instrumentRef = payloadConfig.getInstrument().get(0);
		Instrument instrument = (Instrument) referenceHandler.get(instrumentRef);

		Dithering dithering = instrument.getDithering();
		Object ditherPatternId = null;
		if (dithering != null) {
			// The offset is rounded to two places, for example 1.234 becomes 1.23; the description
			// reads like "2 h.t. x 3 v.t., 1.5 arcsec, 6 dithers".
			BigDecimal offset = BigDecimal.valueOf(dithering.getOffset().getValue().doubleValue()).setScale(2, RoundingMode.HALF_UP);
			String description = dithering.getHorizontalTileCount() + " h.t. x " + dithering.getVerticalTileCount() + " v.t., " + dithering.getOffset().getValue() + " arcsec, " + dithering.getStepCount() + " dithers";
			ditherPatternId = tables.get("DitherPattern").primaryKeyValueWithInsert(new TableEntry[] {
					new TableEntry("DitherPatternDescription", description),
					new TableEntry("NHorizontalTiles", dithering.getHorizontalTileCount()),
					new TableEntry("NVerticalTiles", dithering.getVerticalTileCount()),
					new TableEntry("OffsetSize", offset),
					new TableEntry("NSteps", dithering.getStepCount())});
		}

		// The dither pattern id stays null when the instrument has no dithering.
		tables.get("TelescopeConfig").insert(new TableEntry("Pointing_Id", pointingId.toString()),
				new TableEntry("Observation_Order", obsOrder.toString()),
				new TableEntry("TelescopeConfig_Order", telescopeConfigOrder.toString()),
				new TableEntry("GuideStar_Id", guideId),
				new TableEntry("FixedAngle", fixedAngle),
				new TableEntry("PositionAngle", posAngle),
				new TableEntry("UseParallacticAngle", useParallacticAngle),
				new TableEntry("Iterations", iterations),
				new TableEntry("DitherPattern_Id", ditherPatternId));

		// Restarts numbering for the ObsConfig steps written by insertPayloadConfig.
		mappingInfo.addOtherInfo("ObsConfig_Order", 0);

		return null;
	}

	/**
	 * Insert the given observation windows into the "TimeRestricted" table in the database.
	 * @param observationWindows the observation windows
	 * @throws SQLException
	 */
	public String insertObservationWindows(IntervalList<Date> observationWindows) throws SQLException {
		// Context values identify the observation the windows belong to.
		Integer obsOrder = (Integer) mappingInfo.getOtherInfo("Observation_Order");
		Integer pointingId = (Integer) mappingInfo.getOtherInfo("Pointing_Id");

		// Each interval becomes one TimeRestricted row; an empty list writes nothing.
		for (Interval<Date> observationWindow: observationWindows.getIntervals()) {
			Timestamp start = new Timestamp(observationWindow.getFrom().getTime());
			Timestamp end = new Timestamp(observationWindow.getTo().getTime());

			System.err.println("Observation window, start: " + observationWindow.getFrom() + ", end: " + observationWindow.getTo());

			tables.get("TimeRestricted").insert(new TableEntry("Pointing_Id", pointingId.toString()),
					new TableEntry("Observation_Order", obsOrder.toString()),
					new TableEntry("ObsWindowStart", start),
					new TableEntry("ObsWindowEnd", end));
		}

		return null;
	}

	/**
	 * Inserts the display mode details of the required elements into the database.
	 * 
	 * @param reqEl
	 * @return null
	 */
	@Mapping(DetailInformation.class)
	public String insertRequiredElements(DetailInformation reqEl) throws SQLException {

		// Only the parent detail's required elements are mapped; any other detail information is
		// ignored and returns null.
		if (! reqEl.equals(((Proposal.Detail) reqEl.getParent()).getRequiredElements())) {
			// Only the required elements are mapped.
			System.err.println("This detail information doesn't cover required elements");
			return null;
		}

		System.err.println("Inserting detail information...");

		String proposalId = mappingInfo.getOtherInfo("Proposal_Id").toString();

		// The display mode is always stored as type "simple".
		String displayModeTypeId = "" + tables.get("PiptDisplayModeType").primaryKeyValue(new TableEntry("ModeType", "simple"));
		System.err.println("displayModeTypeId = " + displayModeTypeId);

		// ShowPointing takes the model's observation flag.
		tables.get("PiptDisplayMode").insert(
				new TableEntry("Proposal_Id", proposalId),
				new TableEntry("PiptDisplayModeType_Id", displayModeTypeId),
				new TableEntry("ShowPointing", reqEl.isShowObservation()),
				new TableEntry("ShowTelescopeConfig", reqEl.isShowTelescopeConfig()),
				new TableEntry("ShowPayloadConfig", reqEl.isShowPayloadConfig()),
				new TableEntry("ShowSubBlock", reqEl.isShowSubBlock()),
				new TableEntry("ShowSubSubBlock", reqEl.isShowSubSubBlock()));

		return null;
	}

	/**
	 * If the Salticam acquisition for a block uses another filter than Johnson V then add a comment to the block semester comments.
	 * @throws Exception
	 */
	private void addAcquisitionFilterComments() throws Exception {
		// Only blocks requested this semester are checked.
		for (Block block: ((Proposal) proposal).getBlocks().getBlock()) {
			BlockSemester blockSemester = block.blockSemester();
			if (blockSemester == null) {
				continue; // no block for this semester
			}

			List<Observation> observations = block.observations();
			// Blocks with more than one observation stop construction of the mapper.
			if (observations.size() > 1) {
				throw new Exception("Only one observation per block is supported.");
			}
			ElementReference acquisitionRef = observations.get(0).getAcquisition();
			Acquisition acquisition = proposal.referenceHandler().get(Acquisition.class, acquisitionRef);
			// Only the first filter of the acquisition's Salticam procedure is compared with
			// Johnson V.
			Salticam salticam = acquisition.salticam();

			SalticamFilterName filter = salticam.getSalticamProcedure().getSalticamFilterArray().get(0).getFilter();
			if (filter != SalticamFilterName.JOHNSON_V) {
				// Trace: comments "Seeing 1.5" become "Seeing 1.5\n\nA non-standard filter is
				// requested for the acquisition: <filter>\n"; null comments become "\n\n" followed
				// by the same note.
				String blockComments = (blockSemester.getComments() != null ? blockSemester.getComments() : "");
				if (! blockComments.endsWith("\n")) {
					blockComments += "\n";
				}
				blockComments += "\nA non-standard filter is requested for the acquisition: " + filter.value() + "\n";
				blockSemester.setComments( blockComments );
			}
		}
	}

	private void storeObservingTimes(Proposal proposal) {
		// The proposal's own time comes from mappingInfo, not from the proposal element.
		obsTimes.put(proposal, (ObservingTime)mappingInfo.getOtherInfo("ProposalObsTime"));

		for (Block block: proposal.getBlocks().getBlock()) {
			// Copies are stored so later changes to the model's times do not alter the values
			// written to the tables.
			obsTimes.put(block, copyObsTime(block.getObsTime()));
		}

		for (SubBlock subBlock: proposal.getSubBlocks().getSubBlock()) {
			obsTimes.put(subBlock, copyObsTime(subBlock.getObsTime()));
		}

		for (SubSubBlock subSubBlock : proposal.getSubSubBlocks().getSubSubBlock()) {
			obsTimes.put(subSubBlock, copyObsTime(subSubBlock.getObsTime()));
		}

		for (Pointing pointing : proposal.getPointings().getPointing()) {
			obsTimes.put(pointing, copyObsTime(pointing.getObsTime()));
		}

		for (Observation observation : proposal.getObservations().getObservation()) {
			obsTimes.put(observation, copyObsTime(observation.getObsTime()));
		}

		for (Block block: proposal.getBlocks().getBlock()) {
			// Reduced time is total time minus post-science overhead, for example 3000 minus 200
			// gives 2800.
			reducedObsTimes.put(block, (block.getObsTime().getTotalTime().getValue() - block.postScienceOverhead()));
            preScienceOverheads.put(block, block.preScienceOverhead());
		}

		// These casts replace the empty maps created at field declaration.
		requestedPoolTimes = (Map<Pool, Map<Integer, Map<Moon, Double>>>) mappingInfo.getOtherInfo("RequestedPoolTimes");
		remainingPoolTimes = (Map<Pool, Map<Integer, Map<Moon, Double>>>) mappingInfo.getOtherInfo("RemainingPoolTimes");
	}

	private void storePointingWindows(Proposal proposal) throws Exception {
		// Every block gets a list, even if it stays empty, so insertBlock can iterate it.
		for (Block block: proposal.getBlocks().getBlock()) {
			pointingWindows.put(block, new ArrayList<Interval<Double>>());

			List<Observation> observations = block.observations();
			// Only a single observation per block is accepted.
			if (observations.size() > 1) {
				throw new Exception("Only one observation per block is supported.");
			}
			Acquisition acquisition = proposal.referenceHandler().get(Acquisition.class, observations.get(0).getAcquisition());
			Target target = proposal.referenceHandler().get(Target.class, acquisition.getTarget());
			// Targets without coordinates get no pointing windows.
			if (target.getCoordinates() != null) {
		        // Positions at semester start and end are compared in the units of getRAAngle and
		        // getDecAngle; only targets whose change is below 1/60 in both get windows.
		        double movementTolerance = 1.0 / 60.0;
		        Date semesterStart = proposal.getSemesterStart();
				Date semesterEnd = proposal.getSemesterEnd();
				Position startPosition = target.position(semesterStart);
				Position endPosition = target.position(semesterEnd);
				double deltaRA = Math.abs(endPosition.getRAAngle() - startPosition.getRAAngle());
				double deltaDec = Math.abs(endPosition.getDecAngle() - startPosition.getDecAngle());
				if (deltaRA < movementTolerance && deltaDec < movementTolerance) {
					RightAscension rightAscension = startPosition.getRightAscension();
					Declination declination = startPosition.getDeclination();
					// The windows use the start position and the reduced time, total time minus
					// post-science overhead.
					double reducedObsTime = block.getObsTime().getTotalTime().getValue() - block.postScienceOverhead();
					pointingWindows.get(block).addAll(PointingWindows.pointingWindows(rightAscension, declination, reducedObsTime));
				}
			}
		}
	}

	private void storeObservingWindows(Proposal proposal) throws Exception {
		// Windows are stored for the proposal's semester blocks, keyed by the Block or BlockUpdate
		// element itself.
		for (BlockUpdateContent blockUpdateContent: proposal.semesterBlocks()) {
			// The start is recomputed for each block from the current time.
			Date jdStart = AstronomicalData.beginningOfJulianDay(new Date());
			Block block;
			if (blockUpdateContent instanceof Block) {
				block = (Block) blockUpdateContent;
			} else if (blockUpdateContent instanceof BlockUpdate) {
				// For updates, windows are computed on the updated block.
				block = ((BlockUpdate) blockUpdateContent).getUpdatedBlock();
			} else {
				throw new Exception("Unsupported type: " + blockUpdateContent.getClass().getSimpleName());
			}
			StringBuilder noIntervalReason = new StringBuilder();
			Phase2ObservationFeasibility p2of = new Phase2ObservationFeasibility(proposal.semesterInterval());
			// Strict windows use the block's own constraints and serve only to classify the
			// extended windows.
			IntervalList<Date> strictObservingWindows = p2of.availableTimeIntervals(block, 
					1.0, jdStart, noIntervalReason);

			List<Moon> moonBrightnesses;
			// For proposals up to 2015-1 the allowed moon conditions widen the block's own: ANY
			// and DARK allow dark, gray and bright; GRAY allows gray and bright; BRIGHT only
			// bright. Later proposals use ANY.
			if (proposal.isForOrEarlier(2015L, 1L)) {
				switch (block.getMoon()) {
				case ANY:
					moonBrightnesses = Arrays.asList(Moon.DARK, Moon.GRAY, Moon.BRIGHT);
					break;
				case BRIGHT:
					moonBrightnesses = Arrays.asList(Moon.BRIGHT);
					break;
				case GRAY:
					moonBrightnesses = Arrays.asList(Moon.GRAY, Moon.BRIGHT);
					break;
				case DARK:
					moonBrightnesses = Arrays.asList(Moon.DARK, Moon.GRAY, Moon.BRIGHT);
					break;
				default:
					throw new UnsupportedOperationException("Unsupported Moon condition: " + block.getMoon());
				}
			} else {
				// From semester 2015-2 on, the extended windows are computed for the ANY moon condition.
				moonBrightnesses = Arrays.<Moon> asList(Moon.ANY);
			}
			IntervalList<Date> extendedObservingWindows = p2of.availableTimeIntervals(block, moonBrightnesses, 
					1.0, jdStart, noIntervalReason);

			List<ObservingWindow> windows = new ArrayList<ObservingWindow>();
			for (Interval<Date> window: extendedObservingWindows.getIntervals()) {
				// Each extended window is labelled by its relation to the strict windows.
				windows.add(new ObservingWindow(window, observingWindowType(window, strictObservingWindows.getIntervals())));
			}
			observingWindows.put(blockUpdateContent, windows);
		}
	}

	private void storeUnconstrainedMoonObservingWindows(Proposal proposal) throws Exception {
		// Covers all blocks and block updates of the proposal.
		for (BlockUpdateContent blockUpdateContent: proposal.getBlocks().getBlocksAndUpdates()) {
			Block block;
			if (blockUpdateContent instanceof Block) {
				block = (Block) blockUpdateContent;
			} else if (blockUpdateContent instanceof BlockUpdate) {
				block = ((BlockUpdate) blockUpdateContent).getUpdatedBlock();
			} else {
				throw new Exception("Unsupported type: " + blockUpdateContent.getClass().getSimpleName());
			}
			StringBuilder noIntervalReason = new StringBuilder();
			Phase2ObservationFeasibility p2of = new Phase2ObservationFeasibility(proposal.semesterInterval());
			// Parameters for the ANY moon condition, evaluated from the semester start.
			ObservationFeasibility.ObservationParameters observationParameters = p2of.observationParameters(block, Arrays.asList(Moon.ANY), 
					proposal.getSemesterStart());
			// Compute the windows for the ANY moon condition directly with the observation feasibility
			ObservationFeasibility of = new ObservationFeasibility();
			Interval<Date> requiredInterval = new Interval<Date>(proposal.getSemesterStart(), proposal.getSemesterEnd());
			// With Horizons targets the semester interval is narrowed via
			// timeRestrictionIntervalForTracks.
			if (proposal.hasHorizonsTarget()) {
				requiredInterval = Phase2ObservationFeasibility.timeRestrictionIntervalForTracks(block, requiredInterval);
			}
			// Windows are computed over the required interval and all labelled "Strict".
			IntervalList<Date> unconstrainedMoonWindows = of.availableTimeIntervals(observationParameters,
					1.0, requiredInterval.getFrom(), requiredInterval.getTo(), noIntervalReason, true);

			List<ObservingWindow> windows = new ArrayList<ObservingWindow>();
			for (Interval<Date> window: unconstrainedMoonWindows.getIntervals()) {
				windows.add(new ObservingWindow(window, "Strict"));
			}
			unconstrainedMoonObservingWindows.put(blockUpdateContent, windows);
		}
	}

	/**
	 * Trace with a window from 10 to 20: a strict window 10 to 20 gives "Strict"; 12 to 15 gives
	 * "Strict+Extended"; 25 to 30 is skipped; 5 to 12 matches no case, so with no other strict
	 * window the result is "Extended".
	 */
	public static String observingWindowType(Interval<Date> window, List<Interval<Date>> strictWindows) {
		// Comparisons use epoch milliseconds.
		long windowStart = window.getFrom().getTime();
		long windowEnd = window.getTo().getTime();
		for (Interval<Date> strictWindow: strictWindows) {
			long strictStart = strictWindow.getFrom().getTime();
			long strictEnd = strictWindow.getTo().getTime();
			if (windowEnd < strictStart) {
				continue;
			} else if ((windowStart == strictStart) && (windowEnd == strictEnd)) {
				return "Strict";
			} else if ((windowStart <= strictStart) && (strictEnd <= windowEnd)) {
				return "Strict+Extended";
			} else if (windowEnd < strictStart) {
				return "Extended";
			}
		}
		return "Extended";
	}

	private static ObservingTime copyObsTime(ObservingTime observingTime) {
		// Builds a new ObservingTime from the total and overhead values.
		Double totalTime = observingTime.getTotalTime().getValue();
		Double overheadTime = observingTime.getOverheadTime().getValue();

		return new ObservingTime(totalTime, overheadTime);
	}

	/**
	 * Pairs one visibility interval with its type label; updateWindows writes the interval and
	 * looks up the label in BlockVisibilityWindowType.
	 */
	private class ObservingWindow {
		private Interval<Date> window;
		private String windowType;
		
		public ObservingWindow(Interval<Date> window, String windowType) {
			this.window = window;
			this.windowType = windowType;
		}
		
		private Interval<Date> getWindow() {
			return window;
		}
		
		private String getWindowType() {
			return windowType;
		}
	}
}
