/*
 * Checks the interval in which a target may be observed, for targets read from phase 1 and phase 2
 * proposal resources. Each case unmarshals an XML resource with XmlElement.unmarshal, takes the
 * first target and calls observationInterval. The phase 2 cases run through a helper over five
 * numbered files. Resource 6 and a target created outside any proposal are expected to throw.
 * Start times are cut to whole seconds before comparison.
 */
package test.za.ac.salt.proposal.datamodel.shared.xml;

import java.io.InputStream;
import java.util.Date;

import junit.framework.Assert;

import org.junit.Test;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;

public class TargetTest {

	@Test
	public void testObservationIntervalPhase2() throws Exception {
		testObservationIntervalPhase2(1,"2013-11-30 14:05:08","2014-01-12 23:59:59");
		testObservationIntervalPhase2(2,"2013-11-01 12:00:00","2013-12-04 22:00:17");
		testObservationIntervalPhase2(3,"2013-11-01 12:00:00","2014-05-01 12:00:00");
		testObservationIntervalPhase2(4,"2013-11-30 14:05:08","2014-02-12 23:59:59");
		testObservationIntervalPhase2(5,"2013-11-01 12:00:00","2014-05-01 12:00:00");
	}
	
	@Test(expected=Exception.class)
	public void testObservationIntervalPhase2Failure() throws Exception {
		InputStream in = TargetTest.class.getResourceAsStream("data/ObservationInterval6.xml");
		Proposal proposal = XmlElement.unmarshal(in, true, 2, Proposal.class);
		Target target = proposal.getTargets().getTarget().get(0);
		target.observationInterval();	
	}
	
	@Test
	public void testObservationIntervalPhase1() throws Exception {
		InputStream in = TargetTest.class.getResourceAsStream("data/ObservationInterval7.xml");
		Proposal proposal = XmlElement.unmarshal(in, true, 1, Proposal.class);
		Target target = proposal.getTargets().getTarget().get(0);
		Interval<Date> interval = target.observationInterval();
		// Integer division by 1000 and multiplication by 1000 drop the milliseconds, for example
		// 12345678 ms becomes 12345000 ms, so sub-second parts do not break equality.
		Date startDate = new Date(1000*(interval.getFrom().getTime()/1000));
		Date expectedStartDate = ValueParser.parseDate("2013-11-01 12:00:00");
		Date endDate = new Date(1000*(interval.getTo().getTime()/1000));
		expectedStartDate = new Date(1000*(expectedStartDate.getTime()/1000));
		Date expectedEndDate = ValueParser.parseDate("2014-05-01 12:00:00");
		Assert.assertEquals(expectedStartDate,startDate);
		Assert.assertEquals(expectedEndDate,endDate);
	}

	@Test(expected=Exception.class)
	public void testNotInProposal() throws Exception {
		// This target is not placed in any proposal, and the test expects observationInterval to
		// throw in that case.
		Target target = XmlElement.newInstance(Target.class);
		target.observationInterval();
	}	
	
	/**
	 * The index picks the resource ObservationInterval<index>.xml. The phase 2 Proposal class is
	 * written in full because the import names the phase 1 class.
	 */
	private void testObservationIntervalPhase2(int index, String expectedStart, String expectedEnd) throws Exception {
		InputStream in = TargetTest.class.getResourceAsStream("data/ObservationInterval" + index + ".xml");
		za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = XmlElement.unmarshal(in, true, 2, za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.class);
		Target target = proposal.getTargets().getTarget().get(0);
		Interval<Date> interval = target.observationInterval();
		// The computed start and the expected start are both cut to whole seconds, while the end
		// values are compared as they stand.
		Date startDate = new Date(1000*(interval.getFrom().getTime()/1000));
		Date expectedStartDate = ValueParser.parseDate(expectedStart);
		Date endDate = new Date(1000*(interval.getTo().getTime()/1000));
		expectedStartDate = new Date(1000*(expectedStartDate.getTime()/1000));
		Date expectedEndDate = ValueParser.parseDate(expectedEnd);
		Assert.assertEquals(expectedStartDate,startDate);
		Assert.assertEquals(expectedEndDate,endDate);
	}

}
