package za.ac.jaldelio.pipt.common.gui.updating;

import java.util.List;

public class UpdatableSpinnerListModel extends UpdatableSpinnerModel
{
    private List<Object> list;
    
    /**
     * -1 until a value from the list is set, so getNextValue then returns the first item and
     * getPreviousValue returns null.
     */
    private int index = -1;
    
    public UpdatableSpinnerListModel(List<Object> list) throws IllegalArgumentException
    {
        if(list.size() < 1)
            throw new IllegalArgumentException("The list must contain at least one item");
        
        this.list = list;
    }
    
    @Override
    public Object getNextValue()
    {
        // At the last item the last item itself is returned, so the spinner stops rather than
        // wrapping.
        return (index < list.size() - 1) ? list.get(index + 1) : list.get(list.size() - 1);
    }
    
    @Override
    public void setValue(Object value)
    {
        // A value not in the list is replaced by the current value, so the model only holds list
        // items or null.
        if ((value != null) && (!list.contains(value)))
        {
            value = getValue();
        }
        
        super.setValue(value);
        index = list.indexOf(value);
    }

    @Override
    public Object getPreviousValue()
    {
        // Returns null at the first item or with no selection, which the spinner treats as no
        // earlier value.
        return (index > 0) ? list.get(index - 1) : null;
    }
}
