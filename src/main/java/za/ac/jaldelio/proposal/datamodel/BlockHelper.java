package za.ac.jaldelio.proposal.datamodel;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

import za.ac.jaldelio.datamodel.BlockUpdateContent;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockCode;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockVisit;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.CalibrationBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.BlockVisitStatus;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;

/**
 * What blocks (and block updates and calibration blocks) of a phase 2 proposal have in common:
 * their pool, their visits (as recorded in the proposal's block visits, matched by block code),
 * their server block code and lock (from the proposal's block codes) and their times.
 * "This semester" is the proposal's semester.
 */
public class BlockHelper {
    private BlockHelper() {
    }

    // ------ pools ------

    /**
     * The code of the pool of this semester which the block is in, or null.
     */
    public static String getPoolCode(BlockUpdateContent block) {
        Pool pool = getPool(block);
        return pool != null ? pool.getPoolCode() : null;
    }

    /**
     * The pool of this semester which the block is in, or null.
     */
    public static Pool getPool(BlockUpdateContent block) {
        // Blocks of proposals that aren't phase 2 proposals have no pool.
        Proposal proposal = phase2Proposal(block.proposal());
        if (proposal == null) {
            return null;
        }
        for (Pool pool : proposal.semesterPools()) {
            // Pools without a code are skipped, and the first matching pool wins.
            if (pool.getPoolCode() != null && block.isInPool(pool.getPoolCode())) {
                return pool;
            }
        }
        return null;
    }

    // ------ visits ------

    /**
     * The block visits of the proposal's semester for the block, with one of the given statuses
     * (any status if none is given).
     */
    public static List<BlockVisit> blockVisitsThisSemester(BlockUpdateContent block, BlockVisitStatus... statuses) {
        Proposal proposal = phase2Proposal(block.proposal());
        // A proposal of another phase gives an empty list.
        return blockVisits(proposal, block.getBlockCode(), true, statuses);
    }

    /**
     * The block visits of any semester for the block, with one of the given statuses (any status
     * if none is given).
     */
    public static List<BlockVisit> blockVisitsAnySemester(BlockUpdateContent block, BlockVisitStatus... statuses) {
        Proposal proposal = phase2Proposal(block.proposal());
        return blockVisits(proposal, block.getBlockCode(), false, statuses);
    }

    /**
     * All block visits of the proposal's semester with one of the given statuses (any status if
     * none is given).
     */
    public static List<BlockVisit> blockVisitsThisSemester(Proposal proposal, BlockVisitStatus... statuses) {
        // A null block code selects the visits of all blocks.
        return blockVisits(proposal, null, true, statuses);
    }

    public static long acceptedVisits(BlockUpdateContent block) {
        return blockVisitsThisSemester(block, BlockVisitStatus.ACCEPTED).size();
    }

    public static long rejectedVisits(BlockUpdateContent block) {
        return blockVisitsThisSemester(block, BlockVisitStatus.REJECTED).size();
    }

    public static long acceptedVisitsAnySemester(BlockUpdateContent block) {
        return blockVisitsAnySemester(block, BlockVisitStatus.ACCEPTED).size();
    }

    public static long rejectedVisitsAnySemester(BlockUpdateContent block) {
        return blockVisitsAnySemester(block, BlockVisitStatus.REJECTED).size();
    }

    /**
     * The requested visits of this semester which have not been accepted yet (at least 0).
     */
    public static long remainingVisits(BlockUpdateContent block) {
        // Missing requested visits count as 0. More accepted than requested visits also give 0,
        // e.g. 3 requested and 5 accepted.
        long visits = block.getVisits() != null ? block.getVisits() : 0;
        return Math.max(visits - acceptedVisits(block), 0);
    }

    /**
     * Whether a visit of the block is in the queue this semester.
     */
    public static boolean isInQueue(BlockUpdateContent block) {
        return !blockVisitsThisSemester(block, BlockVisitStatus.IN_QUEUE).isEmpty();
    }

    /**
     * The accepted visits (of any semester) of a calibration block.
     */
    public static int doneVisits(CalibrationBlock block) {
        // Unlike for other blocks, visits of every semester count.
        return calibrationVisits(block, BlockVisitStatus.ACCEPTED).size();
    }

    /**
     * The block visits (of any semester) of a calibration block, with one of the given statuses
     * (any status if none is given).
     */
    public static List<BlockVisit> blockVisits(CalibrationBlock block, BlockVisitStatus... statuses) {
        return calibrationVisits(block, statuses);
    }

