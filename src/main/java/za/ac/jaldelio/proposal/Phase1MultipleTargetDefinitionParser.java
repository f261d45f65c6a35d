/*
 * Turns a stream of target definitions into target and observation pairs for a phase 1 proposal.
 * observationDetails takes the definitions from the inherited targetDefinitions. For each one it
 * pairs the result of extractTarget with an observation that extractObservation builds from the
 * template, and the result list keeps the input order.
 */
package za.ac.jaldelio.proposal;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import za.ac.jaldelio.proposal.datamodel.phase1.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;

public class Phase1MultipleTargetDefinitionParser extends MultipleTargetDefinitionParser {

    private Observation observationTemplate;

    public Phase1MultipleTargetDefinitionParser(Observation observationTemplate) {
        this.observationTemplate = observationTemplate;
    }

    public List<ObservationDetails> observationDetails(InputStream in) throws Exception {
        List<ObservationDetails> observationDetailsList = new ArrayList<ObservationDetails>();

        for (String targetDefinition : targetDefinitions(in)) {

            Target target = extractTarget(targetDefinition);
            Observation observation = extractObservation(targetDefinition);

            observationDetailsList.add(new ObservationDetails(target, observation));
        }

        return observationDetailsList;
    }

    /**
     * Starts from copy(false) of the shared template, so the setters act on the returned object
     * rather than on the template itself. MOON, RANK and OT values are trimmed and applied in
     * order, so a repeated id overrides the earlier one, and any other id is ignored.
     */
    private Observation extractObservation(String targetDefinition) throws Exception {
        List<OptionalValue> optionalData = optionalData(targetDefinition);
        Observation observation = (Observation) observationTemplate.copy(false);

        for (OptionalValue optionalValue : optionalData) {
            String id = optionalValue.getId();
            String value = optionalValue.getValue().trim();
            if (id.equals("MOON")) {
                observation.setMoon(parseMoon(value));
            } else if (id.equals("RANK")) {
                observation.setRanking(parseRanking(value));
            } else if (id.equals("OT")) {
                observation.getObservingTime(true).setValue(parseObservingTime(value));
            }
        }
        return observation;
    }

    /**
     * An unknown marker gives null; anything else must be a whole number, so 90.5 throws
     * NumberFormatException.
     */
    private static Long parseObservingTime(String observingTime) {
        if (isUnknown(observingTime)) {
            return null;
        } else {
            return Long.parseLong(observingTime);
        }
    }

    public static class ObservationDetails {
        private Target target;
        private Observation observation;

        public ObservationDetails(Target target, Observation observation) {
            this.target = target;
            this.observation = observation;
        }

        public Target getTarget() {
            return target;
        }

        public Observation getObservation() {
            return observation;
        }
    }
}
