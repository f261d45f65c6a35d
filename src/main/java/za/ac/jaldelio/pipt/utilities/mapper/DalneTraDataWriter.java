/*
 * Loads slit mask definitions from XML files and writes their reference stars and slitlets into
 * database tables under a given mask id. The static updateDalneTraData entry point matches each
 * mask barcode found in the database against files named after that barcode in a proposal
 * directory tree, and builds one writer for each matched file. Each writer's constructor reads the
 * file twice: once through Dalnetra, and once as plain XML to reject a header that declares a
 * coordinate system other than RADEC. insertDalneTraData then inserts reference stars before
 * slits, sorting each list first so that the per-mask ids, numbered from 1, come out the same on
 * every run.
 */
package za.ac.jaldelio.pipt.utilities.mapper;

import java.io.File;
import java.io.FileFilter;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import dalnetra.Coosys;
import dalnetra.GRefstar;
import dalnetra.GSlit;
import dalnetra.Dalnetra;

import za.ac.jaldelio.pipt.utilities.library.ConfigurationData;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.pipt.utilities.library.ProposalFiles;
import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.pipt.utilities.library.TableEntry;

/**
 * Holds one parsed mask file together with the database id of its mask, so one instance serves
 * exactly one mask.
 */
public class DalneTraDataWriter {

	private Database database;
	/**
	 * Written unchanged into the RssMask_Id column of every inserted row; updateDalneTraData takes
	 * it as a string from its query.
	 */
	private String maskId;
	/**
	 * Parsed mask content, read once in the constructor and shared by both insert methods.
	 */
	private Dalnetra dalneTra;
	
	public DalneTraDataWriter(File dalneTraFile, String maskId, Database database) throws Exception {
		super();
		
		// store the mask id and the database
		this.maskId = maskId;
		this.database = database;
		
		// read the slit mask data
		dalneTra = new Dalnetra(dalneTraFile);
		// Asks the parsed model for RADEC. The header loop below also refuses files whose declared
		// COOSYS is anything else, throwing IllegalArgumentException before any row is written.
		dalneTra.setCoosys(Coosys.RADEC);

		// make sure the slit mask coordinates are in RADEC
		SAXReader reader = new SAXReader();
		// External general and parameter entities are switched off, and the resolver hands back
		// empty input for any entity still requested, so parsing reads nothing beyond the file
		// itself.
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		Document document = reader.read(dalneTraFile);
		Element dalneTraXml = document.getRootElement();
		// Only header parameters named COOSYS are checked, so a file that has no such parameter
		// passes.
		for (Object o : dalneTraXml.element("header").elements("parameter")){
			Element parameter = (Element) o;
			if (parameter.attributeValue("name").equals("COOSYS")){
				if (!parameter.attributeValue("value").equals("RADEC")){
					String message = "Unsupported coordinate system: " + parameter.attributeValue("value");
					throw new IllegalArgumentException(message);
				}
			}
		}		
	}

	/**
	 * Reference stars go in first; an SQLException there stops the method before any slit is
	 * written.
	 */
	public void insertDalneTraData() throws SQLException {
		this.insertReferenceStars();
		this.insertSlits();
	}

	private void insertReferenceStars() throws SQLException {
		List<GRefstar> refstars = new ArrayList<GRefstar>(dalneTra.getRefstars());
		// RefStar_Id is the 1-based position in this sorted list, so the third star in sort order
		// gets id 3.
		Collections.sort(refstars); // do this in order to get reproducible keys
		Table refstarsTable = new Table(database, "RssMosReferenceStar");
		for (int i = 0; i < refstars.size(); i++){
			GRefstar refstar = refstars.get(i);
			// Centre coordinates are rounded half-up to six decimals, e.g. 150.12345678 is stored
			// as 150.123457.
			BigDecimal ra = new BigDecimal(refstar.getXce()).setScale(6, RoundingMode.HALF_UP);
			BigDecimal dec = new BigDecimal(refstar.getYce()).setScale(6, RoundingMode.HALF_UP);
			refstarsTable.insert(
					new TableEntry("RssMask_Id", maskId),
					new TableEntry("RefStar_Id", i + 1), 
					new TableEntry("RaD", ra),
					new TableEntry("DecD", dec));
		}
	}

	private void insertSlits() throws SQLException {
		List<GSlit> slits = new ArrayList<GSlit>(dalneTra.getSlits());
		// Sorted for the same reason as the reference stars, because Slitlet_Id is the 1-based
		// index in this order.
		Collections.sort(slits); 
		Table slitsTable = new Table(database, "RssMosSlitlet");
		for (int i = 0; i < slits.size(); i++){
			GSlit slit = slits.get(i);
			BigDecimal ra = new BigDecimal(slit.getXce()).setScale(6, RoundingMode.HALF_UP);
			BigDecimal dec = new BigDecimal(slit.getYce()).setScale(6, RoundingMode.HALF_UP);
			// Slit length is stored in the Height column. Position, width and height keep six
			// decimals, while tilt, magnitude and priority are rounded half-up to two, e.g. a tilt
			// of 12.3456 is stored as 12.35.
			BigDecimal width = new BigDecimal(slit.getWidth()).setScale(6, RoundingMode.HALF_UP);
			BigDecimal height = new BigDecimal(slit.getLength()).setScale(6, RoundingMode.HALF_UP);
			BigDecimal tilt = new BigDecimal(slit.getTilt()).setScale(2, RoundingMode.HALF_UP);
			BigDecimal magnitude = new BigDecimal(slit.getMag()).setScale(2, RoundingMode.HALF_UP);
			BigDecimal priority = new BigDecimal(slit.getPriority()).setScale(2, RoundingMode.HALF_UP);
			slitsTable.insert(
					new TableEntry("RssMask_Id", maskId),
					new TableEntry("Slitlet_Id", i + 1), 
					new TableEntry("RaD", ra),
					new TableEntry("DecD", dec),
					new TableEntry("Width", width),
					new TableEntry("Height", height),
					new TableEntry("Tilt", tilt),
					new TableEntry("Magnitude", magnitude),
					new TableEntry("Priority", priority));
		}		
	}
	
