/*
 * Shows a data model value as label text under the same updatable-value contract as the input
 * components. No listeners are added, so the label never pushes on its own; the model receives its
 * text only when forceUpdate is called.
 */
package za.ac.jaldelio.pipt.common.gui.updating;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JLabel;

import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.DataModelAccess;
import za.ac.jaldelio.pipt.common.UpdatableValue;
import za.ac.jaldelio.pipt.common.ValueTransformer;

public class JUpdatableLabel extends JLabel implements UpdatableValue, ShowingCompletenessState {

    /**
     * Foreground of a fresh label, used to undo the incomplete colour.
     */
    private static final Color DEFAULT_FOREGROUND = new JLabel().getForeground();

    private DataModelAccess dataModelAccess;

    public JUpdatableLabel(ValueTransformer valueTransformer) {
        init(valueTransformer);
    }

    public JUpdatableLabel(ValueTransformer valueTransformer, String text) {
        super(text);
        init(valueTransformer);
    }

    public JUpdatableLabel(ValueTransformer valueTransformer, String text, int alignment) {
        super(text, alignment);
        init(valueTransformer);
    }

    public JUpdatableLabel(ValueTransformer valueTransformer, Icon image) {
        super(image);
        init(valueTransformer);
    }

    public JUpdatableLabel(ValueTransformer valueTransformer, Icon image, int horizontalAlignment) {
        super(image, horizontalAlignment);
        init(valueTransformer);
    }

    public JUpdatableLabel(ValueTransformer valueTransformer, String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        init(valueTransformer);
    }

    private void init(ValueTransformer valueTransformer) {
        dataModelAccess = new DataModelAccess(this, valueTransformer, this);
    }

    public void setUpdatableValue(Object newValue) {
        // Null clears the text instead of printing "null".
        setText((newValue != null) ? newValue.toString() : "");
    }

    public Object getUpdatableValue() {
        // Never returns null: a null text and an empty text both come back as an empty string.
        return (getText() != null && !getText().equals("")) ? getText() : "";
    }

    public void handleInvalidValue(Exception exception) {
        ThrowableHandler.displayInvalidValueError(this, exception);
        requestFocus();
    }

    public void forceUpdate() {
        // The only path by which the label's text reaches the model.
        dataModelAccess.passOnToModel(getUpdatableValue());
    }

    public Object getTargetComponent() {
        return this;
    }

    public void showCompletenessState(boolean complete) {
        // Marks incompleteness by text colour, since a label is not opaque by default and a
        // background colour would not show.
        setForeground(complete ? DEFAULT_FOREGROUND : CompletenessColor.INCOMPLETE_ELEMENT_FOREGROUND);
    }
}
