/*
 * Builds the target definitions parser on a template observation with three visits, feeds it
 * comma-separated text with a header row, and checks the observation details it returns. It also
 * checks the moon condition an observation derives from its maximum lunar phase, and that clearing
 * the condition removes the phase.
 */
package test.za.ac.salt.proposal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.Phase1MultipleTargetDefinitionParser;
import za.ac.jaldelio.proposal.Phase1MultipleTargetDefinitionParser.ObservationDetails;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Ranking;

/**
 * Phase 1 target definitions: one target and observation per line, with moon condition, ranking
 * and observing time read from the MOON, RANK and OT columns; the moon condition of an
 * observation follows from its maximum lunar phase.
 */
public class Phase1TargetDefinitionsTest {

    private static List<ObservationDetails> parse(String definitions) throws Exception {
        // Every parsed observation should carry the template's three visits, which
        // testObservationDetails checks.
        Observation template = XmlElement.newInstance(Observation.class);
        template.setVisits(3L);
        return new Phase1MultipleTargetDefinitionParser(template).observationDetails(new ByteArrayInputStream(definitions.getBytes()));
    }

    @Test
    public void testObservationDetails() throws Exception {
        // The blank line between the two data rows yields no entry, so two details come back.
        // "undefined" leaves the moon and the observing time value unset.
        List<ObservationDetails> details = parse("target name,right ascension,declination,equinox,MOON,RANK,OT\n"
                + "M31,10.68,41.27,2000,gray,high,1200\n\n"
                + "M33,23.46,30.66,2000,undefined,Low,undefined\n");
        assertEquals(2, details.size());
        assertEquals("M33", details.get(1).getTarget().getName());
        Observation observation = details.get(0).getObservation();
        assertEquals(Moon.GRAY, observation.getMoon());
        // A gray moon on M31 sets a maximum lunar phase of 85.
        assertEquals(85.0, observation.getMaximumLunarPhase().getValue(), 1e-9);
        assertEquals(Ranking.HIGH, observation.getRanking());
        assertEquals(1200L, observation.getObservingTime().getValue().longValue());
        assertEquals(3L, observation.getVisits().longValue());
        // M33's "undefined" moon gives a null moon. Its observing time element exists but has a
        // null value.
        assertNull(details.get(1).getObservation().getMoon());
        assertNull(details.get(1).getObservation().getObservingTime().getValue());
    }

    @Test(expected = IllegalArgumentException.class)
    public void testIllegalMoonCondition() throws Exception {
        // "Half" is not a moon condition, so parsing fails.
        parse("target name,MOON\nM31,Half\n");
    }

    @Test
    public void testMoonFromMaximumLunarPhase() {
        Observation observation = XmlElement.newInstance(Observation.class);
        // getMaximumLunarPhase(true) creates the element so its value can be set. The steps show
        // 15.0 is still dark, 15.5 is already gray, and 100 is bright.
        observation.getMaximumLunarPhase(true).setValue(15.0);
        assertEquals(Moon.DARK, observation.getMoon());
        observation.getMaximumLunarPhase().setValue(15.5);
        assertEquals(Moon.GRAY, observation.getMoon());
        observation.getMaximumLunarPhase().setValue(100.0);
        assertEquals(Moon.BRIGHT, observation.getMoon());
        // Clearing the moon condition also removes the maximum lunar phase.
        observation.setMoon(null);
        assertNull(observation.getMaximumLunarPhase());
    }
}
