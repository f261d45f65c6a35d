package za.ac.jaldelio.pipt.common.gui.updating;

import java.util.Arrays;
import java.util.List;

import javax.swing.event.ChangeEvent;

/**
 * This eventclass expands the ChangeEvent class by information about the ChangedProperties
 */


public class UpdatableSliderChangeEvent extends ChangeEvent {

    /**
     *the properties which may have changed
     */
    public enum ChangedProperty {
        VALUE, MINIMUM, MAXIMUM, REAL_VALUE, REAL_MINIMUM, REAL_MAXIMUM, EXTENT
    }
    private List<ChangedProperty> changedProperties;

    /**
     * a constructor of the UpdatableSliderChangeEvent class
     * sets the source to the source given by the event and the changed properties to the changed properties given
     * @param source
     * @param changedProperties
     */
    public UpdatableSliderChangeEvent(Object source, ChangedProperty... changedProperties) {
        super(source);

        // Fixed-size list backed by the varargs array; duplicates are kept. With no properties the
        // list is empty, and JUpdatableSlider then does not push the value.
        this.changedProperties = Arrays.asList(changedProperties);
    }

    /**
     * get changed properties list
     * @return changedproperties
     */

    public List<ChangedProperty> getChangedProperties() {
        return changedProperties;
    }
}
