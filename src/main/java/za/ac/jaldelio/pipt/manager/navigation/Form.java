package za.ac.jaldelio.pipt.manager.navigation;

import java.awt.Component;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Interface for classes responsible to display the content of a node in the navigation tree and allow editing.
 *
 * @see FormFactory
 */
public interface Form
{
    Component getComponent();

    /**
     * Get hold of the XmlElement container of which this form displays the contained element.
     *
     * If this isn't possible, return null.
     */
    public XmlElement getElementContainer();

    /**
     * update() has an empty body, and element may be null, as DummyForm passes null.
     */
    static class ObservingTimeUpdater {

        private XmlElement element;

        public ObservingTimeUpdater(XmlElement element) {
            this.element = element;
        }

        public void update()
        {
        }

    }

}
