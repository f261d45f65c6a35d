/*
 * Reports the block changes left between consecutive submissions of Phase 2 proposals once
 * permitted edits have been copied across. For each proposal code in a text file, the numbered
 * submission folders are sorted, and the zips of each adjacent pair are imported through
 * LocalDataStorage. Blocks sharing a block code are paired, and prepareBlocksForComparison
 * rewrites the earlier block so that allowed differences disappear. Any remaining difference found
 * by XmlElement.differenceTo is printed only when the later submission is for year 2017, semester
 * 2. The constructor parses the options and points local data storage at a fresh temporary
 * directory before any import runs.
 */
package za.ac.jaldelio.pipt.utilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.ExampleMode;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PhaseConstraint;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeRestriction;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;

public class BlockComparison {
    /**
     * A plain text file with one proposal code per line; blank lines are ignored.
     */
    @Option(name = "--proposal-codes", required = true, usage = "File containing the list of proposal codes to check")
    private File proposalCodesFile;

    @Option(name = "--proposals-dir", required = true, usage = "Directory containing all the proposals")
    private File proposalsDir;

    /**
     * Collects positional arguments only so that the constructor can reject them.
     */
    @Argument
    private List<String> remainingArgs = new ArrayList<>();


    /**
     * Any parse error, including leftover arguments, is rethrown as a CmdLineException whose
     * message holds the error, the usage text and an example command line.
     */
    public BlockComparison(String[] cmdLineArgs) throws Exception {
        CmdLineParser parser = new CmdLineParser(this);
        parser.setUsageWidth(100);
        try {
            parser.parseArgument(cmdLineArgs);
            if (remainingArgs.size() != 0) {
                throw new CmdLineException("The resubmission tool takes no extra arguments.");
            }
        } catch (CmdLineException e) {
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
        // Local data storage is pointed at a new temporary directory with the prefix PIPT_ before
        // any proposal zip is imported.
        LocalDataStorage.setOverridingPiptDirectory(Files.createTempDirectory("PIPT_").toFile());
    }


    /**
     * Compares each submission with the next one, so folders 1, 2 and 5 give the pairs (1, 2) and
     * (2, 5); a proposal with a single submission gives no pair.
     */
    private void checkProposals() throws Exception {
        for (String proposalCode : proposalCodes()) {
            System.out.println("Checking " + proposalCode + "...");
            List<File> sd = submissionDirs(proposalCode);

            for (int i = 0; i < sd.size() - 1; i++) {
                checkSubmissions(sd.get(i), sd.get(i + 1));
            }
        }
    }

    /**
     * The proposal code is taken from the name of the submission folder's parent, and each zip
     * must be named after it. Both zips are imported with ALWAYS_OVERWRITE.
     */
    private void checkSubmissions(File submissionDir1, File submissionDir2) throws Exception {
        String proposalCode = submissionDir1.getParentFile().getName();
        File zipFile1 = new File(submissionDir1, proposalCode + ".zip");
        Proposal proposal1 = LocalDataStorage.getInstance().importProposalZip(zipFile1, null, LocalDataStorage.OverwriteMode.ALWAYS_OVERWRITE);
        File zipFile2 = new File(submissionDir2, proposalCode + ".zip");
        Proposal proposal2 = LocalDataStorage.getInstance().importProposalZip(zipFile2, null, LocalDataStorage.OverwriteMode.ALWAYS_OVERWRITE);

        // Only the earlier submission's phase is checked; when it is 1 the pair is skipped.
        if (proposal1.getPhase() == 1) {
            return;
        }

        Map<Block,Block> rb = resubmittedBlocks((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal1, (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal2);
        for (Block b : rb.keySet()) {
            // A failure while preparing or comparing one block is printed, and the remaining
            // blocks are still checked.
            try {
                prepareBlocksForComparison(b, rb.get(b), proposal2.getYear(), proposal2.getSemester());
                Optional<XmlElement.Difference> diff = b.differenceTo(rb.get(b));
                diff.ifPresent(difference -> {
                    // Differences are computed for every pair but reported only when the later
                    // submission is for year 2017, semester 2.
                    if (proposal2.getYear() == 2017 && proposal2.getSemester() == 2) {
                        System.out.println("Forbidden block change for " + b.getName() + " <" + b.getBlockCode() + "> [" + proposal1.getYear() + "-" + proposal1.getSemester() + "|" + proposal2.getYear() + "-" + proposal2.getSemester() + "]: " + " " + difference.getParentClass().getSimpleName() + "|" +  difference.getElementName() + " " + difference.getFirstValue() + " <---> " + difference.getSecondValue());
                    }
                });
            } catch (Exception e) {
                System.out.println("Oops, I couldn't compare " + b.getName() + " <" + b.getBlockCode() + ">: " + e.getMessage());
            }
        }
    }


    /**
     * Keys are blocks of the earlier proposal, and each value is the first block of the later
     * proposal with the same block code. Earlier blocks with no such match are left out, and later
     * blocks that are new are never seen.
     */
    private Map<Block,Block> resubmittedBlocks(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal1, za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal2) {
        List<Block> blocks1 = proposal1.getBlocks().getBlock();
        List<Block> blocks2 = proposal2.getBlocks().getBlock();
        Map<Block,Block> resubmittedBlocks = new HashMap<>();
        for (Block block : blocks1) {
            List<Block> sameBlocks = blocks2.stream().filter(b -> b.getBlockCode().equals(block.getBlockCode())).collect(Collectors.toList());
            if (sameBlocks.size() > 0) {
                resubmittedBlocks.put(block, sameBlocks.get(0));
            }
        }
        return resubmittedBlocks;
    }

    private List<String> proposalCodes() throws IOException {
        return Files.readAllLines(proposalCodesFile.toPath()).stream().map(String::trim).filter(line -> !line.isEmpty()).collect(Collectors.toList());
    }

    /**
     * True only for one or more ASCII digits, so "12" passes while "12a", "-1" and "" do not.
     */
    private boolean isInt(String s) {
        return s.matches("^\\d+$");
    }

    /**
     * Sorting parses the names as integers, so folder 10 comes after folder 9 instead of after 1.
     * Entries that are not directories with digit-only names are ignored.
     */
    private List<File> submissionDirs(String proposalCode) {
        Comparator<File> c = Comparator.comparingInt(f -> Integer.parseInt(f.getName()));
        File proposalDir = new File(proposalsDir, proposalCode);
        return Arrays.stream(proposalDir.listFiles())
                .filter(f -> f.isDirectory() && isInt(f.getName()))
                .sorted(c).collect(Collectors.toList());
    }

    /**
     * Changes previousBlock in place so that every change the rules permit is copied from
     * currentBlock, and only forbidden changes are left for differenceTo to find; currentBlock is
     * only read.
     */
    private void prepareBlocksForComparison(Block previousBlock, Block currentBlock, long currentYear, long currentSemester) throws Exception {

        // Take the block semester for the current year and semester from the previous block version ...
        BlockSemester previousBS = previousBlock.blockSemester(currentYear, currentSemester);

        // ... and the block semester of the current block version
        BlockSemester currentBS = currentBlock.blockSemester();


        // If the earlier version has no semester entry for the current year and semester, a copy
        // of the current one stands in for it, but only when the current block has no
        // observations; otherwise the comparison fails with an exception.
        if (previousBS == null) {
            if (currentBlock.observationCount() > 0L) {
                throw new Exception("The compared block is missing the block semester for the proposal year and semester.");
            }

            previousBS = (BlockSemester) currentBS.copy(false);
        }

        // The number of visits is copied in every case, so it is never reported as a change.
        previousBS.setVisits(currentBS.getVisits());


        // nothing is allowed to have changed for any block in the queue
        if (!previousBlock.isInQueue()) {


            // The priority may only change if the block has no observations.
            previousBS.setComments(currentBS.getComments());
            previousBS.setWait(currentBS.getWait());
            previousBS.setRanking(currentBS.getRanking());
            previousBlock.setMaxVisits(currentBlock.getMaxVisits());
            if (currentBlock.observationCount() == 0) {
                previousBS.setPriority(currentBS.getPriority());
            }

            // Observations are only compared pairwise if both block versions have the same number of them.
            List<za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation> previousObservations = previousBlock.observations();
            List<za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation> currentObservations = currentBlock.observations();
            // With unequal observation counts, the pools, finding charts, phase constraints and
            // time restrictions are left as they were, so those differences stay visible.
            if (previousObservations.size() == currentObservations.size()) {

                for (int i = 0; i < previousObservations.size(); i++) {

                    // References such as acquisitions and targets are resolved within each block's
                    // own reference handler.
                    ReferenceHandler previousRefHandler = previousBlock.referenceHandler();
                    ReferenceHandler currentRefHandler = currentBlock.referenceHandler();

                    // take an observation from the past proposal version ...
                    za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation previousObservation = previousObservations.get(i);
                    za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition previousAcquisition = previousRefHandler.get(Acquisition.class, previousObservation.getAcquisition());
                    Target previousTarget = previousRefHandler.get(Target.class, previousAcquisition.getTarget());


                    // ... and the corresponding one from the current proposal version
                    za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation currentObservation = currentObservations.get(i);
                    Acquisition currentAcquisition = currentRefHandler.get(Acquisition.class, currentObservation.getAcquisition());
                    Target currentTarget = currentRefHandler.get(Target.class, currentAcquisition.getTarget());

                    // Changes to the pools and finding charts are allowed.
                    {
                        // The pool list is rebuilt on each pass through the loop, and it ends up
                        // equal to the current block's pools.
                        List<BlockSemester.InPool> previousPools = previousBS.getInPool();
                        previousPools.clear();
                        for (BlockSemester.InPool pool : currentBS.getInPool()) {
                            previousPools.add(pool);
                        }

                        // Finding charts of the acquisition and of the target are replaced with
                        // copies of the current ones.
                        List<FindingChart> previousAcquisitionFindingCharts = previousAcquisition.getFindingChart();
                        previousAcquisitionFindingCharts.clear();
                        for (FindingChart fc : currentAcquisition.getFindingChart()) {
                            previousAcquisitionFindingCharts.add((FindingChart) fc.copy(false));
                        }

                        List<FindingChart> previousTargetFindingCharts = previousTarget.getFindingChart();
                        previousTargetFindingCharts.clear();
                        for (FindingChart fc : currentTarget.getFindingChart()) {
                            previousTargetFindingCharts.add((FindingChart) fc.copy(false));
                        }
                    }


                    // Phase constraints and time restrictions may change if the block has no observations.
                    if (currentBlock.observationCount() == 0) {
                        XmlElementList<PhaseConstraint> previousPhaseConstraints = previousObservation.getPhaseConstraint();
                        XmlElementList<TimeRestriction> previousTimeRestrictions = previousObservation.getTimeRestriction();
                        previousPhaseConstraints.clear();
                        previousTimeRestrictions.clear();
                        for (PhaseConstraint pc : currentObservation.getPhaseConstraint()) { previousPhaseConstraints.add((PhaseConstraint) pc.copy(false)); }
                        for (TimeRestriction tr : currentObservation.getTimeRestriction()) { previousTimeRestrictions.add((TimeRestriction) tr.copy(false)); }
                    }
                }
            }

        }

        // Use the current block's semesters, but keep the previous block semester for the current year and semester
        previousBlock.getBlockSemester().clear();
        for (BlockSemester bs : currentBlock.getBlockSemester()) {
            if (Objects.equals(bs.getYear(), currentYear) && Objects.equals(bs.getSemester(), currentSemester)) {
                previousBlock.getBlockSemester().add(previousBS);
            } else {
                previousBlock.getBlockSemester().add((BlockSemester) bs.copy(false));
            }
        }

    }

    /**
     * Parses the arguments and checks all listed proposals; exceptions thrown outside the
     * per-block handling propagate out of main.
     */
    public static void main(String[] arguments) throws Exception {
        new BlockComparison(arguments).checkProposals();
    }
}
