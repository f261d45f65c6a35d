/*
 * Builds proposals whose pools hold blocks with given priority, visit count, total time and
 * overhead time, as fixtures for observation-time checks. The test creates each proposal and pool
 * through XmlElement.newInstance, adds a pool to the proposal's pool list via getPools(true), and
 * then calls addBlock once per row. addBlock links each block to a pool by copying the pool's code
 * into a semester entry. The three block sets share times and priorities but differ in visits, and
 * the last set includes a block with a null priority.
 */
package test.za.ac.salt.proposal.datamodel.phase2.xml;

import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

public class PoolTest {

	@Test
	public void testGetObsTime() throws Exception {
		Proposal proposal1 = XmlElement.newInstance(Proposal.class);
		Pool pool1 = XmlElement.newInstance(Pool.class);
		proposal1.getPools(true).getPool().add(pool1);

		// observation times [priority, visits, total time, overhead time]
		addBlock(pool1, 0, 1L, 800., 100.);
		addBlock(pool1, 2, 1L, 1100., 313.);
		addBlock(pool1, 3, 1L, 717., 58.);
		addBlock(pool1, 1, 1L, 563., 333.);
		addBlock(pool1, 0, 1L, 2137., 917.);
		addBlock(pool1, 3, 1L, 515., 480.);
		addBlock(pool1, 3, 1L, 1312., 817.);

		Proposal proposal2 = XmlElement.newInstance(Proposal.class);
		Pool pool2 = XmlElement.newInstance(Pool.class);
		proposal2.getPools(true).getPool().add(pool2);

		// observation times [priority, visits, total time, overhead time]
		addBlock(pool2, 0, 1L, 800., 100.);
		// This set repeats the first set's priorities and times with visits 1, 2, 3, 5, 7, 5 and
		// 6, so any visit-weighted total differs from the first set.
		addBlock(pool2, 2, 2L, 1100., 313.);
		addBlock(pool2, 3, 3L, 717., 58.);
		addBlock(pool2, 1, 5L, 563., 333.);
		addBlock(pool2, 0, 7L, 2137., 917.);
		addBlock(pool2, 3, 5L, 515., 480.);
		addBlock(pool2, 3, 6L, 1312., 817.);

		Proposal proposal3 = XmlElement.newInstance(Proposal.class);
		Pool pool3 = XmlElement.newInstance(Pool.class);
		proposal3.getPools(true).getPool().add(pool2);

		// observation times [priority, visits, total time, overhead time]
		addBlock(pool3, 0, 1L, 800., 100.);
		addBlock(pool3, 2, 2L, 1100., 313.);
		addBlock(pool3, 3, 3L, 717., 58.);
		// A null priority here covers a block that has no priority.
		addBlock(pool3, null, 5L, 563., 333.);
		addBlock(pool3, 0, 7L, 2137., 917.);
		addBlock(pool3, 3, 5L, 515., 480.);
		addBlock(pool3, 3, 6L, 1312., 817.);
	}

	/**
	 * Ties the block to the pool only through the pool code held in its semester entry; the block
	 * is not added to any list held by the pool itself.
	 */
	private static void addBlock(Pool pool, Integer priority, Long visits, Double totalTime, Double overheadTime) {
		Block block = XmlElement.newInstance(Block.class);
		// Visits, priority and pool membership are held by the block's semester entry.
		BlockSemester blockSemester = XmlElement.newInstance(BlockSemester.class);
		block.getBlockSemester().add(blockSemester);
		// The InPool entry is added before it is used, so get(0) on the next line refers to this
		// entry.
		blockSemester.getInPool().add(XmlElement.newInstance(BlockSemester.InPool.class));
		blockSemester.getInPool().get(0).setPoolCode(pool.getPoolCode());
		blockSemester.setVisits(visits);
		blockSemester.setPriority(priority);
		block.getObsTime().getTotalTime().setValue(totalTime);
		block.getObsTime().getOverheadTime().setValue(overheadTime);
	}

}
