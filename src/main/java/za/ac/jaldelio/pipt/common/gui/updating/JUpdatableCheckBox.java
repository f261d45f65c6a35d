/*
 * Binds a Swing check box to a data model value through a DataModelAccess created in init, which
 * each constructor calls after its superclass constructor. A user click fires the action listener,
 * which reads getUpdatableValue and passes the result to the model. setUpdatableValue goes the
 * other way, turning a model value into a checked state. The interchangingTrueAndFalse flag sits
 * between the two directions so that a checked box can stand for false. Completeness is shown by
 * swapping the background colour.
 */
package za.ac.jaldelio.pipt.common.gui.updating;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.DataModelAccess;
import za.ac.jaldelio.pipt.common.UpdatableValue;
import za.ac.jaldelio.pipt.common.ValueTransformer;
import za.ac.jaldelio.pipt.common.gui.DefaultInputFont;

public class JUpdatableCheckBox extends JCheckBox implements UpdatableValue, ShowingCompletenessState {
    protected DataModelAccess dataModelAccess;
    /**
     * When true, the model value is the opposite of the checked state: checked means false and
     * unchecked means true.
     */
    private boolean interchangingTrueAndFalse = false;

    protected String listenerGroupId;

    /**
     * Captured once at class load from a fresh check box, so showCompletenessState can restore the
     * look-and-feel background after marking the box incomplete.
     */
    private static final Color DEFAULT_BACKGROUND = new JCheckBox().getBackground();

    public JUpdatableCheckBox(ValueTransformer valueTransformer, String listenerGroupId) {
        super();
        init(valueTransformer, listenerGroupId);
        // The shared input font replaces the look-and-feel font only when one has been set; every
        // constructor repeats this step after init.
        if (DefaultInputFont.getDefaultFont() != null)
            setFont(DefaultInputFont.getDefaultFont());
    }

    public JUpdatableCheckBox(ValueTransformer valueTransformer, Icon icon, String listenerGroupId) {
        super(icon);
        init(valueTransformer, listenerGroupId);
        if (DefaultInputFont.getDefaultFont() != null)
            setFont(DefaultInputFont.getDefaultFont());
    }

    public JUpdatableCheckBox(ValueTransformer valueTransformer, Icon icon, boolean selected, String listenerGroupId) {
        super(icon, selected);
        init(valueTransformer, listenerGroupId);
        if (DefaultInputFont.getDefaultFont() != null)
            setFont(DefaultInputFont.getDefaultFont());
    }

    public JUpdatableCheckBox(ValueTransformer valueTransformer, String text, String listenerGroupId) {
        super(text);
        init(valueTransformer, listenerGroupId);
        if (DefaultInputFont.getDefaultFont() != null)
            setFont(DefaultInputFont.getDefaultFont());
    }

    public JUpdatableCheckBox(ValueTransformer valueTransformer, String text, boolean selected, String listenerGroupId) {
        super(text, selected);
        init(valueTransformer, listenerGroupId);
        if (DefaultInputFont.getDefaultFont() != null)
            setFont(DefaultInputFont.getDefaultFont());
    }

    public JUpdatableCheckBox(ValueTransformer valueTransformer, String text, Icon icon, String listenerGroupId) {
        super(text, icon);
        init(valueTransformer, listenerGroupId);
        if (DefaultInputFont.getDefaultFont() != null)
            setFont(DefaultInputFont.getDefaultFont());
    }

    public JUpdatableCheckBox(ValueTransformer valueTransformer, Action action, String listenerGroupId) {
        super(action);
        init(valueTransformer, listenerGroupId);
        if (DefaultInputFont.getDefaultFont() != null)
            setFont(DefaultInputFont.getDefaultFont());
    }

    public JUpdatableCheckBox(ValueTransformer valueTransformer, String text, Icon icon, boolean selected, String listenerGroupId) {
        super(text, icon, selected);
        init(valueTransformer, listenerGroupId);
        if (DefaultInputFont.getDefaultFont() != null)
            setFont(DefaultInputFont.getDefaultFont());
    }

    private void init(ValueTransformer valueTransformer, String listenerGroupId) {
        // Every later push to the model, whether from a click or from forceUpdate, goes through
        // this object.
        dataModelAccess = new DataModelAccess(this, valueTransformer, this);
        this.listenerGroupId = listenerGroupId;
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dataModelAccess.passOnToModel(getUpdatableValue());
            }
        });
    }

    public void setUpdatableValue(Object newValue) {
        if (newValue != null) {
            // Boolean.parseBoolean yields true only for the text "true" in any case, so "TRUE"
            // checks the box but "yes" or "1" leave it unchecked; with the flag set, a true value
            // unchecks the box instead.
            Boolean newValueAsBoolean = Boolean.parseBoolean(newValue.toString());
            setSelected(interchangingTrueAndFalse ? !newValueAsBoolean : newValueAsBoolean);
        } else if (dataModelAccess != null) {
            setSelected(false);
            dataModelAccess.passOnToModel(interchangingTrueAndFalse);
        }
    }

    public Object getUpdatableValue() {
        // Returns a Boolean; for example, a checked box reports true normally and false when the
        // flag is set.
        return (interchangingTrueAndFalse ? !isSelected() : isSelected());
    }

    public void handleInvalidValue(Exception exception) {
        // Shows the error against this component, then moves focus back so the user can correct
        // the value.
        ThrowableHandler.displayInvalidValueError(this, exception);
        requestFocus();
    }

    public boolean isInterchangingTrueAndFalse() {
        return interchangingTrueAndFalse;
    }

    public void setInterchangingTrueAndFalse(boolean interchangingTrueAndFalse) {
        // Flipping the flag also toggles the check mark so the represented value stays the same: a
        // checked box meaning true becomes an unchecked box that still means true. Setting the
        // flag to its current value changes nothing.
        boolean changingTrueAndFalse = interchangingTrueAndFalse != isInterchangingTrueAndFalse();
        this.interchangingTrueAndFalse = interchangingTrueAndFalse;
        if (changingTrueAndFalse) setSelected(!isSelected());
    }

    public void forceUpdate() {
        // Pushes the current value to the model even when the user has not clicked.
        dataModelAccess.passOnToModel(getUpdatableValue());
    }

    public void showCompletenessState(boolean complete) {
        setBackground(complete ? DEFAULT_BACKGROUND : CompletenessColor.INCOMPLETE_ELEMENT_BACKGROUND);
    }

    public Object getTargetComponent() {
        return this;
    }
}
