/*
 * Attaches RSS and Salticam setups to proposals of chosen years and semesters and checks that the
 * overhead functions apply that semester's rates. It covers grating change and flat overheads for
 * RSS and the dither move for Salticam, compared across 2013-2, 2014-1 and 2014-2.
 */
package test.za.ac.salt.rss.datamodel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.rss.datamodel.RssExposuresAndOverheads;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;
import za.ac.jaldelio.salticam.datamodel.SalticamExposuresAndOverheads;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;

/**
 * The semester of the proposal decides which overhead rates apply to setups inside it; setups
 * without a proposal use the older rates (see RssExposuresAndOverheadsTest).
 */
public class SemesterOverheadRulesTest {

    /**
     * Minimal proposal carrying just the year and semester that the rates depend on.
     */
    private static Proposal proposal(long year, long semester) {
        Proposal proposal = XmlElement.newInstance(Proposal.class);
        proposal.setYear(year);
        proposal.setSemester(semester);
        return proposal;
    }

    /**
     * The setup is added to the proposal's instrument configurations so the overhead functions can
     * reach the proposal's semester. Grating angle and ArtStation are fixed, so only the grating
     * and semester vary between calls.
     */
    private static Rss rss(Proposal proposal, Grating grating) {
        Rss rss = XmlElement.newInstance(Rss.class);
        proposal.getInstrumentConfigurations(true).getAny().add(rss);
        RssSpectroscopy spectroscopy = rss.getRssConfig(true).getMode(true).getSpectroscopy(true);
        spectroscopy.setGrating(grating);
        spectroscopy.getGratingAngle(true).setValue(50.0);
        spectroscopy.setArtStation(ArtStation.ENUM_132_100_DOT_00);
        return rss;
    }

    @Test
    public void testRssRates() {
        // 2014-1 still rotates back home (max(15, 71) s), swaps the grating (58.5 s) and rotates
        // out again (71 s); 2014-2 charges a full configuration change.
        Proposal p20141 = proposal(2014, 1);
        assertEquals(200.5, RssExposuresAndOverheads.gratingAndCameraChangeOverhead(rss(p20141, Grating.PG_0900), rss(p20141, Grating.PG_3000)), 0.01);
        Proposal p20142 = proposal(2014, 2);
        // From 2014-2 the same PG_0900 to PG_3000 change costs a flat 240 s.
        assertEquals(240.0, RssExposuresAndOverheads.gratingAndCameraChangeOverhead(rss(p20142, Grating.PG_0900), rss(p20142, Grating.PG_3000)), 0.01);
        assertEquals(30.0, RssExposuresAndOverheads.flatOverhead(rss(p20142, Grating.PG_0900)), 0.01);
        // The flat overhead rises from 24 s in 2013-2 to 30 s in 2014-2.
        assertEquals(24.0, RssExposuresAndOverheads.flatOverhead(rss(proposal(2013, 2), Grating.PG_0900)), 0.01);
    }

    @Test
    public void testSalticamDitherMove() {
        Salticam salticam = XmlElement.newInstance(Salticam.class);
        // The proposal exists only to give the Salticam setup its semester: 2014-1 charges 15 s
        // per dither move and 2014-2 charges 30 s.
        proposal(2014, 1).getInstrumentConfigurations(true).getAny().add(salticam);
        assertEquals(15.0, SalticamExposuresAndOverheads.ditheringMoveOverhead(salticam), 0.01);
        Salticam salticam2 = XmlElement.newInstance(Salticam.class);
        proposal(2014, 2).getInstrumentConfigurations(true).getAny().add(salticam2);
        assertEquals(30.0, SalticamExposuresAndOverheads.ditheringMoveOverhead(salticam2), 0.01);
    }
}
