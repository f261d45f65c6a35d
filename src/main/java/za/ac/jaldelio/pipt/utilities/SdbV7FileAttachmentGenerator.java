/*
 * Attaches block XML files to proposals stored on disk. It reads proposal codes from a file and
 * makes sure each proposal directory under the base directory has an Included subdirectory. For
 * every numbered submission directory modified in the last 30 days, it imports that submission's
 * zip and writes its phase-2 blocks into Included. Submissions are visited in ascending numeric
 * order and existing block files are left alone, so the earliest recent submission holding a block
 * supplies its file. The dry-run flag skips only the import and block writing; a missing Included
 * directory is still created.
 */
package za.ac.jaldelio.pipt.utilities;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.ExampleMode;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.RssArcDetails;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.proposal.datamodel.BlockHelper;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.rss.datamodel.RssRingDetails;

public class SdbV7FileAttachmentGenerator {
    /**
     * Each proposal code names a subdirectory of this directory, holding numbered submission
     * directories and the Included directory.
     */
    @Option(name="-b",aliases="--base-dir",required=true,
            usage="base directory containing the proposal directories")
    private File baseDir;

    @Option(name="-p",aliases="--proposal-codes",required=true,
            usage="file containing the proposal codes")
    private File proposalCodesFile;

    /**
     * When set, submissions are listed but no zip is imported and no block file is written.
     */
    @Option(name="-d",aliases="--dry-run",required=false,
            usage="don't write files to disk")
    private boolean dryRun;

    @Argument
    private List<String> remainingArgs = new ArrayList<>();

    /**
     * Parses the command line into the annotated fields, and any non-option argument is collected
     * into remainingArgs and rejected. On any parse error the message, usage text and an example
     * line are gathered in memory and rethrown as one CmdLineException, so the caller gets the
     * full usage text as the exception message.
     */
    public SdbV7FileAttachmentGenerator(String[] cmdLineArgs) throws Exception {
        CmdLineParser parser = new CmdLineParser(this);
        parser.setUsageWidth(100);
        try {
            parser.parseArgument(cmdLineArgs);

            if (remainingArgs.size() != 0)
                throw new CmdLineException("The resubmission tool takes no extra arguments.");
        }
        catch (CmdLineException e) {
            ByteArrayOutputStream messageOut = new ByteArrayOutputStream();
            PrintStream messagePrintStream = new PrintStream(messageOut);
            messagePrintStream.println(e.getMessage());
            messagePrintStream.println("ProposalResubmissionTool options...");
            parser.printUsage(messagePrintStream);
            messagePrintStream.println();
            messagePrintStream.println("  Example: ProposalResubmissionTool" + parser.printExample(ExampleMode.ALL));
            messagePrintStream.close();

            throw new CmdLineException(new String(messageOut.toByteArray()));
        }
    }

    /**
     * The two update calls run once before any proposal is handled; proposals are then processed
     * in file order and their submissions in ascending number order.
     */
    private void generateFiles() throws Exception {
        RssArcDetails.update();
        RssRingDetails.update();

        for (String proposalCode : proposalCodes()) {
            System.out.println("Generating files for " + proposalCode);

            if (!includedDir(proposalCode).exists())
                // Create the Included directory.
                createIncludeDir(proposalCode);

            // Store the blocks of each recent submission.
            for (File submissionDir : submissionDirectories(proposalCode)) {
                System.out.println("-- " + submissionDir);

                // An exception from one import propagates out of generateFiles and stops all later
                // submissions and proposals.
                if (!dryRun)
                    storeBlocks(proposalCode, submissionDir);
            }
        }

        if (dryRun) {
            System.out.println();
            System.out.println("This was a dry run. NO FILES HAVE BEEN CREATED.");
        }
    }

    /**
     * Keeps only entries whose names are all digits and sorts them by value, so 10 follows 9
     * rather than 1. It then drops those last modified 30 days or more before now, where the
     * cutoff 2592000000 ms is 30 × 86,400,000 ms per day. The proposal directory must exist
     * because listFiles is used on it directly.
     */
    private List<File> submissionDirectories(String proposalCode) throws Exception {
        File proposalDir = proposalDir(proposalCode);
        List<Integer> submissionNumbers =
                Arrays.asList(proposalDir.listFiles(f -> f.getName().matches("^\\d+$")))
                        .stream()
                        .map(f -> Integer.parseInt(f.getName()))
                        .collect(Collectors.toList());
        Collections.sort(submissionNumbers);
        Date now = new Date();

        // Sorted list of submissions younger than 30 days.
        return submissionNumbers
                .stream()
                .map(n -> new File(proposalDir, String.valueOf(n)))
                .filter(f -> now.getTime() - f.lastModified() < 2592000000L) // younger than 30 days
                .collect(Collectors.toList());
    }

