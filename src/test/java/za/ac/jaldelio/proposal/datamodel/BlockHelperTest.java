/*
 * Builds a phase 2 proposal for semester 2026-1 in memory, with one block planned for three visits
 * in that semester, and attaches five block visits that differ in status, semester and block code.
 * The visits hang off the proposal, not the block, and are tied to it only by the block code, so
 * the visit for "another block" must be left out of every count.
 */
package za.ac.jaldelio.proposal.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockVisit;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.BlockVisitStatus;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;

/**
 * The visits of a block are counted from the proposal's block visits, for the proposal's semester
 * unless asked otherwise, and the done time adds up the accepted visits.
 */
public class BlockHelperTest {

    @Test
    public void visitsAndDoneTimeOfBlock() throws Exception {
        Proposal proposal = XmlElement.newInstance(Proposal.class);
        proposal.setYear(2026L);
        proposal.setSemester(1L);
        Block block = XmlElement.newInstance(Block.class);
        proposal.getBlocks(true).getBlock().add(block);
        BlockSemester blockSemester = XmlElement.newInstance(BlockSemester.class);
        blockSemester.setYear(2026L);
        blockSemester.setSemester(1L);
        blockSemester.setVisits(3L);
        blockSemester.setPriority(2);
        block.getBlockSemester().add(blockSemester);

        // Each visit of this block reuses the code the new block reports.
        String code = block.getBlockCode();
        addVisit(proposal, code, BlockVisitStatus.ACCEPTED, 2026, 1, 1000, 200);
        addVisit(proposal, code, BlockVisitStatus.REJECTED, 2026, 1, 900, 150);
        addVisit(proposal, code, BlockVisitStatus.IN_QUEUE, 2026, 1, 0, 0);
        addVisit(proposal, code, BlockVisitStatus.ACCEPTED, 2025, 2, 800, 100);
        addVisit(proposal, "another block", BlockVisitStatus.ACCEPTED, 2026, 1, 700, 50);

        // Only the accepted visit of 2026-1 counts; the accepted one of 2025-2 belongs to another
        // semester.
        assertEquals(1, block.doneVisits());
        assertEquals(1, block.rejectedVisits());
        // The three planned visits minus the one done give 2; rejected and queued visits don't
        // lower it.
        assertEquals(2, block.remainingVisits());
        // Both accepted visits count here, whatever their semester.
        assertEquals(2, BlockHelper.acceptedVisitsAnySemester(block));
        assertTrue(block.isInQueue());

        // Only the accepted visit of 2026-1 adds up: 1000 total and 200 overhead, while the
        // rejected 900 and 150 are left out.
        ObservingTime done = block.doneTimeThisSemester(2, Moon.ANY);
        assertEquals(1000.0, done.getTotalTime().getValue(), 1e-9);
        assertEquals(200.0, done.getOverheadTime().getValue(), 1e-9);
        // All visits have priority 2, and asking with 3 instead gives a total of 0.
        assertEquals(0.0, block.doneTimeThisSemester(3, Moon.ANY).getTotalTime().getValue(), 1e-9);
    }

    /**
     * Priority 2 and moon ANY are the same on every visit, so only status, semester, times and
     * block code vary.
     */
    private static void addVisit(Proposal proposal, String blockCode, BlockVisitStatus status, long year, long semester,
                                 double totalTime, double overheadTime) {
        BlockVisit visit = XmlElement.newInstance(BlockVisit.class);
        visit.setBlockCode(blockCode);
        visit.setBlockVisitStatus(status);
        visit.setPriority(2);
        visit.setMoon(Moon.ANY);
        visit.getTotalTime(true).setValue(totalTime);
        visit.getOverheadTime(true).setValue(overheadTime);
        visit.setYear(year);
        visit.setSemester(semester);
        proposal.getBlockVisits(true).getBlockVisit().add(visit);
    }
}
