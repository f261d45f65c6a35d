/*
 * Checks where TargetsAdditionHandler inserts a new target into a Targets element whose single
 * list holds both mandatory and optional targets. setup builds ten targets and marks those at
 * positions 2, 3 and 7 optional, which leaves mandatory targets at 0, 1, 4, 5, 6, 8 and 9. Each
 * case rebuilds that state and adds one target at an index within the mandatory or optional
 * sublist. It then asserts the target's sublist index and its position in the full list.
 */
package test.za.ac.salt.pipt.manager.add;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.pipt.manager.add.TargetsAdditionHandler;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;

public class TargetsAdditionHandlerTest {
	
	private Targets targetsElement;
	private XmlElementList<Target> targets;
	private Targets.TargetList mandatoryTargets;
	Targets.TargetList optionalTargets;
	
	@Before
	public void setup() {
		// create Targets element with some members
		targetsElement = XmlElement.newInstance(Targets.class);
		targets = targetsElement.getTarget();
		// Adding through mandatoryTargets puts the new targets into targets, which setup then
		// reads by position.
		mandatoryTargets = new Targets.TargetList(targets, true);
		optionalTargets = new Targets.TargetList(targets, false);
		for (int i = 0; i < 10; i++) {
			Target target = XmlElement.newInstance(Target.class);
			mandatoryTargets.add(target);
		}
		// make some now optional instead
		targets.get(2).setMandatory(false);
		targets.get(3).setMandatory(false);
		targets.get(7).setMandatory(false);
	}

	private void testAdd(boolean mandatory, int index, int indexInAllTargets) {
		// restore the test's initial state
		setup();
		TargetsAdditionHandler h = new TargetsAdditionHandler(targetsElement, mandatory, true);
		Target t = XmlElement.newInstance(Target.class);
		h.add(index, t);
		Targets.TargetList targetList = mandatory ? mandatoryTargets : optionalTargets;
		Assert.assertEquals(targetList.indexOf(t), index);
		Assert.assertEquals(targets.indexOf(t), indexInAllTargets);
	}
	
	@Test
	public void testAdd1() throws Exception {
		testAdd(true, 0, 0);
		testAdd(true, 1, 1);
		// Mandatory index 2 is the target at full position 4, so the new target is expected at 4,
		// ahead of it.
		testAdd(true, 2, 4);
		testAdd(true, 6, 9);
		testAdd(false, 0, 2);
		testAdd(false, 1, 3);
		testAdd(false, 2, 7);
		// With three optional targets, optional index 3 is one past their end, so the new target
		// is expected after all ten, at 10.
		testAdd(false, 3, 10);
	}

}
