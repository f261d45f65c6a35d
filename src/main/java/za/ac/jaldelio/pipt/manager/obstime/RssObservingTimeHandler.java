package za.ac.jaldelio.pipt.manager.obstime;

import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;

/**
 * Observing time for RSS components.
 */
public class RssObservingTimeHandler extends ElementContainerObservingTimeHandler {

    /**
     * @param element The component for which this observing time handler updates the observing time.
     */
    public RssObservingTimeHandler(Rss element) {
        // The Rss becomes the element whose proposal the time calculator reads.
        super(element);
    }

    @Override
    public void updateObservingTime() {
    }
}
