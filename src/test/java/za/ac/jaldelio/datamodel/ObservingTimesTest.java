/*
 * Checks how DefaultObservingTimesHandler adds up child observing times, including transitions and
 * iterations. It also checks that the Moon phase ranges of the conditions meet without gaps and
 * that DataModelSchemas maps namespaces to schema resource paths.
 */
package za.ac.jaldelio.datamodel;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Adding up the observing times of child elements and the Moon phase ranges.
 */
public class ObservingTimesTest {

    /**
     * Stub child with a fixed observing time. Its transition time is 0 to itself and 10 to
     * anything else, which makes the expected sums easy to count.
     */
    private static class Child implements WithObsTime {
        private final ObservingTime obsTime;

        Child(double total, double overhead) {
            obsTime = new ObservingTime(total, overhead);
        }

        public ObservingTime getObsTime() {
            return obsTime;
        }

        public void updateObsTime() {
        }

        public double transitionTimeTo(WithObsTime other) {
            return other == this ? 0 : 10;
        }
    }

    @Test
    public void timesOfChildrenAreAddedWithTransitionsAndIterations() {
        List<Child> children = Arrays.asList(new Child(100, 20), new Child(50, 5));
        // Exposure time per child is total minus overhead: (100-20)+(50-5)=125, and two iterations
        // give 250.
        assertEquals(2 * 125.0, DefaultObservingTimesHandler.exposureTime(children, 2L), 1e-9);
        // per iteration 25 + one transition; one transition back between the two iterations
        assertEquals(2 * 35.0 + 10, DefaultObservingTimesHandler.overheadTime(children, 2L), 1e-9);
        // A null iteration count counts as one iteration: 20+5=25 overhead plus one transition of
        // 10.
        assertEquals(35.0, DefaultObservingTimesHandler.overheadTime(children, null), 1e-9);
        // The expected 10 is a single stub transition; an empty second list gives no transition at
        // all.
        assertEquals(10.0, DefaultObservingTimesHandler.transitionTime(children, children.subList(0, 1)), 1e-9);
        assertEquals(0.0, DefaultObservingTimesHandler.transitionTime(children, Arrays.asList()), 1e-9);
    }

    @Test
    public void moonConditionsHaveAdjacentPhaseRanges() {
        za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon dark = za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon.DARK;
        za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon gray = za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon.GRAY;
        za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon bright = za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon.BRIGHT;
        // Adjacent conditions share a boundary: dark's maximum is gray's minimum, gray's maximum
        // is bright's minimum, and bright ends at 100. The generated Moon enum is written fully
        // qualified because Moon in this package is the class with the phase methods.
        assertEquals(Moon.maximumPhase(dark), Moon.minimumPhase(gray), 0);
        assertEquals(Moon.maximumPhase(gray), Moon.minimumPhase(bright), 0);
        assertEquals(100, Moon.maximumPhase(bright), 0);
    }

    @Test
    public void schemaResourcesAreFoundByNamespace() {
        // Shared proposal namespaces resolve under /schema. An instrument namespace resolves to a
        // path inside that instrument's package.
        assertEquals("/schema/Proposal-Phase2.xsd", DataModelSchemas.schemaResource("http://www.jaldelio.ac.za/PIPT/Proposal/Phase2"));
        assertEquals("/schema/Shared.xsd", DataModelSchemas.schemaResource("http://www.jaldelio.ac.za/PIPT/Shared"));
        assertEquals("/za/ac/jaldelio/rss/datamodel/phase1/schema/RSS.xsd", DataModelSchemas.schemaResource("http://www.jaldelio.ac.za/PIPT/RSS/Phase1"));
    }
}
