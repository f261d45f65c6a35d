/*
 * Maps a submitted proposal into rows of the relational database, and for phase 2 also pushes a
 * release date into the separate SSDA database. insertProposal runs first: it settles the proposal
 * code, submission number, status, semester, type, proprietary period and release date. It then
 * upserts ProposalGeneralInfo and ProposalText and inserts a new Proposal row. Along the way it
 * stores ids and e-mail addresses in mappingInfo's other-info map and sets the shared proposal
 * field. The @Mapping methods for investigators, partners, external funding and related theses
 * read those stored values and that field, so they expect insertProposal to have run for the same
 * proposal.
 */
package za.ac.jaldelio.pipt.utilities.mapper;

import com.itextpdf.text.pdf.PdfReader;

import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.pipt.utilities.library.Mapping;
import za.ac.jaldelio.pipt.utilities.library.MappingInfo;
import za.ac.jaldelio.pipt.utilities.library.RecursiveInsertion;
import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.pipt.utilities.library.TableEntry;
import za.ac.jaldelio.pipt.utilities.library.TableRow;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.TimeRequest;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ExternalFunding;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Institute;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Outreach;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partner;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partners;
import za.ac.jaldelio.proposal.datamodel.shared.xml.RelatedThesis;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ProposalType;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * Abstract base for proposal mappers; caches the database handle and the name-keyed table map
 * taken from the MappingInfo so every insert below can look tables up by their database name.
 */
public abstract class ProposalMapper extends AbstractMapper {
    private final Database database;
    private final Map<String, Table> tables;

    /**
     * Observing times to use for proposals instead of the ones obtained from the proposals themselves.
     */
    protected Map<XmlElement,ObservingTime> obsTimes = new HashMap<>();

    /**
     * Both fields are read once here, so a MappingInfo must already hold its database and tables
     * when the mapper is built.
     */
    public ProposalMapper(MappingInfo mappingInfo) {
        super(mappingInfo);
        database = mappingInfo.getDatabase();
        tables = mappingInfo.getTables();
    }

