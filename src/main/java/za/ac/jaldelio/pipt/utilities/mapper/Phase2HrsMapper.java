package za.ac.jaldelio.pipt.utilities.mapper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.ExposurePattern;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsConfig;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsDetector;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsProcedure;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.NodAndShuffle;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.IodineCellPosition;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.ReadoutSpeed;
import za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode;
import za.ac.jaldelio.pipt.utilities.library.Mapping;
import za.ac.jaldelio.pipt.utilities.library.MappingInfo;
import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.pipt.utilities.library.TableEntry;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

public class Phase2HrsMapper extends AbstractMapper implements Phase2InstrumentMapper {
	
	private Map<String, Table> tables;
	
	public Phase2HrsMapper(MappingInfo mappingInfo) {
		super(mappingInfo);
		this.tables = this.mappingInfo.getTables();
	}
	
	/**
	 * Inserts the config, both detectors and the procedure first, because the Hrs row stores their
	 * ids; the times are computed from the same bean.
	 */
	@Mapping(Hrs.class)
	public String insertHrs(Hrs hrs) throws Exception {

		// 1) Map HrsConfig
		HrsConfig config = hrs.getHrsConfig();
		String configId = this.insert(config);

		// 2) Map BlueDetector
		HrsDetector blueDetector = hrs.getHrsBlueDetector();
		String blueDetectorId = this.insertHrsDetector(blueDetector, "HrsBlueDetector");

		// 3) Map RedDetector
		HrsDetector redDetector = hrs.getHrsRedDetector();
		String redDetectorId = this.insertHrsDetector(redDetector, "HrsRedDetector");

		// 4) Map Procedure
		HrsProcedure procedure = hrs.getHrsProcedure();
		String procedureId = this.insert(procedure);
		
		// TODO: What is minSN?
		// 5) Insert this object      
		
		Integer minSN = null;
		
		long observingTime = observingTime(hrs);
		long overheadTime = overheadTimePerIteration(hrs);

		String insert = this.tables.get("Hrs").primaryKeyValueWithInsert(
					new TableEntry("HrsConfig_Id", configId ),
					new TableEntry("HrsBlueDetector_Id", blueDetectorId),
					new TableEntry("HrsRedDetector_Id", redDetectorId),
					new TableEntry("HrsProcedure_Id", procedureId),
					new TableEntry("MinSN", minSN),
					new TableEntry("ObservingTime", observingTime),
					new TableEntry("OverheadTime", overheadTime)).toString();

		return insert;
	}
	
	@Mapping(HrsConfig.class)
	public String insertHrsConfig(HrsConfig hrsConfig) throws Exception {
		Mode mode = hrsConfig.getMode();
		// Lookups throw if no row matches, because toString is called on the result.
		String modeId = tables.get("HrsMode").primaryKeyValue("ExposureMode", mode).toString();
		
		// FIXME: There is no exposure type in the bean!
		String exposureType = "Science";
		String exposureTypeId = tables.get("HrsExposureType").primaryKeyValue("ExposureType", exposureType).toString();
		
		// Nod and shuffle is optional, and a null id is stored when it is absent.
		String nodAndShuffleId = hrsConfig.getNodAndShuffle() != null 
				? insert(hrsConfig.getNodAndShuffle())
				: null;
		
		IodineCellPosition iodineCellPosition = hrsConfig.getIodineCellPosition();
		String icp;
		// For ThAr the stored position text depends on the target location, and any location other
		// than STAR or BISECT fails the whole mapping.
		if (iodineCellPosition == IodineCellPosition.THAR) {
			switch(hrsConfig.getTargetLocation()) {
			case STAR:
				icp = "ThAr in sky (O) fiber";
				break;
			case BISECT:
				icp = "ThAr in star (P) fiber";
				break;
			default:
				throw new Exception("Unsupported target location: " + hrsConfig.getTargetLocation());
			}
		} else if (iodineCellPosition == IodineCellPosition.CALIBRATION) {
			icp = "Calibration";
		} else {
			// All other positions are looked up by the enum's XML value unchanged.
			icp = iodineCellPosition.value();
		}
		String iodineCellPositionId = tables.get("HrsIodineCellPosition").primaryKeyValue("IodineCellPosition", icp).toString();
		
		// The lamp flag follows the ThAr position only; Calibration leaves it off.
		boolean thArLampOn = (iodineCellPosition == IodineCellPosition.THAR);
		
		String targetLocation;
		switch(hrsConfig.getTargetLocation()) {
		case STAR:
			targetLocation = "-1 ALPHA (STAR)";
			break;
		case BISECT:
			targetLocation = "0 (BISECT)";
			break;
		default:
			throw new Exception("Unsupported target location: " + hrsConfig.getTargetLocation());
		}
		String targetLocationId = tables.get("HrsTargetLocation").primaryKeyValue("TargetLocation", targetLocation).toString();

		// TODO: Default value for FibreSeparation?
		BigDecimal fibreSeparation = BigDecimal.valueOf(hrsConfig.getFibreSeparation().getValue().doubleValue()).setScale(2, RoundingMode.HALF_UP);
			
		return tables.get("HrsConfig").primaryKeyValueWithInsert(
				new TableEntry("HrsMode_Id", modeId),
				new TableEntry("HrsExposureType_Id", exposureTypeId),
				new TableEntry("HrsNodAndShuffle_Id", nodAndShuffleId),
				new TableEntry("HrsIodineCellPosition_Id", iodineCellPositionId),
				new TableEntry("ThArLampOn", thArLampOn),
				new TableEntry("HrsTargetLocation_Id", targetLocationId),
				new TableEntry("FibreSeparation", fibreSeparation)
			).toString();
	}
		
