/*
 * Writes a phase-2 RSS instrument setup into the database as linked rows and returns each row's
 * primary key as a string, to be used as a foreign key by the row above it. insertRss is the entry
 * point: it hands the config, procedure and detector to the inherited insert call, which reaches
 * the @Mapping methods here, and then writes the Rss row from the keys they return. Two maps carry
 * state between calls. fpCalibrationIds is filled by insertRss before the procedure is inserted
 * and is read by insertRssProcedure. dalnetraBarcodes remembers the barcode chosen for each
 * submitted MOS mask file so that a file used again gets the same barcode. Non-charged
 * calibrations are written separately through mapNonChargedCalibrations, which needs the Rss setup
 * to have been mapped already.
 */
package za.ac.jaldelio.pipt.utilities.mapper;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.imageio.ImageIO;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

import dalnetra.ApplicationFileBundleFactory;
import dalnetra.ApplicationFileBundleType;
import dalnetra.RsmtFile;
import dalnetra.Dalnetra;

import za.ac.jaldelio.datamodel.AttachmentType;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.RssDetectorCalculation;
import za.ac.jaldelio.datamodel.ThumbnailCreator;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.ApplicationFileBundle;
import za.ac.jaldelio.pipt.rss.RssPolarimetryPatterns;
import za.ac.jaldelio.pipt.utilities.library.Mapping;
import za.ac.jaldelio.pipt.utilities.library.MappingInfo;
import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.pipt.utilities.library.TableEntry;
import za.ac.jaldelio.proposal.DalnetraAttachment;
import za.ac.jaldelio.rss.datamodel.RssRingDetails;
import za.ac.jaldelio.rss.datamodel.phase2.xml.FabryPerotCalibrationRegion;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssProcedure;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatLamp;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.DetectorCalculation;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.MorningFlatType;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.StandardType;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonPattern;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

/**
 * mappingInfo, insert and convert are not declared in this class; they come from AbstractMapper,
 * and mapNonChargedCalibrations is the method that overrides a declaration.
 */
public class Phase2RssMapper extends AbstractMapper implements Phase2InstrumentMapper {

	/**
	 * Mask barcodes used when the config has neither a predefined nor a MOS mask. insertRssMask
	 * picks the polarimetric one whenever the config has polarimetry.
	 */
	private static final String DEFAULT_IMAGING_MASK = "P000000N00";
	private static final String DEFAULT_POLARIMETRIC_IMAGING_MASK = "P000000P00";
	
	private File proposalsContentDir;

	/**
	 * Maps a submitted mask file path to the barcode under which its content was stored.
	 * handleDalnetraAttachment checks this first, so a second setup that uses the same file gets
	 * the same barcode and its attachments are not added a second time.
	 */
	private Map<String,String> dalnetraBarcodes = new HashMap<>();

	/**
	 * Table helpers keyed by table or view name, taken from mappingInfo once in the constructor;
	 * every lookup and insert in this class goes through them.
	 */
	private Map<String, Table> tables;

	/**
	 * Fabry-Perot calibration row key for each calibration setup, or null when no valid row
	 * matches. A null value still counts as present, so insertRssProcedure writes a null foreign
	 * key for it.
	 */
	private Map<Rss,Integer> fpCalibrationIds = new HashMap<>();
	
    public Phase2RssMapper(MappingInfo mappingInfo, File proposalsContentDir) {
        super(mappingInfo);
        this.proposalsContentDir = proposalsContentDir;
        tables = mappingInfo.getTables();
    }

    /**
     * Stores one RSS setup and returns the new Rss key. The FP calibration key is recorded and the
     * etalon pattern adjusted before the procedure is inserted, because insertRssProcedure reads
     * both. Times are stored as value × 1000, rounded.
     */
    @Mapping(Rss.class)
    public String insertRss(Instrument instrument) throws Exception {
		System.err.println("Found new RSS!");
		Rss rss = (Rss) instrument;
		
		// This must run before insert(rssProcedure) further down, since insertRssProcedure looks
		// the setup up in fpCalibrationIds when it builds the RssProcedure row.
		if(rss.isFabryPerotSetup() 
				&& rss.isInCalibration() 
				&& rss.getRssCalibration().get(0).getRssFabryPerotCalibration()!=null) {
			fpCalibrationIds.put(rss, calibrationId(rss));
		}

		if (rss.isFabryPerotSetup() && rss.isInCalibration()) {
			// The FP Ring entered in the calibration setup is not the wavelength
			// sent to the OT (as the user is requested to enter the nominal
			// wavelength, whereas the OT gets the wavelength
			// corresponding to the mode and ring).
			if (rss.getRssCalibration().get(0).getRing() != null) {
				// The ring branch replaces every wavelength of the etalon pattern with the single
				// observed wavelength from the ring parameters. Optional.get() throws if no ring
				// parameters can be derived for this setup.
				EtalonPattern etalonPattern = rss.getRssProcedure().getEtalonPattern();
				double ringWavelength = RssRingDetails.ringParameters(rss).get().getObsWavelength();
				etalonPattern.getWavelength().clear();
				EtalonWavelength etalonWavelength = XmlElement.newInstance(EtalonWavelength.class);
				etalonWavelength.setValue(ringWavelength);
				etalonPattern.getWavelength().add(etalonWavelength);
			}
			// For FP calibrations no etalon pattern is sent
			else if (rss.getRssCalibration().get(0).getRssFabryPerotCalibration()!=null) {
				// With the etalon pattern removed, insertRssProcedure skips the etalon insert and
				// writes a null RssEtalonPattern_Id.
				rss.getRssProcedure().setEtalonPattern(null);
			}
		}

        System.err.println("store RssConfig");
        RssConfig rssConfig = rss.getRssConfig();
        String rssConfigId = insert(rssConfig);
        System.err.println("store RssProcedure");
        RssProcedure rssProcedure = rss.getRssProcedure();
        String rssProcedureId = insert(rssProcedure);
        System.err.println("store RssDetector");
        RssDetector rssDetector = rss.getRssDetector();
        String rssDetectorId = insert(rssDetector);
        
        // Scaled by 1000 and rounded to a long, for example 12.3456 becomes 12345.6 and then
        // 12346; the overhead time on the next line is treated the same way.
        long exposureTime = Math.round(rss.getObsTime().getTotalTime().getValue().doubleValue()*1000.0);
        long overheadTime = Math.round(rss.getObsTime().getOverheadTime().getValue().doubleValue()*1000.0);
        
        return tables.get("Rss").primaryKeyValueWithInsert(
                new TableEntry("RssConfig_Id", rssConfigId),
                new TableEntry("RssProcedure_Id", rssProcedureId),
                new TableEntry("RssDetector_Id", rssDetectorId),
				new TableEntry("MinSN", rss.getMinimumSN()),
                new TableEntry("Iterations", rss.getCycles()),
                new TableEntry("TotalExposureTime", exposureTime),
                new TableEntry("OverheadTime", overheadTime)
                ).toString();
    }    

