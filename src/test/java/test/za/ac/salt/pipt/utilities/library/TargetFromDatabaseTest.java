/*
 * Holds fixture rows and a field-by-field comparison for Target objects. getTestParameters gives
 * three rows of eight values each: a name, two position strings, a number, two more numbers, a
 * date-time string and a label, with nulls where a value is absent. checkEquality treats its first
 * target as the reference and compares names and target types. It then checks coordinates, a
 * coordinates table, or the absence of both, according to what the first target holds.
 */
package test.za.ac.salt.pipt.utilities.library;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Assert;

import test.za.ac.salt.pipt.common.AbstractSdbTestCase;

import za.ac.jaldelio.pipt.utilities.library.TargetFromDatabase;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch;
import za.ac.jaldelio.shared.datamodel.xml.generated.TargetType;

public class TargetFromDatabaseTest extends AbstractSdbTestCase {

	private TargetFromDatabase targetFromDatabase;
	private Target target;
	
	public static Collection<Object[]> getTestParameters() {
		return Arrays.asList(new Object[][] 
		                                 { 	{ "VV Pup", "8 15 06.8", "-19 03 08", 2000D, null, null, null, "Galaxy: Black Hole" },
		                                 	{ "1996HX20", null, null, null, null, null, null, "Solar System: Mercury" },
		                                 	{ "J0815-190", "8 15 06.8", "-19 03 08", 2000D, -.342, .714, "2000-01-01 0:00:00", null } });
	}
	
	/**
	 * The check is one-sided: t1 decides which branch runs, so coordinate data that t2 has and t1
	 * lacks is caught only when t1 has neither coordinates nor a coordinates table.
	 */
	private void checkEquality(Target t1, Target t2) {
		Assert.assertEquals(t1.getName(), t2.getName());
		
		TargetType targetTypes1 = t1.getTargetType();
		TargetType targetTypes2 = t2.getTargetType();
		Assert.assertEquals(targetTypes1, targetTypes2);
		
		if (t1.getCoordinates() != null) {
			Assert.assertNotNull(t2.getCoordinates());
			Coordinates coordinates1 = t1.getCoordinates();
			Coordinates coordinates2 = t2.getCoordinates();
			// Angles and the equinox are compared as doubles within 1e-7, so values reached
			// through different parsing or unit conversions still match when they differ only by
			// rounding.
			Assert.assertEquals(coordinates1.getRightAscension().toAngle().doubleValue(), coordinates2.getRightAscension().toAngle().doubleValue(), 1e-7);
			Assert.assertEquals(coordinates1.getDeclination().toAngle().doubleValue(), coordinates2.getDeclination().toAngle().doubleValue(), 1e-7);
			Assert.assertEquals(coordinates1.getEquinox().doubleValue(), coordinates2.getEquinox().doubleValue(), 1e-7);
			
			if (coordinates1.getProperMotionAndEpoch() != null) {
				Assert.assertNotNull(coordinates2.getProperMotionAndEpoch());
				ProperMotionAndEpoch pmae1 = coordinates1.getProperMotionAndEpoch();
				ProperMotionAndEpoch pmae2 = coordinates2.getProperMotionAndEpoch();
				Assert.assertEquals(pmae1.getRightAscensionDot().getValue().doubleValue(), pmae2.getRightAscensionDot().getValue().doubleValue(), 1e-7);
				Assert.assertEquals(pmae1.getDeclinationDot().getValue().doubleValue(), pmae2.getDeclinationDot().getValue().doubleValue(), 1e-7);
				// Epochs are compared as java.util.Date instants after conversion through
				// GregorianCalendar, so the same moment written in different time zones counts as
				// equal.
				Assert.assertEquals(pmae1.getEpoch().toGregorianCalendar().getTime(), pmae2.getEpoch().toGregorianCalendar().getTime());
			}
		} else if (t1.getCoordinatesTable() != null) {
			Assert.assertNotNull(t2.getCoordinatesTable());
		} else {
			Assert.assertNull(t2.getCoordinates());
			Assert.assertNull(t2.getCoordinatesTable());
		}
	}
}