    /**
     * Writes one new submission of the proposal and returns its new Proposal_Id as a string. The
     * order of steps matters: the code must be real before the submission number is computed, and
     * the previous status must be read before ProposalGeneralInfo is overwritten further down.
     */
    protected String insertProposal(Proposal proposal) throws Exception {
		// Sets the shared proposal field; defaultProprietaryPeriod, insertInstituteContent and
		// insertPartners read it rather than taking a parameter.
		this.proposal = proposal;
        createMissingProposalCode(proposal);
		String proposalCode = proposal.getCode();
        System.err.println("Proposal Code = "+proposalCode);

		// One more than the highest Submission stored for this code; for example a stored maximum
		// of 3 gives 4, and a code with no rows gives 1.
		int submission = submissionNumber(proposalCode);
        Long year = proposal.getYear();
        Long semester = proposal.getSemester();
        Long phase = proposal.getPhase();

        //Proposal last submission id
        String resubmissionQuery = "select Proposal_Id from Proposal as prop " +
                "JOIN ProposalCode AS pc ON prop.ProposalCode_Id=pc.ProposalCode_Id where Proposal_Code=?" +
                " AND Submission=(SELECT MAX(Submission) FROM Proposal AS prop, ProposalCode AS pc WHERE " +
                "pc.ProposalCode_Id=prop.ProposalCode_Id" +
                " AND pc.Proposal_Code=?)";
        // Finds the Proposal_Id of the latest submission for the code, with both placeholders
        // bound to the same code value; a hit is recorded as lastSubmittedProposalId, while a
        // first submission records nothing.
        PreparedStatement statement = mappingInfo.getDatabase().getConnection().prepareStatement(resubmissionQuery);
        statement.setString(1, proposal.getCode());
        statement.setString(2, proposalCode);
        System.err.println("Resubmission query: " + resubmissionQuery);
        ResultSet resultSet = statement.executeQuery();
        if(resultSet.next()){//Resubmission
            Long lastSubmittedProposalId = resultSet.getLong(1);
            mappingInfo.addOtherInfo("lastSubmittedProposalId", lastSubmittedProposalId);
        }

        mappingInfo.addOtherInfo("Submission", submission);
        // An observing time registered in obsTimes for this proposal takes precedence over the one
        // carried by the proposal itself.
        ObservingTime obsTime = (obsTimes.containsKey(proposal) ? obsTimes.get(proposal) : proposal.getObsTime());

        System.err.println("Title = "+proposal.getTitle());
        System.err.println("Abstract = "+proposal.getAbstract());
		System.err.println("TotalReqTime = "+obsTime.getTotalTime().getValue());
        System.err.println("TotalOverheadTime = "+obsTime.getOverheadTime().getValue());
        System.err.println("ActOnAlert = "+proposal.isTargetOfOpportunity());
        System.err.println("Final = "+proposal.isFinal());

		Table proposalTable = tables.get("Proposal");
		if(proposalTable==null){
			System.err.println("proposalTable is null");
		}
		// Only resubmissions look up the previous status, chaining ProposalCode_Id to
		// ProposalGeneralInfo's status id to the ProposalStatus text. This runs before
		// ProposalGeneralInfo is rewritten below, so it still sees the earlier submission's
		// status.
		if (submission > 1) {
			//Get proposal code id
			String proposalCodeId = tables.get("ProposalCode").primaryKeyValue(new TableEntry("Proposal_Code", proposalCode)).toString();
			// Get last submission's status
			String previousProposalStatusId = tables.get("ProposalGeneralInfo").getFieldValue("ProposalStatus_Id", "ProposalCode_Id", proposalCodeId).toString();
			String previousProposalStatus = tables.get("ProposalStatus").getFieldValue("Status", "ProposalStatus_Id", previousProposalStatusId).toString();
			mappingInfo.addOtherInfo("LastSubmissionStatus", previousProposalStatus);
		}

        String proposalStatus;

		// Phase 1 submissions start under scientific review; every other phase starts under
		// technical review.
		if (proposal.getPhase().longValue() == 1L) {
			proposalStatus = "Under scientific review";
		} else {
			proposalStatus = "Under technical review";
		}

        Table proposalStatusTable = tables.get("ProposalStatus");
        String proposalStatus_Id = proposalStatusTable.primaryKeyValue(new TableEntry("Status", proposalStatus)).toString();

        // Phase 1 uses the time-critical flag, treating null as false. Any other phase casts to
        // the phase 2 class and is time restricted if any observation has a time restriction or
        // phase constraint.
        Boolean timeRestricted = phase == 1 ?
                ((za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) proposal).isTimeCritical() != null &&
                ((za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) proposal).isTimeCritical() :
                isTimeRestricted((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal);
        // Only phase 1 carries the P4 flag; other phases write null into that column.
        Boolean p4Proposal = phase == 1 ?
                ((za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) proposal).isPriority4Proposal() : null;

        Integer previousPhase = previousPhase(proposalCode);
        // A resubmission may keep or raise the phase but not lower it; for example stored phase 2
        // with a new phase 1 throws, while 2 followed by 2 passes. With no earlier rows
        // previousPhase is null and the check is skipped.
        if (previousPhase != null && previousPhase > phase) {
            throw new SQLException("Phase in resubmitted proposal is less than the phase in the database.");
        }

        // Submission time is the current clock time when mapping runs, not a time taken from the
        // proposal.
        Timestamp submissionDate = new Timestamp(new Date().getTime());
        System.err.println("Submission date: " + submissionDate);

        //Submitted by
        String username =  mappingInfo.getOtherInfo("userForMapping").toString();
        // Resolves the submitting user named under userForMapping to a PiptUser_Id. The user must
        // exist, otherwise reading the column after an empty next() fails with an SQLException.
        String sql = "SELECT PiptUser_Id FROM PiptUser WHERE Username=?";
        PreparedStatement userIdStatement = mappingInfo.getDatabase().getConnection().prepareStatement(sql);
        userIdStatement.setString(1, username);
        ResultSet results = userIdStatement.executeQuery();
        results.next();
        int submittedBy = results.getInt("PiptUser_Id");

        System.err.println("Submitted by: " + username + " (id: " + submittedBy + ")");

        //Semester id column
        final String SEMESTER_ID_COLUMN = "Semester_Id";

        //Get semester id
        Table semesterTable = tables.get("Semester");
        // The year and semester are concatenated into the condition. An empty result aborts the
        // mapping, and when several rows match only the first id is used.
        Map<String, List<Object>> semesterIdResults = semesterTable.select(SEMESTER_ID_COLUMN, "Year="+year+" AND Semester="+semester);
        if (!semesterIdResults.containsKey(SEMESTER_ID_COLUMN) || semesterIdResults.get(SEMESTER_ID_COLUMN).size()==0) {
            throw new SQLException("Semester id missing for Year="+year+", Semester="+semester);
        }
        int semesterId = Integer.parseInt(semesterIdResults.get(SEMESTER_ID_COLUMN).get(0).toString());
        mappingInfo.addOtherInfo("Semester_Id", semesterId);

        // Translates the XML proposal type to the type name stored in the ProposalType table.
        // SCIENCE becomes "Science - Long Term" when a phase 1 proposal spans more than one
        // year/semester (for example time requested in two semesters) or a phase 2 code contains
        // "-MLT-".
        String sdbProposalType;
        ProposalType proposalType = proposal.getProposalType();
        switch (proposalType) {
            case COMMISSIONING:
                sdbProposalType = "Commissioning";
                break;
            case ENGINEERING:
                sdbProposalType = "Engineering";
                break;
            case DIRECTOR_APOSTROPHES_DISCRETIONARY_TIME:
                sdbProposalType = "Director Discretionary Time (DDT)";
                break;
            case KEY_SCIENCE_PROJECT:
                sdbProposalType = "Key Science Project";
                break;
            case LARGE_SCIENCE:
                sdbProposalType = "Large Science Proposal";
                break;
            case SCIENCE: {
                if ((proposal.getPhase() == 1 && proposal.yearsAndSemesters().size() > 1) ||
                    (proposal.getPhase() == 2 && proposal.getCode().contains("-MLT-"))) {
                    sdbProposalType = "Science - Long Term";
                    break;
                }
                sdbProposalType = "Science";
                break;
            }
            case GRAVITATIONAL_WAVE_EVENT:
                sdbProposalType = "Gravitational Wave Event";
                break;
            case OPTICON_MINUS_RADIONET_PILOT:
                sdbProposalType = "OPTICON-Radionet Pilot";
                break;
            case SCIENCE_VERIFICATION:
                sdbProposalType = "Science Verification";
                break;
            // Any enum value not listed here stops the mapping before anything is written.
            default:
                throw new UnsupportedOperationException("Unsupported proposal type: " + proposalType);
        }

        Object proposalTypeId = tables.get("ProposalType").primaryKeyValue("ProposalType", sdbProposalType);

        //Insert Proposalcode
        int proposalCodeId = Integer.parseInt(tables.get("ProposalCode").primaryKeyValueWithInsert("Proposal_Code", proposalCode).toString());
        // Later mappers (insertInvestigator, insertPartners) read ProposalCode_Id from here and
        // insertInvestigator casts it to int, so it is stored as an Integer.
        mappingInfo.addOtherInfo("ProposalCode_Id", proposalCodeId);

        //Proprietary period, Release date
        Integer proprietaryPeriod = null;
        // Phase 1 leaves the proprietary period null and the release date at the epoch. Phase 2
        // keeps an already stored period, otherwise takes the type default, and derives the
        // release date from it.
        Date releaseDate = new Date(0);
        if (phase == 2) {
            Optional<Integer> existingPeriod = existingProprietaryPeriod(proposalCodeId);
            proprietaryPeriod = existingPeriod.orElse(defaultProprietaryPeriod(proposalCodeId));
            releaseDate = releaseDate(proprietaryPeriod, proposal, proposalCodeId);
            // The same release date is copied to the SSDA observations of this proposal code so
            // both databases agree.
            updateSSDAReleaseDates(proposalCode, releaseDate);
        }

        //Insert proposalGeneralInfo
        Outreach outreach = proposal.getOutreach();
        // Without an outreach element the summary is stored as an empty string and displaying is
        // off.
        String prSummary = outreach != null ? outreach.getSummary() : null; //Public Outreach
        Boolean prDisplay = outreach != null ? outreach.isAllowDisplaying() : false;

        Table proposalGeneralInfo = tables.get("ProposalGeneralInfo");
        // StatusComment and ProposalInactiveReason_Id are written as null, so each submission
        // clears any earlier comment or inactive reason.
        TableEntry[] proposalGeneralInfoEntries = new TableEntry[] {
                new TableEntry("ProposalCode_Id", proposalCodeId),
                new TableEntry("ProposalType_Id", proposalTypeId),
                new TableEntry("ProposalStatus_Id", proposalStatus_Id),
                new TableEntry("ProposalInactiveReason_Id", null),
                new TableEntry("StatusComment", null),
                new TableEntry("ActOnAlert", proposal.isTargetOfOpportunity()),
                new TableEntry("TimeRestricted", timeRestricted),
                new TableEntry("ProprietaryPeriod", proprietaryPeriod),
                new TableEntry("ReleaseDate", releaseDate),
                new TableEntry("P4", p4Proposal)
        };
        // ProposalGeneralInfo holds one row per proposal code: an existing row is updated in
        // place, otherwise one is inserted.
        int pgiCount = proposalGeneralInfo.select("ProposalCode_Id", "ProposalCode_Id='" + proposalCodeId + "'").get("ProposalCode_Id").size();
        if (pgiCount > 0) {
            proposalGeneralInfo.update("WHERE ProposalCode_Id='" + proposalCodeId + "'", proposalGeneralInfoEntries);
        } else {
            proposalGeneralInfo.insert(proposalGeneralInfoEntries);
        }

        //Insert proposalText
        List<TableEntry> proposalTextEntries = new ArrayList<>(Arrays.asList(
                new TableEntry("ProposalCode_Id", proposalCodeId),
                new TableEntry("Semester_Id", semesterId),
                new TableEntry("Title", proposal.getTitle()),
                new TableEntry("Abstract", proposal.getAbstract()),
                new TableEntry("PRSummary", prSummary != null ? prSummary : ""),
                new TableEntry("PRDisplay", prDisplay)
        ));
        // Only phase 2 proposals have a ReadMe and night log summary; phase 1 writes empty strings
        // so the columns are never left unset.
        if(phase==2) {
            proposalTextEntries.add(new TableEntry("ReadMe", ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal).getReadMe()));
            String nightlogSummary = ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal).getNightlogSummary();
            proposalTextEntries.add(new TableEntry("NightlogSummary", nightlogSummary != null ? nightlogSummary : ""));
        }
        else{
            proposalTextEntries.add(new TableEntry("ReadMe", ""));
            proposalTextEntries.add(new TableEntry("NightlogSummary", ""));
        }
        Table proposalText = tables.get("ProposalText");
        // ProposalText is keyed by code and semester, so a proposal submitted in a new semester
        // gets its own text row while a resubmission in the same semester overwrites it.
        int ptCount = proposalText.select("ProposalCode_Id",
                "ProposalCode_Id='" + proposalCodeId + "' AND Semester_Id='" + semesterId + "'").get("ProposalCode_Id").size();
        if (ptCount > 0) {
            proposalText.update("WHERE ProposalCode_Id='" + proposalCodeId + "' AND Semester_Id='" + semesterId + "'",
                    proposalTextEntries.toArray(new TableEntry[proposalTextEntries.size()]));
        } else {
            proposalText.insert(proposalTextEntries.toArray(new TableEntry[proposalTextEntries.size()]));
        }