    /**
     * Chooses the mode from the first of imaging, Fabry-Perot or spectroscopy that is set, in that
     * order, and renames it when polarimetry is present. It then resolves the mode, filter and
     * mask keys and writes the RssConfig row; if none of the three modes is set it throws.
     */
    @Mapping(RssConfig.class)
    public String insertRssConfig(RssConfig rssConfig) throws Exception {
		String rssImagingId = null;
		String rssFabryPerotId = null;
		String rssSpectroscopyId = null;

		String rssMode;
	    String rssPolarimetryId;
	    
		if(rssConfig.getMode().getImaging()!=null) {
		    rssMode = "Imaging";
			System.err.println("RSS Mode: Imaging");
			rssImagingId = "1";
			// The polarimetry key is non-null only when polarimetry is configured, so a non-null
			// value switches the mode name to its polarimetric variant, here "Polarimetric
			// imaging".
			rssPolarimetryId = insert(rssConfig.getPolarimetry());
			System.err.println("rssPolarimetryId: " + rssPolarimetryId);
			if(rssPolarimetryId!= null) rssMode = "Polarimetric imaging";
		}
		else if( rssConfig.getMode().getFabryPerot()!=null ) {
		    rssMode = "Fabry Perot";
			System.err.println("RSS Mode: Fabry Perot");
			RssFabryPerot rssFabryPerot = rssConfig.getMode().getFabryPerot();
			rssPolarimetryId = insert(rssConfig.getPolarimetry());			
			System.err.println("rssPolarimetryId: " + rssPolarimetryId);
			if(rssPolarimetryId!= null) rssMode = "FP polarimetry";
			// The FP mode must already exist in RssFabryPerotMode. A new RssFabryPerot row is then
			// written that holds only that mode's key.
			String rssFabryPerotModeId = tables.get("RssFabryPerotMode").primaryKeyValue("FabryPerot_Mode", rssFabryPerot.getFabryPerotMode()).toString();
			rssFabryPerotId = tables.get("RssFabryPerot").primaryKeyValueWithInsert(new TableEntry("RssFabryPerotMode_Id", rssFabryPerotModeId)).toString();
		}
		else if( rssConfig.getMode().getSpectroscopy()!=null ) {
			// Spectroscopy counts as MOS only when a mask with a MOS element is configured, which
			// yields "MOS", or "MOS polarimetry" when polarimetry is set.
			boolean isMOS = rssConfig.getDalneTra()!=null &&
				rssConfig.getDalneTra().getMOS()!=null;

		    rssMode = !isMOS ? "Spectroscopy" : "MOS";
			System.err.println("RSS Mode: Spectroscopy");
			RssSpectroscopy rssSpectroscopy  = rssConfig.getMode().getSpectroscopy();
			rssPolarimetryId = insert(rssConfig.getPolarimetry());
			if(rssPolarimetryId!= null) rssMode = !isMOS ? "Spectropolarimetry" : "MOS polarimetry";
			String rssGratingId = tables.get("RssGrating").primaryKeyValue("Grating", rssSpectroscopy.getGrating()).toString();
			String location = rssSpectroscopy.getArtStation().toString();
			String whereCondition = "Location='" + location + "'";
			System.err.println("whereCondition = " + whereCondition);
			Map<String, List<Object>> rssArtStationMap = tables.get("RssArtStation").select("RssArtStation_Number", whereCondition);
			List<Object> rssArtStationNumberLo = rssArtStationMap.get("RssArtStation_Number");
			// The art station location must match exactly one RssArtStation row; zero matches and
			// several matches both raise SQLException.
			if ( rssArtStationNumberLo.size() == 0) {
				throw new SQLException("There exists no Location for '" + location + " of the table RssArtStation");
			} else if ( rssArtStationNumberLo.size() > 1 ) {
				throw new SQLException("There exists two or more RssArtStations for '" + location + " of the table RssArtStation");
			}
			String rssArtStationNumber = rssArtStationNumberLo.get(0).toString();
			System.err.println("rssArtStationNumber = " + rssArtStationNumber);
			// Grating angle scaled by 1000 and rounded, for example 30.1234 gives 30123.
			long gratingAngle = 	Math.round(rssSpectroscopy.getGratingAngle().getValue().doubleValue()*1000.0);
			rssSpectroscopyId = tables.get("RssSpectroscopy").primaryKeyValueWithInsert(
					false,
					new TableEntry("RssGrating_Id", rssGratingId),
					new TableEntry("GratingAngle", gratingAngle),
					new TableEntry("RssArtStation_Number", rssArtStationNumber)
				).toString();
		}
		else {
			throw new SQLException("Unable to determine mode for RssConfig.");
		}

		System.err.println("rssImagingId: " + rssImagingId);
		System.err.println("rssFabryPerotId: " + rssFabryPerotId);
		System.err.println("rssSpectroscopyId: " + rssSpectroscopyId);
		// The mode name chosen above must match a Mode value in RssMode exactly.
		String rssModeId = tables.get("RssMode").primaryKeyValue("Mode", rssMode).toString();
		System.err.println("rssModeId = " + rssModeId);

		// The filter is either an RssFilterId, whose value is the RssFilter barcode, or a
		// SalticamFilterName, whose RSS barcode is first read from SalticamFilter by descriptive
		// name. Any other type fails the cast; an unknown Salticam name throws SQLException.
		Object filter = rssConfig.getFilter();
		Object filterId;
		if(filter instanceof RssFilterId) {
			filterId = tables.get("RssFilter").primaryKeyValue("Barcode", ((RssFilterId) filter).value());
		} else {
			System.err.println("Finding filter barcode for RSS");
			Object barcode = tables.get("SalticamFilter").getFieldValue("RssBarcode","DescriptiveName",((SalticamFilterName) filter).value());
			if(barcode==null) {
				throw new SQLException("Unknown Salticam filter: " + ((SalticamFilterName) filter).value());
			}
			filterId = tables.get("RssFilter").primaryKeyValue("Barcode", barcode);
		}
		System.err.println("Found id for RssFilter " + filter + ": " + filterId);
		
		// The config's parent is cast to Rss, so this method assumes the config sits directly
		// under an Rss setup.
		Rss rss = (Rss) rssConfig.getParent();
		// An imaging setup with MOS_ACQUISITION detector calculation is a MOS peakup. No mask is
		// mapped for it, and RssMask_Id is stored as null.
		boolean isMosPeakup = rssConfig.getMode().getImaging()!=null &&
		        rss.getRssDetector().getDetectorCalculation() == DetectorCalculation.MOS_ACQUISITION;
		String rssMaskId = !isMosPeakup ? insert(rssConfig.getDalneTra()) : null;
    	
		System.err.println("RssConfig about to be inserted");
		String rssConfigId = tables.get("RssConfig").primaryKeyValueWithInsert(
            new TableEntry("RssMode_Id", rssModeId),
            new TableEntry("RssSpectroscopy_Id", rssSpectroscopyId),
            new TableEntry("RssFabryPerot_Id", rssFabryPerotId),
            new TableEntry("RssPolarimetry_Id", rssPolarimetryId),
            new TableEntry("FocusPosition", rssConfig.getFocusPosition().getValue()),
            new TableEntry("RssFilter_Id", filterId),
            new TableEntry("RssMask_Id", rssMaskId)                
		).toString();
		System.err.println("RssConfig inserted successfully");
		return rssConfigId;
    }