	@Mapping(NodAndShuffle.class)
	public String insertNodAndShuffle(NodAndShuffle nodAndShuffle) throws Exception {
		long nodInterval = nodAndShuffle.getNodInterval().getValue();
		long nodCount = nodAndShuffle.getNodCount();
		
		return tables.get("HrsNodAndShuffle")
			.primaryKeyValueWithInsert(
				new TableEntry("NodInterval", nodInterval),
				new TableEntry("NodCount", nodCount)
			).toString();
	}
	
	// This method is known to AbstractMapper, but it actually is not used, because there are two tables with almost identical
	// fields and referred to from the HRS configuration table.
	// Use method insertHrsDetector(HrsDetector, String) instead.
	@Mapping(HrsDetector.class)
	public String insertHrsDetector(HrsDetector detector) {
		// Will not be called, so we don't care what we return
		return null;
	}
	private String insertHrsDetector(HrsDetector detector, String detectorTable) throws Exception {
		// From 2015 on only slow readout, 1x1 binning and a single amplifier are accepted,
		// unless the user is an admin or the proposal is exempt.
		if (detector.proposal().getYear() > 2014
				&& (detector.getReadoutSpeed() != ReadoutSpeed.SLOW
						|| detector.getPreBinCols() != 1 || detector.getPreBinRows() != 1
						|| detector.getNumberOfAmplifiers() != 1)
				&& ! isUserAdmin(mappingInfo.getOtherInfo("userForMapping").toString())
				&& ! "2021-1-SCI-003".equals(proposal.getCode())
				)
			throw new Exception("Only HRS detector setups with 1⨉1 binning, slow readout and a single amplifier are supported.");
				
		// The admin and proposal-code exemptions are only checked when the setup breaks the rule,
		// so a plain setup needs no user lookup.
		ReadoutSpeed readoutSpeed = detector.getReadoutSpeed();
		String readoutSpeedId = tables.get("HrsRoSpeed").primaryKeyValue("RoSpeed", readoutSpeed).toString();
		
		// The database uses the names "One" and "Multiple" for the number of amplifiers
		String amplifiers = detector.getNumberOfAmplifiers() == 1 ? "One" : "Multiple";
		String amplifiersId = tables.get("HrsRoAmplifiers").primaryKeyValue("HrsRoAmplifiers", amplifiers).toString();
		
		long preBinRows = detector.getPreBinRows();
		long preBinCols = detector.getPreBinCols();
		long preShuffle = detector.getPreShuffle();
		long postShuffle = detector.getPostShuffle();
		long iterations = detector.getIterations();
		
		String insert;
		insert = tables.get(detectorTable).primaryKeyValueWithInsert(
				new TableEntry("HrsRoSpeed_Id", readoutSpeedId),
				new TableEntry("HrsRoAmplifiers_Id", amplifiersId),
				new TableEntry("PreBinRows", preBinRows),
				new TableEntry("PreBinCols", preBinCols),
				new TableEntry("PreShuffle", preShuffle),
				new TableEntry("PostShuffle", postShuffle),
				new TableEntry("Iterations", iterations)
			).toString();
			
		
		return insert;
	}
	
