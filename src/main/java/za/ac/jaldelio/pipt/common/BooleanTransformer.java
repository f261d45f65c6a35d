/*
 * Converts between a boolean and a one-entry model map for a single element. It can invert the
 * value in both directions, so the model then stores the opposite of what is shown.
 */
package za.ac.jaldelio.pipt.common;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.datamodel.ElementDescription;

/**
 * Boolean transformer: transform boolean value to model value and vice versa.
 *
 */
public class BooleanTransformer implements ValueTransformer {

    private boolean interchangingTrueAndFalse = false;
    private ElementDescription element;
    private List<ElementDescription> elements;

    public BooleanTransformer(ElementDescription element, boolean interchangeTrueAndFalse) {
        this.element = element;
        // A fixed-size, one-element list that elements() returns as is.
        this.elements = Arrays.asList(element);
        this.interchangingTrueAndFalse = interchangeTrueAndFalse;
    }

    @Override
    public Object transformFromModelValue(Map<ElementDescription, Object> modelValue) {
        // A missing key and a stored null both give null, not false.
        Object modelValueObject = modelValue.containsKey(element)? modelValue.get(element) : null;
        if (modelValueObject == null) {
            return null;
        }
        // Because the string form is parsed, only "true" in any letter case becomes true; values
        // such as "yes" or 1 become false.
        boolean booleanValue = Boolean.parseBoolean(modelValueObject.toString());
        if (interchangingTrueAndFalse) {
            booleanValue = !booleanValue;
        }
        return booleanValue;
    }

    @Override
    public Map<ElementDescription, Object> transformToModelValue(Object value) {
        Map<ElementDescription, Object> modelValue = new HashMap<>();
        if (value != null) {
            boolean booleanValue = Boolean.parseBoolean(value.toString());
            if (interchangingTrueAndFalse) {
                booleanValue = !booleanValue;
            }
            modelValue.put(element, booleanValue);
        } else {
            // The key is still put, with a null value, so the element is cleared rather than left
            // out of the map.
            modelValue.put(element, null);
        }
        return modelValue;
    }

    @Override
    public List<ElementDescription> elements() {
        return elements;
    }

    public boolean isInterchangingTrueAndFalse() {
        return interchangingTrueAndFalse;
    }

    public void setInterchangingTrueAndFalse(boolean interchangingTrueAndFalse) {
        this.interchangingTrueAndFalse = interchangingTrueAndFalse;
    }

}