	/**
	 * Resolves the mask key in one of three ways. A predefined mask is looked up by barcode and
	 * never inserted. A MOS mask gets a barcode, stored attachments and new RssMask and
	 * RssMosMaskDetails rows. Any other case falls back to a default imaging mask.
	 */
	@Mapping(DalneTra.class)
    public String insertRssMask(DalneTra dalneTra) throws Exception, IOException {
		// The mask's parent is the RssConfig and its grandparent the Rss setup.
		Rss rss = (Rss) dalneTra.getParent().getParent();
		String rssMaskId;
		if(dalneTra.getPredefinedMask()!=null) {
			System.err.println("Dalnetra type: Predefined Mask");
			String barcode = dalneTra.getPredefinedMask().getBarcode();
			// The mask type is read from the RssMask row with this barcode and then used with the
			// barcode to fetch the key, so a predefined barcode must already exist in RssMask.
			Object rssMaskTypeId = tables.get("RssMask").getFieldValue(
					"RssMaskType_Id",
					new TableEntry("Barcode", barcode));
			rssMaskId = tables.get("RssMask").primaryKeyValue(
	                new TableEntry("RssMaskType_Id", rssMaskTypeId),
	                new TableEntry("Barcode", barcode)).toString();
		}
		else if( dalneTra.getMOS()!=null ) {
			System.err.println("Dalnetra type: MOS");
			String rssDalneTraTypeId = tables.get("RssMaskType").primaryKeyValue("RssMaskType", "MOS").toString();
			
			Table proposalCodeTable = tables.get("ProposalCode");
			// A fresh barcode is proposed, but handleDalnetraAttachment may return a different
			// one: a cached one or one found for an identical mask in the database. When the two
			// differ, the mask is treated as already existing.
			String newBarcode = MosBarcode.barcode(rss, proposalCodeTable);
			String barcode;
			try {
				barcode = handleDalnetraAttachment(dalneTra, newBarcode);
			} catch (IOException ioe) {
				throw new SQLException("Couldn't store dalnetra attachment",ioe);
			}
			boolean maskExists = !barcode.equals(newBarcode);

			String path = dalneTra.getMOS().getDalneTraFile().getPath();
			// Keeps the directory part including its trailing slash, so "Included/m.rsmt" gives
			// "Included/" and a path with no slash gives "". The XML, plot and RSMT paths are then
			// built under the final barcode.
			String dir = path.lastIndexOf("/")!=-1 ? path.substring(0,path.lastIndexOf("/")+1) : "";
			String xmlPath = dir+barcode + ".xml";
			// The plot extension comes from the image inside the bundle that dalnetraImageType
			// reads at Included/<barcode>.rsmt, the path under which handleDalnetraAttachment adds
			// the renamed file. That file must therefore be readable there by now.
			String plotPath = dir+barcode + "." + dalnetraImageType(dalneTra,barcode).getExtension();
			String rsmtPath = dir + barcode + ".rsmt";
			
			/*
			 * Fill table RssMosMaskDetails
			 */
			byte[] dalnetraRsmtBytes = mappingInfo.getSubmissionContent(rsmtPath);
			File dalnetraRsmtFile = File.createTempFile("Dalnetra_",".rsmt");
			FileOutputStream dalnetraRsmtOutput = new FileOutputStream(dalnetraRsmtFile);
			dalnetraRsmtOutput.write(dalnetraRsmtBytes);
			dalnetraRsmtOutput.close();
			String encodedContent = RsmtFile.extractDalnetra(dalnetraRsmtFile).cutMaskString();
			
			rssMaskId = tables.get("RssMask").primaryKeyValueWithInsert(
					new TableEntry("RssMaskType_Id", rssDalneTraTypeId),
					new TableEntry("Barcode", barcode)
					).toString();
			
			// Equinox is always written as 2000, together with the paths of the stored XML and
			// plot files.
			tables.get("RssMosMaskDetails").primaryKeyValueWithInsert(
					new TableEntry("RssMask_Id", rssMaskId),
					new TableEntry("Equinox", 2000),
					new TableEntry("XmlPath", xmlPath),
					new TableEntry("PlotPath", plotPath),
					new TableEntry("EncodedContent", encodedContent)
					);
			
			byte[] dalnetraXmlBytes = mappingInfo.getSubmissionContent(xmlPath);
			File dalnetraXmlFile = File.createTempFile("Dalnetra_",".xml");
			FileOutputStream dalnetraXmlOutput = new FileOutputStream(dalnetraXmlFile);
			dalnetraXmlOutput.write(dalnetraXmlBytes);
			dalnetraXmlOutput.close();
			
			/*
			 * Fill all MOS specific tables.
			 */
			if ( !maskExists ) {
				DalneTraDataWriter dalneTraDataWriter = new DalneTraDataWriter(dalnetraXmlFile, rssMaskId, mappingInfo.getDatabase());
				dalneTraDataWriter.insertDalneTraData();
			}
		} else {
			System.err.println("Dalnetra type: None");
			// The default barcode depends only on whether the config has polarimetry.
			String barcode = rss.getRssConfig().getPolarimetry() == null
					? DEFAULT_IMAGING_MASK
					: DEFAULT_POLARIMETRIC_IMAGING_MASK;
			// Takes the first type key found for the default barcode; if the barcode is missing
			// from RssMask, get(0) throws IndexOutOfBoundsException.
			Object rssMaskTypeId = ((List)tables.get("RssMask").select("RssMaskType_Id", "Barcode='"+barcode+"'").get("RssMaskType_Id")).get(0);
			rssMaskId = tables.get("RssMask").primaryKeyValue(
	                new TableEntry("RssMaskType_Id", rssMaskTypeId),
	                new TableEntry("Barcode", barcode)).toString();
		}
		return rssMaskId;
    }

	/**
	 * Converts the calibration key to an Integer through its string form, and passes null through
	 * when no calibration row matched.
	 */
	private Integer calibrationId(Rss rss) throws SQLException {
		Object key = calibrationKey(rss);
		return key != null ? Integer.parseInt(key.toString()) : null;
	}
	
	/**
	 * Finds the valid RssFabryPerotCalibration row for the FP mode derived from the ring
	 * parameters and for the calibration region's wavelength range. It returns null when no ring
	 * parameters or no row exist, and throws when the region is missing or several rows match.
	 */
	private Object calibrationKey(Rss rss) throws SQLException {
		Optional<RssRingDetails.RingParameters> ringParameters =
				RssRingDetails.ringParameters(rss);
		if (!ringParameters.isPresent()) {
			return null;
		}
		FabryPerotMode mode = ringParameters.get().getMode();

		FabryPerotCalibrationRegion calibrationRegion = rss.getRssProcedure().getFabryPerotCalibrationRegion();
		if (calibrationRegion == null) {
			throw new SQLException("No calibration region is defined for "+ rss.getName());
		}

		Object modeId = tables.get("RssFabryPerotMode").primaryKeyValue(
				"FabryPerot_Mode",
				mode.value()
				);
	    // Both range limits are rounded half-up to six decimals so they match the stored values; a
	    // double just above 6562.8 becomes 6562.800000.
	    BigDecimal minWavelength = new BigDecimal(calibrationRegion.getMinimumWavelength().getValue().doubleValue())
	    		.setScale(6, RoundingMode.HALF_UP);
	    BigDecimal maxWavelength = new BigDecimal(calibrationRegion.getMaximumWavelength().getValue().doubleValue())
	    		.setScale(6, RoundingMode.HALF_UP);

	    List<List<TableEntry>> keys = tables.get("RssFabryPerotCalibration").primaryKeys(
		        new TableEntry("RssFabryPerotMode_Id", modeId),
				    new TableEntry("MinWavelength", minWavelength),
				    new TableEntry("MaxWavelength", maxWavelength),
				    new TableEntry("Valid", 1));

	    if(keys.size() > 1) {
	    	throw new SQLException("There exists more than one primary key for the mode and filter.");
	    }

	    // The key of the single match is the value of the first entry of its primary key entry
	    // list.
	    return keys.size() > 0 ? keys.get(0).get(0).value : null;
	}
	
