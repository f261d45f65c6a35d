/*
 * Binds a Swing radio button to a Boolean data model value through a DataModelAccess created in
 * init, which each constructor calls after its superclass constructor. A user action passes the
 * selected state to the model, while setUpdatableValue sets the state from a model value without
 * writing anything back. Completeness is shown by swapping the background colour.
 */
package za.ac.jaldelio.pipt.common.gui.updating;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButton;

import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.DataModelAccess;
import za.ac.jaldelio.pipt.common.UpdatableValue;
import za.ac.jaldelio.pipt.common.ValueTransformer;
import za.ac.jaldelio.pipt.common.gui.DefaultInputFont;

public class JUpdatableRadioButton extends JRadioButton implements UpdatableValue, ShowingCompletenessState {

    private DataModelAccess dataModelAccess;

    /**
     * Background of a fresh radio button, captured at class load so showCompletenessState can
     * restore it.
     */
    private static final Color DEFAULT_BACKGROUND = new JRadioButton().getBackground();

    public JUpdatableRadioButton(ValueTransformer valueTransformer) {
        super();
        init(valueTransformer);
        // Uses the shared input font only when one is configured; otherwise the look-and-feel font
        // stays. Every constructor repeats this step after init.
        if (DefaultInputFont.getDefaultFont() != null)
            setFont(DefaultInputFont.getDefaultFont());
    }

    public JUpdatableRadioButton(ValueTransformer valueTransformer, Icon icon) {
        super(icon);
        init(valueTransformer);
        if (DefaultInputFont.getDefaultFont() != null)
            setFont(DefaultInputFont.getDefaultFont());
    }

    public JUpdatableRadioButton(ValueTransformer valueTransformer, Action action) {
        super(action);
        init(valueTransformer);
        if (DefaultInputFont.getDefaultFont() != null)
            setFont(DefaultInputFont.getDefaultFont());
    }

    public JUpdatableRadioButton(ValueTransformer valueTransformer, Icon icon, boolean selected) {
        super(icon, selected);
        init(valueTransformer);
        if (DefaultInputFont.getDefaultFont() != null)
            setFont(DefaultInputFont.getDefaultFont());
    }

    public JUpdatableRadioButton(ValueTransformer valueTransformer, String text) {
        super(text);
        init(valueTransformer);
        if (DefaultInputFont.getDefaultFont() != null)
            setFont(DefaultInputFont.getDefaultFont());
    }

    public JUpdatableRadioButton(ValueTransformer valueTransformer, String text, boolean selected) {
        super(text, selected);
        init(valueTransformer);
        if (DefaultInputFont.getDefaultFont() != null)
            setFont(DefaultInputFont.getDefaultFont());
    }

    public JUpdatableRadioButton(ValueTransformer valueTransformer, String text, Icon icon) {
        super(text, icon);
        init(valueTransformer);
        if (DefaultInputFont.getDefaultFont() != null)
            setFont(DefaultInputFont.getDefaultFont());
    }

    public JUpdatableRadioButton(ValueTransformer valueTransformer, String text, Icon icon, boolean selected) {
        super(text, icon, selected);
        init(valueTransformer);
        if (DefaultInputFont.getDefaultFont() != null)
            setFont(DefaultInputFont.getDefaultFont());
    }

    private void init(ValueTransformer valueTransformer) {
        // The component serves as both the updatable value and the target component for the model
        // access.
        dataModelAccess = new DataModelAccess(this, valueTransformer, this);
        // Fires when the user selects the button; in a button group the button losing selection
        // gets no action event, so only the newly selected button pushes its value.
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dataModelAccess.passOnToModel(getUpdatableValue());
            }
        });
    }

    public void setUpdatableValue(Object newValue) {
        if (newValue != null) {
            // Only the text "true", in any case, selects the button; "yes", "1" or any other text
            // deselects it.
            Boolean newValueAsBoolean = Boolean.parseBoolean(newValue.toString());
            setSelected(newValueAsBoolean);
        } else {
            // Null just deselects; nothing is pushed back to the model here.
            setSelected(false);
        }
    }

    public Object getUpdatableValue() {
        // Always a Boolean, never null.
        return isSelected();
    }

    public void handleInvalidValue(Exception exception) {
        ThrowableHandler.displayInvalidValueError(this, exception);
        requestFocus();
    }

    public void forceUpdate() {
        // Sends the current state even when the user has not acted, for example so an unselected
        // button records false.
        dataModelAccess.passOnToModel(getUpdatableValue());
    }

    public void showCompletenessState(boolean complete) {
        setBackground(complete ? DEFAULT_BACKGROUND : CompletenessColor.INCOMPLETE_ELEMENT_BACKGROUND);
    }

    public Object getTargetComponent() {
        return this;
    }
}
