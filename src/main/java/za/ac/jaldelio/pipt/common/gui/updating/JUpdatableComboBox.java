/*
 * Binds a Swing combo box to a data model value through a DataModelAccess, with a "not set" entry
 * standing for null. init adds that entry and wires a push to the model on every action event and
 * whenever focus leaves the box. A null coming from the model selects "not set", and "not set"
 * going to the model becomes null again.
 */
package za.ac.jaldelio.pipt.common.gui.updating;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.DataModelAccess;
import za.ac.jaldelio.pipt.common.UpdatableValue;
import za.ac.jaldelio.pipt.common.ValueTransformer;
import za.ac.jaldelio.pipt.common.gui.DefaultInputFont;

/**
 * Declared abstract, so it is used only through subclasses.
 */
public abstract class JUpdatableComboBox extends JComboBox implements UpdatableValue, ShowingCompletenessState {

	public static final Color DEFAULT_FOREGROUND = new JComboBox().getForeground();

	/**
	 * Added by init to every box: appended after any given items, or the only item with the
	 * no-argument constructor. Its text doubles as the null marker, so an item equal to this
	 * string also reads as null.
	 */
	public static final String NOT_SET = "not set";

	protected DataModelAccess dataModelAccess;

	protected String listenerGroupId;
	
	public JUpdatableComboBox(ValueTransformer valueTransformer, ComboBoxModel aModel) {
		super(aModel);
		init(valueTransformer);
		if (DefaultInputFont.getDefaultFont() != null)
			setFont(DefaultInputFont.getDefaultFont());
	}

	public JUpdatableComboBox(ValueTransformer valueTransformer, Object[] items) {
		super(items);
		init(valueTransformer);
		if (DefaultInputFont.getDefaultFont() != null)
			setFont(DefaultInputFont.getDefaultFont());
	}

	public JUpdatableComboBox(ValueTransformer valueTransformer, Vector<?> items) {
		super(items);
		init(valueTransformer);
		if (DefaultInputFont.getDefaultFont() != null)
			setFont(DefaultInputFont.getDefaultFont());
	}

	public JUpdatableComboBox(ValueTransformer valueTransformer) {
		super();
		init(valueTransformer);
		if (DefaultInputFont.getDefaultFont() != null)
			setFont(DefaultInputFont.getDefaultFont());
	}

    private void init(ValueTransformer valueTransformer) {
    	// JComboBox.addItem needs a mutable model, so a ComboBoxModel passed to the constructor
    	// must support adding items.
    	addItem(NOT_SET);
        dataModelAccess = new DataModelAccess(this, valueTransformer, this);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dataModelAccess.passOnToModel(getUpdatableValue());
            }
        });
        // Leaving the box also pushes the current value, even if the selection did not change.
        addFocusListener(new FocusListener() {
            @Override
            public void focusLost(FocusEvent evt) {
                dataModelAccess.passOnToModel(getUpdatableValue());
            }

            @Override
            public void focusGained(FocusEvent evt) {
            }
        });
        
    }
    
	@Override
	public Object getTargetComponent(){
		return this;
	}

	@Override
    public void setUpdatableValue(Object updatableValue){
        if (updatableValue == null) {
        	updatableValue = NOT_SET;
        }
        setSelectedItem(updatableValue);
    }

	@Override
	public Object getUpdatableValue() {
		Object result = getSelectedItem();
		// Both no selection and the "not set" entry give null, for example when nothing has been
		// selected yet.
		return (result == null || result.equals(NOT_SET))? null : result;
	}

    @Override
    public void handleInvalidValue(Exception exception){
        ThrowableHandler.displayInvalidValueError(this, exception);
        requestFocus();
    }
    
	@Override
	public void setSelectedItem(Object anObject) {
		Object item = anObject;
		// Null is mapped here as well, so callers of setSelectedItem, not just setUpdatableValue,
		// can clear the box with null.
		if (item == null) {
			item = NOT_SET;
		}
		super.setSelectedItem(item);
	}

    @Override
    public void forceUpdate(){
        dataModelAccess.passOnToModel(getUpdatableValue());
    }

    @Override
    public void showCompletenessState(boolean complete){
        // Only the text colour marks an incomplete field; DEFAULT_FOREGROUND restores the
        // foreground of a fresh combo box.
        setForeground(complete ? DEFAULT_FOREGROUND : CompletenessColor.INCOMPLETE_ELEMENT_FOREGROUND);
    }
}