	/**
	 * Replaces the PROPOSALCODE and PI header values in the submitted mask bundle's Dalnetra.xml
	 * with this proposal's values. It then adds the rewritten XML, the image, a 100×100 thumbnail
	 * and the bundle to proposal content under Included/<barcode> and removes the original path.
	 * The barcode it finally uses is returned and cached.
	 */
	String handleDalnetraAttachment(DalneTra dalneTra, String barcode) throws Exception {
		String dalnetraPath = dalneTra.getMOS().getDalneTraFile().getPath();
		
		// On a cache hit nothing is read or added again; the earlier barcode is returned at once.
		if (dalnetraBarcodes.containsKey(dalnetraPath) ) {
			return dalnetraBarcodes.get(dalnetraPath);
		}
		
		byte[] dalnetraBytes = mappingInfo.getSubmissionContent(dalnetraPath);
		File dalnetraFile = File.createTempFile("Dalnetra_",".rsmt");
		FileOutputStream dalnetraOutput = new FileOutputStream(dalnetraFile);
		dalnetraOutput.write(dalnetraBytes);
		dalnetraOutput.close();
		// The submitted mask file is opened as a ZIP bundle, with entries mapped by name to input
		// streams.
		ApplicationFileBundle dalnetraBundle = ApplicationFileBundleFactory.getApplicationFileBundle(dalnetraFile, ApplicationFileBundleType.ZIP);
		Map<String, InputStream> dalnetraContent = dalnetraBundle.open();
		InputStream xmlInput = dalnetraContent.get("Dalnetra.xml");
		SAXReader reader = new SAXReader();
		Document document;
		try {
			document = reader.read(xmlInput);
		} catch (DocumentException de) {
			throw new SQLException(de);
		}
			
		// Only the header's parameter elements named PROPOSALCODE or PI are changed; all other
		// parameters are written back unchanged.
		for (Object parameterObject : document.getRootElement().element("header").elements("parameter")) {
			Element parameter = (Element) parameterObject;
			
			if ( parameter.attribute("name").getValue().equals("PROPOSALCODE") ) {
				parameter.attribute("value").setValue(dalneTra.proposal().getCode());
			}
			
			if ( parameter.attribute("name").getValue().equals("PI") ) {
				parameter.attribute("value").setValue(dalneTra.proposal().getPrincipalInvestigator());
			}
		}
		
		// The rewritten document is pretty-printed into memory; those bytes become
		// Included/<barcode>.xml.
		ByteArrayOutputStream xmlOutput = new ByteArrayOutputStream();
		
		OutputFormat outputFormat = OutputFormat.createPrettyPrint();
		
		XMLWriter writer = new XMLWriter(xmlOutput, outputFormat);
		writer.write(document);
		
		File tmpXml = File.createTempFile("Dalnetra_",".xml");
		writer = new XMLWriter(new FileOutputStream(tmpXml), outputFormat);
		writer.write(document);
		
		ByteArrayOutputStream imageOutput = new ByteArrayOutputStream();
		
		String imageFilename = DalnetraAttachment.imageFilename(dalnetraContent);
		InputStream imageInput = dalnetraContent.get(imageFilename);
		// Copies the image entry into memory in 1024-byte chunks, closing both streams even if a
		// read fails.
		byte[] buffer = new byte[1024];
		int readBytes;
		
		try {
			while ( ( readBytes = imageInput.read(buffer) ) != -1 ) {
				imageOutput.write(buffer, 0, readBytes);
			}
		} finally {
			imageInput.close();
			imageOutput.close();
		}

		// The database check uses the original submitted file. If this proposal already has a mask
		// with the same cut mask string, that mask's barcode replaces the proposed one, so the
		// paths below use the existing barcode.
		String existingBarcode = existingMosBarcode(dalneTra, dalnetraFile);
		if ( existingBarcode != null ) {
			barcode = existingBarcode;
		}

		mappingInfo.addProposalContent("Included/"+barcode+".xml", xmlOutput.toByteArray());
		String imagePath = "Included/"+barcode+"."+AttachmentType.typeOfFile(imageFilename).getExtension();
		byte[] imageBytes = imageOutput.toByteArray();
		mappingInfo.addProposalContent(imagePath, imageBytes);

		// The thumbnail is converted from the image's own format to jpg at 100×100. When convert
		// returns null, a placeholder image encoded as PNG is used instead.
		String imageFormat = AttachmentType.typeOfFile(imageFilename).getExtension();
		byte[] thumbnailBytes = convert(imageBytes, imageFormat, "jpg", new Dimension(100, 100));
		
		if(thumbnailBytes==null) {
			BufferedImage thumbnail = ThumbnailCreator.createPlaceholder(new Dimension(100, 100));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(thumbnail, "png", out);
			out.close();
			thumbnailBytes = out.toByteArray();
		}

		// Inserts "Thumbnail" before the file name and swaps the extension, so "Included/M1.gif"
		// becomes "Included/ThumbnailM1.png".
		String thumbnailFilename = imagePath.substring(0, imagePath.lastIndexOf("/") + 1);
		thumbnailFilename = thumbnailFilename + "Thumbnail";
		thumbnailFilename = thumbnailFilename + imagePath.substring(imagePath.lastIndexOf("/") + 1);
		int lastDot = thumbnailFilename.lastIndexOf(".");
		thumbnailFilename = thumbnailFilename.substring(0, lastDot) + ".png"; // assume thumbnail is always PNG
		System.err.println("Writing thumbnail file to " + thumbnailFilename + "...");
		mappingInfo.addProposalContent(thumbnailFilename, thumbnailBytes);
		
		// Cached against the submitted path before that path is removed from proposal content
		// below, so later calls for the same file return early.
		dalnetraBarcodes.put(dalnetraPath, barcode);
		
		// The bundle is moved from its submitted path to Included/<barcode>.rsmt, the path that
		// dalnetraImageType and insertRssMask read.
		String rsmtPath = "Included/"+barcode+".rsmt";
		byte[] rsmtContent = mappingInfo.getSubmissionContent(dalnetraPath);
		mappingInfo.removeProposalContent(dalnetraPath);
		mappingInfo.addProposalContent(rsmtPath, rsmtContent);
		
		return barcode;
	}
	
	/**
	 * Opens the bundle stored at Included/<barcode>.rsmt and returns the attachment type of its
	 * image entry; insertRssMask uses only its extension for the plot path.
	 */
	private AttachmentType dalnetraImageType(DalneTra dalneTra, String barcode) throws IOException {
		String dalnetraPath = "Included/" + barcode + ".rsmt";
		
		byte[] dalnetraBytes = mappingInfo.getSubmissionContent(dalnetraPath);
		File dalnetraFile = File.createTempFile("Dalnetra_",".rsmt");
		FileOutputStream dalnetraOutput = new FileOutputStream(dalnetraFile);
		dalnetraOutput.write(dalnetraBytes);
		dalnetraOutput.close();
		
		ApplicationFileBundle dalnetraBundle = ApplicationFileBundleFactory.getApplicationFileBundle(dalnetraFile, ApplicationFileBundleType.ZIP);
		Map<String, InputStream> dalnetraContent = dalnetraBundle.open();
		
		String imageFilename = DalnetraAttachment.imageFilename(dalnetraContent);
		return AttachmentType.typeOfFile(imageFilename);
	}

