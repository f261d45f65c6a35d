package za.ac.jaldelio.rss.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssConfigImpl;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;

/**
 * Configuration (slit mask, mode, filter, polarimetry, focus position) of the RSS phase 2 data
 * model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssConfig")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssConfig")
public class RssConfig extends RssConfigImpl {

    public RssConfig() {
        // init() sets the element up, which includes the customInit step below, so a new
        // configuration already holds a focus position.
        init();
    }

    /**
     * A new configuration gets its focus position element, whose value and units come from the
     * schema's default and fixed values.
     */
    @Override
    protected void customInit() {
        // An existing focus position, such as one read from XML, is kept and not replaced by a
        // fresh default.
        if (getFocusPosition() == null) {
            FocusPosition focusPosition = XmlElement.newInstance(FocusPosition.class);
            _setFocusPosition(focusPosition);
            // The child is linked back to this configuration, as well as being set on it, so it
            // knows its owner.
            focusPosition._setParent(this);
        }
    }

    /**
     * The filter is either an RSS filter or a Salticam filter.
     */
    @Override
    public String[][][] choiceGroups() {
        // One group holding a single choice between two element names.
        String[][][] choiceGroups = new String[1][1][2];
        choiceGroups[0][0][0] = "FilterId";
        choiceGroups[0][0][1] = "SalticamFilter";
        return choiceGroups;
    }

    /**
     * Returns the filter in use: the RSS filter id if there is one, otherwise the Salticam filter,
     * otherwise the empty filter slot.
     *
     * @return the filter, an RssFilterId or a SalticamFilterName; RssFilterId.EMPTY if none is set
     */
    public Object getFilter() {
        // When both filters are set, the RSS filter id wins.
        if (getFilterId() != null) {
            return getFilterId();
        }
        // Never returns null, so callers need no null check.
        return getSalticamFilter() != null ? getSalticamFilter() : RssFilterId.EMPTY;
    }

    /**
     * Focus position child. The XML type name is fixed here and must stay unique within the
     * namespace.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-44")
    public static class FocusPosition extends FocusPositionImpl {

        public FocusPosition() {
            init();
        }

        /**
         * Nothing beyond the generated defaults is set up.
         */
        @Override
        protected void customInit() {
        }
    }
}
