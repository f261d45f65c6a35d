package za.ac.jaldelio.pipt.common.gui.updating;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BoundedRangeModel;
import javax.swing.event.ChangeListener;

import za.ac.jaldelio.pipt.common.gui.updating.UpdatableSliderChangeEvent.ChangedProperty;

/**
 * This class implements a slider model that supports sliders with arbitrary value types. All
 * of the bounding values are of this type, whereas the slider model increments internally
 * using ints.
 */

public class UpdatableSliderModel<T extends Comparable<T>> implements BoundedRangeModel
{
    /**
     * Maps between the int positions used by Swing and real values; the two methods should be
     * inverse for positions in range, or the bounds drift on each round trip.
     */
    public static interface ValueConverter<T extends Comparable<T>>
    {
        public T sliderToRealValue(int value);
        
        public int realToSliderValue(T value);
    }
    
    /** The current slider value. */
    private int value;
    
    /** The current real value. */
    private T realValue;
    
    /** The minimum slider value. Adjusts automatically when the value changes. */
    private int minimum;
    
    /** The minimum of the real values. Adjusts automatically. */ 
    private T realMinimum;
    
    /** The maximum slider value. Adjusts automatically. */
    private int maximum;
    
    /** The maximum of the real values. Adjusts automatically. */
    private T realMaximum;
    
    private int extent;
    
    private boolean adjusting;
    
    private List<ChangeListener> changeListeners = new ArrayList<ChangeListener>();
    
    private ValueConverter<T> valueConverter;
    
    private boolean nullAllowed = true;
    
    private Class<T> realValueType;
    
    public UpdatableSliderModel(T realMinimum, T realMaximum, boolean nullAllowed,
            ValueConverter<T> valueConverter, Class<T> realValueType)
    {
        // Equal bounds are rejected too, so the slider always spans at least two real values.
        if(realMinimum.compareTo(realMaximum) >= 0)
        {
            String message = "The real minimum (" + realMinimum + ") must be less than the " +
                    "real maximum (" + realMaximum + ")";
            throw new IllegalArgumentException(message);
        }

        this.nullAllowed = nullAllowed;
        this.valueConverter = valueConverter;
        // The model starts at the real minimum, so the initial real value is never null.
        value = realToSliderValue(realMinimum);
        minimum = realToSliderValue(realMinimum);
        // With null allowed, one extra slider position above the real maximum stands for the null
        // value; e.g. real maximum 10 maps to slider maximum 11.
        maximum = isNullAllowed() ? realToSliderValue(realMaximum) + 1 :
            realToSliderValue(realMaximum);
        realValue = realMinimum;
        this.realMinimum = realMinimum;
        this.realMaximum = realMaximum;
        this.nullAllowed = nullAllowed;
        this.realValueType = realValueType;
    }
    
    public int getValue()
    {
        return value;
    }

    public int getExtent()
    {
        return extent;
    }

    public int getMinimum()
    {
        return minimum;
    }

    public int getMaximum()
    {
        return maximum;
    }

    public void setValue(int value)
    {
        // Don't do anything if the value has not changed.
        
        if(value == getValue())
            return;
        
        // Adjust the value.
        
        List<ChangedProperty> changedProperties = setValueNoEvent(value);
        // Create a suitable event.
        
        fireStateChanged(new UpdatableSliderChangeEvent(this, changedProperties.toArray(
                new UpdatableSliderChangeEvent.ChangedProperty[changedProperties.size()])));
    }

    public void setValueIsAdjusting(boolean adjusting)
    {
        this.adjusting = adjusting;
    }

    public boolean getValueIsAdjusting()
    {
        return adjusting;
    }
    
    /**
     * Set the new slider value, but do not fire any events. This might change the list of extant
     * values.
     */
    
    private List<ChangedProperty> setValueNoEvent(int value)
    {
        // Store the new value, whatever it is even if it falls out of the extant values. Extend
        // the extant values if necessary.
        
        this.value = value;
        boolean minimumChanged = false;
        boolean maximumChanged = false;
        if(value < minimum)
        {
            minimum = value;
            realMinimum = sliderToRealValue(value);
            minimumChanged = true;
        }
        
        if(value > maximum)
        {
            maximum = value;
            // Subtracts one because the top position is reserved for null, keeping the real
            // maximum one step below the slider maximum.
            realMaximum = isNullAllowed() ? sliderToRealValue(value - 1) : sliderToRealValue(value);
            maximumChanged = true;
        }
        
        // The top slider position means null when null is allowed, so no conversion is done for
        // it.
        realValue = (value == maximum) && isNullAllowed() ? null : sliderToRealValue(value);
        List<ChangedProperty> changedProperties = new ArrayList<ChangedProperty>();
        changedProperties.add(ChangedProperty.VALUE);
        if(minimumChanged)
            changedProperties.add(ChangedProperty.MINIMUM);
        if(maximumChanged)
            changedProperties.add(ChangedProperty.MAXIMUM);
        return changedProperties;
    }

