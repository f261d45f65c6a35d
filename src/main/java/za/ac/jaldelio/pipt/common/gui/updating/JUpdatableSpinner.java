package za.ac.jaldelio.pipt.common.gui.updating;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.DataModelAccess;
import za.ac.jaldelio.pipt.common.UpdatableValue;
import za.ac.jaldelio.pipt.common.ValueTransformer;
import za.ac.jaldelio.pipt.common.gui.DefaultInputFont;

/**
 *
 * This class is a Spinner whose value is linked to a data model field and is updated automatically.
 */
public class JUpdatableSpinner extends JSpinner implements UpdatableValue, ShowingCompletenessState {
    private DataModelAccess dataModelAccess;
    private TextRepresentation textRepresentation;

    public interface TextRepresentation {
        public String spinnerValueToText(Object spinnerValue);
        public Object textToSpinnerValue(String text) throws IllegalArgumentException;
    }

    /**
     * Instance field, read in init after setEditor, so it holds the custom editor's background.
     */
    private Color DEFAULT_BACKGROUND;

    /**
     *constructor of the JUpdatableSpinner Class
     * @param transformer
     * @param model
     * @param textRepresentation
     */
    public JUpdatableSpinner(ValueTransformer transformer, UpdatableSpinnerModel model, TextRepresentation textRepresentation) {
        super(model);
        // Must be set before init: the editor built there calls getTextRepresentation in its
        // constructor.
        this.textRepresentation = textRepresentation;
        init(transformer);
        if (DefaultInputFont.getDefaultFont() != null) setFont(DefaultInputFont.getDefaultFont());
    }

    /**
     * Gets the text representation
     * @return
     */
    public TextRepresentation getTextRepresentation() {
        return textRepresentation;
    }

    /**
     * initialises the JUpdatable spinner: listeners pass the value on to the data model when the spinner model
     * changes or the focus is lost, and a DefaultUpdatableSpinnerEditor is set whose text is updated on changes
     * @param transformer
     */
    private void init(ValueTransformer transformer) {
        dataModelAccess = new DataModelAccess(this, transformer, this);

        // Every model change is pushed to the data model.
        getModel().addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                dataModelAccess.passOnToModel(getUpdatableValue());
            }
        });

        addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent event) {
                // do nothing
            }

            public void focusLost(FocusEvent event) {
                dataModelAccess.passOnToModel(getUpdatableValue());
            }
        });

        DefaultUpdatableSpinnerEditor editor = new DefaultUpdatableSpinnerEditor(this);

        // JSpinner forwards model changes to its own listeners; this keeps the editor text in step
        // with the value.
        addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                editor.setText(editor.fromSpinnerValue(getValue()));
            }
        });

        // Replaces the default JSpinner editor; the background below is then read from this
        // editor.
        setEditor(editor);

// sets the default background of the spinner to the editor background
        DEFAULT_BACKGROUND = getEditor().getBackground();
    }


    /**
     * sets the spinner value to the given value
     * @param updatableValue
     */
    public void setUpdatableValue(Object updatableValue) {
        // setValue goes through the model, so the model's change listener also pushes the value to
        // the data model.
        setValue(updatableValue);
    }

    /**
     * returns the spinner value as the updatable value
     * @return Object the spinner value
     */
    public Object getUpdatableValue() {
        return getValue();
    }

    /**
     * displays the invalid value exception and changes focus
     * @param exception
     */
    public void handleInvalidValue(Exception exception) {
        ThrowableHandler.displayInvalidValueError(this, exception);
        requestFocus();
    }

    /***
     *
     * @return DataModelAccess
     */
    public DataModelAccess getDataModelAccess() {
        return dataModelAccess;
    }

    /**
     *
     * forces an update of the data model with the current value
     */
    public void forceUpdate() {
        dataModelAccess.passOnToModel(getUpdatableValue());
    }

    /**
     *
     * sets the background of the editor to the default or the incomplete element background
     * @param complete
     */
    public void showCompletenessState(boolean complete) {
        getEditor().setBackground(complete ? DEFAULT_BACKGROUND : CompletenessColor.INCOMPLETE_ELEMENT_BACKGROUND);
    }


    /**
     * returns this object
     * @return Object
     */
    public Object getTargetComponent() {
        return this;
    }

    /**
     * Sets the color of the background  in the editor
     * @param color
     */
    public void setEditorBackground(Color color) {
        getEditor().setBackground(color);
    }

    /**
     * spinner Editor
     * adds an action and focus listener.
     * ActionListener listens for actionPerformed, if no IllegalArgumentException is thrown --> setValue (spinner)
     * and if thrown --> the text is reset from the spinner value and an error message is displayed
     *
     * FocusListener is added in case there is no action performed and focus is lost
     *
     */
    public static class DefaultUpdatableSpinnerEditor extends JTextField {
        private JUpdatableSpinner spinner;

        public DefaultUpdatableSpinnerEditor(JUpdatableSpinner spinner) {
            // Sixteen columns wide.
            super(16);
            this.spinner = spinner;

            addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    try {
                        // On Enter the text is parsed and set. An IllegalArgumentException from
                        // parsing or setValue resets the text to the current spinner value before
                        // the message is shown.
                        DefaultUpdatableSpinnerEditor.this.spinner.setValue(toSpinnerValue());
                    } catch (IllegalArgumentException iae) {
                        setText(fromSpinnerValue(DefaultUpdatableSpinnerEditor.this.spinner.getValue()));
                        ThrowableHandler.displayErrorMessage(DefaultUpdatableSpinnerEditor.this, iae.getMessage());
                    }
                }
            });

            addFocusListener(new FocusListener() {
                public void focusGained(FocusEvent event) {
                    // do nothing
                }

                // Same as Enter, except the message is shown before the text is reset.
                public void focusLost(FocusEvent event) {
                    try {
                        DefaultUpdatableSpinnerEditor.this.spinner.setValue(toSpinnerValue());
                    } catch (IllegalArgumentException iae) {
                        ThrowableHandler.displayErrorMessage(DefaultUpdatableSpinnerEditor.this, iae.getMessage());
                        setText(fromSpinnerValue(DefaultUpdatableSpinnerEditor.this.spinner.getValue()));
                    }
                }
            });

            // Initial text comes from the current value; the spinner's text representation must
            // already be set.
            setText(fromSpinnerValue(spinner.getValue()));
        }

        public Object toSpinnerValue() throws IllegalArgumentException {
            return spinner.getTextRepresentation().textToSpinnerValue(getText());
        }

        public String fromSpinnerValue(Object spinnerValue) {
            return spinner.getTextRepresentation().spinnerValueToText(spinnerValue);
        }
    }
}
