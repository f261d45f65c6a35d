package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PoolRuleFunction;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PoolRuleImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "PoolRule")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "PoolRule")
public class PoolRule extends PoolRuleImpl {

	public PoolRule() {
		init();
	}

	@Override
	protected void customInit() {

	}

	public static final String TOO_FEW_BLOCKS_WARNING = "TooFewBlocksWarning";

	@Override
	protected void collectWarnings() {
		// Check that if function is DoT, the number of requested blocks does not exceed the number of blocks in the pool.
		if (hasPoolTooFewBlocks()) {
			String message = "The number of requested blocks exceeds the number of blocks in the pool.";
			nonSchemaWarnings.put(TOO_FEW_BLOCKS_WARNING, message);
		}
	}

	@Override
	public void performNonSchemaChecking() throws NonSchemaValidationException {
		// An X1 that is not a number is an error here; other checks in this class treat it
		// as not exceeding the block count.
		if (getPoolRuleFunction() == PoolRuleFunction.OBSERVE_ANY_X_1_TARGETS_DOT && getX1() != null) {
			try {
				Integer.parseInt(getX1());
			} catch (NumberFormatException nfe) {
				throw new NonSchemaValidationException("The number of blocks to observe must be an integer.", true);
			}
		}

		// If function is DoT, the number of requested blocks (X) must not exceed the number of blocks in the pool.
		// Although this constraint is already a warning, we do not allow it.
		if (hasPoolTooFewBlocks()) {
			// Assumes the rule sits in a PoolSemester whose parent is a Pool.
			Pool pool = (Pool) ((PoolSemester) getParent()).getParent();
			String message = "The number of requested blocks exceeds the number of blocks in the pool " + pool + ".";
			throw new NonSchemaValidationException(message, false);
		}
	}

	/**
	 * True only for the targets rule function with a PoolSemester parent and X1 set, and X1 larger
	 * than the block count. Example: X1 of 5 with 3 blocks is true.
	 */
	private boolean hasPoolTooFewBlocks() {
		if (getPoolRuleFunction() != PoolRuleFunction.OBSERVE_ANY_X_1_TARGETS_DOT) {
			return false;
		}
		PoolSemester poolSemester = (PoolSemester) getParent();
		if (poolSemester == null) return false;

		if (getX1() == null) return false;
		try {
			return Integer.parseInt(getX1()) > poolSemester.getBlock().size();
		} catch (NumberFormatException nfe) {
			return false;
		}
	}
}
