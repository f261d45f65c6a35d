/*
 * Round-trip test of the target text format. A phase 1 proposal is unmarshalled from a test
 * resource, and its targets are written to an in-memory stream by MultipleTargetDefinitionWriter.
 * That output is parsed back by MultipleTargetDefinitionParser, and each parsed target is compared
 * with the original at the same index. checkTargetsEqual walks name, right ascension, declination,
 * magnitude range, proper motion and periodic ephemeris, passing each pair of values to
 * checkValuesEqual.
 */
package test.za.ac.salt.proposal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.MultipleTargetDefinitionParser;
import za.ac.jaldelio.proposal.MultipleTargetDefinitionWriter;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.MagnitudeRange;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PeriodicTargetEphemeris;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;
import za.ac.jaldelio.shared.datamodel.xml.generated.Sign;

public class MultipleTargetDefinitionWriterTest {

	@Test
	public void testWrite() throws Exception {

		InputStream in = MultipleTargetDefinitionWriterTest.class
		.getResourceAsStream("/test/za/ac/salt/proposal/data/TargetWriterTestProposal.xml");
		Assert.assertNotNull(in);
		Proposal proposal = XmlElement.unmarshal(in, false, 1,
				Proposal.class);
				
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The writer's bytes become the parser's input, so any field the writer omits or formats
		// differently shows up as a mismatch below.
		MultipleTargetDefinitionWriter.write(proposal.getTargets().getTarget(), out);
		in = new ByteArrayInputStream(out.toByteArray());

		List<Target> targets = new MultipleTargetDefinitionParser().read(2, in).getTargets();
		
		// Counts must match before the loop, and the comparison is by index, so the writer must
		// keep both the number and the order of targets.
		Assert.assertEquals(proposal.getTargets().getTarget().size(), targets.size());
		for (int i = 0; i < targets.size(); i++) {
			checkTargetsEqual(targets.get(i), proposal.getTargets().getTarget().get(i));
		}
	}

	/**
	 * Compares t1 from the parsed text with t2 from the unmarshalled proposal, one field at a
	 * time, so a failure points to a single field.
	 */
	private void checkTargetsEqual(Target t1, Target t2) {
		checkValuesEqual(t1.getName(), t2.getName());
		
		RightAscension ra1 = t1.getCoordinates(true).getRightAscension(true);
		RightAscension ra2 = t2.getCoordinates(true).getRightAscension(true);
		checkValuesEqual(ra1.getHours(), ra2.getHours());
		checkValuesEqual(ra1.getMinutes(), ra2.getMinutes());
		checkValuesEqual(ra1.getSeconds(), ra2.getSeconds());
		
		Declination dec1 = t1.getCoordinates().getDeclination(true);
		Declination dec2 = t2.getCoordinates().getDeclination(true);
		// Sign comparisons rely on the null-to-MINUS rule in checkValuesEqual.
		checkValuesEqual(dec1.getSign(), dec2.getSign());
		checkValuesEqual(dec1.getArcminutes(), dec2.getArcminutes());
		checkValuesEqual(dec1.getArcseconds(), dec2.getArcseconds());
		
		MagnitudeRange mr1 = t1.getMagnitudeRange(true);
		MagnitudeRange mr2 = t2.getMagnitudeRange(true);
		checkValuesEqual(mr1.getBandpass(), mr2.getBandpass());
		checkValuesEqual(mr1.getMinimum(), mr2.getMinimum());
		checkValuesEqual(mr1.getMaximum(), mr2.getMaximum());
		
		ProperMotionAndEpoch pmae1 = t1.getCoordinates().getProperMotionAndEpoch(true);
		ProperMotionAndEpoch pmae2 = t2.getCoordinates().getProperMotionAndEpoch(true);
		checkValuesEqual(pmae1.getRightAscensionDot(true).getValue(), pmae2.getRightAscensionDot(true).getValue());
		checkValuesEqual(pmae1.getDeclinationDot(true).getValue(), pmae2.getDeclinationDot(true).getValue());
		// Epochs fall through to plain equals in checkValuesEqual, so they must match exactly.
		checkValuesEqual(pmae1.getEpoch(), pmae2.getEpoch());
		
		PeriodicTargetEphemeris pte1 = t1.getPeriodicTargetEphemeris(true);
		PeriodicTargetEphemeris pte2 = t2.getPeriodicTargetEphemeris(true);
		checkValuesEqual(pte1.getTimeZero(true).getTimeValue(), pte2.getTimeZero(true).getTimeValue());
		checkValuesEqual(pte1.getTimeZero().getTimeBase(), pte2.getTimeZero().getTimeBase());
		checkValuesEqual(pte1.getPeriod(true).getValue(), pte2.getPeriod(true).getValue());
		checkValuesEqual(pte1.getPdot(true).getValue(), pte2.getPdot(true).getValue());
	}

	/**
	 * Checks that two values are equal, treating a null value as equal to
	 * Sign.MINUS. Doubles are compared with a small relative tolerance.
	 */
	private void checkValuesEqual(Object value1, Object value2) {
		// A null on one side counts as MINUS only if the other side is MINUS: null against MINUS
		// passes, while null against any other sign reaches the null branch below and fails.
		if (value1 == null && Sign.MINUS.equals(value2)) {
			value1 = Sign.MINUS;
		}
		if (value2 == null && Sign.MINUS.equals(value1)) {
			value2 = Sign.MINUS;
		}
		if (value1 != null) {
			// The tolerance is 1e-6 times |v1|. For v1 = 100.0, differences up to 1e-4 pass; for
			// v1 = 0.0 the tolerance is zero, so only an exact 0.0 passes.
			if (value1 instanceof Double) {
				// value2 must also be a Double, so a Double compared with, say, an Integer fails
				// here.
				Assert.assertTrue(value2 instanceof Double);
				Assert.assertNotNull(value2);
				double v1 = (Double) value1;
				double v2 = (Double) value2;
				Assert.assertEquals(v1, v2, 1.0e-6 * Math.abs(v1));
			} else {
				// Every non-Double value, such as strings and enums, is compared with equals.
				Assert.assertEquals(value1, value2);
			}
		} else {
			// When value1 is null, value2 must be null too; the message shows the unexpected
			// value.
			Assert.assertNull("Not null: " + value2, value2);
		}
	}
}