	/**
	 * Returns the barcode of a MOS mask already used in this proposal's blocks whose encoded
	 * content equals this file's cut mask string, or null when there is none. Descending mask key
	 * order makes the first row the mask with the highest key.
	 */
	@SuppressWarnings("unchecked")
    private String existingMosBarcode(DalneTra dalneTra, File file) throws Exception {
		Dalnetra dalnetra = RsmtFile.extractDalnetra(file);
		String cutMaskString = dalnetra.cutMaskString();
		
		String barcodeColumn = "Barcode";
		String sql = String.format(
				"SELECT DISTINCT Barcode AS %s FROM Proposal AS proposal "
					+ "JOIN ProposalCode AS pc ON proposal.ProposalCode_Id=pc.ProposalCode_Id "
					+ "JOIN Block AS b ON proposal.Proposal_Id=b.Proposal_Id "
					+ "JOIN Pointing AS p ON b.Block_Id=p.Block_Id "
					+ "JOIN TelescopeConfigObsConfig AS tcoc ON p.Pointing_Id=tcoc.Pointing_Id "
					+ "JOIN ObsConfig AS oc ON tcoc.PlannedObsConfig_Id=oc.ObsConfig_Id "
					+ "JOIN RssPatternDetail AS rpd ON oc.RssPattern_Id=rpd.RssPattern_Id "
					+ "JOIN Rss AS rss ON rpd.Rss_Id=rss.Rss_Id "
					+ "JOIN RssConfig AS rc ON rss.RssConfig_Id=rc.RssConfig_Id "
					+ "JOIN RssMask AS rm ON rc.RssMask_Id=rm.RssMask_Id "
					+ "JOIN RssMosMaskDetails AS rmmd ON rm.RssMask_Id=rmmd.RssMask_Id "
					+ "WHERE pc.Proposal_Code='%s' AND rmmd.EncodedContent='%s' "
					+ "ORDER BY ANY_VALUE(rm.RssMask_Id) DESC",
					barcodeColumn, dalneTra.proposal().getCode(), cutMaskString);
		List<Object> results =
				mappingInfo.getDatabase().select(sql).get(barcodeColumn);
		return results.size() > 0 ? results.get(0).toString() : null;
	}
	
	/**
	 * Walks the directory tree recursively and collects each .xml file whose base name passes
	 * MosBarcode.isBarcode, keyed by that base name; a later file with the same name replaces an
	 * earlier one. When listFiles returns null the directory is skipped.
	 */
	private static void addSubmittedDalnetraFiles(File dir, Map<String, File> files) {
		File[] filesInDir = dir.listFiles();
		if ( filesInDir == null ) {
			return;
		}
		for ( File file : filesInDir ) {
			if ( file.isDirectory() ) {
				addSubmittedDalnetraFiles(file, files);
			} else {
				String filename = file.getName();
				if ( filename.toLowerCase().endsWith(".xml") ) {
					// The ".xml" check ignores case, and the last four characters are cut, so
					// "M1.XML" gives "M1".
					filename = filename.substring(0, filename.length() - 4);
					if ( MosBarcode.isBarcode(filename) ) {
						files.put(filename, file);
					}
				}
			}
		}
	}
	
	/**
	 * Resolves lookup keys for detector mode, calculation, gain, readout speed and exposure type,
	 * inserts a window row only when a window is set, and writes the RssDetector row with the
	 * exposure time scaled by 1000 and rounded.
	 */
	@Mapping(RssDetector.class)
	public String insertRssDetector(RssDetector rssDetector) throws SQLException {
		String detModeId = tables.get("RssDetectorMode").primaryKeyValue("DetectorMode", rssDetector.getDetMode()).toString();
		System.err.println("detModeId = " + detModeId);
		
		// The detector calculation is stored under the text that RssDetectorCalculation.toSdbValue
		// gives for it, not under its enum name.
		String sdbDetectorCalc = RssDetectorCalculation.toSdbValue(rssDetector.getDetectorCalculation());
		String detectorCalculationId = tables.get("RssDetectorCalc").
                primaryKeyValue(new TableEntry("Calculation", sdbDetectorCalc)).toString();

		String gainId = tables.get("RssGain").primaryKeyValue("Gain", rssDetector.getGain()).toString();
		System.err.println("gainId = " + gainId);

		System.err.println(rssDetector.getReadoutSpeed());
		String roSpeedId = tables.get("RssRoSpeed").primaryKeyValue("RoSpeed", rssDetector.getReadoutSpeed()).toString();
		System.err.println("roSpeedId = " + roSpeedId);
		
		String rssDetectorWindowId = null;
		
		// With no window the RssDetectorWindow_Id stays null; otherwise a window row holding only
		// its height is written.
		if(rssDetector.getRssDetectorWindow()!=null) {
			Long height = rssDetector.getRssDetectorWindow().getHeight().getValue();
			rssDetectorWindowId = tables.get("RssDetectorWindow").primaryKeyValueWithInsert(
				new TableEntry("Height", height)
			).toString();
		}
		
		String rssExposureTypeId = tables.get("RssExposureType").primaryKeyValue("ExposureType", rssDetector.getExposureType()).toString();
		System.err.println("ExposureTypeId = " + rssExposureTypeId);

		long exposureTime = Math.round(rssDetector.getExposureTime().getValue().doubleValue()*1000.0);        

		String detId = tables.get("RssDetector").primaryKeyValueWithInsert(
				new TableEntry("RssDetectorMode_Id", detModeId),
				new TableEntry("RssDetectorCalc_Id", detectorCalculationId),
				new TableEntry("PreShuffle", rssDetector.getPreShuffle()),
				new TableEntry("PostShuffle", rssDetector.getPostShuffle()),
				new TableEntry("PreBinRows", rssDetector.getPreBinRows()), 
				new TableEntry("PreBinCols", rssDetector.getPreBinCols()), 
				new TableEntry("ExposureTime", exposureTime),
				new TableEntry("RssGain_Id", gainId),
				new TableEntry("RssRoSpeed_Id", roSpeedId),
				new TableEntry("RssDetectorWindow_Id", rssDetectorWindowId),
				new TableEntry("RssExposureType_Id", rssExposureTypeId),
				new TableEntry("Iterations", rssDetector.getIterations())
		).toString();		
		System.err.println("detId = " + detId);
		return detId;
	}

	
    /**
     * Returns null for a missing polarimetry section; insertRssConfig relies on that null to keep
     * the non-polarimetric mode names.
     */
    @Mapping(RssPolarimetry.class)
    public String insertRssPolarimetry(RssPolarimetry rssPolarimetry) throws SQLException {
    	if(rssPolarimetry==null) {
    		return null;
    	}    	
    	System.err.println("Inserting Rss polarimetry...");
    	String rssBeamSplitterId = tables.get("RssBeamSplitterOrientation").primaryKeyValue(
                "BeamSplitterOrientation", 
                rssPolarimetry.getBeamsplitterOrientation()).toString();
    	System.err.println("rssBeamSplitterId: " + rssBeamSplitterId);
    	return tables.get("RssPolarimetry").primaryKeyValueWithInsert(new TableEntry("RssBeamSplitterOrientation_Id", rssBeamSplitterId)).toString();
    } 