	/*
	 * A user is allowed to create an "odd" HRS detector configuration if they are ADMIN
	 */
	public boolean isUserAdmin(String user) throws SQLException {
		Table investigatorPiptUserTable = mappingInfo.getTables().get("V_Investigator_PiptUser");
		String columns = "PiptUser_Id, RightProposals, RightAdmin";
		// quotes in the user name are doubled so that they cannot end the SQL string literal
		String escapedUser = user == null ? null : user.replace("'", "''");
		String conditions = "Username='" + escapedUser +"'";
		Map<String, List<Object>> userSettings = investigatorPiptUserTable.select(columns, conditions);
		
		Boolean hasRightAdmin    = false;
		
		// Any user who is found but has a RightAdmin value that is not a number makes parseInt
		// throw; only values above zero grant admin rights.
		if (userSettings.get("PiptUser_Id").size() > 0) {
			String rightAdmin = userSettings.get("RightAdmin").get(0).toString().trim();
			hasRightAdmin = Integer.parseInt(rightAdmin) > 0;
		} else {
			throw new SQLException("Cannot find user in database.");
		}
		
		return hasRightAdmin;
	}
	
	@Mapping(HrsProcedure.class)
	public String insertHrsProcedure(HrsProcedure hrsProcedure) throws Exception {
		// Both patterns are inserted even when they are identical, each call going through the
		// shared insert dispatch.
		String bluePatternId = this.insert(hrsProcedure.getBlueExposurePattern());
		String redPatternId = this.insert(hrsProcedure.getRedExposurePattern());
		long cycles = hrsProcedure.getCycles();

		return tables.get("HrsProcedure").primaryKeyValueWithInsert(
				new TableEntry("HrsBlueExposurePattern_Id", bluePatternId),
				new TableEntry("HrsRedExposurePattern_Id", redPatternId),
				new TableEntry("Iterations", cycles)
			).toString();
	}
	
	@Mapping(ExposurePattern.class)
	public String insertExposurePattern(ExposurePattern exposurePattern) throws Exception {
		Table hrsPatternDetailTable = tables.get("HrsExposurePatternDetail");
		hrsPatternDetailTable.insertPatternStart("HrsExposurePattern_Id", "HrsExposurePattern");
		
		int patternOrder = 0;
		for (ExposureTime exposureTime : exposurePattern.getExposureTime()) {
			// Each time is rounded half-up to two decimals before it is stored, while
			// observingTime sums the unrounded values.
			BigDecimal et = BigDecimal.valueOf(exposureTime.getValue().doubleValue()).setScale(2, RoundingMode.HALF_UP);
			hrsPatternDetailTable.insertPatternElement(
					new TableEntry("HrsExposurePattern_Order", ++patternOrder),
					new TableEntry("ExposureTime", et)
				);
		}
		// The pattern id is only known once insertPatternEnd has run, so the start, elements and
		// end must stay in this order.
		return hrsPatternDetailTable.insertPatternEnd().toString();
	}
	
	/* Non-charged calibrations are not mapped for HRS */
	@Override
	public void mapNonChargedCalibrations(Instrument instrument, int blockId) throws Exception {
		// Do nothing
	}
	
	/**
	 * Computes the observing time in milliseconds as {@code cycles * max(blueArmObsTime, redArmObsTime)},
	 * where each arm's time is the sum of its exposure pattern times multiplied by its
	 * detector iterations.
	 * @param hrs the {@link Hrs} configuration data model containing all the settings required to
	 *            compute the observing time.
	 */
	private static long observingTime(Hrs hrs) {
		HrsProcedure p = hrs.getHrsProcedure();
		long cycles = p.getCycles();
		
		// Calculate exposure time needed for the blue detector
		ExposurePattern bluePattern = p.getBlueExposurePattern();
		// Summed as double seconds; the sum is multiplied by the detector iterations before the
		// two arms are compared.
		double blueTime = 0.0;
		for(ExposureTime e : bluePattern.getExposureTime()) {
			blueTime += e.getValue();
		}
		// Add iterations
		ExposurePattern redPattern = p.getRedExposurePattern();
		blueTime *= hrs.getHrsBlueDetector().getIterations();
		
		// Calculate exposure time needed for the red detector
		double redTime = 0.0;
		for(ExposureTime e : redPattern.getExposureTime()) {
			redTime += e.getValue();
		}
		// Add iterations
		redTime *= hrs.getHrsRedDetector().getIterations();
		
		// Example: cycles 2, blue pattern 10 s + 20 s with 3 iterations gives 90 s, red pattern 50
		// s with 1 iteration gives 50 s; the result is 1000 * 2 * 90 = 180000 ms.
		return Math.round(1000L 
		                   * cycles 
		                   * Math.max(blueTime, redTime));
	}
	
	/**
	 * Returns the overhead time per iteration, which currently is always zero.
	 * @param hrs the {@link Hrs} configuration data model containing all the settings required to
	 *            compute the overhead.
	 */
	private static long overheadTimePerIteration(Hrs hrs) {
		// FIXME: Should we actually return zero here?
		return 0L;
	}

}