    public static int remainingVisits(CalibrationBlock block) {
        long visits = block.getVisits() != null ? block.getVisits() : 0;
        // Clipped at 0 before narrowing to int.
        return (int) Math.max(visits - doneVisits(block), 0);
    }

    // ------ block codes ------

    /**
     * Whether the proposal's block codes mark the block as locked.
     */
    public static boolean isLocked(Block block) {
        BlockCode blockCode = blockCode(block);
        // A null lock flag counts as unlocked.
        return blockCode != null && Boolean.TRUE.equals(blockCode.isLocked());
    }

    /**
     * The block code used for the block on the server, or null if there is none.
     */
    public static String getServerBlockCode(Block block) {
        BlockCode blockCode = blockCode(block);
        return blockCode != null ? blockCode.getServerBlockCode() : null;
    }

    // ------ times ------

    /**
     * The time needed for all requested visits of the block, if it has the given priority and
     * Moon condition and is for observing; zero otherwise.
     */
    public static ObservingTime totalRequiredTime(BlockUpdateContent block, Integer priority, Moon moon) {
        // Priorities are compared with Objects.equals, so a null priority only matches null. Moon
        // constants are compared by identity.
        if (block.isNotForObserving() || !Objects.equals(block.getPriority(), priority) || block.getMoon() != moon) {
            return new ObservingTime(0.0, 0.0);
        }
        // For example, 3 visits with a total time of 1000 give 3000.
        return timesVisits(block.getObsTime(), block.getVisits());
    }

    public static ObservingTime totalRequiredTime(CalibrationBlock block, Integer priority, Moon moon) {
        if (!Objects.equals(block.getPriority(), priority) || block.getMoon() != moon) {
            return new ObservingTime(0.0, 0.0);
        }
        return timesVisits(block.getObsTime(), block.getVisits());
    }

    /**
     * The time needed for the visits requested for this semester.
     */
    public static ObservingTime requestedTimeThisSemester(BlockUpdateContent block) {
        // Unlike totalRequiredTime, this applies no priority, Moon or observing check.
        return timesVisits(block.getObsTime(), block.getVisits());
    }

    /**
     * The time of the block's accepted visits of this semester with the given priority and Moon.
     */
    public static ObservingTime doneTimeThisSemester(BlockUpdateContent block, int priority, Moon moon) {
        // Visits without a priority never match the int priority.
        return sum(filter(blockVisitsThisSemester(block, BlockVisitStatus.ACCEPTED), priority, moon));
    }

    public static ObservingTime doneTimeThisSemester(BlockUpdateContent block) {
        return sum(blockVisitsThisSemester(block, BlockVisitStatus.ACCEPTED));
    }

    /**
     * The time of all accepted visits of this semester with the given priority and Moon, leaving
     * out blocks that are not for observing.
     */
    public static ObservingTime doneTimeThisSemester(Proposal proposal, int priority, Moon moon) {
        return sum(filter(forObserving(blockVisitsThisSemester(proposal, BlockVisitStatus.ACCEPTED)), priority, moon));
    }

    public static ObservingTime doneTimeThisSemester(Proposal proposal, int priority) {
        // Works like filter, but regardless of the Moon.
        List<BlockVisit> visits = new ArrayList<BlockVisit>();
        for (BlockVisit visit : forObserving(blockVisitsThisSemester(proposal, BlockVisitStatus.ACCEPTED))) {
            if (Objects.equals(visit.getPriority(), priority)) {
                visits.add(visit);
            }
        }
        return sum(visits);
    }

    public static ObservingTime doneTime(CalibrationBlock block, int priority, Moon moon) {
        // Counts any semester, as for all calibration visits.
        return sum(filter(calibrationVisits(block, BlockVisitStatus.ACCEPTED), priority, moon));
    }

    public static ObservingTime doneTime(CalibrationBlock block) {
        return sum(calibrationVisits(block, BlockVisitStatus.ACCEPTED));
    }

    // ------ export ------

    /**
     * The block as XML text.
     *
     * @param pretty whether the XML is indented, one element a line
     * @param xmlDeclaration whether the text starts with an XML declaration
     * @param encodingInDeclaration whether the declaration names the encoding
     */
    public static String exportAsString(za.ac.jaldelio.proposal.datamodel.phase2.xml.Block block, boolean pretty,
                                        boolean xmlDeclaration, boolean encodingInDeclaration) throws Exception {
        // Pretty printing indents elements, one a line, while the plain format adds no indentation
        // or line breaks.
        OutputFormat format = pretty ? OutputFormat.createPrettyPrint() : new OutputFormat();
        format.setSuppressDeclaration(!xmlDeclaration);
        format.setOmitEncoding(!encodingInDeclaration);
        StringWriter out = new StringWriter();
        XMLWriter writer = new XMLWriter(out, format);
        writer.write(block.marshalToElement());
        // Closing flushes buffered output into out before it is read.
        writer.close();
        return out.toString();
    }