    /**
     * Builds the RssProcedure row from the procedure type name, an optional polarimetry pattern,
     * an optional etalon pattern and the FP calibration key that insertRss recorded earlier for
     * the same Rss setup.
     */
    @Mapping(RssProcedure.class)
    public String insertRssProcedure(RssProcedure rssProcedure) throws Exception {
		Object procedureTypeId = tables
				.get("RssProcedureType").primaryKeyValue(
						new TableEntry("RssProcedureType",procedureType(rssProcedure)));
        String rssPolarimetryPatternId = null;

        WaveplatePattern pattern = rssProcedure.getWaveplatePattern();
        if (pattern != null) {
        	// Setups listed in the CalibrationInstrumentSetups entry of mappingInfo get a fixed
        	// named pattern instead of having waveplate patterns looked up or created.
        	Set<Object> calibrationInstrumentSetups = 
        			(Set<Object>)mappingInfo.getOtherInfo("CalibrationInstrumentSetups");
			if ( !calibrationInstrumentSetups.contains(rssProcedure.getParent()) ) {
	    		String hwPatternId = addHWPattern(pattern);
	    		String qwPatternId = addQWPattern(pattern);
				System.err.println("qwPatternId: " + qwPatternId);
				String patternName;
				// A known pattern keeps its standard name. A user-defined one reuses the name of
				// an existing row with the same half-wave and quarter-wave keys, or else gets the
				// next "UD n" name.
				if ( !RssPolarimetryPatterns.isUserDefined(pattern.getPatternStep()) ) {
					patternName = RssPolarimetryPatterns.patternName(pattern.getPatternStep());
				}
				else {
					// A null pattern key is matched with IS NULL, since "= null" would never match
					// in SQL.
					String where = RSS_HW_PATTERN_ID_COLUMN + (hwPatternId != null ? "=" + hwPatternId : " IS NULL")
							   + " AND " + RSS_QW_PATTERN_ID_COLUMN + (qwPatternId != null ? "=" + qwPatternId : " IS NULL");
					Map<String, List<Object>> nameResults =
							tables.get("RssPolarimetryPattern").select("PatternName", where);
					if ( nameResults.get("PatternName").size() > 1 ) {
						throw new SQLException("Duplicate pattern");
					}
					if ( nameResults.get("PatternName").size() == 1) {
						patternName = nameResults.get("PatternName").get(0).toString();
					}
					else {
						// SUBSTRING from position 4 skips the three characters "UD ", so "UD 7"
						// yields 7 and the new name is "UD 8". With no such rows the maximum is
						// null and the first name is "UD 1".
						Map<String, List<Object>> counterResults =
								tables.get("RssPolarimetryPattern").select("MAX(CAST(SUBSTRING(PatternName, 4) AS SIGNED INTEGER)) AS current_maximum", "PatternName LIKE 'UD %'");
						List<Object> currentMaximumList = counterResults.get("current_maximum");
						int currentMaximum = currentMaximumList.size() > 0 && currentMaximumList.get(0) != null ?
								Integer.parseInt(currentMaximumList.get(0).toString()) :
								0;
						patternName = "UD " + (currentMaximum + 1);
					}
				}
	    		rssPolarimetryPatternId = tables.get("RssPolarimetryPattern").primaryKeyValueWithInsert(
	    				new TableEntry("PatternName", patternName),
	    				new TableEntry(RSS_HW_PATTERN_ID_COLUMN, hwPatternId),
	    				new TableEntry(RSS_QW_PATTERN_ID_COLUMN, qwPatternId)
	    				).toString();
			}
			else {
				// A calibration setup with any quarter-wave station uses "Calib both WPs",
				// otherwise "Calibration HWP"; either name must already exist in
				// RssPolarimetryPattern.
				boolean hasQW = pattern.getPatternStep().stream().anyMatch(
						s -> s.getQWStation()!=null);
				String patternNme = hasQW ? "Calib both WPs" : "Calibration HWP"; 
				rssPolarimetryPatternId = tables.get("RssPolarimetryPattern").primaryKeyValue(
	    				new TableEntry("PatternName", patternNme)).toString();
			}
    	} 
		System.err.println("rssPolarimetryPatternId=" + rssPolarimetryPatternId);

        String rssEtalonPatternId = null;
        if (rssProcedure.getEtalonPattern()!=null) {

        	// The etalon pattern is written through insertEtalonPattern, which throws if it holds
        	// no wavelengths.
        	rssEtalonPatternId = insert(rssProcedure.getEtalonPattern());
	    }
        
        Rss rss = (Rss) rssProcedure.getParent();
        Integer fpCalibrationId = fpCalibrationIds.containsKey(rss) ?
        		fpCalibrationIds.get(rss) : null;
        
        String procedureId = tables.get("RssProcedure").primaryKeyValueWithInsert(
        		new TableEntry("RssProcedureType_Id", procedureTypeId),
        		new TableEntry("RssEtalonPattern_Id", rssEtalonPatternId),
        		new TableEntry("RssPolarimetryPattern_Id", rssPolarimetryPatternId),
        		new TableEntry("RssFabryPerotCalibration_Id", fpCalibrationId)
        		).toString();
		System.err.println("procedureId=" + procedureId);
        return procedureId;
    }

    /**
     * Key column names shared by the pattern lookups, the pattern-name query and the
     * RssPolarimetryPattern insert.
     */
    private static final String RSS_HW_PATTERN_ID_COLUMN = "RssHwPattern_Id";
    private static final String RSS_QW_PATTERN_ID_COLUMN = "RssQwPattern_Id";
    
