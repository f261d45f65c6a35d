package za.ac.jaldelio.pipt.manager.obstime;

import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;

/**
 * Observing time for Salticam components.
 */
public class SalticamObservingTimeHandler extends ElementContainerObservingTimeHandler {

    /**
     * @param element The component for which this observing time handler updates the observing time.
     */
    public SalticamObservingTimeHandler(Salticam element) {
        // The Salticam becomes the element whose proposal the time calculator reads.
        super(element);
    }

    @Override
    public void updateObservingTime() {
    }
}