    /**
     * Create the "Included" directory of a proposal.
     */
    private void createIncludeDir(String proposalCode) throws IOException {
        // mkdir creates only the last path element, so the proposal directory must already exist;
        // it also returns false for an existing directory, which is why generateFiles checks
        // existence first.
        File includedDir = includedDir(proposalCode);

        boolean success = includedDir.mkdir();

        if (!success)
            throw new IOException("Directory could not be created: " + includedDir);
    }

    /**
     * Copy the slit mask files (P0*.xml and P0*.jpg) from the Included directory of the latest submission.
     */
    private void copyDalneTraFiles(String proposalCode) throws IOException {
        File includedDir = includedDir(proposalCode);

        // The filter for including files.
        FileFilter filter = file -> {
            String name = file.getName();
            // For example P01.xml is copied, but p01.xml and P01.png are not.
            return name.startsWith("P0") && (name.endsWith(".xml") || name.endsWith(".jpg"));
        };

        // Files come from the Included directory of the highest-numbered submission, as chosen by
        // latestSubmissionDir.
        File latestSubmissionIncludedDir = new File(latestSubmissionDir(proposalCode), "Included");

        // Files.copy without options throws FileAlreadyExistsException if a file of that name is
        // already in the proposal's Included directory.
        for (File file : latestSubmissionIncludedDir.listFiles(filter)) {
            File target = new File(includedDir, file.getName());

            Files.copy(file.toPath(), target.toPath());
        }
    }

    /**
     * Store the blocks from a given PIPT submission.
     */
    private void storeBlocks(String proposalCode, File submissionDir) throws Exception {
        // A new, empty temporary directory is made for every submission and set as the override
        // before getInstance is used, so each import has its own location.
        File tmpDir = Files.createTempDirectory("PIPT_" + System.currentTimeMillis() + "_").toFile();
        LocalDataStorage.setOverridingPiptDirectory(tmpDir);

        // The zip is named after the proposal code, e.g. <code>/3/<code>.zip for submission 3.
        File proposalFile = new File(submissionDir, proposalCode + ".zip");
        Proposal proposal =
                LocalDataStorage
                        .getInstance()
                        .importProposalZip(
                                proposalFile,
                                proposalCode,
                                LocalDataStorage.OverwriteMode.ALWAYS_OVERWRITE);

        if (proposal.getPhase() != 2)
            return;

        File includedDir = includedDir(proposalCode);
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal phase2Proposal =
                (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal;

        for (Block block : phase2Proposal.getBlocks().getBlock()) {
            String blockContent = BlockHelper.exportAsString(block, false, false, false);

            // For block code ABC in year Y, semester 1 the name is Block-ABC-Y-1.xml, so the same
            // block in another semester gets a separate file.
            File blockFile = new File(includedDir, "Block-" + block.getBlockCode() + "-" + proposal.getYear() + "-" + proposal.getSemester() + ".xml");

            // An existing file is never overwritten, yet the message below is printed either way.
            if (!blockFile.exists())
                Files.write(blockFile.toPath(), blockContent.getBytes("UTF-8"));

            System.out.println("Wrote " + blockFile);
        }
    }

    private File proposalDir(String proposalCode) {
        return new File(baseDir, proposalCode);
    }

    /**
     * Picks the numeric entry name with the largest value; with no numeric entries it returns a
     * path ending in 0 that need not exist.
     */
    private File latestSubmissionDir(String proposalCode) {
        File proposalDir = proposalDir(proposalCode);

        int maxSubmission = 0;

        for (File f : proposalDir(proposalCode).listFiles()) {
            try {
                int submission = Integer.parseInt(f.getName());

                if (submission > maxSubmission)
                    maxSubmission = submission;
            }
            catch (NumberFormatException e) {
                // Skip a folder if it is not a number.
            }
        }

        return new File(proposalDir, String.valueOf(maxSubmission));
    }

    private File includedDir(String proposalCode) {
        return new File(proposalDir(proposalCode), "Included");
    }

    /**
     * Lines are trimmed and blank ones dropped; duplicates are kept, so a repeated code is
     * processed twice.
     */
    private List<String> proposalCodes() throws IOException {
        List<String> proposalCodes = new ArrayList<>();

        BufferedReader reader = new BufferedReader(new FileReader(proposalCodesFile));

        String line, lineContent;
        while ((line = reader.readLine()) != null) {
            lineContent = line.trim();

            if (!lineContent.isEmpty())
                proposalCodes.add(lineContent);
        }

        return Collections.unmodifiableList(proposalCodes);
    }

    public static void main(String[] arguments) throws Exception {
        new SdbV7FileAttachmentGenerator(arguments).generateFiles();
    }
}