    public void setExtent(int extent)
    {
        if(extent == getExtent())
            return;
        
        setExtentNoEvent(extent);
        fireStateChanged(new UpdatableSliderChangeEvent(this, ChangedProperty.EXTENT));
    }
    
    private void setExtentNoEvent(int extent)
    {
        this.extent = extent;
    }

    public void setMinimum(int minimum)
    {
        if(minimum == getMinimum())
            return;
        
        setMinimumNoEvent(minimum);
        fireStateChanged(new UpdatableSliderChangeEvent(this, ChangedProperty.MINIMUM));
    }
    
    private void setMinimumNoEvent(int minimum)
    {
        // The minimum is clamped to the current value so the value never falls outside the range.
        if(minimum > value)
            minimum = value;
        
        this.minimum = minimum;
        realMinimum = sliderToRealValue(minimum);
    }

    public void setMaximum(int maximum)
    {
        if(maximum == getMaximum())
            return;
        
        setMaximumNoEvent(maximum);
        fireStateChanged(new UpdatableSliderChangeEvent(this, ChangedProperty.MAXIMUM));
    }

    private void setMaximumNoEvent(int maximum)
    {
        // Clamping to the value means the null position can become the maximum if the value is
        // currently null.
        if(maximum < value)
            maximum = value;
        
        this.maximum = maximum;
        realMaximum = isNullAllowed() ? sliderToRealValue(maximum - 1) : sliderToRealValue(maximum);
    }

    /**
     * Bounds are set before the value so the value then widens them rather than being clamped by
     * stale bounds.
     */
    public void setRangeProperties(int value, int extent, int minimum, int maximum,
            boolean adjusting)
    {
        // Store the previous values so that any events are delivered only if necessary.
        
        double previousValue = getValue();
        double previousExtent = getExtent();
        int previousMinimum = getMinimum();
        int previousMaximum = getMaximum();
        
        // Store all values first.
        
        setMinimumNoEvent(minimum);
        setMaximumNoEvent(maximum);
        setValueNoEvent(value);
        setExtentNoEvent(extent);
        this.adjusting = adjusting;
        
        // Find all the properties that have changed.
        
        List<ChangedProperty> changedProperties = new ArrayList<ChangedProperty>();
        if(previousValue != getValue())
            changedProperties.add(ChangedProperty.VALUE);
        if(previousMinimum != getMinimum())
            changedProperties.add(ChangedProperty.MINIMUM);
        if(previousMaximum != getMaximum())
            changedProperties.add(ChangedProperty.MAXIMUM);
        if(previousExtent != getExtent())
            changedProperties.add(ChangedProperty.EXTENT);
        
        // No event is fired when nothing changed, so listeners are not woken for a no-op call.
        if(changedProperties.size() > 0)
            fireStateChanged(new UpdatableSliderChangeEvent(this, changedProperties.toArray(
                    new UpdatableSliderChangeEvent.ChangedProperty[changedProperties.size()])));
    }

    public void addChangeListener(ChangeListener listener)
    {
        changeListeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener)
    {
        changeListeners.remove(listener);
    }

    public ChangeListener[] getChangeListeners()
    {
        return changeListeners.toArray(new ChangeListener[changeListeners.size()]);
    }

    public T getRealValue()
    {
        return realValue;
    }

    /**
     * Set the real value. This routine has the side effect of adjusting the minimum, maximum and
     * slider value accordingly. An exception will be thrown if null is provided as the real value
     * and this is not allowed (see constructor).
     * 
     * @throws NullPointerException
     *      if null is provided for the real value and this value is not allowed.
     */
    
