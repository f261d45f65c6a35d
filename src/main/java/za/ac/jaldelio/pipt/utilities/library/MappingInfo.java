/*
 * Gathers the state that a proposal-to-database mapping run shares: two Database handles, a Table
 * for each table in the main database's schema, the ids given to already mapped XmlElement
 * objects, warning rows, loose extra values, and the proposal's files keyed by path. The path
 * constructor decompresses a compressed proposal file into a map and also into a temporary
 * directory. The map constructor takes content that is already split up. Both constructors end in
 * init, which sets the session time zones and loads the table list.
 */
package za.ac.jaldelio.pipt.utilities.library;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.ProposalContentCompression;

public class MappingInfo {
	
	private Database database;
	private Database ssdaDatabase;
	/**
	 * Keyed by each table name that init reads from information_schema, and filled only once.
	 */
	private Map<String, Table> tables;
	/**
	 * Records which elements already have a database id; lookups use XmlElement's equals and
	 * hashCode.
	 */
	private Map<XmlElement, String> mappedElementIds;
	private Map<String, Object> otherInfo;
	private Map<XmlElement, TableRow> warningTableRows;
	private Map<String, ProposalContent> proposalContent;
	private File attachmentsDir;
	private File tmpProposalZip;
	private File tmpFileContentDir; //temp directory holding the decompressed proposal content
	public static String PROPOSAL = "Proposal.xml";
	public static String BLOCKS = "Blocks.xml";
	public static String BLOCK = "Block.xml";
	public static String DELETED_BLOCKS = "DeletedBlocks.xml";
	public static final String CALIBRATION_INSTRUMENT_SETUPS = "CalibrationInstrumentSetups";
	public static final String PROPOSAL_OBS_TIME = "ProposalObsTime";
	public static final String REQUESTED_POOL_TIMES = "RequestedPoolTimes";
	public static final String REMAINING_POOL_TIMES = "RemainingPoolTimes";
	
	/**
	 * Reads the whole file into memory, because the same bytes are decompressed twice below.
	 */
	public MappingInfo(Database database, Database ssdaDatabase, Path proposalContentFile) throws Exception {
		mappedElementIds = new HashMap<XmlElement, String>();
		otherInfo = new HashMap<String, Object>();
		warningTableRows = new HashMap<XmlElement, TableRow>();
		proposalContent = new HashMap<String, ProposalContent>();
		
		// The millisecond stamp is only the prefix; Files.createTempDirectory adds its own unique
		// suffix.
		tmpFileContentDir = Files.createTempDirectory("Proposal_" + System.currentTimeMillis()).toFile();
		
		System.err.println("Reading proposal content");
		byte[] content = Files.readAllBytes(proposalContentFile);
		
		// Only a location is chosen here, and it is passed to decompressToMap together with the
		// content.
		tmpProposalZip = new File(System.getProperty("java.io.tmpdir"),"Proposal" + System.currentTimeMillis() + ".zip");
		//get proposal content as a map
		System.err.println("Decompressing proposal content to a map");
		InputStream decodedContentStream = new ByteArrayInputStream(content);
		proposalContent = ProposalContentCompression.decompressToMap(decodedContentStream, tmpProposalZip);
		
		//Decompress the content into temporary directory
		System.err.println("Decompressing proposal content to files");
		// A new stream over the same bytes starts again from the beginning, whatever
		// decompressToMap read from the first one.
		decodedContentStream = new ByteArrayInputStream(content);
		ProposalContentCompression.decompressToFiles( decodedContentStream, tmpFileContentDir);
			
		// The attachmentsDir field is still null at this point, so init accepts it, and this
		// constructor never sets an attachments directory.
		init(database, ssdaDatabase, proposalContent, attachmentsDir);
	}
	public MappingInfo(Database database, Database ssdaDatabase, Map<String, ProposalContent> proposalContent, File attachmentsDir) throws Exception {
		mappedElementIds = new HashMap<XmlElement, String>();
		otherInfo = new HashMap<String, Object>();
		warningTableRows = new HashMap<XmlElement, TableRow>();
		// No map is created here; init stores the caller's map itself, so later add and remove
		// calls change that same map.
		init(database, ssdaDatabase, proposalContent, attachmentsDir);
	}
	
