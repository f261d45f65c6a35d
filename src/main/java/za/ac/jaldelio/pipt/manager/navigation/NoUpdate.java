/*
 * Extends ElementContainerObservingTimeHandler, passing the element to its constructor, and
 * overrides updateObservingTime with an empty body so calls have no effect.
 */
package za.ac.jaldelio.pipt.manager.navigation;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.obstime.ElementContainerObservingTimeHandler;

/**
 * Updates nothing.
 */
class NoUpdate extends ElementContainerObservingTimeHandler
{
    protected NoUpdate(XmlElement element) {
        super(element);
    }

    public void updateObservingTime()
    {
        // Nothing to do
    }
}
