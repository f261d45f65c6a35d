/*
 * Accepts any XmlElement but treats it as an Observation. On update it casts the element to
 * Observation and reads its observing time, so an element of another type throws
 * ClassCastException there.
 */
package za.ac.jaldelio.pipt.manager.obstime;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;

/**
 * Observing time handler for Observations.
 */
class ObservationObservingTimeHandler extends ElementContainerObservingTimeHandler {

    protected ObservationObservingTimeHandler(XmlElement element) {
        super(element);
    }

    @Override
    public void updateObservingTime() {
        Observation observation = (Observation) element;
        observation.getObsTime();
    }
}