	/**
	 * Returns the key of the half-wave pattern whose ordered station names match the steps,
	 * creating the pattern and its detail rows when none exists. With no half-wave stations it
	 * returns a pattern that has no detail rows.
	 */
	String addHWPattern(WaveplatePattern waveplatePattern) throws SQLException {
		String hwPatternId = null;
		int numHwStations = 0;
		if (waveplatePattern == null) {
			return null;
		}
		for(WaveplatePattern.PatternStep patternStep: waveplatePattern.getPatternStep()) {
			if (patternStep.getHWStation() != null) {
				numHwStations++;
			}
		}
		System.err.println("numHwStations = " + numHwStations);
		if (numHwStations == 0) {
			String emptyPatternSql = "SELECT pattern."+RSS_HW_PATTERN_ID_COLUMN
			        +" FROM RssHwPattern AS pattern"
			        +" WHERE pattern.RssHwPattern_Id NOT IN"
					+" (SELECT detail.RssHwPattern_Id FROM RssHwPatternDetail AS detail)";
			// The empty pattern is the first RssHwPattern key that has no RssHwPatternDetail rows;
			// the query goes straight to the database connection, and if no such row exists it
			// throws.
			Connection connection = tables.get("RssHwPattern").getDatabase().getConnection();
			PreparedStatement emptyPatternStatement = connection.prepareStatement(emptyPatternSql);
			ResultSet resultSet = emptyPatternStatement.executeQuery();
			boolean emptyPatternFound = resultSet.next();
			if(!emptyPatternFound)
				throw new SQLException("No empty pattern found");
			return resultSet.getObject(1).toString();
		}

		String where = "";
		/*
		 * Determine the wave station pattern
		 */
		int station = 0;
		// Station names are taken from the first numHwStations steps in order. The condition fixes
		// positions Name0 to Name7, for example for two stations "Name0='A' AND Name1='B' AND
		// Name2 IS NULL AND … AND Name7 IS NULL".
		for(station=0; station < numHwStations; station++) {
			where += "Name" + station + "='" + waveplatePattern.getPatternStep().get(station).getHWStation()+"'"+ (station < 7 ? " AND " : "");
		}
		for(station=numHwStations; station < 8; station++) {
			where += "Name" + station + " IS NULL" + (station < 7 ? " AND " : "");			
		}
		/*
		 * Determine the Pattern Id
		 */
		
		Map<String, List<Object>> hwPatternIdResult = tables.get("V_RssHwPatternStationAll").select(RSS_HW_PATTERN_ID_COLUMN, where);
		// More than one match throws, and no match leaves the key null so that a new pattern is
		// created below.
		if ( hwPatternIdResult.containsKey(RSS_HW_PATTERN_ID_COLUMN) && hwPatternIdResult.get(RSS_HW_PATTERN_ID_COLUMN).size() > 0 ) {
			if ( hwPatternIdResult.get(RSS_HW_PATTERN_ID_COLUMN).size() > 1 ) {
				throw new SQLException("More than one pattern found");
			}
			hwPatternId = hwPatternIdResult.get(RSS_HW_PATTERN_ID_COLUMN).get(0).toString();
		}
		System.err.println("hwPatternId = " + hwPatternId);
		//no pattern exists, so then a pattern has to be added
		if(hwPatternId==null){
			System.err.println("Hw Pattern does not exist, insert it");
			try{
				// A new RssHwPattern row is written with only a null Dummy column, and its
				// generated key is used for the detail rows.
				hwPatternId = "" + tables.get("RssHwPattern").insert(new TableEntry("Dummy", null));
			}catch(SQLException exception){
				exception.printStackTrace();
				System.err.println("Hw Pattern problem");
				throw exception;
			}
			System.err.println("hwPatternId = " + hwPatternId);
			/*
			 * Add the pattern stations and orders
			 */
			for(int order=0;order < numHwStations;order++) {
				assert waveplatePattern!=null;
				// Details are written in 0-based order, one per step, and stop at the first step
				// without a half-wave station.
				if (waveplatePattern.getPatternStep().get(order).getHWStation()==null) {
					break;
				}
				// Each station name must exist in RssWaveStation; its station number is stored in
				// the detail row.
				String stationNumber = "" + tables.get("RssWaveStation").getFieldValue(
						"RssWaveStation_Number", 
						new TableEntry("RssWaveStation_Name", waveplatePattern.getPatternStep().get(order).getHWStation()));
				System.err.println("hwPatternId,order,stationNumber = " + hwPatternId + ", " + order + ", " + stationNumber);
				tables.get("RssHwPatternDetail").insert(new TableEntry("RssHwPattern_Id", hwPatternId), 
				                                             new TableEntry("RssHwPattern_Order", ""+order), 
				                                             new TableEntry("RssWaveStation_Number", stationNumber));
			}
		}
		System.err.println("hwPatternId = " + hwPatternId);
		return hwPatternId;
	}

	/**
	 * Chooses the procedure type by precedence: MOS acquisition, MOS mask calibration, the
	 * Fabry-Perot cases, polarimetry, nod and shuffle, then "NORMAL". A polarimetric
	 * nod-and-shuffle setup that is not FP therefore gives "POLARIMETRY".
	 */
	private String procedureType(RssProcedure procedure) {
		Rss rss = (Rss) procedure.getParent();
		RssDetector detector = rss.getRssDetector();

		if (detector.getDetectorCalculation() == DetectorCalculation.MOS_ACQUISITION) {
			return "MOS PEAKUP";
		}
		if (detector.getDetectorCalculation() == DetectorCalculation.MOS_MASK_CALIBRATION) {
			return "MOS CALIBRATION";
		}

		// Within FP, an FP calibration is checked before a ring calibration, and polarimetry
		// counts only outside calibration; a calibration setup with neither yields "FABRY PEROT".
		if (rss.isFabryPerotSetup()) {
			if (rss.isInCalibration() && rss.getRssCalibration().get(0).getRssFabryPerotCalibration() != null) {
				return "FP CAL";
			}
			if (rss.isInCalibration() && rss.getRssCalibration().get(0).getRing() != null) {
				return "FP RING";
			}
			if (!rss.isInCalibration() && rss.isPolarimetricSetup()) {
				return "FP POLARIMETRY";
			}
			return "FABRY PEROT";
		}

		if (rss.isPolarimetricSetup()) {
			return "POLARIMETRY";
		}

		if (detector.getDetectorCalculation() == DetectorCalculation.NOD_AND_SHUFFLE) {
			return "NOD AND SHUFFLE";
		}

		return "NORMAL";
	}

	/**
	 * Works like addHWPattern but for quarter-wave stations, using the RssQwPattern tables and the
	 * V_RssQwPatternStationAll view.
	 */
	String addQWPattern(WaveplatePattern waveplatePattern) throws SQLException {
		String qwPatternId = null;
		int numQwStations = 0;
		if (waveplatePattern == null) {
			return null;
		}
		for(WaveplatePattern.PatternStep patternStep : waveplatePattern.getPatternStep()) {
			if (patternStep.getQWStation() != null) {
				numQwStations++;
			}
		}
		if (numQwStations == 0) {
			String emptyPatternSql = "SELECT pattern."+RSS_QW_PATTERN_ID_COLUMN
			        +" FROM RssQwPattern AS pattern"
			        +" WHERE pattern.RssQwPattern_Id NOT IN"
					+" (SELECT detail.RssQwPattern_Id FROM RssQwPatternDetail AS detail)";
			Connection connection = tables.get("RssQwPattern").getDatabase().getConnection();
			PreparedStatement emptyPatternStatement = connection.prepareStatement(emptyPatternSql);
			ResultSet resultSet = emptyPatternStatement.executeQuery();
			boolean emptyPatternFound = resultSet.next();
			if(!emptyPatternFound)
				throw new SQLException("No empty pattern found");
			return resultSet.getObject(1).toString();
		}
		System.err.println("numQwStations = " + numQwStations);

		String where = "";
		/*
		 * Determine the wave station pattern
		 */
		int station = 0;
		// Quarter-wave names fill positions Name0 up to the station count; the remaining positions
		// up to Name7 must be NULL.
		for(station=0; station < numQwStations; station++) {
			where += "Name" + station + "='" + waveplatePattern.getPatternStep().get(station).getQWStation()+"'"+ (station < 7 ? " AND " : "");
		}
		for(station=numQwStations; station < 8; station++) {
			where += "Name" + station + " IS NULL" + (station < 7 ? " AND " : "");			
		}
		/*
		 * Determine the Pattern Id
		 */
		
		Map<String, List<Object>> qwPatternIdResult = tables.get("V_RssQwPatternStationAll").select(RSS_QW_PATTERN_ID_COLUMN, where);
		if ( qwPatternIdResult.containsKey(RSS_QW_PATTERN_ID_COLUMN) && qwPatternIdResult.get(RSS_QW_PATTERN_ID_COLUMN).size() > 0 ) {
			if ( qwPatternIdResult.get(RSS_QW_PATTERN_ID_COLUMN).size() > 1 ) {
				throw new SQLException("More than one pattern found");
			}
			qwPatternId = qwPatternIdResult.get(RSS_QW_PATTERN_ID_COLUMN).get(0).toString();
		}
		System.err.println("qwPatternId = " + qwPatternId);
		//no pattern exists, so then a pattern has to be added
		if(qwPatternId==null){
			System.err.println("Qw Pattern does not exist, insert it");
			try{
				qwPatternId = "" + tables.get("RssQwPattern").insert(new TableEntry("Dummy", null));
			}catch(SQLException exception){
				exception.printStackTrace();
				System.err.println("Qw Pattern problem");
				throw exception;
			}
			System.err.println("qwPatternId = " + qwPatternId);
			/*
			 * Add the pattern stations and orders
			 */
			for(int order=0;order < numQwStations;order++) {
				assert waveplatePattern!=null;
				// Quarter-wave details also stop at the first step without a station, so the
				// stored order matches the step index.
				if (waveplatePattern.getPatternStep().get(order).getQWStation()==null) {
					break;
				}
				String stationNumber = "" + tables.get("RssWaveStation").getFieldValue(
						"RssWaveStation_Number", 
						new TableEntry("RssWaveStation_Name", waveplatePattern.getPatternStep().get(order).getQWStation()));
				System.err.println("qwPatternId,order,stationNumber = " + qwPatternId + ", " + order + ", " + stationNumber);
				tables.get("RssQwPatternDetail").insert(new TableEntry("RssQwPattern_Id", qwPatternId), 
				                                             new TableEntry("RssQwPattern_Order", ""+order), 
				                                             new TableEntry("RssWaveStation_Number", stationNumber));
			}
		}
		System.err.println("qwPatternId = " + qwPatternId);
		return qwPatternId;
	}

