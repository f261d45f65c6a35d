/*
 * Records the progress of one submission in the Submission and SubmissionLogEntry tables. init may
 * run only once and must come before createLogEntry. It resolves the submitter's user id, then
 * either creates a new Submission row under a random UUID identifier or looks up an existing row,
 * and keeps that row's id for every later call. The update methods set the row's proposal code,
 * status and finish time, and createLogEntry appends numbered messages to it, turning status and
 * message-type names into ids through lookup queries.
 */
package za.ac.jaldelio.pipt.utilities.mapper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;

import za.ac.jaldelio.pipt.utilities.library.Database;

/**
 * Singleton class for logging messages in a submission log.
 *
 * Only Connection instances are retrieved from the Database instance, and the "create..." methods of
 * SubmissionLog close the connection to the database again after use.
 */
public class SubmissionLog {

    /**
     * Id of the Submission row that every update and log entry refers to; set by init.
     */
    private Integer submissionId;
    /**
     * Submitter's PiptUser id, which createSubmission writes into a new row.
     */
    private Integer submitterId;
    private Database database;
    /**
     * Set to true at the start of init, before any database call. This lets createSubmission's
     * check pass, and it also means a failed init cannot be run again.
     */
    private boolean initialised = false;

    private static SubmissionLog submissionLog;

    private SubmissionLog() {}

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static SubmissionLog getSubmissionLog() {
        if (submissionLog == null) {
            submissionLog = new SubmissionLog();
        }
        return submissionLog;
    }

    /**
     * A null identifier starts a new submission; otherwise the existing row with that identifier
     * is used. The submitter id is resolved first because createSubmission needs it.
     */
    public void init(String submissionIdentifier, String submitterUsername, Database database) throws SQLException {
        if (initialised) {
            throw new IllegalStateException("The submission log may only be initialised once.");
        }
        initialised = true;
        this.database = database;
        this.submitterId = userId(submitterUsername);
        if (submissionIdentifier == null) {
            this.submissionId = createSubmission(UUID.randomUUID().toString());
        } else {
            this.submissionId = findSubmissionId(submissionIdentifier);
        }
    }

    public void updateProposalCode(String proposalCode) throws SQLException {
        // The proposal code is turned into its ProposalCode_Id by a subquery inside the same
        // statement; a code with no match yields NULL.
        String sql = "UPDATE Submission SET ProposalCode_Id=(SELECT ProposalCode_Id FROM ProposalCode " +
                "WHERE Proposal_Code=?) WHERE Submission_Id=?";
        PreparedStatement preparedStatement = database.getConnection().prepareStatement(sql);
        preparedStatement.setString(1, proposalCode);
        preparedStatement.setInt(2, submissionId);
        preparedStatement.executeUpdate();
    }

    public void updateSubmissionStatus(String status) throws SQLException {
        String sql = "UPDATE Submission SET SubmissionStatus_Id=? WHERE Submission_Id=?";
        PreparedStatement preparedStatement = database.getConnection().prepareStatement(sql);
        // The status name is turned into its id by a lookup before the update runs.
        preparedStatement.setInt(1, submissionStatusId(status));
        preparedStatement.setInt(2, submissionId);
        preparedStatement.executeUpdate();
    }

    public void updateSubmissionFinishedAt() throws SQLException {
        // The finish time comes from the database server's clock through NOW().
        String sql = "UPDATE Submission SET FinishedAt=NOW() WHERE Submission_Id=?";
        PreparedStatement preparedStatement = database.getConnection().prepareStatement(sql);
        preparedStatement.setInt(1, submissionId);
        preparedStatement.executeUpdate();
    }