        //Insert proposal and get proposal id
        TableEntry[] proposalEntries = new TableEntry[] {
                new TableEntry("ProposalCode_Id", proposalCodeId),
                new TableEntry("Current", Boolean.TRUE),
                new TableEntry("Semester_Id", semesterId),
                new TableEntry("TotalReqTime", obsTime.getTotalTime().getValue()),
                new TableEntry("Phase", phase),
                new TableEntry("ProposalStatus_Id", proposalStatus_Id),
                new TableEntry("Submission", submission),
                new TableEntry("SubmissionDate", submissionDate),
                new TableEntry("SubmittedBy", submittedBy),
                new TableEntry("OverheadTime", obsTime.getOverheadTime().getValue())};
		System.err.println("Calling insert");
		// Unlike the tables above, Proposal always gets a fresh row per submission, marked
		// Current; the returned int becomes the Proposal_Id used everywhere below.
		int proposalId = proposalTable.insert(proposalEntries);

        // Registers the new row under the proposal element so warnings raised during mapping can
        // be attached to it.
        mappingInfo.addWarningTableRow((XmlElement) proposal, new TableRow(proposalTable,
                "Proposal_Id", proposalId));

        // Proposal_Id and Phase are stored as strings; readers must parse them.
        mappingInfo.addOtherInfo("Proposal_Id", "" + proposalId);
        mappingInfo.addOtherInfo("Phase", "" + phase);
        // For gravitational wave events a fixed address replaces the proposal's PI and contact.
        // insertInvestigator compares each investigator's e-mail with these values, so for that
        // type the PI and contact ids are set only for an investigator with that address.
        if(proposal.getProposalType() != ProposalType.GRAVITATIONAL_WAVE_EVENT) {
            mappingInfo.addOtherInfo("PrincipalInvestigatorEmail", proposal.getPrincipalInvestigator());
            mappingInfo.addOtherInfo("PrincipalContactEmail", proposal.getPrincipalContact());
        } else {
            mappingInfo.addOtherInfo("PrincipalInvestigatorEmail", "gw@observatory.example");
            mappingInfo.addOtherInfo("PrincipalContactEmail", "gw@observatory.example");
        }

		System.err.println("PrincipalInvestigatorEmail = "+proposal.getPrincipalInvestigator());
	    System.err.println("PrincipalContactEmail = "+proposal.getPrincipalContact());
	    System.err.println("newProposalCode = "+proposalCode);

