/*
 * Runs one submission through a fixed order. It reads the zip into MappingInfo, builds the
 * proposal object, may override its code and validates it. It then either stops (check only) or
 * gathers the mapping data, records the prior status, maps inside a database transaction, restores
 * the status if asked and finally saves the zip. The setters must be called before
 * insertIntoDatabase, which reads the options during the run. The static helpers parse proposal
 * XML, pick the next free proposal code and write time-stamped log lines.
 */
package za.ac.jaldelio.pipt.utilities.library;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.utilities.mapper.MappingService;
import za.ac.jaldelio.pipt.utilities.mapper.Phase1ProposalMapper;
import za.ac.jaldelio.pipt.utilities.mapper.Phase2ProposalMapper;
import za.ac.jaldelio.pipt.utilities.mapper.SubmissionLog;
import za.ac.jaldelio.proposal.ProposalPhase;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;

/**
 * Maps a submitted proposal zip file into the science database: the zip is read and validated, the
 * proposal is inserted element by element by the phase 1 or phase 2 proposal mapper within one
 * transaction, and the submitted file is kept in the save directory (if one is given) as
 * &lt;dir&gt;/&lt;proposal code&gt;/&lt;submission&gt;/&lt;proposal code&gt;.zip.
 */
public class RecursiveInsertion {

	/**
	 * Captures the trailing number of a full code: for "2024-1-SCI-007" group 1 is "007". Codes
	 * that don't match in full, such as ones with a suffix after the number, are ignored when the
	 * next number is chosen.
	 */
	private static final Pattern PROPOSAL_CODE_NUMBER_PATTERN = Pattern.compile("^\\d{4}-\\d-[A-Z]+-(\\d+)$");

	private final Database database;
	private final Database ssdaDatabase;
	private final MappingService.MailchimpDetails mailchimpDetails;
	private final Path proposalZip;
	private final String proposalCode;
	private final File piptDir;
	private final boolean retainProposalStatus;
	private final String convertCommand;
	private final boolean noValidation;
	private final boolean anySemester;

	/**
	 * Unless a setter is called, the strings are null and the flags false: nothing is saved, no
	 * asynchronous code is logged and the proposal is fully mapped, not only checked.
	 */
	private String userForMapping;
	private boolean sendEmails;
	private File saveZipAsFileDir;
	private boolean onlyCheckProposal;
	private String asyncCode;

	public RecursiveInsertion(Database database, Database ssdaDatabase, MappingService.MailchimpDetails mailchimpDetails,
							  Path proposalZip, String proposalCode, File piptDir, boolean retainProposalStatus, File python,
							  File findingChartGenerationScript, String convertCommand, boolean noValidation,
							  boolean anySemester, String home) {
		this.database = database;
		this.ssdaDatabase = ssdaDatabase;
		this.mailchimpDetails = mailchimpDetails;
		this.proposalZip = proposalZip;
		this.proposalCode = proposalCode;
		this.piptDir = piptDir;
		this.retainProposalStatus = retainProposalStatus;
		this.convertCommand = convertCommand;
		this.noValidation = noValidation;
		this.anySemester = anySemester;
	}

	public void setUserForMapping(String userForMapping) {
		this.userForMapping = userForMapping;
	}

	public void setSendEmails(boolean sendEmails) {
		this.sendEmails = sendEmails;
	}

	public void saveZipAsFileDir(String directory) {
		// A null directory switches off saving the submitted zip after mapping.
		this.saveZipAsFileDir = directory != null ? new File(directory) : null;
	}

	public void setOnlyCheckProposal(boolean onlyCheckProposal) {
		this.onlyCheckProposal = onlyCheckProposal;
	}

	public void setAsyncCode(String asyncCode) {
		this.asyncCode = asyncCode;
	}

