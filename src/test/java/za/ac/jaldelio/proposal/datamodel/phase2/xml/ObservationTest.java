/*
 * Checks that Observation.timeRestrictionsFromFindingCharts turns a set of finding-chart file
 * names into time restrictions ordered by start time. Each name carries two numbers, a start and
 * an end in seconds, which the expected restrictions hold as milliseconds.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

public class ObservationTest {
	
	@Test
    public void testTimeRestrictionsFromFindingCharts() throws Exception {
		List<String> namesList =
				Arrays.asList("Finding_Chart_1342893510_1342897710.pdf",
						"Finding_Chart_1342998247_1343002447.pdf",
						"Finding_Chart_1342912110_1342916310.pdf",
						"Finding_Chart_1343065785_1343069985.pdf",
						"Finding_Chart_1342979647_1342983847.pdf",
						"Finding_Chart_1343084685_1343088585.pdf");
		// Copying into a HashSet drops the listed order, so the order of the result must come from
		// the method and not from the input.
		Set<String> names = new HashSet<>(namesList);
		List<TimeRestriction> restrictions = Observation.timeRestrictionsFromFindingCharts(names);
		// Each expected value is the name's seconds times 1000, e.g. 1342893510 becomes
		// 1342893510000.
		Assert.assertEquals(1342893510000l, restrictions.get(0).getTimeStart().toGregorianCalendar().getTimeInMillis());
		Assert.assertEquals(1342897710000l, restrictions.get(0).getTimeEnd().toGregorianCalendar().getTimeInMillis());
		Assert.assertEquals(1342916310000l, restrictions.get(1).getTimeEnd().toGregorianCalendar().getTimeInMillis());
		Assert.assertEquals(1342983847000l, restrictions.get(2).getTimeEnd().toGregorianCalendar().getTimeInMillis());
		// Index 3 holds the fourth-smallest start, 1342998247, though that name is listed second.
		Assert.assertEquals(1342998247000l, restrictions.get(3).getTimeStart().toGregorianCalendar().getTimeInMillis());
		Assert.assertEquals(1343065785000l, restrictions.get(4).getTimeStart().toGregorianCalendar().getTimeInMillis());
		Assert.assertEquals(1343084685000l, restrictions.get(5).getTimeStart().toGregorianCalendar().getTimeInMillis());
		Assert.assertEquals(1343088585000l, restrictions.get(5).getTimeEnd().toGregorianCalendar().getTimeInMillis());
	}

}
