/*
 * Maps a phase 2 Salticam instrument setup into database rows, returning each new primary key as a
 * string so callers can link to it. insertSalticam first inserts the detector and the procedure
 * through the inherited insert call, then writes the Salticam row that references both ids. The
 * detector and procedure methods resolve lookup-table ids and write optional window and filter
 * patterns. mapNonChargedCalibrations runs separately for a block and needs the Salticam setup to
 * have been mapped already, since it asks mappingInfo for that object's id.
 */
package za.ac.jaldelio.pipt.utilities.mapper;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.pipt.utilities.library.Mapping;
import za.ac.jaldelio.pipt.utilities.library.MappingInfo;
import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.pipt.utilities.library.TableEntry;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibration;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamDetector;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamProcedure;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatLamp;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.MorningFlatType;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;
import za.ac.jaldelio.shared.datamodel.xml.generated.Sign;

public class Phase2SalticamMapper extends AbstractMapper implements Phase2InstrumentMapper {

	/**
	 * Tables by name, taken once from mappingInfo; the detector and procedure methods fetch the
	 * same map again into a local variable.
	 */
	private Map<String,Table> tables;

	public Phase2SalticamMapper(MappingInfo mappingInfo) {
		super(mappingInfo);
		tables = mappingInfo.getTables();
	}
 	
	/**
	 * Expects a Salticam instance; the cast throws ClassCastException for any other instrument.
	 */
	@Mapping(Salticam.class)
	public String insertSalticam(Instrument instrument) throws Exception {
		Salticam salticam = (Salticam)instrument;
		
		String detectorId = insert(salticam.getSalticamDetector());
		System.err.println("SalticamDetector_Id = "+detectorId);
		
		String procedureId = insert(salticam.getSalticamProcedure());
		System.err.println("SalticamProcedure_Id = "+procedureId);
		
		System.err.println("store Salticam itself");
		// A missing cycle count is stored as one iteration. The log line below prints the raw
		// value, so it can show null.
		Long iterations = salticam.getCycles();
		if (iterations==null)
			iterations = 1L;
		System.err.println("iterations = "+salticam.getCycles());
		// Total and overhead times are multiplied by 1000 and rounded to whole numbers, e.g.
		// 12.3456 becomes 12346.
		long obsTime = Math.round(salticam.getObsTime().getTotalTime().getValue().doubleValue()*1000);
		long overheadTime = Math.round(salticam.getObsTime().getOverheadTime().getValue().doubleValue()*1000);
		return tables.get("Salticam").primaryKeyValueWithInsert(
				new TableEntry[] { 
						new TableEntry("SalticamDetector_Id",detectorId),
						new TableEntry("SalticamProcedure_Id",procedureId),
						new TableEntry("MinSN",salticam.getMinimumSN()),
						new TableEntry("Iterations",iterations),					
						new TableEntry("ObservingTime",obsTime),
						new TableEntry("OverheadTime",overheadTime) }).toString();
	}
	
