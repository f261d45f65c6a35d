package za.ac.jaldelio.pipt.common.gui.updating;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextArea;

import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.TypeConverter;
import za.ac.jaldelio.pipt.common.DataModelAccess;
import za.ac.jaldelio.pipt.common.UpdatableValue;
import za.ac.jaldelio.pipt.common.ValueTransformer;
import za.ac.jaldelio.pipt.common.gui.DefaultInputFont;

/**
 *
 * This class is a TextArea whose value is linked to a data model field and is updated automatically.
 */
public class JUpdatableTextArea extends JTextArea implements UpdatableValue, ShowingCompletenessState {

    private DataModelAccess dataModelAccess;

    /**
     * Static default from a fresh JTextArea, used to undo the incomplete background.
     */
    private static final Color DEFAULT_BACKGROUND = new JTextArea().getBackground();

    /**
     * constructs the JUpdatableTextArea by calling the initialisation method and setting the font if not null.
     * @param transformer ValueTransformer
     */
    public JUpdatableTextArea(ValueTransformer transformer) {
        super();
        init(transformer);
        if (DefaultInputFont.getDefaultFont() != null) setFont(DefaultInputFont.getDefaultFont());
    }

    /**
     * constructs the JUpdatableTextArea by calling the initialisation method and setting the font if not null.
     * In addition rows and columns are defined to set the size of the TextArea.
     * @param transformer ValueTransformer
     * @param rows Integer
     * @param columns Integer
     */
    public JUpdatableTextArea(ValueTransformer transformer, int rows, int columns) {
        super(rows, columns);
        init(transformer);
        if (DefaultInputFont.getDefaultFont() != null) setFont(DefaultInputFont.getDefaultFont());
    }


    /**
     * Method to initialize the JUpdatableTextArea class after construction
     * @param transformer ValueTransformer
     */
    private void init(ValueTransformer transformer) {
        dataModelAccess = new DataModelAccess(this, transformer, this);

        // Only focus loss pushes the value; typing alone never reaches the data model.
        addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent event) {
                // do nothing
            }

            public void focusLost(FocusEvent event) {
                dataModelAccess.passOnToModel(getUpdatableValue());
            }
        });
    }

    /**
     * Sets the value of the TextArea to the given value
     * @param updatableValue the new value
     */
    public void setUpdatableValue(Object updatableValue) {
        // Converted to String before display.
        setText(TypeConverter.convert(updatableValue, String.class));
    }

    /**
     * Gets the value of the TextArea. If the text is empty, it returns null.
     * @return the value of the TextArea, as a string
     */
    public Object getUpdatableValue() {
        // Empty text becomes null, so clearing the area clears the data model value.
        // Whitespace-only text is passed on as it is.
        return getText() != null && !getText().equals("")
        ? getText()
            : null;
    }

    /**
     * Method to handle invalid values. Displays a message box with the invalid value error and sets the focus back on
     * the TextArea
     * @param exception the exception that was raised
     */
    public void handleInvalidValue(Exception exception) {
        ThrowableHandler.displayInvalidValueError(this, exception);
        requestFocus();
    }

    /**
     * command to force an update of the model independent from change events
     */
    public void forceUpdate() {
        dataModelAccess.passOnToModel(getUpdatableValue());
    }

    /**
     * Method to turn on/off the incomplete element flag
     * @param complete true or false
     */
    public void showCompletenessState(boolean complete) {
        setBackground(complete ? DEFAULT_BACKGROUND : CompletenessColor.INCOMPLETE_ELEMENT_BACKGROUND);
    }

    /**
     * @return this
     */
    public Object getTargetComponent() {
        return this;
    }
}