    public void setRealValue(T realValue) throws NullPointerException
    {
        if((realValue == null) && !isNullAllowed())
            throw new NullPointerException("null value not supported for real value");
        
        // Don't do anything if the value has not changed.
        
        if(((realValue == null) && (getRealValue() == null)) || (realValue != null &&
                realValue.equals(getRealValue())))
            return;
        
        // Adjust the values. This might change the minimum and maximum.

        this.realValue = realValue;
        
        boolean realMinimumChanged = false;
        boolean realMaximumChanged = false;
        
        // A null real value leaves the bounds alone and only moves the slider to the reserved top
        // position.
        if(realValue != null)
        {
            if(realValue.compareTo(realMinimum) < 0)
            {
                realMinimum = realValue;
                minimum = realToSliderValue(realMinimum);
                realMinimumChanged = true;
            }
            
            if(realValue.compareTo(realMaximum) > 0)
            {
                realMaximum = realValue;
                maximum = isNullAllowed() ? realToSliderValue(realMaximum) + 1 :
                    realToSliderValue(realMaximum);
                realMaximumChanged = true;
            }
        }
        
        // When null is not allowed and the value is non-null, the converter sets the position even
        // if it falls outside the adjusted range.
        value = (isNullAllowed() && (realValue == null)) ? maximum : realToSliderValue(realValue);
        
        // Fire a change event.
        
        List<ChangedProperty> changedProperties = new ArrayList<ChangedProperty>();
        changedProperties.add(ChangedProperty.REAL_VALUE);
        if(realMinimumChanged)
            changedProperties.add(ChangedProperty.REAL_MINIMUM);
        if(realMaximumChanged)
            changedProperties.add(ChangedProperty.REAL_MAXIMUM);
        fireStateChanged(new UpdatableSliderChangeEvent(this, changedProperties.toArray(
                new UpdatableSliderChangeEvent.ChangedProperty[changedProperties.size()])));
    }
    
    public T getRealMinimum()
    {
        return realMinimum;
    }

    /**
     * Set a new real minimum. This will set the new minimum to the real value if the real value
     * is less than the provided minimum.
     * 
     * @throws NullPointerException
     *      if the provided value is null.
     */
    
    public void setRealMinimum(T realMinimum) throws NullPointerException
    {
        if(realMinimum == null)
            throw new NullPointerException("null value not allowed for real minimum");
        
        // Don't do anything if there has been no change of value.
        
        if(realMinimum.equals(getRealMinimum()))
            return;
        
        // Keeps the real minimum at or below the current value; a null current value imposes no
        // limit.
        if(realValue != null && realMinimum.compareTo(realValue) > 0)
            realMinimum = realValue;
        
        this.realMinimum = realMinimum;
        minimum = realToSliderValue(realMinimum);
        fireStateChanged(new UpdatableSliderChangeEvent(this, ChangedProperty.REAL_MINIMUM));
    }

    public T getRealMaximum()
    {
        return realMaximum;
    }

    /**
     * Set a new real maximum. This will set the new maximum to the real value if the real value
     * is higher than the provided maximum.
     * 
     * @throws NullPointerException
     *      if the provided value is null.
     */
    
    public void setRealMaximum(T realMaximum) throws NullPointerException
    {
        if(realMaximum == null)
            throw new NullPointerException("null value not allowed for the real maximum");
        
        // Unlike setRealMinimum, there is no early return for an unchanged value, so an event is
        // fired on every call.
        if(realValue != null && realMaximum.compareTo(realValue) < 0)
            realMaximum = realValue;
        
        this.realMaximum = realMaximum;
        maximum = isNullAllowed() ? realToSliderValue(realMaximum) + 1 : realToSliderValue(realMaximum);
        if(realValue == null)
            value = maximum;
        fireStateChanged(new UpdatableSliderChangeEvent(this, ChangedProperty.REAL_MAXIMUM));
    }
    
    public boolean isNullAllowed()
    {
        return nullAllowed;
    }
    
    public Class<T> getRealValueType()
    {
        return realValueType;
    }
    
    /**
     * Overrides the no-arg variant with a no-op; events go only through the typed variant below.
     */
    protected void fireStateChanged()
    {
    }
    
    /**
     * Fire a state changed event.
     */
    
    private void fireStateChanged(UpdatableSliderChangeEvent event)
    {
        // Listeners receive an UpdatableSliderChangeEvent listing the changed properties, so they
        // can react selectively.
        for(ChangeListener listener : changeListeners)
        {
            listener.stateChanged(event);
        }
    }
    
    public T sliderToRealValue(int value)
    {
        return valueConverter.sliderToRealValue(value);
    }
        
    public int realToSliderValue(T realValue)
    {
        return valueConverter.realToSliderValue(realValue);
    }
}
