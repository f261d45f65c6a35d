package za.ac.jaldelio.pipt.manager.obstime;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;

/**
 * Observing time for Bvit components.
 */
public class BvitObservingTimeHandler extends ElementContainerObservingTimeHandler {

    /**
     * @param element The component for which this observing time handler updates the observing time.
     */
    public BvitObservingTimeHandler(Bvit element) {
        // The Bvit becomes the element whose proposal the time calculator reads.
        super(element);
    }
    @Override
    public void updateObservingTime() {
    }
}