        // Writes ProposalCode_Id onto the row just inserted, matched by the Proposal_Id stored in
        // mappingInfo.
        tables.get("Proposal").update(" WHERE Proposal_Id = '" +
                mappingInfo.getOtherInfo("Proposal_Id") + "'",
                new TableEntry("ProposalCode_Id", proposalCodeId));

        return String.valueOf(proposalId);
    }

    /**
     * Returns Optional containing the proprietary period if such exists already
     * for {@code proposalCodeId}, or {@link Optional#empty()} when there is
     * no proprietary period specified.
     */
    private Optional<Integer> existingProprietaryPeriod(int proposalCodeId) throws SQLException {
        // Reads ProposalGeneralInfo for the code; no row or a null column both give empty. A value
        // is assumed to arrive from the driver as a Long before narrowing to int.
        String sql = "SELECT ProprietaryPeriod FROM ProposalGeneralInfo WHERE ProposalCode_Id=?";
        PreparedStatement statement = mappingInfo.getDatabase().getConnection().prepareStatement(sql);
        statement.setInt(1, proposalCodeId);
        ResultSet results = statement.executeQuery();
        Object existingPeriod = null;
        if (results.next()) {
            existingPeriod = results.getObject("ProprietaryPeriod");
        }
        if (existingPeriod != null) {
            return Optional.of(((Long)existingPeriod).intValue());
        }
        return Optional.empty();
    }

    /**
     * Returns a default proprietary period for the proposal.
     */
    private int defaultProprietaryPeriod(int proposalCodeId) throws SQLException {
        // Periods are in months, since releaseDate adds them with Calendar.MONTH. For example a
        // SCIENCE, LARGE_SCIENCE or KEY_SCIENCE_PROJECT proposal with any positive RSA allocation
        // gets 24, otherwise 36.
        switch (proposal.getProposalType()) {
            case COMMISSIONING: return 36;
            case ENGINEERING: return 0;
            case DIRECTOR_APOSTROPHES_DISCRETIONARY_TIME: return 6;
            case KEY_SCIENCE_PROJECT:
            case LARGE_SCIENCE:
            case SCIENCE: {
                if (hasSouthAfricaAllocatedTime(proposalCodeId)) {
                    return 24;
                }
                return 36;
            }
            case GRAVITATIONAL_WAVE_EVENT: return 1200;
            case OPTICON_MINUS_RADIONET_PILOT: return 24;
            case SCIENCE_VERIFICATION: return 12;
            default:
                throw new SQLException("Unsupported proposal type: " + proposal.getProposalType());
        }
    }

    /**
     * Returns the last semester in which an observing block
     * for {@code proposalCodeId} was observed. If no data is present for {@code proposalCodeId}
     * then {@link #lastProposalSubmissionSemester(Proposal, int)} is called.
     */
    private Semester lastProposalSemester(Proposal proposal, int proposalCodeId) throws SQLException {
        // Prefers the latest semester that actually has observed blocks and only falls back to
        // submission semesters when nothing has been observed.
        Optional<Semester> dataSemester = lastProposalDataSemester(proposalCodeId);
        if (dataSemester.isPresent()) {
            return dataSemester.get();
        }
        return lastProposalSubmissionSemester(proposal, proposalCodeId);
    }

    /**
     * Returns the last semester in which {@code proposal} was submitted.
     */
    private Semester lastProposalSubmissionSemester(Proposal proposal, int proposalCodeId) throws SQLException {
        // Takes the latest semester among the stored Proposal rows for the code and returns it
        // only if it starts strictly after the proposal's own observation semester; an equal or
        // earlier start returns the proposal's semester.
        Semester currentSemester = Semester.getObservationSemester(proposal);
        String sql = "SELECT s.Year AS Year, s.Semester AS Semester \n" +
                "                  FROM Proposal p\n" +
                "                      JOIN Semester s USING (Semester_Id)\n" +
                "                  WHERE ProposalCode_Id=?\n" +
                "                  ORDER BY s.Year DESC, s.Semester DESC";
        PreparedStatement statement = mappingInfo.getDatabase().getConnection().prepareStatement(sql);
        statement.setInt(1, proposalCodeId);
        ResultSet results = statement.executeQuery();
        Semester lastExistingSemester = null;
        if (results.next()) {
            long year = results.getLong("Year");
            long semester = results.getLong("Semester");
            lastExistingSemester = new Semester(year, semester);
        }
        if (lastExistingSemester != null && lastExistingSemester.getSemesterStart().after(currentSemester.getSemesterStart())) {
            return lastExistingSemester;
        }
        return currentSemester;
    }

    /**
     * Returns the last semester in which an observing block
     * for {@code proposalCodeId} was observed. If no such observing block exists,
     * empty optional is returned.
     */
    private Optional<Semester> lastProposalDataSemester(int proposalCodeId) throws SQLException {
        // Joins block visits back through blocks and proposals to their semesters; ordering by
        // year then semester descending makes the first row the latest semester with an
        // observation.
        final String sql =
                "SELECT Semester.Year AS Year, Semester.Semester AS Semester\n" +
                "FROM BlockVisit\n" +
                "     JOIN Block ON BlockVisit.Block_Id = Block.Block_Id\n" +
                "     JOIN Proposal ON Block.Proposal_Id = Proposal.Proposal_Id\n" +
                "     JOIN Semester ON Proposal.Semester_Id = Semester.Semester_Id\n" +
                "WHERE Proposal.ProposalCode_Id=?\n" +
                "ORDER BY Semester.Year DESC, Semester.Semester DESC\n";
        PreparedStatement statement = mappingInfo.getDatabase().getConnection().prepareStatement(sql);
        statement.setInt(1, proposalCodeId);
        ResultSet results = statement.executeQuery();
        if (results.next()) {
            long year = results.getLong("Year");
            long semester = results.getLong("Semester");
            return Optional.of(new Semester(year, semester));
        }
        return Optional.empty();
    }

    /**
     * Returns the date when the proposal becomes public, i.e. the end of its last semester
     * plus the proprietary period in months.
     */
    private Date releaseDate(int proprietaryPeriod, Proposal proposal, int proposalCodeId) throws SQLException {
        // Release date is the end of the last relevant semester plus the proprietary period. For
        // example a period of 24 moves the semester end forward two years, and 0 releases at the
        // semester end. Calendar.add clamps the day when the target month is shorter.
        Date lastSemesterEnd = lastProposalSemester(proposal, proposalCodeId).getSemesterEnd();
        Calendar calendar = GregorianCalendar.getInstance(AstronomicalData.UT);
        calendar.setTime(lastSemesterEnd);
        calendar.add(Calendar.MONTH, proprietaryPeriod);
        return calendar.getTime();
    }

    private void updateSSDAReleaseDates(String proposalCode, Date releaseDate) throws SQLException {
        // The date is reduced to yyyy-MM-dd and cast to a date in SQL, so any time of day is
        // dropped.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String releaseDateString = simpleDateFormat.format(releaseDate);
        final String sql =
                "WITH oi (id) AS (\n" +
                "     SELECT o.observation_id\n" +
                "     FROM observation o\n" +
                "          JOIN proposal p on o.proposal_id = p.proposal_id\n" +
                "          JOIN telescope t on o.telescope_id = t.telescope_id\n" +
                "     WHERE p.proposal_code=? AND t.name='SALT'\n" +
                ")\n" +
                "UPDATE observation SET data_release=?::date, meta_release=?::date\n" +
                "WHERE observation.observation_id IN (SELECT * FROM oi)\n";
        // Uses the SSDA connection, not the main one; both data_release and meta_release of every
        // matching observation for the code and named telescope get the same date.
        PreparedStatement statement = mappingInfo.getSSDADatabase().getConnection().prepareStatement(sql);
        statement.setString(1, proposalCode);
        statement.setString(2, releaseDateString);
        statement.setString(3, releaseDateString);
        statement.executeUpdate();
    }

    /**
     * Returns {@code true} when this proposal has been awarded some allocated time
     * to the South African partner.
     */
    private boolean hasSouthAfricaAllocatedTime(int proposalCodeId) throws SQLException {
        // COUNT(*) always yields exactly one row, so the single next() finds it; any matching
        // allocation with TimeAlloc above zero makes the result true.
        final String sql =
                "SELECT COUNT(*) AS Allocations\n" +
                "FROM PriorityAlloc pa\n" +
                "     JOIN MultiPartner mp on pa.MultiPartner_Id = mp.MultiPartner_Id\n" +
                "     JOIN Partner p on mp.Partner_Id = p.Partner_Id\n" +
                "WHERE ProposalCode_Id=? AND Partner_Code='RSA' AND TimeAlloc>0\n";
        PreparedStatement statement = mappingInfo.getDatabase().getConnection().prepareStatement(sql);
        statement.setInt(1, proposalCodeId);
        ResultSet results = statement.executeQuery();
        results.next();
        return results.getInt("Allocations") > 0;
    }

    /**
     * Placeholder codes, meaning anything starting with "Unsubmitted" or exactly "Unknown", are
     * replaced by a newly created code. The length test keeps substring from throwing on codes
     * shorter than 11 characters. The new code is inserted into ProposalCode and set back on the
     * proposal so every later step uses it.
     */
    private void createMissingProposalCode(Proposal proposal) throws Exception {
        String proposalCode = proposal.getCode();
        if ((proposalCode.length() >= 11 && proposalCode.substring(0, 11).equals("Unsubmitted")) ||
			proposalCode.equals("Unknown")) {
            System.err.println("Computing Proposal Code");
            proposalCode = RecursiveInsertion.createNewProposalCode(proposal, database);
            tables.get("ProposalCode").primaryKeyValueWithInsert("Proposal_Code", proposalCode);
            proposal.setCode(proposalCode);
        }
    }

	private int submissionNumber(String proposalCode) throws Exception {
        Object maxSubmission = maxProposalValue("Submission", proposalCode);
		int previousSubmission =
                maxSubmission!=null ? Integer.parseInt(maxSubmission.toString()) : 0;
        return previousSubmission + 1;
    }

    /**
     * The column name is concatenated into the SQL and is only ever one of the fixed names passed
     * by the two callers. MAX over no rows returns a single null, so an unknown code yields null.
     */
    private Object maxProposalValue(String column, String proposalCode) throws SQLException {
        String sql = "SELECT MAX(Proposal." + column + ") FROM Proposal, ProposalCode" +
                " WHERE Proposal.ProposalCode_Id = ProposalCode.ProposalCode_Id" +
                " AND ProposalCode.Proposal_Code = ?";
        PreparedStatement statement = mappingInfo.getDatabase().getConnection().prepareStatement(sql);
        statement.setString(1, proposalCode);
        ResultSet results = statement.executeQuery();
        return results.next() ? results.getObject(1) : null;
    }

    /**
     * Null means the code has never been submitted, which insertProposal treats as no constraint
     * on the phase.
     */
    private Integer previousPhase(String proposalCode) throws Exception {
        Object maxPhase = maxProposalValue("Phase", proposalCode);
        return maxPhase!=null ? Integer.valueOf(Integer.parseInt(maxPhase.toString())) : null;
    }

    /**
     * Returns the Institute_Id for an investigator's institute, creating the institute name and
     * institute rows when missing. The institute's parent must be an Investigator, whose partner
     * reference resolves the Partner_Id. Any SQLException from the lookup is taken as "not found"
     * and leads to an insert.
     */
    public String insertInstituteContent(Institute institute) throws SQLException {
        //Insert institute name
            String instituteNameId =
                    tables.get("InstituteName").primaryKeyValueWithInsert("InstituteName_Name", institute.getName()).toString();
            System.err.println("instituteNameId = "+instituteNameId);

            // A missing department is matched and stored as an empty string.
            String dept = institute.getDepartment() == null ? "" : institute.getDepartment();

System.err.println("Department = "+dept);
            //Get partner
            Investigator investigator = (Investigator) institute.getParent();
            Partner partner = proposal.referenceHandler().get(Partner.class, investigator.getPartner());
            String partnerId =
                    tables.get("Partner").primaryKeyValue("Partner_Name", partner.getName()).toString();
            System.err.println("Partner_Id = "+partnerId);

            //Get institute Id if represented in database, insert the institute otherwise
            String instituteId;
            try {
                // Apostrophes in the department are backslash-escaped for this lookup, while the
                // insert in the catch block passes the raw text.
                instituteId = tables.get("Institute").getFieldValue("Institute_Id",
                        new TableEntry("Partner_Id", partnerId),
                        new TableEntry("InstituteName_Id", instituteNameId),
                        new TableEntry("Department", dept.replace("'", "\\'"))).toString();
                System.err.println("Institute found in database.");
            } catch(SQLException e) {
                Integer Id =
                    tables.get("Institute").insert(
                        new TableEntry("Partner_Id", partnerId),
                        new TableEntry("InstituteName_Id", instituteNameId),
                        new TableEntry("Department", dept)
                    );
                instituteId = Id.toString();
                System.err.println("Institute NOT found in database.");
            }
            System.err.println("Institute_Id = "+instituteId);

            return instituteId;
    }

    /**
     * Does nothing; institutes are written through insertInvestigator calling
     * insertInstituteContent.
     */
    @Mapping(Institute.class)
    public void insertInstitute(Institute institute) {
    }

    /**
     * Resolves the investigator to an existing Investigator_Id, links it to the proposal code and
     * records PI and contact ids. The institute is resolved first, so it may be inserted even if
     * the investigator check then fails.
     */
    @Mapping(Investigator.class)
    public String insertInvestigator(Investigator investigator) throws SQLException {
        //Get Investigator_Id.
        String instituteId = insertInstituteContent(investigator.getInstitute());
        System.err.println("WHO AM I? "+investigator.getName());

        // Both flags start true and are cleared once the e-mail is known, so the catch block can
        // tell the failure apart. An unknown e-mail keeps both true and gives the final generic
        // message. A known e-mail with no active matching user throws with userActive false. A
        // failing primary-key lookup after a match leaves validInstitute false.
        boolean validInstitute = true;
        boolean userActive = true;

        Table investigatorTable = tables.get("Investigator");

        String investigatorId;

        try {
            //Check if investigator is represented in database
            List<List<TableEntry>> pKeys = investigatorTable.primaryKeys(new TableEntry("Email", investigator.getEmail().replace("'", "\\'")));
            if(pKeys.size()==0){ //User is not represented.
                throw new SQLException("No investigator with email address found: " + investigator.getEmail());
            }
            else{ //Check if investigator is an active user with the given institute.
                validInstitute = false;
                userActive = false;

                Institute institute = investigator.getInstitute();
                String instituteName = institute.getName();
                String department = institute.getDepartment() != null ? institute.getDepartment() : "";

                // Requires an active PiptUser whose investigator record has this e-mail and an
                // institute with the given name and department.
                String instituteIdQuery = "SELECT inst.Institute_Id FROM Institute AS inst JOIN " +
                        "InstituteName AS name ON (inst.InstituteName_Id=name.InstituteName_Id) JOIN " +
                        "Investigator AS inv ON (inst.Institute_Id=inv.Institute_Id) JOIN PiptUser AS pu " +
                        "ON (inv.PiptUser_Id=pu.PiptUser_Id) WHERE inv.Institute_Id=inst.Institute_Id AND " +
                        "inst.InstituteName_Id=name.InstituteName_Id AND inv.Email=?" +
                        " AND name.InstituteName_Name=? AND inst.Department=?" +
                        " AND pu.Active=1";
                PreparedStatement statement = database.getConnection().prepareStatement(instituteIdQuery);
                statement.setString(1, investigator.getEmail());
                statement.setString(2, instituteName);
                statement.setString(3, department);
                System.err.println("Institute id query: " + instituteIdQuery);
                ResultSet resultSet = statement.executeQuery();

                if (resultSet.next()) {
                    userActive = true;

                    //Get primary key
                    List<TableEntry> pKey = investigatorTable.primaryKey(new TableEntry("Institute_Id", instituteId), new TableEntry("Email", investigator.getEmail().replace("'", "\\'")));
                    validInstitute = true;
                    investigatorId = pKey.get(0).value + "";
                    System.err.println("Already in database: investigatorId = "+investigatorId);
                } else {
                    throw new SQLException();
                }
            }
        } catch (SQLException e) {
            if (!userActive) {
                throw new SQLException("No active user found for email address " + investigator.getEmail());
            } else if (!validInstitute) {
                throw new SQLException("Found investigator with email address " + investigator.getEmail() + " in database, but with different institute.");
            } else {
                throw new SQLException("The investigator with the email address " + investigator.getEmail() + " is not in the database, or the institute is wrong. Please check email address and institute.");
            }
        }

        mappingInfo.addWarningTableRow(investigator,
                new TableRow(investigatorTable, "Investigator_Id", investigatorId));

        //Insert into ProposalInvestigator
        int proposalCodeId = (int) mappingInfo.getOtherInfo("ProposalCode_Id");

        mappingInfo.addOtherInfo("Investigator_Id", investigatorId);

System.err.println("investigatorId = "+investigatorId);
System.err.println("proposalCodeId = "+proposalCodeId);

        //Check if already inserted
        Map<String, List<Object>> results = tables.get("ProposalInvestigator").select("COUNT(*) AS ProposalInvestigatorCount",
                "ProposalCode_Id=" + proposalCodeId + " AND Investigator_Id=" + investigatorId);
        if (Integer.parseInt(results.get("ProposalInvestigatorCount").get(0).toString()) == 0) {
            //Insert
            tables.get("ProposalInvestigator").insert(
                    new TableEntry("ProposalCode_Id", proposalCodeId),
                    new TableEntry("Investigator_Id", investigatorId),
                    new TableEntry("InvestigatorOkay", true),
                    new TableEntry("ApprovalCode", null)
                    );
        }

        System.err.println("ProposalInvestigator inserted okay");

        // Save Investigator_Id in mappingInfo.otherInfo for use by Proposal.PrincipalInvestigator and Proposal.PrincipalContact.
        mappingInfo.addOtherInfo("Investigator_" +investigator.getEmail(), investigatorId);
System.err.println("investigator.getEmail() = "+investigator.getEmail());
System.err.println("mappingInfo.get(PrincipalInvestigatorEmail) = "+mappingInfo.getOtherInfo("PrincipalInvestigatorEmail"));
System.err.println("mappingInfo.get(PrincipalContactEmail) = "+mappingInfo.getOtherInfo("PrincipalContactEmail"));
        // The same investigator can match both addresses and then fills both the PI and the
        // contact entries.
        if(investigator.getEmail().equals(mappingInfo.getOtherInfo("PrincipalInvestigatorEmail"))){
           mappingInfo.addOtherInfo("PrincipalInvestigatorInstituteId", instituteId);
           mappingInfo.addOtherInfo("PrincipalInvestigatorId", investigatorId);
        }
        if(investigator.getEmail().equals(mappingInfo.getOtherInfo("PrincipalContactEmail"))){

           mappingInfo.addOtherInfo("PrincipalContactInstituteId", instituteId);
           mappingInfo.addOtherInfo("PrincipalContactId", investigatorId);
        }

        return investigatorId;
    }

    /**
     * Builds MultiPartner rows: one per partner time distribution (all semesters in phase 1, only
     * the proposal's semester in phase 2), plus one virtual-partner row for non-partner proposal
     * types. It then inserts each row or, for phase 1, updates an existing one.
     */
    @Mapping(Partners.class)
    public void insertPartners(Partners partners) throws SQLException {
        long phase = proposal.getPhase();
        Map<Semester, ExposureTime> phase1TimeRequests = null;
        ObservingTime phase2ObsTime = null;
        // Phase 1 needs a TimeRequest for every semester that appears in a time distribution or
        // virtual-partner row, since the amount is looked up by a Semester built from the same
        // year and semester.
        if (phase == 1) {
            phase1TimeRequests = new HashMap<>();
            for (TimeRequest tr : ((za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) proposal).getTimeRequest()) {
                Semester semester = new Semester(tr.getYear(), tr.getSemester());
                phase1TimeRequests.put(semester, tr.getTotalRequestedTime());
            }
        }
        if (phase == 2) {
            phase2ObsTime = obsTimes.containsKey(proposal) ? obsTimes.get(proposal) : proposal.getObsTime();
        }

        List<Map<String, Object>> multiPartners = new ArrayList<>();

        // all P2 proposals and P1 proposals from partners
        for (Partner partner : partners.getPartner()) {

            String partnerId = tables.get("Partner").primaryKeyValue("Partner_Name", partner.getName()).toString();

            for (Partner.TimeDistribution timeDistribution : partner.getTimeDistribution()) {
                // P2 proposals only use the proposal's semester
                boolean semesterIsProposalSemester =
                        Objects.equals(proposal.getYear(), timeDistribution.getYear()) &&
                        Objects.equals(proposal.getSemester(), timeDistribution.getSemester());
                // For phases other than 1 any distribution outside the proposal's own year and
                // semester is skipped.
                if (phase != 1 && !semesterIsProposalSemester) {
                    continue;
                }

                Object semesterId = tables.get("Semester").primaryKeyValue(
                        new TableEntry("Year", timeDistribution.getYear()),
                        new TableEntry("Semester", timeDistribution.getSemester())
                );
                Semester semester = new Semester(timeDistribution.getYear(), timeDistribution.getSemester());

                Map<String, Object> multiPartnerDetails = new HashMap<>();
                multiPartnerDetails.put("ProposalCode_Id", mappingInfo.getOtherInfo("ProposalCode_Id"));
                multiPartnerDetails.put("Partner_Id", partnerId);
                multiPartnerDetails.put("Semester_Id", semesterId);
                // Phase 1 stores the partner's percentage and the whole semester request, not
                // scaled by the percentage. For example partners at 60 and 40 both get the full
                // requested amount. Phase 2 stores 0 and null.
                multiPartnerDetails.put("ReqTimePercent", phase == 1 ? timeDistribution.getValue().longValue() : 0);
                multiPartnerDetails.put("ReqTimeAmount", phase == 1 ? phase1TimeRequests.get(semester).getValue() : null);

                multiPartners.add(multiPartnerDetails);
            }
        }

        // virtual partner for the non-partner proposal types
        String virtualPartnerCode;
        // SCIENCE, LARGE_SCIENCE and OPTICON_MINUS_RADIONET_PILOT fall to the default and get no
        // virtual partner.
        switch (proposal.getProposalType()) {
            case COMMISSIONING:
                virtualPartnerCode = "COM";
                break;
            case ENGINEERING:
                virtualPartnerCode = "ENG";
                break;
            case DIRECTOR_APOSTROPHES_DISCRETIONARY_TIME:
                virtualPartnerCode = "DDT";
                break;
            case KEY_SCIENCE_PROJECT:
                virtualPartnerCode = "KEY";
                break;
            case GRAVITATIONAL_WAVE_EVENT:
                virtualPartnerCode = "GW";
                break;
            case SCIENCE_VERIFICATION:
                virtualPartnerCode = "SVP";
                break;
            default:
                virtualPartnerCode = null;
                break;
        }

        // The virtual partner takes 100 percent for the proposal's semester; its amount is the
        // phase 1 request for that semester or the phase 2 total observing time. For example a
        // phase 2 DDT proposal gets partner code DDT with the full total time.
        if (virtualPartnerCode != null) {
            Object virtualPartnerId = tables.get("Partner").primaryKeyValue("Partner_Code", virtualPartnerCode);
            Object semesterId = tables.get("Semester").primaryKeyValue(
                    new TableEntry("Year", proposal.getYear()),
                    new TableEntry("Semester", proposal.getSemester())
            );
            Semester semester = new Semester(proposal.getYear(), proposal.getSemester());

            Map<String, Object> multiPartnerDetails = new HashMap<>();
            multiPartnerDetails.put("ProposalCode_Id", mappingInfo.getOtherInfo("ProposalCode_Id"));
            multiPartnerDetails.put("Partner_Id", virtualPartnerId);
            multiPartnerDetails.put("Semester_Id", semesterId);
            multiPartnerDetails.put("ReqTimePercent", 100);
            multiPartnerDetails.put("ReqTimeAmount",
                phase == 1 ? phase1TimeRequests.get(semester).getValue() : phase2ObsTime.getTotalTime().getValue());

            multiPartners.add(multiPartnerDetails);
        }

        // insert
        for (Map<String, Object> multiPartnerDetails : multiPartners) {
            TableEntry[] multiPartnerEntries = new TableEntry[]{
                    new TableEntry("ProposalCode_Id", multiPartnerDetails.get("ProposalCode_Id")),
                    new TableEntry("Partner_Id", multiPartnerDetails.get("Partner_Id")),
                    new TableEntry("Semester_Id", multiPartnerDetails.get("Semester_Id")),
                    new TableEntry("ReqTimePercent", multiPartnerDetails.get("ReqTimePercent")),
                    new TableEntry("ReqTimeAmount", multiPartnerDetails.get("ReqTimeAmount"))
            };
            Table multiPartnerTable = tables.get("MultiPartner");
            // A row is identified by code, partner and semester. Phase 1 overwrites an existing
            // row, phase 2 leaves it as it is, and rows that don't exist yet are inserted in
            // either phase.
            if (multiPartnerExists(multiPartnerDetails.get("ProposalCode_Id"),
                                  multiPartnerDetails.get("Partner_Id"),
                                  multiPartnerDetails.get("Semester_Id"))) {
                // don't update if inserting a P2 proposal
                if (proposal.getPhase() == 1) {
                    Object multiPartnerId = multiPartnerTable.primaryKeyValue(
                            new TableEntry("ProposalCode_Id", multiPartnerDetails.get("ProposalCode_Id")),
                            new TableEntry("Partner_Id", multiPartnerDetails.get("Partner_Id")),
                            new TableEntry("Semester_Id", multiPartnerDetails.get("Semester_Id"))
                    );
                    multiPartnerTable.update("WHERE MultiPartner_Id=" + multiPartnerId, multiPartnerEntries);
                }
            } else {
                multiPartnerTable.insert(multiPartnerEntries);
            }
            System.err.println(String.format(Locale.US, "MultiPartner, ProposalCode_Id: %s, Partner_Id: %s",
                multiPartnerDetails.get("ProposalCode_Id").toString(), multiPartnerDetails.get("Partner_Id").toString()));
        }
    }

    /**
     * True when at least one MultiPartner primary key matches all three values.
     */
    private boolean multiPartnerExists(Object proposalCodeId, Object partnerId, Object semesterId) throws SQLException {
        return tables.get("MultiPartner").primaryKeys(
                new TableEntry("ProposalCode_Id", proposalCodeId),
                new TableEntry("Partner_Id", partnerId),
                new TableEntry("Semester_Id", semesterId)
        ).size() > 0;
    }

    /**
     * Only phase 1 funding is stored. The result of insert for the enclosing proposal supplies the
     * Proposal_Id, and the method always returns null.
     */
    @Mapping(ExternalFunding.class)
    public String insertExternalFunding(ExternalFunding externalFunding) throws Exception {
        if (externalFunding.getProposalPhase() != 1) {
            return null;
        }

        String proposalId = insert((XmlElement) externalFunding.proposal());

        // P1ExternalFunding
        tables.get("P1ExternalFunding").insert(
                new TableEntry("Proposal_Id", proposalId),
                new TableEntry("FundingSource", externalFunding.getSourceOfFunding())
        );

        return null;
    }

    @Mapping(RelatedThesis.class)
    public String insertRelatedThesis(RelatedThesis relatedThesis) throws Exception {
        if (relatedThesis.getProposalPhase() != 1) {
            return null;
        }

        // Like external funding, the thesis is attached to the Proposal_Id returned by insert for
        // the enclosing proposal.
        String proposalId = insert((XmlElement) relatedThesis.proposal());

        // The student is a reference resolved to an Investigator; its id is then looked up by
        // e-mail alone, not by institute.
        Investigator student = relatedThesis.referenceHandler().get(Investigator.class, relatedThesis.getStudent());
        String investigatorId = tables.get("Investigator").primaryKeyValue(
                new TableEntry("Email", student.getEmail().replace("'", "\\'"))
        ).toString();
        // The degree type's XML value must match a ThesisType row exactly, otherwise the
        // primary-key lookup fails.
        String thesisTypeId = tables.get("ThesisType").primaryKeyValue(new TableEntry("ThesisType", relatedThesis.getTypeOfDegree().value())).toString();

        // P1Thesis
        tables.get("P1Thesis").insert(
                new TableEntry("Proposal_Id", proposalId),
                new TableEntry("Investigator_Id", investigatorId),
                new TableEntry("ThesisType_Id", thesisTypeId),
                new TableEntry("CompletionYear", relatedThesis.getYearOfCompletion()),
                new TableEntry("ThesisDescr", relatedThesis.getImportanceForThesis())
        );

        return null;
    }

    /**
     * Rejects a PDF with more pages than the limit; exactly pageLimit pages passes. For example a
     * limit of 2 accepts a two-page document and rejects a three-page one.
     */
    public static void checkPageCount(InputStream pdf, int pageLimit) throws IllegalArgumentException, IOException {
        PdfReader pdfReader = new PdfReader(pdf);
        if (pdfReader.getNumberOfPages() > pageLimit) {
            String message = "The PDF document exceeds the page limit of " + pageLimit + " pages.";
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * True as soon as any observation has a non-empty time restriction or phase constraint list; a
     * proposal with no such observation, or none at all, gives false.
     */
    private static boolean isTimeRestricted(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal) {
        for (Observation observation: proposal.getObservations().getObservation()) {
            if (!observation.getTimeRestriction().isEmpty() || !observation.getPhaseConstraint().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