	//save main info: database, proposal content etc
	private void init(Database database, Database ssdaDatabase, Map<String, ProposalContent> proposalContent, File attachmentsDir) throws SQLException {
		this.database = database;
		this.ssdaDatabase = ssdaDatabase;
		//set the time zone to UTC in both databases
		database.setTimezone("+0:00");
		// The SSDA database is optional and is skipped when null; it gets the named zone UTC
		// rather than an offset.
		if (ssdaDatabase != null) {
			ssdaDatabase.setTimezone("UTC");
		}
		
		// The result map is keyed by the column label, and get(0) takes the value from the first
		// row.
		Map<String, List<Object>> TimeZone = database.select("SELECT @@session.time_zone");
		
		System.err.println("time zone: " + TimeZone.get("@@session.time_zone").get(0).toString());

		//table names necessary to populate Map tables
		System.err.println("database name = " + database.getName());
		// A one-entry map holds the information_schema Table; the query asks for table_name values
		// whose table_schema equals this database's name.
		Map<String, Table> tableIS = new HashMap<String, Table>(1);
		tableIS.put("information_schema.tables", new Table(database, "information_schema.tables"));
		List<Object> tableNames = tableIS.get("information_schema.tables").getFieldValues("table_name", new TableEntry("table_schema", database.getName()));
		
		//iterate through tableNames and add all tables in Map tables
		tables = new HashMap<String, Table>(tableNames.size());
		for (Object tableNameObject : tableNames) {
			String tableName = tableNameObject.toString();
			tables.put(tableName, new Table(database, tableName));
		}
		
		// A null directory is allowed; anything else must be an existing directory, otherwise an
		// IllegalArgumentException is thrown.
		if (attachmentsDir != null && !attachmentsDir.isDirectory()) {
			throw new IllegalArgumentException("No directory: " + attachmentsDir.getAbsolutePath());
		}
		this.attachmentsDir = attachmentsDir;
		
		this.proposalContent = proposalContent;
	}
	
	public Database getDatabase() {
		return database;
	}
	
	public Database getSSDADatabase() {
		return ssdaDatabase;
	}
	
	public Map<String, Table> getTables() {
		return Collections.unmodifiableMap(tables);
	}
	
	public boolean isMapped(XmlElement element) {
		return mappedElementIds.containsKey(element);
	}
	
	/**
	 * A second call for the same element overwrites the earlier id.
	 */
	public void setMapped(XmlElement element, String id) {
		mappedElementIds.put(element, id);
	}
	
	public String getMappedId(XmlElement element) {
		return mappedElementIds.get(element);
	}
	
	public TableRow getWarningTableRow(XmlElement element) {
		return warningTableRows.get(element);
	}
	
	public void addWarningTableRow(XmlElement element, TableRow row) {
		warningTableRows.put(element, row);
	}
	
	//additional information stored on the side, keyed by a string
	public boolean hasOtherInfo(String key) {
		return otherInfo.containsKey(key);
	}
	
	public Object getOtherInfo(String key) {
		return otherInfo.get(key);
	}
	
	public void addOtherInfo(String key, Object info) {
		otherInfo.put(key, info);
	}
	
	public boolean hasProposalContent(String path) {
		return proposalContent.containsKey(path);
	}
	
	/**
	 * A path with no entry makes get return null and leads to a NullPointerException, so check
	 * hasProposalContent first.
	 */
	public byte[] getSubmissionContent(String path) throws IOException {
		return proposalContent.get(path).getByteContent();
	}
	
	/**
	 * Adding a path that already exists replaces its previous content.
	 */
	public void addProposalContent(String path, byte[] content) {
		proposalContent.put(path, new ProposalContent(content));
	}
	
	public void addProposalContent(String path, Path filePath) {
		proposalContent.put(path, new ProposalContent(filePath));
	}
	
	public void removeProposalContent(String path) {
		proposalContent.remove(path);
	}
	
	/**
	 * A live read-only view: later add and remove calls show up in it.
	 */
	public Set<String> proposalContentPaths() {
		return Collections.unmodifiableSet(proposalContent.keySet());
	}
	
	public File getTmpFileContentDir() {
		return tmpFileContentDir;
	}
	
	public File getTmpProposalZip() {
		return tmpProposalZip;
	}
	
	/**
	 * Looks in the Included folder of the temporary content directory, which only the path
	 * constructor sets. It returns null when that folder can't be listed. It throws IOException
	 * when the folder holds no file ending in .pdf in any letter case (so Report.PDF counts).
	 * Otherwise it returns one open stream per PDF, and the caller must close each one.
	 */
	public Set<InputStream> getPdfAttachments() throws IOException {
		Set<InputStream> pdfs = new HashSet<>();
		File includedDir = new File(getTmpFileContentDir(), "Included");
		if (includedDir.listFiles() == null) {
			return null;
		}
		for (File f: includedDir.listFiles()) {
			if (f.getName().toLowerCase().endsWith(".pdf")) {
				pdfs.add(new FileInputStream(f));
			}
		}
		if (pdfs.size() == 0) {
			throw new IOException("There is no scientific justification in the proposal");
		}
		return pdfs;
	}
    
	/**
	 * Holds content either in memory or as a file path; each constructor sets only one of the two.
	 */
	public static class ProposalContent {
		private Path path;
		private byte[] byteContent;
		
		public ProposalContent(Path path) {
			this.path = path;
		}
		
		public ProposalContent(byte[] byteContent) {
			this.byteContent = byteContent;
		}
		
		/**
		 * In-memory bytes take precedence; a path is read from disk again on every call, and
		 * nothing is cached.
		 */
		public byte[] getByteContent() throws IOException {
			if (byteContent != null) {
				return byteContent;
			} else {
				return Files.readAllBytes(path);
			}
		}
	}
}