    // ------ helpers ------

    private static Proposal phase2Proposal(za.ac.jaldelio.datamodel.Proposal proposal) {
        // A null proposal or one of another phase gives null, which every caller treats as having
        // no visits, pool or block code.
        return proposal instanceof Proposal ? (Proposal) proposal : null;
    }

    private static List<BlockVisit> blockVisits(Proposal proposal, String blockCode, boolean thisSemester,
                                                BlockVisitStatus... statuses) {
        List<BlockVisit> visits = new ArrayList<BlockVisit>();
        // Always returns a new, modifiable list, even when there is nothing in it.
        if (proposal == null || proposal.getBlockVisits() == null) {
            return visits;
        }
        // Giving no statuses means any status matches.
        List<BlockVisitStatus> statusList = Arrays.asList(statuses);
        for (BlockVisit visit : proposal.getBlockVisits().getBlockVisit()) {
            // A null block code selects every block; otherwise visits without a code are left out.
            if (blockCode != null && !blockCode.equals(visit.getBlockCode())) continue;
            // Both year and semester must equal the proposal's, and a null matches only a null.
            if (thisSemester && (!Objects.equals(visit.getYear(), proposal.getYear())
                    || !Objects.equals(visit.getSemester(), proposal.getSemester()))) continue;
            if (!statusList.isEmpty() && !statusList.contains(visit.getBlockVisitStatus())) continue;
            visits.add(visit);
        }
        return visits;
    }

    private static List<BlockVisit> calibrationVisits(CalibrationBlock block, BlockVisitStatus... statuses) {
        return blockVisits(phase2Proposal(block.proposal()), block.getBlockCode(), false, statuses);
    }

    private static List<BlockVisit> filter(List<BlockVisit> visits, int priority, Moon moon) {
        List<BlockVisit> filtered = new ArrayList<BlockVisit>();
        for (BlockVisit visit : visits) {
            // Uses the same matching as totalRequiredTime: priority by equals, Moon by identity.
            if (Objects.equals(visit.getPriority(), priority) && visit.getMoon() == moon) {
                filtered.add(visit);
            }
        }
        return filtered;
    }

    private static List<BlockVisit> forObserving(List<BlockVisit> visits) {
        List<BlockVisit> filtered = new ArrayList<BlockVisit>();
        for (BlockVisit visit : visits) {
            BlockUpdateContent block = visit.getBlock();
            // Visits without a block are kept, as nothing marks them as not for observing.
            if (block == null || !block.isNotForObserving()) {
                filtered.add(visit);
            }
        }
        return filtered;
    }

    private static ObservingTime sum(List<BlockVisit> visits) {
        double total = 0;
        double overhead = 0;
        for (BlockVisit visit : visits) {
            // A missing time or value counts as 0.
            total += visit.getTotalTime() != null && visit.getTotalTime().getValue() != null ? visit.getTotalTime().getValue() : 0;
            overhead += visit.getOverheadTime() != null && visit.getOverheadTime().getValue() != null ? visit.getOverheadTime().getValue() : 0;
        }
        return new ObservingTime(total, overhead);
    }

    private static ObservingTime timesVisits(ObservingTime obsTime, Long visits) {
        long n = visits != null ? visits : 0;
        Double total = obsTime != null ? obsTime.getTotalTime().getValue() : null;
        Double overhead = obsTime != null ? obsTime.getOverheadTime().getValue() : null;
        // A missing count or value counts as 0. For example, 2 visits with total 1200 and overhead
        // 300 give 2400 and 600.
        return new ObservingTime(n * (total != null ? total : 0), n * (overhead != null ? overhead : 0));
    }

    private static BlockCode blockCode(Block block) {
        Proposal proposal = phase2Proposal(block.proposal());
        // There is no block code when the proposal isn't phase 2, lists no block codes, or the
        // block has none.
        if (proposal == null || proposal.getBlockCodes() == null || block.getBlockCode() == null) {
            return null;
        }
        for (BlockCode blockCode : proposal.getBlockCodes().getBlockCode()) {
            // Matched on the PIPT block code, and the first match wins.
            if (block.getBlockCode().equals(blockCode.getPiptBlockCode())) {
                return blockCode;
            }
        }
        return null;
    }
}
