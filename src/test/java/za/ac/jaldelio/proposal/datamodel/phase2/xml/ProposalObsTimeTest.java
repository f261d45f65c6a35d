/*
 * Tests proposal observing-time totals. addBlock appends a block, sets its visits, priority, total
 * and overhead time, then recomputes the proposal's time. checkTimes compares the proposal total
 * and the totals for priorities 0 to 3 with expected values, within 1e-5.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;

public class ProposalObsTimeTest {

	@Test
	public void testObsTime() throws Exception {
	}

	private void checkTimes(Proposal proposal, double expectedTotalTime, double[] expectedTotalPriorityTimes) {
		Assert.assertEquals(expectedTotalTime, proposal.getObsTime().getTotalTime().getValue(), 0.00001);
		// expectedTotalPriorityTimes needs at least four entries. Priority 4 is not checked.
		Assert.assertEquals(expectedTotalPriorityTimes[0], proposal.priorityTime(0).getTotalTime().getValue(), 0.00001);
		Assert.assertEquals(expectedTotalPriorityTimes[1], proposal.priorityTime(1).getTotalTime().getValue(), 0.00001);
		Assert.assertEquals(expectedTotalPriorityTimes[2], proposal.priorityTime(2).getTotalTime().getValue(), 0.00001);
		Assert.assertEquals(expectedTotalPriorityTimes[3], proposal.priorityTime(3).getTotalTime().getValue(), 0.00001);
	}

	private static void addBlock(Proposal proposal, int priority, Long visits, Double totalTime, Double overheadTime) {
		Block block = XmlElement.newInstance(Block.class);
		proposal.getBlocks(true).getBlock().add(block);
		BlockSemester blockSemester = block.blockSemester();
		// With no semester entry, the block is still added but keeps its default visits, priority
		// and times.
		if (blockSemester != null) {
			blockSemester.setVisits(visits);
			blockSemester.setPriority(priority);
			block.getObsTime().getTotalTime().setValue(totalTime);
			block.getObsTime().getOverheadTime().setValue(overheadTime);
		}
		// Recomputing after each addition keeps the totals current before the next checkTimes
		// call.
		proposal.updateObsTime();
	}

	private static void addPool(Proposal proposal, Double[] requestedTimes, long visits, Double... times) {
	}

}