	/**
	 * Maps the proposal into the database and returns its (possibly newly created) proposal code.
	 */
	public String insertIntoDatabase() throws Exception {
		logMessage("Reading the proposal content");
		final MappingInfo mappingInfo = new MappingInfo(database, ssdaDatabase, proposalZip);
		// The lambda ignores its argument, so every proposal directory lookup through XmlElement
		// returns this submission's temporary content directory. It is registered before the
		// proposal XML is unmarshalled.
		XmlElement.setProposalDirectorySupplier(p -> mappingInfo.getTmpFileContentDir());
		if (!mappingInfo.hasProposalContent(MappingInfo.PROPOSAL)) {
			throw new IOException("The submitted file contains no " + MappingInfo.PROPOSAL + ".");
		}
		Proposal proposal = (Proposal) createProposal(mappingInfo.getSubmissionContent(MappingInfo.PROPOSAL));
		// A non-empty code given to the constructor replaces the code in the XML; null or "" keeps
		// the XML's code.
		if (proposalCode != null && !proposalCode.isEmpty()) {
			proposal.setCode(proposalCode);
		}

		if (!noValidation) {
			SubmissionLog.getSubmissionLog().createLogEntry("Validating the proposal.", "Info");
			new ProposalZipFileValidator(proposal, mappingInfo, piptDir, anySemester).validate();
		}
		// Check-only runs return here, after optional validation but before any database read or
		// write, transaction or zip copy.
		if (onlyCheckProposal) {
			logMessage("The proposal has been checked only; nothing is mapped.");
			return proposal.getCode();
		}

		mappingInfo.addOtherInfo("userForMapping", userForMapping);
		if (proposal.getPhase() == 2) {
			addPhase2Info(mappingInfo, (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal);
		}
		// The status is read before the transaction starts, so it is the one before this mapping;
		// it is null when the code isn't in the database yet.
		String previousStatusId = proposalStatusId(proposal.getCode());

		// If the mapper or the status update throws, the exception leaves this method before
		// endTransaction is reached.
		database.beginTransaction();
		logMessage("Mapping the phase " + proposal.getPhase() + " proposal " + proposal.getCode());
		if (proposal.getPhase() == 1) {
			new Phase1ProposalMapper(mappingInfo).insert((XmlElement) proposal);
		} else {
			new Phase2ProposalMapper((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal, mappingInfo,
									 saveZipAsFileDir, convertCommand).insert((XmlElement) proposal);
		}
		// The code is read only after insert, so the status update, the log and the save path all
		// use the code the proposal holds at that point.
		String code = proposal.getCode();
		// The earlier status is put back only when asked for and when the proposal existed before;
		// a new proposal keeps the status the mapper gave it.
		if (retainProposalStatus && previousStatusId != null) {
			PreparedStatement statement = database.getConnection().prepareStatement(
					"UPDATE ProposalGeneralInfo SET ProposalStatus_Id=? WHERE ProposalCode_Id=" +
					"(SELECT ProposalCode_Id FROM ProposalCode WHERE Proposal_Code=?)");
			statement.setString(1, previousStatusId);
			statement.setString(2, code);
			statement.executeUpdate();
			statement.close();
		}
		database.endTransaction();
		logMessage("Finished mapping " + code);

		if (asyncCode != null) {
			SubmissionLog.getSubmissionLog().createLogEntry("Asynchronous submission code: " + asyncCode, "Info");
		}
		// Saving happens after the transaction has ended, so a failing copy throws after the
		// proposal is already mapped.
		if (saveZipAsFileDir != null) {
			saveZip(code, mappingInfo);
		}
		if (sendEmails) {
			logMessage("No mail server is configured; no emails are sent to the investigators.");
		}
		return code;
	}

	/**
	 * For each pool builds requested[pool][priority][moon] and remaining[pool][priority][moon] for
	 * priorities 0 to 4 and every Moon value. Two pools therefore give 2 × 5 maps, each with one
	 * entry per Moon value.
	 */
	private void addPhase2Info(MappingInfo mappingInfo, za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal) {
		mappingInfo.addOtherInfo(MappingInfo.PROPOSAL_OBS_TIME, proposal.getObsTime());
		Map<Pool, Map<Integer, Map<Moon, Double>>> requested = new HashMap<>();
		Map<Pool, Map<Integer, Map<Moon, Double>>> remaining = new HashMap<>();
		// Without pools, both maps are still stored, but empty.
		if (proposal.getPools() != null) {
			for (Pool pool : proposal.getPools().getPool()) {
				requested.put(pool, new HashMap<>());
				remaining.put(pool, new HashMap<>());
				for (int priority = 0; priority <= 4; priority++) {
					requested.get(pool).put(priority, new HashMap<>());
					remaining.get(pool).put(priority, new HashMap<>());
					for (Moon moon : Moon.values()) {
						requested.get(pool).get(priority).put(moon, pool.getRequestedTime(priority, moon));
						remaining.get(pool).get(priority).put(moon, pool.remainingTime(priority, moon));
					}
				}
			}
		}
		mappingInfo.addOtherInfo(MappingInfo.REQUESTED_POOL_TIMES, requested);
		mappingInfo.addOtherInfo(MappingInfo.REMAINING_POOL_TIMES, remaining);
		// These three maps are stored empty.
		mappingInfo.addOtherInfo("Block_Ids", new HashMap<String, Integer>());
		mappingInfo.addOtherInfo("Pool_Ids", new HashMap<String, Integer>());
		mappingInfo.addOtherInfo("fcValidityRanges", new HashMap<>());
	}

	private String proposalStatusId(String code) throws SQLException {
		PreparedStatement statement = database.getConnection().prepareStatement(
				"SELECT ProposalStatus_Id FROM ProposalGeneralInfo AS pgi " +
				"JOIN ProposalCode AS pc ON pgi.ProposalCode_Id=pc.ProposalCode_Id WHERE pc.Proposal_Code=?");
		statement.setString(1, code);
		ResultSet results = statement.executeQuery();
		// Only the first row is used; no row gives null.
		String id = results.next() ? results.getString(1) : null;
		statement.close();
		return id;
	}

	private void saveZip(String code, MappingInfo mappingInfo) throws IOException {
		Object submission = mappingInfo.getOtherInfo("Submission");
		// The submission value is whatever the mapping stored under "Submission"; String.valueOf
		// turns a missing one into the directory name "null".
		File dir = new File(new File(saveZipAsFileDir, code), String.valueOf(submission));
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("The directory couldn't be created: " + dir.getAbsolutePath());
		}
		// A zip already saved under the same code and submission is overwritten.
		Files.copy(proposalZip, new File(dir, code + ".zip").toPath(), StandardCopyOption.REPLACE_EXISTING);
		File included = new File(mappingInfo.getTmpFileContentDir(), "Included");
		if (included.isDirectory()) {
			FileUtils.copyDirectory(included, new File(dir, "Included"));
		}
		logMessage("Saved the submitted file in " + dir.getAbsolutePath());
	}

	/**
	 * Creates the phase 1 or phase 2 proposal (converted to the current schema) from its XML.
	 */
	public static XmlElement createProposal(byte[] proposalXml) {
		// The phase is read from its own stream first, because the class to unmarshal into depends
		// on it; any phase other than 1 or 2 is refused.
		int phase = ProposalPhase.proposalPhase(new ByteArrayInputStream(proposalXml));
		Class<? extends XmlElement> proposalClass;
		if (phase == 1) {
			proposalClass = za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.class;
		} else if (phase == 2) {
			proposalClass = za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.class;
		} else {
			throw new IllegalArgumentException("The XML is neither a phase 1 nor a phase 2 proposal.");
		}
		return XmlElement.unmarshal(new ByteArrayInputStream(proposalXml), true, phase, proposalClass);
	}

	/**
	 * Creates a proposal code which isn't in the database yet, of the form year-semester-type-number,
	 * such as 2024-1-SCI-007. The number is one more than the largest number of the existing codes
	 * with the same year, semester and type.
	 */
	public static String createNewProposalCode(Proposal proposal, Database database) throws SQLException {
		String type;
		switch (proposal.getProposalType()) {
			case COMMISSIONING:
				type = "COM";
				break;
			case ENGINEERING:
				type = "ENG";
				break;
			case DIRECTOR_APOSTROPHES_DISCRETIONARY_TIME:
				type = "DDT";
				break;
			default:
				// Every other proposal type gets MLT if it is phase 1 and spans more than one year
				// and semester, and SCI otherwise.
				type = proposal.getPhase() == 1 && proposal.yearsAndSemesters().size() > 1 ? "MLT" : "SCI";
		}
		String prefix = proposal.getYear() + "-" + proposal.getSemester() + "-" + type + "-";
		PreparedStatement statement = database.getConnection().prepareStatement(
				"SELECT Proposal_Code FROM ProposalCode WHERE Proposal_Code LIKE ?");
		// The LIKE pattern selects all codes with this prefix; only those also matching the number
		// pattern count. With 2024-1-SCI-007 and 2024-1-SCI-012 present, max is 12 and the result
		// is 2024-1-SCI-013.
		statement.setString(1, prefix + "%");
		ResultSet results = statement.executeQuery();
		int max = 0;
		while (results.next()) {
			Matcher matcher = PROPOSAL_CODE_NUMBER_PATTERN.matcher(results.getString(1));
			if (matcher.matches()) {
				max = Math.max(max, Integer.parseInt(matcher.group(1)));
			}
		}
		statement.close();
		// With no matching code, max stays 0 and the number is 001; %03d pads to at least three
		// digits, so 1000 and above print in full.
		return prefix + String.format("%03d", max + 1);
	}

	/**
	 * Writes a time-stamped message to the log (standard error).
	 */
	public static void logMessage(String message) {
		// A new formatter is made per call and uses the JVM's default time zone.
		System.err.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + message);
	}
}
