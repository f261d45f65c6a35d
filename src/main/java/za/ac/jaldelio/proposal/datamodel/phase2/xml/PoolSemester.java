/*
 * Holds one semester of a pool's data (its rules and requested priority-moon times) as a Phase 2
 * XML element, and derives the pool's blocks instead of storing them. The nested PriorityMoonTime
 * is one requested-time entry for a single priority and moon pair.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.BlockUpdateContent;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PoolSemesterImpl;

@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name="PoolSemester")
@XmlRootElement(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name="PoolSemester")
public class PoolSemester extends PoolSemesterImpl {

	public PoolSemester() {
		init();
	}

	@Override
	protected void customInit() {

	}

	@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name="FakeType-118")
	public static class PriorityMoonTime extends PriorityMoonTimeImpl {
		public PriorityMoonTime() {
			init();
		}

		@Override
		protected void customInit() {

		}
	}


	/**
	 * Filters the proposal's semester blocks by the parent pool's code. The result is empty when
	 * the entry is detached from a pool or proposal, or when the proposal is not phase 2. Each
	 * call builds a new list, so adding to it leaves the proposal unchanged.
	 */
	public List<BlockUpdateContent> getBlock() {
		Pool pool = (Pool) getParent();
		za.ac.jaldelio.datamodel.Proposal proposal = proposal();
		if (pool == null || proposal == null || proposal.getPhase() != 2L) {
			return Collections.emptyList();
		}
		return ((Proposal) proposal).semesterBlocks().stream()
				.filter(b -> b.isInPool(pool.getPoolCode()))
				.collect(Collectors.toList());
	}
}