	@Mapping(SalticamDetector.class)
	public String insertSalticamDetector(SalticamDetector salticamDetector)
			throws SQLException {
		Map<String,Table> tables = mappingInfo.getTables();
		
		System.err.println("roSpeed = "+salticamDetector.getReadoutSpeed());
		// Readout speed, gain, detector mode and exposure type are each turned into an id by
		// passing the value to primaryKeyValue on the matching lookup table.
		String roSpeedId = tables.get("SalticamRoSpeed").primaryKeyValue("RoSpeed", salticamDetector.getReadoutSpeed()).toString();
		System.err.println("roSpeedId = "+roSpeedId);

		System.err.println("gain = "+salticamDetector.getGain());
		String gainId = tables.get("SalticamGain").primaryKeyValue("Gain", salticamDetector.getGain()).toString();
		System.err.println("gainId = "+gainId);

		String detModeId = tables.get("SalticamDetectorMode").primaryKeyValue("XmlDetectorMode", salticamDetector.getDetMode()).toString();
		System.err.println("detModeId = "+detModeId);
		
		String ExposureTypeId = tables.get("SalticamExposureType").primaryKeyValue("ExposureType", salticamDetector.getExposureType()).toString();
		System.err.println("ExposureTypeId = "+ExposureTypeId);
		
		// Stays null when there are no windows, so SalticamWindowPattern_Id is written as null and
		// NWindows as 0.
		String windowPatternId = null;
		List<SalticamDetector.Window> windowList = salticamDetector.getWindow();
		if(windowList.size() > 0)
		{
			Table salticamWindowTable = tables.get("SalticamWindow");
			// insertPatternStart, one insertPatternElement per window and insertPatternEnd are
			// called in that order on the same table; the value returned by the end call becomes
			// the pattern id.
			salticamWindowTable.insertPatternStart("SalticamWindowPattern_Id", "SalticamWindowPattern");
			int patternOrder = 0;
			for(SalticamDetector.Window window : windowList)
			{
				RightAscension rightAscension = window.getCentreRA();
				// RA is summed to seconds of time, and multiplying by 15 converts it to
				// arcseconds, since one second of time equals 15 arcseconds. For example, 1h 2m 3s
				// is 3723 s, stored as 55845.
				double centreRAInSec = rightAscension.getHours()*3600L+rightAscension.getMinutes()*60L+rightAscension.getSeconds();
				//convert to arcseconds
				long centreRA = Math.round(centreRAInSec*15);
				
				Declination declination = window.getCentreDec();
				// The Dec magnitude is summed in arcseconds, e.g. 10 deg 30 arcmin 15 arcsec gives
				// 37815. The separate sign field makes the value negative after rounding.
				double centreDecInArcsec = declination.getDegrees()*3600L+declination.getArcminutes()*60L+declination.getArcseconds();
				long centreDec = Math.round(centreDecInArcsec);
				//if minus sign change the number of arcseconds to negative
				if(declination.getSign() == Sign.MINUS) centreDec *= -1;
				
				
				// Window order starts at 1 and increases by one per window, in list order.
				salticamWindowTable.insertPatternElement(new TableEntry("SalticamWindow_Order", ++patternOrder),
						new TableEntry("CentreRA", centreRA),
						new TableEntry("CentreDec", centreDec),
						new TableEntry("Width", window.getWidth().getValue()),
						new TableEntry("Height", window.getHeight().getValue()));
			}
			windowPatternId = salticamWindowTable.insertPatternEnd().toString();
		}

		return tables.get("SalticamDetector").primaryKeyValueWithInsert(
				new TableEntry[] { 
						new TableEntry("SalticamRoSpeed_Id",roSpeedId),
						new TableEntry("SalticamGain_Id",gainId),
						new TableEntry("SalticamDetectorMode_Id",detModeId),
						new TableEntry("PreBinRows",salticamDetector.getPreBinRows()),
						new TableEntry("PreBinCols",salticamDetector.getPreBinCols()),
						new TableEntry("NWindows",windowList.size()),
						new TableEntry("SalticamExposureType_Id",ExposureTypeId),
						new TableEntry("SalticamWindowPattern_Id",windowPatternId),
						new TableEntry("Iterations",salticamDetector.getIterations()) }).toString();		
	}

	@Mapping(SalticamProcedure.class)
	public String insertSalticamProcedure(SalticamProcedure salticamProcedure)
			throws Exception {		
		Map<String,Table> tables = mappingInfo.getTables();
		
		String filterPatternId = null;
		// As with windows, the filter pattern id stays null when the procedure lists no filters.
		if(salticamProcedure.getSalticamFilterArray().size() > 0)
		{
			Table salticamFilterPatternDetailTable = tables.get("SalticamFilterPatternDetail");
			salticamFilterPatternDetailTable.insertPatternStart("SalticamFilterPattern_Id", "SalticamFilterPattern");
			int patternOrder = 0;
			for(SalticamFilterArray filter : salticamProcedure.getSalticamFilterArray())
			{
				// Each filter is resolved to an id through its DescriptiveName, and its exposure
				// time is scaled by 1000 and rounded, e.g. 2.5 becomes 2500.
				String filterId = tables.get("SalticamFilter").primaryKeyValue(
						new TableEntry("DescriptiveName", 
								filter.getFilter())).toString();
				
				long exposureTime = 
						Math.round(1000*filter.getExposureTime().getValue().doubleValue());
				salticamFilterPatternDetailTable.insertPatternElement(
						new TableEntry("SalticamFilterPattern_Order",++patternOrder),
							new TableEntry("SalticamFilter_Id",filterId),
								new TableEntry("ExposureTime",exposureTime));
			}		
			
			filterPatternId = salticamFilterPatternDetailTable.insertPatternEnd().toString();
		}
		
		// The procedure row carries only the filter pattern reference, which may be null.
		return tables.get("SalticamProcedure").primaryKeyValueWithInsert(new TableEntry[]{
				new TableEntry("SalticamFilterPattern_Id", filterPatternId)
		}).toString();
	}