    /**
     * Writes the etalon pattern through the start, element and end calls on the detail table and
     * returns the key that insertPatternEnd yields, with a null name. Each wavelength is scaled by
     * 1000 and rounded, so 6562.8 is stored as 6562800 in 0-based order.
     */
    @Mapping(EtalonPattern.class)
	public String insertEtalonPattern(EtalonPattern etalonPattern) throws SQLException {
		System.err.println("Adding etalon pattern");
	    List<EtalonWavelength> wavelengths = etalonPattern.getWavelength();
	    if (wavelengths.size() == 0) {
	        throw new SQLException("No wavelength defined for etalon pattern.");
	    }
	    Table etalonPatternDetailTable = tables.get("RssEtalonPatternDetail");
	    etalonPatternDetailTable.insertPatternStart("RssEtalonPattern_Id", "RssEtalonPattern");
	    for(int order=0; order < wavelengths.size(); order++) {
	        etalonPatternDetailTable.insertPatternElement(
	            new TableEntry("RssEtalonPattern_Order", order),
	            new TableEntry("Wavelength", Math.round(1000.0*wavelengths.get(order).getValue().doubleValue())));
	    }
	    return etalonPatternDetailTable.insertPatternEnd("RssEtalonPattern_Name", null).toString();
	}
	
	/**
	 * Adds one RssCalibration row per non-charged calibration of the setup to the given block,
	 * skipping any identical row already present, so repeated calls add nothing. The Rss key comes
	 * from mappingInfo, so the setup must have been mapped first.
	 */
	@Override
	public void mapNonChargedCalibrations(Instrument instrument, int blockId) throws Exception {
		if ( !(instrument instanceof Rss) ) {
			throw new IllegalArgumentException("The instrument setup is no phase 2 RSS setup.");
		}
		
		Rss rss = (Rss) instrument;
		String rssId = mappingInfo.getMappedId(rss);

		for(RssCalibration calibration : rss.getRssNonChargedCalibration()) {
			final String calibrationType;
			final CalibrationFlatLamp flatLamp;
			final Double exposureTime;
			final Long iterations;
			
			// Standards get a fixed exposure time of 60.0 and one iteration with no lamp. Flats
			// use the QTH_2 lamp and 5.0. Bias uses 0.0. Unlike the detector times, none of these
			// is scaled by 1000.
			if(calibration.getRssStandard()!=null) {
				calibrationType = standardTypeInSDB(calibration.getRssStandard().getStandardType());
				flatLamp = null;
				exposureTime = 60.0;
				iterations = 1L;
			} else if(calibration.getRssImagingFlat()!=null) {
				MorningFlatType morningFlatType = calibration.getRssImagingFlat().getType();
				// Only LAMP and SKY flats map to a calibration type; any other type throws
				// IllegalArgumentException.
				switch(morningFlatType) {
					case LAMP:
						calibrationType = "Imaging flat - Lamp";
						break;
					case SKY:
						calibrationType = "Imaging flat - Twilight";
						break;
					default:
						throw new IllegalArgumentException("Unsupported imaging flat type: "+morningFlatType);
				}
				flatLamp = CalibrationFlatLamp.QTH_2;
				exposureTime = 5.;
				iterations = calibration.getRssImagingFlat().getIterations();
			} else if(calibration.getRssSpectroscopicFlat()!=null) {
				MorningFlatType morningFlatType = calibration.getRssSpectroscopicFlat().getType();
				switch(morningFlatType) {
					case LAMP:
						calibrationType = "Spectroscopic flat - Lamp";
						break;
					case SKY:
						calibrationType = "Spectroscopic flat - Twilight";
						break;
					default:
						throw new IllegalArgumentException("Unsupported spectroscopic flat type: "+morningFlatType);
				}
				flatLamp = CalibrationFlatLamp.QTH_2;
				exposureTime = 5.;
				iterations = calibration.getRssSpectroscopicFlat().getIterations();
			} else if(calibration.getRssBias()!=null) {
				calibrationType = "Bias";
				flatLamp = null;
				exposureTime = 0.0;
				iterations = calibration.getRssBias().getIterations();
			} else {
				throw new IllegalArgumentException("Unsupported RSS calibration type");
			}
			
			Object calibrationTypeId = tables.get("RssCalibrationType").primaryKeyValue(
					new TableEntry("CalibrationType", calibrationType));
			Object lampId = null;
			if(flatLamp!=null) {
				lampId = tables.get("Lamp").primaryKeyValue(
					new TableEntry("Lamp", flatLamp.value()));
			}
			
			// The same six values are used both to look for an existing row and to insert a new
			// one, so a calibration is only treated as a duplicate when all six match.
			List<List<TableEntry>> primaryKeys = tables.get("RssCalibration").primaryKeys(
					new TableEntry("Block_Id", blockId),
					new TableEntry("Rss_Id", rssId),
					new TableEntry("RssCalibrationType_Id", calibrationTypeId),
					new TableEntry("Lamp_Id", lampId),
					new TableEntry("ExposureTime", exposureTime),
					new TableEntry("Iterations", iterations));
			boolean calibrationAddedAlready = primaryKeys.size() > 0;
			if(!calibrationAddedAlready) {
				tables.get("RssCalibration").insert(
						new TableEntry("Block_Id", blockId),
						new TableEntry("Rss_Id", rssId),
						new TableEntry("RssCalibrationType_Id", calibrationTypeId),
						new TableEntry("Lamp_Id", lampId),
						new TableEntry("ExposureTime", exposureTime),
						new TableEntry("Iterations", iterations));
			}
		}
	}

	/**
	 * Maps the two supported standard types to their calibration type names in the database; any
	 * other type throws IllegalArgumentException.
	 */
	private static String standardTypeInSDB(StandardType standardType) {
		switch(standardType) {
			case SPECTROPHOTOMETRIC:
				return "Standard - Spectrophotometric";
			case LICK:
				return "Standard - Lick";
			default:
				throw new IllegalArgumentException("Unsupported standard type: "+standardType);
		}
	}
}