	/**
	 * Returns true only if every barcode from the query had a matching file and was inserted
	 * without an exception. Each failure is printed, and processing moves on to the next barcode.
	 */
	public static boolean updateDalneTraData(Database database, File baseDir) throws SQLException {

		// create file filter for slit mask files (each file name is the barcode followed by the ".xml" extension)
		FileFilter dalneTraFilter = new FileFilter() {
			public boolean accept(File file) {
				// Accepts names such as P123456N01.xml: P, six digits, N or P, two digits, then
				// the extension.
				return Pattern.matches("P\\d{6}(?:N|P)\\d{2}\\.xml", file.getName());
			}
		};

		// find slit mask files for all proposal codes
		Map<String,Map<Integer,Set<File>>> dalneTraFiles = ProposalFiles.proposalFiles(baseDir, dalneTraFilter);
	
		// find masks with their proposal codes from the database
		final String sql = "SELECT DISTINCT RssMask.RssMask_Id, Proposal_Code, Barcode FROM Proposal" +
				" JOIN ProposalCode USING (ProposalCode_Id)" +
				" JOIN Block USING (Proposal_Id)" +
				" JOIN Pointing USING (Block_Id)" +
				" JOIN TelescopeConfigObsConfig USING (Pointing_Id)" +
				" JOIN ObsConfig on (PlannedObsConfig_Id=ObsConfig_Id)" +
				" JOIN RssPatternDetail USING (RssPattern_Id)" +
				" JOIN Rss USING (Rss_Id)" +
				" JOIN RssConfig USING (RssConfig_Id)" +
				" JOIN RssMask USING (RssMask_Id)" +			
				" JOIN RssMosMaskDetails USING (RssMask_Id)";
		// Both maps are keyed by barcode. If the query returns one barcode with several masks or
		// proposal codes, the last row read wins.
		Map<String,String> maskIds = new HashMap<String,String>();
		Map<String,String> proposalCodes = new HashMap<String,String>();
		Statement statement = database.getConnection().createStatement();
		ResultSet resultSet = statement.executeQuery(sql);
		while(resultSet.next()){
			String barcode = resultSet.getString("Barcode");
			String maskId = resultSet.getString("RssMask_Id");
			String proposalCode = resultSet.getString("Proposal_Code");
			maskIds.put(barcode, maskId);
			proposalCodes.put(barcode, proposalCode);
		}											
				
		// insert the slit mask data found in the database
		boolean allInserted = true;
		for (String barcode : proposalCodes.keySet()){
			File dalneTraFile = null;
			// Holds the files of every submission for the mask's proposal code; a code with no
			// files at all counts as a failure.
			Map<Integer,Set<File>> proposalCodeFiles = dalneTraFiles.get(proposalCodes.get(barcode));
			if (proposalCodeFiles == null){
				System.out.println("WARNING: No propoal files found for proposal code:" + proposalCodes.get(barcode));
				allInserted = false;
				continue;				
			}
			// Every submission is scanned, and the break leaves only the inner loop. If several
			// submissions hold the barcode file, the one met last in iteration order is used.
			for (Integer submissionNumber : proposalCodeFiles.keySet()){
				for (File f : proposalCodeFiles.get(submissionNumber)){
					if (f.getName().equals(barcode + ".xml")){
						dalneTraFile = f;
						break;
					}
				}
			}
			if (dalneTraFile == null){
				System.out.println("WARNING: No slit mask file found for " + barcode);
				allInserted = false;
				continue;
			} else {
				try {	
					System.out.println("Inserting slit mask data for " + barcode);
					// Failures from both the constructor and the insert, including an unsupported
					// coordinate system, are caught here and reported for that barcode.
					DalneTraDataWriter dalneTraDataWriter = new DalneTraDataWriter(dalneTraFile, maskIds.get(barcode), database);
					dalneTraDataWriter.insertDalneTraData();
				} catch (Exception e) {
					System.out.println("Slit mask data couldn't be inserted for " + barcode + ": " + e.getMessage());
					allInserted = false;
				} 
			}
		}					
		return allInserted;		
	}
	
	/**
	 * Reads database credentials from a configuration file and runs the update over a proposal
	 * directory. A missing server, username or password stops it with an exception before any
	 * connection is made.
	 */
	public static void main(String[] argv) throws Exception {
		ConfigurationData.setDatabaseAccessFile(new File("/Users/someuser/Desktop/DatabaseAccess.conf"));
		Map<String,String> configurationData = ConfigurationData.configurationData();
		String databaseServer = configurationData.get("mappingDatabaseServer");
		String username = configurationData.get("mappingUsername");
		String password = configurationData.get("mappingPassword");
		if ((databaseServer == null) || (username == null) || (password == null)){
			throw new NullPointerException("Missing data in the configuration file.");
		} else {
			Database database = new Database(databaseServer, username, password);
			updateDalneTraData(database, new File("/Volumes/Web Manager/wm/replicate/proposals"));
		}
	}
}
