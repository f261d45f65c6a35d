/*
 * Runs every pre-submission check on a proposal and its unpacked zip content, collecting messages
 * in one shared error list instead of stopping at the first problem. validate drives the checks in
 * a fixed order: schema and element checks, semester, stray elements, block names, pool codes,
 * feasibility, then the attached files and investigator emails. Block, pool and email checks query
 * the database taken from the MappingInfo, and the file checks ask the MappingInfo which proposal
 * content paths exist. When the list is not empty at the end, validate throws one Exception that
 * carries every message.
 */
package za.ac.jaldelio.pipt.utilities.library;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.xml.sax.SAXException;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.SchemaType;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.visibility.Phase2ObservationFeasibility;
import za.ac.jaldelio.pipt.utilities.mapper.SubmissionLog;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ScientificJustification;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.CoordinatesTable;

public class ProposalZipFileValidator {

    private Proposal proposal;
    private File piptDir;
    /**
     * Shared by all checks; it is never cleared, so a second call to validate on the same instance
     * reports earlier messages again.
     */
    private ArrayList<String> errors = new ArrayList<String>();
    private MappingInfo mappingInfo;
    /**
     * When true, checkSemester accepts a Phase 1 semester that has already started.
     */
    private boolean anySemester;
    /**
     * Copied from the MappingInfo once in the constructor; only checkEmailValidations tolerates it
     * being null.
     */
    private Database database;

    /**
     * mappingInfo must not be null, since the database is read from it here.
     */
    public ProposalZipFileValidator(Proposal proposal, MappingInfo mappingInfo, File piptDir, boolean anySemester) {

        this.proposal = proposal;
        this.mappingInfo = mappingInfo;
        this.piptDir = piptDir;
        this.anySemester = anySemester;

        this.database = mappingInfo.getDatabase();
    }

    /**
     * Most checks add to errors and carry on, but a database failure in checkBlockNameConflicts
     * propagates and aborts validation before the later checks run.
     */
    public void validate() throws Exception {

        System.err.print("Validating proposal Xml against schema... ");
        validateProposal();
        checkSemester();
        checkStrayElements();
        checkBlockNameConflicts();
        checkPoolCodes();

        System.err.println("Checking feasibility...");
        SubmissionLog.getSubmissionLog().createLogEntry("Checking proposal feasibility.", "Info");

        checkFeasibility();
        checkScientificJustification();
        checkFindingCharts();
        checkMovingTargetTableFiles();
        checkEmailValidations();

        // The header pluralises on count, for example 1 gives "1 error occured" and 3 gives "3
        // errors occured", followed by one message per line.
        if (errors.size() > 0) {
            String errorMessage = errors.size() + " error" + ((errors.size() > 1) ? "s" : "") + " occured while checking the proposal:\n";
            for (String e : errors) {
                errorMessage += e + "\n";
            }
            throw new Exception(errorMessage);
        } else {
            System.err.println("Validation result: no errors");
        }
    }

    /**
     * Only Phase 1 proposals are checked, and only when anySemester is false; the semester start
     * is compared with the current time in milliseconds.
     */
    private void checkSemester() {
        if (!anySemester && proposal.getPhase() == 1 &&
                proposal.getSemesterStart().getTime() < System.currentTimeMillis()) {
            String message = "The start of the chosen proposal semester lies in the past. Please use the menu item " +
                    "Proposal > Check Semester in the PIPT to correct the semester.";
            errors.add(message);
        }
    }

    private void checkStrayElements() {
        if (Proposal.ProposalHelper.hasStrayElements(proposal)) {
            String message = "The proposal contains stray elements. Please use the menu item Proposal > Clean in " +
                    "the PIPT to remove them.";
            errors.add(message);
        }
    }

