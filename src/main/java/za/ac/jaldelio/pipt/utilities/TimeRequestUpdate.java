/*
 * Builds an SQL script that sets the requested time amounts in the MultiPartner table from each
 * listed proposal's latest phase 1 submission. The constructor parses the command-line options
 * into the fields and must succeed before anything else runs. sql() calls updateSQLStatements(),
 * which reads the codes file and calls the per-code overload for each code. That overload loads
 * the submission, orders its time requests by semester and turns each one into an UPDATE
 * statement. main() prints the finished script.
 */
package za.ac.jaldelio.pipt.utilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.ExampleMode;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.TimeRequest;

public class TimeRequestUpdate {
    @Option(name = "--proposal-codes", required = true,
            usage = "File containing the list of proposal codes to check")
    private File proposalCodesFile;
    @Option(name = "--proposals-dir", required = true,
            usage = "Directory containing all the proposals")
    private File proposalsDir;
    @Argument
    private List<String> remainingArgs = new ArrayList<>();

    /**
     * Any parse error or leftover positional argument ends in a CmdLineException whose message
     * holds the error, the option usage and an example command line.
     */
    public TimeRequestUpdate(String[] cmdLineArgs) throws Exception {
        CmdLineParser parser = new CmdLineParser(this);

        parser.setUsageWidth(100);

        try {
            // Parse the arguments.
            parser.parseArgument(cmdLineArgs);

            // All the legal arguments have been swallowed by the parser.  Fail if there's anything remaining on the
            // command-line.
            if (remainingArgs.size() != 0) {
                throw new CmdLineException("No extra arguments are allowed.");
            }

        } catch (CmdLineException e) {
            // Create suitable usage info for the user.
            ByteArrayOutputStream messageOut = new ByteArrayOutputStream();
            // The usage text is written to an in-memory stream so that all of it can travel as the
            // message of the rethrown exception.
            PrintStream messagePrintStream = new PrintStream(messageOut);
            messagePrintStream.println(e.getMessage());
            messagePrintStream.println("Options...");
            parser.printUsage(messagePrintStream);
            messagePrintStream.println();
            messagePrintStream.println(
                    "  Example: TimeRequestUpdate" + parser.printExample(ExampleMode.ALL));
            messagePrintStream.close();

            // ... and raise CmdlineException with it.
            throw new CmdLineException(new String(messageOut.toByteArray()));
        }
    }

    /**
     * Each line is trimmed and blank lines are skipped. A code listed twice is processed twice,
     * and the later result replaces the earlier one. HashMap order is undefined, so sql() sorts
     * the keys.
     */
    public Map<String, List<String>> updateSQLStatements() throws Exception {
        Map<String, List<String>> sqlStatements = new HashMap<>();
        for (String line : Files.readAllLines(proposalCodesFile.toPath())) {
            String proposalCode = line.trim();
            if (!proposalCode.isEmpty()) {
                sqlStatements.put(proposalCode, updateSQLStatements(proposalCode));
            }
        }
        return sqlStatements;
    }

    public List<String> updateSQLStatements(String proposalCode) throws Exception {
        Optional<ProposalSubmissionIterator.ProposalSubmission> proposalSubmission =
                ProposalSubmissionIterator.latestPhase1Submission(proposalsDir, proposalCode);
        // A missing submission throws here, and nothing above catches it, so one unknown code
        // aborts the whole run.
        if (!proposalSubmission.isPresent()) {
            throw new Exception("No phase 1 proposal found for " + proposalCode);
        }
        Proposal proposal = (Proposal) proposalSubmission.get().getProposal();
        List<TimeRequest> timeRequests = proposal.getTimeRequest();
        // The list returned by getTimeRequest is sorted in place using Semester.compareTo, so the
        // statements come out in semester order.
        timeRequests.sort((tr1, tr2) -> {
            Semester s1 = new Semester(tr1.getYear(), tr1.getSemester());
            Semester s2 = new Semester(tr2.getYear(), tr2.getSemester());
            return s1.compareTo(s2);
        });

        List<String> statements = new ArrayList<>();
        for (TimeRequest tr : timeRequests) {
            // Semester 2018-1 is left unchanged.
            if (tr.getYear().longValue() == 2018L && tr.getSemester().longValue() == 1L) {
                continue;
            }

            // The requested time is rounded to the nearest whole number, e.g. 3600.5 becomes 3601
            // and 3600.4 becomes 3600.
            long time = Math.round(tr.getTotalRequestedTime().getValue().doubleValue());

            // Locale.US keeps the %d output in ASCII digits. Single quotes are doubled so that a
            // code such as A'B stays one SQL literal, 'A''B'.
            String sql = String.format(Locale.US,
                    "UPDATE MultiPartner SET ReqTimeAmount=%d\n"
                            + "       WHERE ProposalCode_Id=\n"
                            + "                  (SELECT ProposalCode_Id\n"
                            + "                   FROM ProposalCode\n"
                            + "                   WHERE Proposal_Code='%s')\n"
                            + "             AND Semester_Id=\n"
                            + "                  (SELECT Semester_Id\n"
                            + "                   FROM Semester\n"
                            + "                   WHERE Year=%d AND Semester=%d) ",
                    time, proposalCode.replace("'", "''"), tr.getYear(), tr.getSemester());

            // Newlines become spaces and runs of spaces shrink to one, so each statement fits on
            // one line with a single trailing space.
            String statement = sql
                    .replaceAll("\\n", " ")
                    .replaceAll(" +", " ");

            statements.add(statement);
        }

        return statements;
    }

    /**
     * Each proposal group is headed by a "--" comment line and each statement ends with ";". A
     * code whose only time request is for 2018-1 still gets its header but no statements.
     */
    public String sql() throws Exception {
        Map<String, List<String>> statements = updateSQLStatements();

        List<String> proposalCodes = new ArrayList<>(statements.keySet());
        Collections.sort(proposalCodes);

        StringBuilder sql = new StringBuilder();
        for (String proposalCode : proposalCodes) {
            sql.append("-- ").append(proposalCode).append("\n");
            for (String statement : statements.get(proposalCode)) {
                sql.append(statement).append(";\n");
            }
        }
        return sql.toString();
    }

    /**
     * The script goes to standard output. A bad command line surfaces as the exception thrown by
     * the constructor.
     */
    public static void main(String[] argv) throws Exception {
        TimeRequestUpdate tru = new TimeRequestUpdate(argv);
        System.out.println(tru.sql());
    }
}