	@Override
	public void mapNonChargedCalibrations(Instrument instrument, int blockId) throws Exception {
		if(!(instrument instanceof Salticam))
			throw new IllegalArgumentException("The instrument setup is no phase 2 Salticam setup.");
		
		Salticam salticam = (Salticam)instrument;		
		
		// The Salticam id is looked up rather than inserted, so the setup must already have been
		// mapped.
		String salticamId = mappingInfo.getMappedId(salticam);
		
		
		for(SalticamCalibration calibration: salticam.getSalticamNonChargedCalibration()){
			final String calibrationType;
			final CalibrationFlatLamp flatLamp;
			final Double exposureTime;
			final Long iterations;
			// An imaging flat is checked first, so it wins when both flat and bias are set. A
			// calibration with neither is rejected with IllegalArgumentException.
			if(calibration.getSalticamImagingFlat() != null)
			{
				MorningFlatType morningFlatType = calibration.getSalticamImagingFlat().getType();
				switch(morningFlatType)
				{
					case LAMP:
						calibrationType = "Imaging flat - Lamp";
						break;
						
					case SKY:
						calibrationType = "Imaging flat - Twilight";
						break;
						
					default:
						throw new IllegalArgumentException("Unsupported imaging flat type: "+morningFlatType);						
				}
				// Every flat, lamp or twilight, is recorded with the QTH_2 lamp and an exposure
				// time of 5; only the iteration count comes from the input.
				flatLamp = CalibrationFlatLamp.QTH_2;
				exposureTime = 5.;
				iterations = calibration.getSalticamImagingFlat().getIterations();
			}
			else if(calibration.getSalticamBias() != null){
				calibrationType = "Bias";
				flatLamp = null;
				// Bias has no lamp and zero exposure, so Lamp_Id is stored as null.
				exposureTime = 0.0;
				iterations = calibration.getSalticamBias().getIterations();
			} else
			{
				throw new IllegalArgumentException("Unsupported Salticam calibration type");
			}
			
			// The calibration type is found by its text and the lamp by its enum value; flatLampId
			// stays null for bias.
			Object calibrationTypeId = tables.get("SalticamCalibrationType").primaryKeyValue(new TableEntry("CalibrationType", calibrationType));
			Object flatLampId = null;
			if(flatLamp != null) flatLampId = tables.get("Lamp").primaryKeyValue(new TableEntry("Lamp", flatLamp));

			// check if the calibration is already present in the table
			List<List<TableEntry>> primaryKeys = tables.get("SalticamCalibration").primaryKeys(
							new TableEntry("Block_Id",blockId),
							new TableEntry("Salticam_Id",salticamId),
							new TableEntry("SalticamCalibrationType_Id", calibrationTypeId),
							new TableEntry("Lamp_Id", flatLampId),
							new TableEntry("ExposureTime", exposureTime),
							new TableEntry("Iterations", iterations));
			
			// if the calibration isn't present yet, add it to the table
			boolean calibrationAddedAlready = primaryKeys.size() > 0;
			// The lookup and the insert use the same six column values, so only an exact match on
			// all of them skips the insert.
			if (!calibrationAddedAlready){
				tables.get("SalticamCalibration").insert(
						new TableEntry("Block_Id",blockId),
						new TableEntry("Salticam_Id",salticamId),
						new TableEntry("SalticamCalibrationType_Id", calibrationTypeId),
						new TableEntry("Lamp_Id", flatLampId),
						new TableEntry("ExposureTime", exposureTime),
						new TableEntry("Iterations", iterations));
			}
		}
	}

}
