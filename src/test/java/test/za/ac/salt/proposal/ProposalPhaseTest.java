/*
 * Checks that ProposalPhase.proposalPhase returns the expected phase (1, 2, or -1) for seven XML
 * test resources. Each resource is read twice, once as a raw stream and once as a dom4j root
 * element, so the two overloads must agree.
 */
package test.za.ac.salt.proposal;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.proposal.ProposalPhase;

public class ProposalPhaseTest {

	@Test
	public void testProposalPhase() throws Exception {

		testProposalPhase("ProposalPhaseTest1.xml", 1);
		testProposalPhase("ProposalPhaseTest2.xml", 2);
		// Resources 3 to 6 must yield -1.
		testProposalPhase("ProposalPhaseTest3.xml", -1);
		testProposalPhase("ProposalPhaseTest4.xml", -1);
		testProposalPhase("ProposalPhaseTest5.xml", -1);
		testProposalPhase("ProposalPhaseTest6.xml", -1);
		testProposalPhase("ProposalPhaseTest7.xml", 1);
	}
	
	
	private void testProposalPhase(String filename, int expectedPhase)
			throws Exception {
		String path = "/test/za/ac/salt/proposal/data/" + filename;
		
		InputStream xml = ProposalPhaseTest.class.getResourceAsStream(path);
		Assert.assertEquals("Wrong phase from input stream", expectedPhase, ProposalPhase.proposalPhase(xml));

		// The resource is reopened because the first call has consumed the earlier stream.
		xml = ProposalPhaseTest.class.getResourceAsStream(path);
		SAXReader reader = new SAXReader();
		Document document = reader.read(xml);
		Assert.assertEquals("Wrong phase from document", expectedPhase, 
				document != null ? ProposalPhase.proposalPhase(document.getRootElement()) : -1);
	}
}
