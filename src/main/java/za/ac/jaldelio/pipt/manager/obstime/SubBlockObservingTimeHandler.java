/*
 * Connects an arbitrary XmlElement to the observing-time handler base class. Its update override
 * has an empty body.
 */
package za.ac.jaldelio.pipt.manager.obstime;

import za.ac.jaldelio.datamodel.XmlElement;

class SubBlockObservingTimeHandler extends ElementContainerObservingTimeHandler {

    protected SubBlockObservingTimeHandler(XmlElement element) {
        super(element);
    }

    @Override
    public void updateObservingTime() {
    }
}