    public void createLogEntry(String message, String messageType) throws SQLException {
        checkInitialisation();
        // The entry number is computed in the same statement as one more than the count of this
        // submission's existing entries, so entries are numbered 1, 2, 3 in insert order. The
        // submission id is bound twice, once for the subquery and once for the column.
        String sql = "INSERT INTO SubmissionLogEntry (SubmissionLogEntryNumber, Submission_Id, " +
                "SubmissionMessageType_Id, Message) VALUES (" +
                "       (" +
                "           SELECT COUNT(*) + 1" +
                "           FROM SubmissionLogEntry sle" +
                "           WHERE sle.Submission_Id = ?" +
                "       )," +
                "       ?, ?, ?)";
        PreparedStatement preparedStatement = database.getConnection().prepareStatement(sql);
        preparedStatement.setInt(1, submissionId);
        preparedStatement.setInt(2, submissionId);
        preparedStatement.setInt(3, messageTypeId(messageType));
        preparedStatement.setString(4, message);
        preparedStatement.executeUpdate();
        database.close();
    }

    /**
     * Every id lookup in this class follows the same pattern: run one parameterised query, move to
     * the first row and read the id column.
     */
    private int userId(String username) throws SQLException {
        String sql = "SELECT PiptUser_Id FROM PiptUser WHERE Username=?";
        PreparedStatement preparedStatement = database.getConnection().prepareStatement(sql);
        preparedStatement.setString(1, username);
        ResultSet results = preparedStatement.executeQuery();
        results.next();
        return results.getInt("PiptUser_Id");
    }

    private int submissionStatusId(String status) throws SQLException {
        String sql = "SELECT SubmissionStatus_Id FROM SubmissionStatus WHERE SubmissionStatus=?";
        PreparedStatement preparedStatement = database.getConnection().prepareStatement(sql);
        preparedStatement.setString(1, status);
        ResultSet results = preparedStatement.executeQuery();
        results.next();
        return results.getInt("SubmissionStatus_Id");
    }

    private int messageTypeId(String messageType) throws SQLException {
        String sql = "SELECT SubmissionMessageType_Id FROM SubmissionMessageType WHERE SubmissionMessageType=?";
        PreparedStatement preparedStatement = database.getConnection().prepareStatement(sql);
        preparedStatement.setString(1, messageType);
        ResultSet results = preparedStatement.executeQuery();
        results.next();
        return results.getInt("SubmissionMessageType_Id");
    }

    private int findSubmissionId(String identifier) throws SQLException {
        String sql = "SELECT Submission_Id FROM Submission WHERE Identifier=?";
        PreparedStatement preparedStatement = database.getConnection().prepareStatement(sql);
        preparedStatement.setString(1, identifier);
        ResultSet results = preparedStatement.executeQuery();
        results.next();
        return results.getInt("Submission_Id");
    }

    /**
     * Registers the new row with the In Progress status and with the server's current time as its
     * start time.
     */
    private int createSubmission(String identifier) throws SQLException {
        checkInitialisation();
        String sql = "INSERT INTO Submission (Identifier, Submitter_Id, SubmissionStatus_Id, StartedAt) " +
                "VALUES (?, ?, ?, NOW())";
        PreparedStatement preparedStatement  = database.getConnection().prepareStatement(sql);
        preparedStatement.setString(1, identifier);
        preparedStatement.setInt(2, submitterId);
        preparedStatement.setInt(3, submissionStatusId("In Progress"));
        preparedStatement.executeUpdate();
        // The new id is read before the database is closed, because LAST_INSERT_ID reports the
        // value for the connection that made the insert.
        int submissionId = lastInsertId();
        database.close();
        return submissionId;
    }

    private void checkInitialisation() throws IllegalStateException {
        if (!initialised) {
            throw new IllegalStateException("The SubmissionLog instance has not been initialised.");
        }
    }

    /**
     * Reads the first column of the result by its name from the metadata and parses its text as an
     * int. A value that does not parse returns -1, and the statement is closed in every case.
     */
    private int lastInsertId() throws SQLException {
        Statement statement = database.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_UPDATABLE);
        String query = "SELECT LAST_INSERT_ID()";
        ResultSet resultSet = statement.executeQuery(query);
        resultSet.next();
        Object result = resultSet.getObject(resultSet.getMetaData().getColumnName(1));
        try {
            Integer id = Integer.parseInt(result.toString());
            return id;
        } catch (NumberFormatException nfe) {
            return -1;
        } finally {
            statement.close();
        }
    }
}
