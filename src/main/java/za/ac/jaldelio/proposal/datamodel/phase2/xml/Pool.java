/*
 * Models a proposal pool: blocks belong to it through its pool code, and its per-semester data
 * comes from the PoolSemester whose year and semester match the enclosing proposal. Requested,
 * done and remaining times are computed per priority (0 to 4) and moon. Warnings and validation
 * compare the requested time with the time the pool's blocks still need, using the pool's accepted
 * visits this semester. For monitoring pools, the requested time comes from the blocks' required
 * times, and updatePriorityObsTime writes those sums back into the priority-moon entries. Most
 * calculations return zero when no semester entry matches the proposal.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.BlockUpdateContent;
import za.ac.jaldelio.datamodel.LinkSource;
import za.ac.jaldelio.datamodel.LinkTarget;
import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.Phase1Phase2Consistency;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.BlockHelper;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.BlockVisitStatus;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PoolImpl;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PoolRuleFunction;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PoolType;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Pool")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Pool")
public class Pool extends PoolImpl implements LinkSource, LinkTarget {

	@XmlTransient
	private ObservingTime[] priorityObsTimes = new ObservingTime[]{
			new ObservingTime(0.0, 0.0),
			new ObservingTime(0.0, 0.0),
			new ObservingTime(0.0, 0.0),
			new ObservingTime(0.0, 0.0)
	};

	public Pool() {
		init();
	}

	@Override
	protected void customInit() {
		// Only a pool without a code gets a random UUID, so a code read from XML is kept. The code
		// is what equals, compareTo and block membership rely on.
		if (getPoolCode() == null) {
			setPoolCode(UUID.randomUUID().toString());
		}
	}

	@Override
	protected void collectWarnings() {
		// 1. For each priority and moon, does the requested time exceed the total observing time of the
		// blocks with that priority and moon in the pool?
		// 2. For each priority and moon, does the pool request enough time for the block which requires
		// the least time with that priority and moon in the pool?

		// Check 1
		for (int priority = 0; priority <= 4; priority++) {
			for (Moon moon : Moon.values()) {
				if (isTooMuchTimeRequested(priority, moon)) {
					// Locale.US keeps the decimal separator a point whatever the default locale
					// is, and the total is shown to one decimal place.
					String message = String.format(
							Locale.US,
							"The requested time for priority %d and %s Moon exceeds the total observing time of %.1f seconds for all blocks with this priority and brightness in the pool.",
							priority,
							moon.value().toLowerCase(),
							totalPoolTime(priority, moon));
					// Adding the priority and moon value to the key gives each pair its own
					// warning entry rather than one shared slot.
					nonSchemaWarnings.put(TOO_MUCH_TIME_WARNING + priority + moon.value(), message);
				}
			}
		}

		// Check 2
		for (int priority = 0; priority <= 4; priority++) {
			for (Moon moon : Moon.values()) {
				if (isTooLittleTimeRequested(priority, moon)) {
					// minimumRequiredTime returns a rounded long, so the message shows whole
					// seconds.
					String message = "At least " + minimumRequiredTime(priority, moon) +
							" seconds are required for priority " + priority +
							" and " + moon.value().toLowerCase() + " Moon.";
					nonSchemaWarnings.put(TOO_LITTLE_TIME_WARNING + priority + moon.value(), message);
				}
			}
		}

		// A null result means the phase 1 allocation is not exceeded, so no warning is stored.
		String allocatedTimeExceededWarning = Phase1Phase2Consistency.availableTimeExceededWarning(this);
		if (allocatedTimeExceededWarning != null) {
			nonSchemaWarnings.put(ALLOCATED_TIME_EXCEEDED_WARNING, allocatedTimeExceededWarning);
		}
	}

	@Override
	public void performNonSchemaChecking() throws NonSchemaValidationException {
		// For each priority and moon, does the pool request enough time for the block which requires
		// the least time with that priority and moon in the pool?
		for (int priority = 0; priority <= 4; priority++) {
			for (Moon moon : Moon.values()) {
				if (isTooLittleTimeRequested(priority, moon)) {
					String message = "The requested time for priority " +
							priority + " and " + moon.value().toLowerCase() +
							" Moon is less than the minimum observing time for a block with this priority and brightness in the pool.";
					// The first failing pair stops the check. Too little time is an error here,
					// while too much time is only ever a warning.
					throw new NonSchemaValidationException(message, false);
				}
			}
		}
	}

	public static final String TOO_MUCH_TIME_WARNING = "TooMuchTimeWarning";
	public static final String TOO_LITTLE_TIME_WARNING = "TooLittleTimeWarning";
	public static final String ALLOCATED_TIME_EXCEEDED_WARNING = "AllocatedTimeExceededWarning";

	/**
	 * Named pools sort before unnamed ones, and names compare ignoring case. Ties are broken by
	 * pool code, both for names that are equal ignoring case and for two unnamed pools. Non-pool
	 * elements use the inherited order.
	 */
	@Override
	public int compareTo(XmlElement o) {
		if (!(o instanceof Pool)) {
			return super.compareTo(o);
		}

		Pool other = (Pool) o;
		if (this.getName() == null) {
			if (other.getName() == null) {
				return this.getPoolCode().compareTo(other.getPoolCode());
			}
			return 1;
		}
		if (other.getName() == null) {
			return -1;
		}
		// Example: "alpha" against "Beta" is negative, so alpha comes first; "Alpha" against
		// "alpha" is equal ignoring case and falls through to the pool codes.
		if (!this.getName().equalsIgnoreCase(other.getName())) {
			return this.getName().compareToIgnoreCase(other.getName());
		}
		return this.getPoolCode().compareTo(other.getPoolCode());
	}

	@Override
	public boolean equals(Object other) {
		// Identity is the pool code alone, so a pool whose code is null is equal to no pool,
		// itself included.
		return other instanceof Pool && getPoolCode() != null && getPoolCode().equals(((Pool) other).getPoolCode());
	}

	// returns the pool from proposal satisfying <poolcode> = poolCode if exists, otherwise empty
	public static Optional<Pool> fromPoolCode(Proposal proposal, String poolCode) {
		if (poolCode == null) return Optional.empty();
		// If several pools share the code, findAny may return any one of them.
		return proposal.getPools(true).getPool().stream().filter(p -> poolCode.equals(p.getPoolCode())).findAny();
	}

	/**
	 * Returns the first entry whose year and semester both equal the arguments. Entries with a
	 * null year or semester never match, and null arguments give null.
	 */
	public PoolSemester poolSemester (Long year, Long semester) {
		if (year == null || semester == null) return null;
		for (PoolSemester ps : getPoolSemester()) {
			if (ps.getYear() != null && ps.getYear().equals(year)) {
				if (ps.getSemester() != null && ps.getSemester().equals(semester)) {
					return ps;
				}
			}
		}
		return null;
	}

	// null if not found
	public PoolSemester poolSemester () {
		// With no enclosing proposal there is no semester to look up.
		za.ac.jaldelio.datamodel.Proposal proposal = proposal();
		if (proposal == null) return null;

		Long year = proposal.getYear();
		Long semester = proposal.getSemester();
		return poolSemester(year, semester);
	}

	public boolean isInProposalSemester () {
		return poolSemester() != null;
	}

	public boolean isCalibration() {
		return getPoolType() == PoolType.CALIBRATION;
	}

	/**
	 * Returns true if any rule of the current semester entry uses the observe-any-X1-days
	 * function. It returns false when no semester entry matches, because getPoolRule then returns
	 * null.
	 */
	public boolean isMonitoringPool() {
		List<PoolRule> poolRules = getPoolRule();
		if (poolRules == null) return false;
		for (PoolRule poolRule : poolRules) {
			if (poolRule.getPoolRuleFunction() == PoolRuleFunction.OBSERVE_ANY_X_1_DAYS_DOT) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the rules of the current semester entry only, and null rather than an empty list
	 * when none matches, so callers must check for null.
	 */
	public List<PoolRule> getPoolRule() {
		PoolSemester poolSemester = poolSemester();
		if (poolSemester == null) return null;
		return poolSemester.getPoolRule();
	}

	/**
	 * Adds the time already done for the pair to remaining visits times single-visit time for each
	 * matching block. Example: done 600, one block with 2 visits left at 1200 and one with 1 visit
	 * left at 900 gives 600 + 2400 + 900 = 3900. With no semester entry the result is 0, even if
	 * time was done.
	 */
	private double totalPoolTime (int priority, Moon moon) {
		double totalPriorityTime = doneTimeThisSemester(priority, moon).getTotalTime().getValue();

		PoolSemester poolSemester = poolSemester();
		if (poolSemester == null) return 0.0;

		for (BlockUpdateContent block : poolSemester.getBlock()) {
			// Priority is checked for null before it is unboxed in the comparison, and moons are
			// compared as enum constants.
			if (block.getPriority() != null && block.getPriority() == priority &&
					block.getMoon() != null && block.getMoon() == moon) {
				totalPriorityTime += block.remainingVisits() * block.getObsTime().getTotalTime().getValue();
			}
		}
		return totalPriorityTime;
	}

	private boolean isTooMuchTimeRequested(int priority, Moon moon) {
		// One second of slack: with a total of 3900, a request of 3900.8 is not flagged but 3901.5
		// is.
		return getRequestedTime(priority, moon) > totalPoolTime(priority, moon) + 1.0;
	}

	/**
	 * Once any accepted time has been done this semester, that done total becomes the minimum.
	 * Otherwise the minimum is the smallest single-visit time among matching blocks that still
	 * have visits, or 0 if there are none. Example: blocks of 1200 and 900 give 900.
	 */
	private long minimumRequiredTime(int priority, Moon moon) {
		Double minimumPriorityTime = null;
		double doneTimeThisSemester = doneTimeThisSemester(priority, moon).getTotalTime().getValue();
		if (doneTimeThisSemester > 0.0) {
			minimumPriorityTime = doneTimeThisSemester;
		} else {
			PoolSemester poolSemester = poolSemester();
			if (poolSemester == null) return 0;

			for (BlockUpdateContent block : poolSemester.getBlock()) {
				// Blocks with no visits left need no more time, so they cannot set the minimum.
				if (block.remainingVisits() == 0) continue;
				double time = 0.0;
				if (block.getPriority() != null && block.getPriority() == priority &&
						block.getMoon() != null && block.getMoon() == moon) {
					time = block.getObsTime().getTotalTime().getValue();
					if (minimumPriorityTime == null || minimumPriorityTime > time) {
						minimumPriorityTime = time;
					}
				}
			}
			if (minimumPriorityTime == null) {
				minimumPriorityTime = 0.0;
			}
		}
		// The result is rounded to the nearest second, so 899.6 becomes 900.
		return Math.round(minimumPriorityTime);
	}

	// Returns true if the requested time is smaller than the minimum required time.
	public boolean isTooLittleTimeRequested(int priority, Moon moon) {
		// One second of slack: with a minimum of 900, a request of 899.5 passes (899.5 is not
		// below 899), but 898 is flagged.
		return getRequestedTime(priority, moon) < minimumRequiredTime(priority, moon) - 1;
	}

	public boolean containsBlock(BlockUpdateContent block) {
		// Membership is decided by the block from the pool code, and a null block is never
		// contained.
		return block != null && block.isInPool(getPoolCode());
	}

	/**
	 * Sums the per-pair requested time over all five priorities and every moon, so it follows the
	 * monitoring rule the same way the per-pair method does.
	 */
	public double getRequestedTime() {
		PoolSemester poolSemester = poolSemester();
		if (poolSemester == null) return 0.0;

		double requestedTime = 0.0;

		for (Moon moon : Moon.values()) {
			for (int priority = 0; priority <= 4; priority++) {
				requestedTime += getRequestedTime(priority, moon);
			}
		}
		return requestedTime;
	}

	// For non-monitoring pools, returns the sum of the requested priority-moon times of the pool.
	// For monitoring pools, returns the sum of the required times of the blocks for the priority-moon combination.
	public double getRequestedTime (int priority, Moon moon) {
		PoolSemester poolSemester = poolSemester();
		if (poolSemester == null) return 0.0;

		double requestedTime = 0.0;
		if (!isMonitoringPool()) {
			for (PoolSemester.PriorityMoonTime pmt : poolSemester.getPriorityMoonTime()) {
				if (pmt.getPriority() == priority && pmt.getMoon() == moon) {
					requestedTime += doubleTime(pmt.getRequestedTime());
				}
			}
		} else {
			for (BlockUpdateContent block : poolSemester.getBlock()) {
				if (block != null) {
					requestedTime += block.totalRequiredTime(priority, moon).getTotalTime().getValue();
				}
			}
		}
		return requestedTime;
	}

	/**
	 * Sums the stored entries for this priority across every moon, reading priority-moon entries
	 * whatever the pool's rules are.
	 */
	public double getRequestedTime (int priority) {
		PoolSemester poolSemester = poolSemester();
		if (poolSemester == null) return 0.0;

		double requestedTime = 0.0;
		for (PoolSemester.PriorityMoonTime pmt : poolSemester.getPriorityMoonTime()) {
			if (pmt.getPriority() == priority) {
				requestedTime += doubleTime(pmt.getRequestedTime());
			}
		}
		return requestedTime;
	}

	// Time used this semester by accepted visits of observable blocks in this pool
	public ObservingTime doneTimeThisSemester (int priority, Moon moon) {
		Proposal proposal = (Proposal) this.proposal();
		return BlockHelper.blockVisitsThisSemester(proposal, BlockVisitStatus.ACCEPTED)
				.stream().filter(blockVisit -> {
					// The int priority is boxed for Objects.equals, so a visit whose priority or
					// moon is null never matches.
					return containsBlock(blockVisit.getBlock()) &&
					!blockVisit.getBlock().isNotForObserving() &&
					Objects.equals(blockVisit.getPriority(), priority) &&
					Objects.equals(blockVisit.getMoon(), moon);
				})
				.collect(BlockVisit.ObsTimeSum::new, BlockVisit.ObsTimeSum::accept, BlockVisit.ObsTimeSum::combine)
		.observingTime();
	}

	public ObservingTime doneTimeThisSemester () {
		Proposal proposal = (Proposal) this.proposal();
		return BlockHelper.blockVisitsThisSemester(proposal, BlockVisitStatus.ACCEPTED)
				.stream().filter(blockVisit -> {
					// Same filter as the per-pair version, minus the priority and moon conditions.
					return containsBlock(blockVisit.getBlock()) &&
							!blockVisit.getBlock().isNotForObserving();
				})
				.collect(BlockVisit.ObsTimeSum::new, BlockVisit.ObsTimeSum::accept, BlockVisit.ObsTimeSum::combine)
		.observingTime();
	}

	public double remainingTime (int priority, Moon moon) {
		// The result is clamped at zero: requested 3600 with 4000 done gives 0, not -400.
		return Math.max(getRequestedTime(priority, moon) -  doneTimeThisSemester(priority, moon).getTotalTime().getValue(), 0.0);
	}

	/**
	 * There are two overloads because two distinct ExposureTime types exist. A null time, or a
	 * null value, counts as 0.
	 */
	private static double doubleTime (ExposureTime time) {
		if (time == null) return 0.0;
		if (time.getValue() == null) return 0.0;
		return time.getValue();
	}

	private static double doubleTime (ObservingTime.ExposureTime time) {
		if (time == null) return 0.0;
		if (time.getValue() == null) return 0.0;
		return time.getValue();
	}

	/**
	 * The transition time from this pool to any target is zero.
	 */
	public double transitionTimeTo(WithObsTime to) {
		return 0.0;
	}

	public void updatePriorityObsTimes() {
		for (int priority = 0; priority <= 4; priority++) {
			for (Moon moon : Moon.values()) {
				updatePriorityObsTime(priority, moon);
			}
		}
	}

	/**
	 * Only the first rule is checked here, while isMonitoringPool looks at every rule, so the two
	 * can disagree when the days rule is not first.
	 */
	public void updatePriorityObsTime(int priority, Moon moon) {
		// For monitoring pools, the requested time is the sum of the required times of the blocks
		// with the given priority and moon.

		if (getPoolRule() == null || getPoolRule().size() == 0 ||
				getPoolRule().get(0).getPoolRuleFunction() != PoolRuleFunction.OBSERVE_ANY_X_1_DAYS_DOT) {
			return;
		}

		PoolSemester poolSemester = poolSemester();
		if (poolSemester == null) return;

		// If there is a priorityMoonTime for this priority and moon, zero its requestedTime
		PoolSemester.PriorityMoonTime pmt = null;
		for (PoolSemester.PriorityMoonTime p : poolSemester.getPriorityMoonTime()) {
			if (p.getPriority() == priority && p.getMoon() == moon) {
				pmt = p;
				// Resetting the existing entry to zero makes the later loop a fresh sum, so
				// repeated calls do not pile up. Only the first matching entry is reset.
				pmt.getRequestedTime(true).setValue(0.0);
				break;
			}
		}

		for (BlockUpdateContent block : poolSemester.getBlock()) {
			// A block with a null moon never matches, because moon is compared by identity.
			if (block.getPriority() != null && block.getPriority() == priority && block.getMoon() == moon) {
				// An entry is created only when at least one block matches, so pairs without
				// blocks gain no new entry.
				if (pmt == null) {
					// A new entry is created when none exists and is added to the PoolSemester.
					pmt = XmlElement.newInstance(PoolSemester.PriorityMoonTime.class);
					pmt.setPriority(priority);
					pmt.setMoon(moon);
					pmt.getRequestedTime(true).setValue(0.0);
					poolSemester.getPriorityMoonTime().add(pmt);
				}
				double currentValue = pmt.getRequestedTime(true).getValue();
				// Example: matching blocks needing 1800 and 600 seconds leave the entry at 2400.
				pmt.getRequestedTime(true).setValue(currentValue + block.totalRequiredTime(priority, moon).getTotalTime().getValue());
			}
		}
	}
}
