/*
 * Holds a spinner's current value and notifies listeners through fireStateChanged only when
 * setValue really changes it, while subclasses supply the next and previous values.
 */
package za.ac.jaldelio.pipt.common.gui.updating;

import javax.swing.AbstractSpinnerModel;

public abstract class UpdatableSpinnerModel extends AbstractSpinnerModel
{   
    protected Object value;
    
    protected Object previousValue;

    @Override
    public Object getValue()
    {
        return value;
    }

    @Override
    public void setValue(Object value)
    {
        previousValue = this.value;
        this.value = value;
        // The equality check handles null, so setting an equal value fires nothing.
        if (((this.value != null) && (!this.value.equals(previousValue)))
                || ((this.value == null) && (previousValue != null)))
        {
            fireStateChanged();
        }
        
    }
}
