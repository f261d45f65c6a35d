/*
 * Generates a finding chart for the first observation of a proposal loaded from a test resource,
 * using the POSS2/UKSTU red image server and PDF output. The test has no assertions, so it passes
 * whenever generation throws nothing.
 */
package test.za.ac.salt.pipt.manager;

import java.io.InputStream;

import org.junit.Test;

import test.generic.ProposalLoader;

import za.ac.jaldelio.pipt.manager.FindingChartGeneration;
import za.ac.jaldelio.pipt.manager.ImageServer;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

public class FindingChartGenerationTest {

    @Test
    public void testGenerateFindingChart() throws Exception {
        Proposal proposal = loadProposal(1);
        Observation observation = proposal.getObservations().getObservation().get(0);
        FindingChartGeneration fcg =
                new FindingChartGeneration(observation, ImageServer.POSS2_UKSTU_RED, "pdf");
        fcg.generateFindingChart();
    }

    private static Proposal loadProposal(int i) throws Exception {
        // The relative path resolves against this class's package directory; a missing resource
        // gives a null stream.
        InputStream in = FindingChartGenerationTest.class.getResourceAsStream("data/fc/Proposal" + i + ".xml");
        return (Proposal) ProposalLoader.loadProposal(in);
    }
}