    /**
     * For each block, counts live blocks (not Superseded or Deleted) in the same proposal code,
     * year and semester that share the name but have a different block code.
     */
    private void checkBlockNameConflicts() throws Exception {
        if (proposal.getPhase() != 2) {
            return;
        }

        for (Block block : ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal).getBlocks().getBlock()) {
            String sql = "SELECT COUNT(*) AS OtherBlocksCount " +
                    "         FROM Block AS b " +
                    "              JOIN BlockCode AS bc ON (b.BlockCode_Id=bc.BlockCode_Id) " +
                    "              JOIN BlockStatus AS bs ON (b.BlockStatus_Id=bs.BlockStatus_Id) " +
                    "              JOIN Proposal AS p ON (b.Proposal_Id=p.Proposal_Id) " +
                    "              JOIN ProposalCode AS pc ON (p.ProposalCode_Id=pc.ProposalCode_Id) " +
                    "              JOIN Semester AS s ON (p.Semester_Id=s.Semester_Id) " +
                    "         WHERE b.Block_Name=? " +
                    "               AND bc.BlockCode!=? " +
                    "               AND s.Year=? " +
                    "               AND s.Semester=? " +
                    "               AND pc.Proposal_Code=? " +
                    "               AND bs.BlockStatus NOT IN ('Superseded', 'Deleted')";
            // Block code and proposal code are bound as strings through String.valueOf, so a null
            // value is bound as the text "null".
            PreparedStatement statement = database.getConnection().prepareStatement(sql);
            statement.setString(1, block.getName());
            statement.setString(2, String.valueOf(block.getBlockCode()));
            statement.setObject(3, proposal.getYear());
            statement.setObject(4, proposal.getSemester());
            statement.setString(5, String.valueOf(proposal.getCode()));
            ResultSet results = statement.executeQuery();
            // A COUNT(*) query without GROUP BY always returns exactly one row, so the result of
            // next() is not tested.
            results.next();
            if (results.getInt("OtherBlocksCount") > 0) {
                String message = "There already exists an (old) block named \"" + block.getName() + "\". " +
                        "Please rename your block.";
                errors.add(message);
            }
        }
    }

    /**
     * Unlike the block check, failures are caught per pool, so one bad pool, or an SQL error, adds
     * its message and the remaining pools are still checked.
     */
    private void checkPoolCodes() {
        if (proposal.getPhase() != 2) {
            // nothing to check, e.g. for Phase 1 proposals
            return;
        }

        List<Pool> pools = ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal).getPools(true).getPool();
        for (Pool pool : pools) {
            try {
                checkPoolCodeUniqueness(pool);
            } catch (Exception e) {
                errors.add(e.getMessage());
            }
        }
    }

    private void checkPoolCodeUniqueness(Pool pool) throws Exception {
        String proposalCodeColumn = "ProposalCode";  // name of column in SQL result
        // The column alias is filled in by String.format so that the query and the getString call
        // below use the same name.
        String sql =
                "SELECT pc.Proposal_Code AS %s\n" +
                        "  FROM Pool AS p\n" +
                        "  JOIN ProposalCode AS pc USING (ProposalCode_Id)\n" +
                        "  WHERE p.PoolCode=? AND pc.Proposal_Code != ?";
        sql = String.format(sql, proposalCodeColumn);
        PreparedStatement preparedStatement = database.getConnection().prepareStatement(sql);
        preparedStatement.setString(1, String.valueOf(pool.getPoolCode()));
        preparedStatement.setString(2, String.valueOf(proposal.getCode()));
        ResultSet results = preparedStatement.executeQuery();
        // Only the first matching row is reported, even if the pool code appears in several other
        // proposals.
        if (results.next()) {
            String otherProposalCode = results.getString(proposalCodeColumn);
            String message = "The pool code for pool " + pool.getName() +
                    " exists in proposal " + otherProposalCode + " already.";
            // Thrown to hand the message to checkPoolCodes, which turns it into an error entry.
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Any phase other than 1 is cast to the Phase 2 proposal type, and whatever the feasibility
     * checker throws becomes a single error message.
     */
    private void checkFeasibility() throws Exception {
        if (proposal.getPhase() == 1) {
            // nothing to check
            return;
        }

        try {
            Phase2ObservationFeasibility p2of =
                    new Phase2ObservationFeasibility(proposal.semesterInterval());
            p2of.checkFeasibility((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal);
        } catch (Exception e) {
            errors.add(e.getMessage());
        }
    }

    /**
     * Without a database the whole check is skipped, with no error added.
     */
    private void checkEmailValidations() {
        if (database == null) return;

        for (Investigator inv : proposal.getInvestigators().getInvestigator()) {
            String email = inv.getEmail();

            Table tableInvestigator = new Table(database, "Investigator");
            String invId = null;
            try {
                // If the lookup throws, invId stays null and the investigator is skipped below.
                invId = tableInvestigator.primaryKeyValue(new TableEntry("Email", email)).toString();
            } catch (Exception e) {
            }

            if (invId == null) continue;

            Table tableValidation = new Table(database, "PiptEmailValidation");
            String valid = null;
            try {
                // An existing PiptEmailValidation row for the investigator is what counts as an
                // unvalidated address here; a failed lookup leaves valid null and adds no error.
                valid = tableValidation.primaryKeyValue(new TableEntry("Investigator_Id", invId)).toString();
            } catch (Exception e) {
            }

            if (valid != null) {
                errors.add("An investigator (" + email + ") has not validated his/her email address yet.");
            }
        }
    }

    private void checkMovingTargetTableFiles() {
        System.err.print("Looking for all moving target tables... ");
        for (Target target : proposal.targetList()) {
            CoordinatesTable table = target.getCoordinatesTable(false);
            // Only targets that have a coordinates table are checked; its path must be among the
            // proposal content paths.
            if (table != null && !mappingInfo.hasProposalContent(table.getPath())) {
                errors.add("Moving target file " + table.getPath() + " missing.");
            }
        }
    }

    private void checkFindingCharts() {
        System.err.print("Looking for all finding charts... ");
        for (FindingChart chart : proposal.findingChartList()) {
            // Charts with no path are skipped rather than reported.
            if ((chart.getPath() != null) && (!mappingInfo.hasProposalContent(chart.getPath()))) {
                errors.add("Finding chart " + chart.getPath() + " missing.");
            }
        }
    }

    private void checkScientificJustification() {
        System.err.print("Looking for scientific justification... ");

        final String sciJustPath =
                (proposal.getScientificJustification() != null ) ? proposal.getScientificJustification().getPath() :
                null;
        // Exact string match against each content path; when the proposal has no justification the
        // path is null and nothing can match.
        boolean found = false;
        for (String contentName : mappingInfo.proposalContentPaths()) {
            if (contentName.equals(sciJustPath)) {
                found = true;
                break;
            }
        }
        // A missing file is reported only when the proposal actually declares a justification.
        if (!found && (proposal.getScientificJustification() != null)) {
            errors.add("The scientific justification is missing.");
        }

        // The template check applies only to Phase 1 proposals for which isForOrLater(2016, 2)
        // holds.
        if (proposal.isForOrLater(2016, 2) && (proposal.getPhase() == 1)) {
            final ScientificJustification.Template expectedTemplate =  ScientificJustification.expectedTemplate(proposal);
            if (expectedTemplate == null) {
                return;
            }
            try {
                String templateVersion = ScientificJustification.templateVersion(proposal);
                Set<InputStream> pdfs = mappingInfo.getPdfAttachments();
                // With no PDF attachments the template check is skipped; otherwise one attachment
                // produced from the expected template is enough to pass.
                if (pdfs != null) {
                    boolean correctTemplate = false;
                    for (InputStream pdf : pdfs) {
                        final ScientificJustification.Template template = ScientificJustification.templateUsed(pdf, templateVersion);
                        if (expectedTemplate == template) {
                            correctTemplate = true;
                            break;
                        }
                    }
                    if (!correctTemplate) {
                        String message = "Please use version " + templateVersion + " of the correct template type " +
                                "for your scientific justification. Templates can be downloaded from " +
                                "http://astronomers.jaldelio.ac.za/proposals/proposal-templates/ .";
                        errors.add(message);
                    }
                }
            } catch (Exception e) {
                // Any exception while reading the version or inspecting a PDF collapses into this
                // one generic message.
                errors.add("It couldn't be determined which template was used for generating the scientific " +
                        "justification.");
            }
        }
    }

    /**
     * Schema validation runs first; each descendant then gets the non-schema and on-submission
     * checks, and the first exception stops the walk with its message recorded as one error.
     */
    private void validateProposal() throws IOException, SAXException {
        System.err.print("Validating proposal... ");

        try {
            proposal.validate(SchemaType.STRICT);
            Iterator<XmlElement> elements = proposal.descendants(true);
            while (elements.hasNext()) {
                XmlElement next = elements.next();
                next.performNonSchemaChecking();
                next.performOnSubmissionChecking();
            }
        } catch (Exception e) {
            errors.add(e.getMessage());
        }
    }
}
