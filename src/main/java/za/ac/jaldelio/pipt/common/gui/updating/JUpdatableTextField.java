package za.ac.jaldelio.pipt.common.gui.updating;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.TransferHandler;

import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.TypeConverter;
import za.ac.jaldelio.pipt.common.DataModelAccess;
import za.ac.jaldelio.pipt.common.UpdatableValue;
import za.ac.jaldelio.pipt.common.ValueTransformer;
import za.ac.jaldelio.pipt.common.gui.DefaultInputFont;
import za.ac.jaldelio.pipt.common.gui.InputValueChecker;

/**
 *
 * This class is a TextField whose value is linked to a data model field and is updated automatically.
 */
public class JUpdatableTextField extends JTextField implements UpdatableValue, ShowingCompletenessState {

    private DataModelAccess dataModelAccess;
    protected InputValueChecker inputValueChecker;

    /**
     * Static default from a fresh JTextField, used to undo the incomplete background.
     */
    private static final Color DEFAULT_BACKGROUND = new JTextField().getBackground();

    /**
     * constructs the JUpdatableTextField by calling the initialisation method and setting the font if not null.
     * @param  transformer ValueTransformer
     */
    public JUpdatableTextField(ValueTransformer transformer) {
        super();
        init(transformer);
        if (DefaultInputFont.getDefaultFont() != null) setFont(DefaultInputFont.getDefaultFont());
    }

    /**
     * constructs the JUpdatableTextField by calling the initialisation method and setting the font if not null.
     * @param transformer ValueTransformer
     * @param columns Integer
     */
    public JUpdatableTextField(ValueTransformer transformer, int columns) {
        super(columns);
        init(transformer);
        if (DefaultInputFont.getDefaultFont() != null) setFont(DefaultInputFont.getDefaultFont());
    }


    /**
     * Method to initialize the JUpdatableTextField class after construction
     * @param transformer ValueTransformer
     */
    private void init(ValueTransformer transformer) {
        dataModelAccess = new DataModelAccess(this, transformer, this);

        // Enter and focus loss both go through passOnValue, so the checker applies to both.
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                passOnValue();
            }
        });

        addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent event) {
                // do nothing
            }

            public void focusLost(FocusEvent event) {
                passOnValue();
            }
        });

        // Drag and the custom transfer handler below take over cut, copy and paste for this field.
        setDragEnabled(true);
        setTransferHandler(new TextFieldTransferHandler());
    }

    /**
     * Sets the value of the TextField to the given value
     * @param updatableValue the new value
     */
    public void setUpdatableValue(Object updatableValue) {
        setText(TypeConverter.convert(updatableValue, String.class));
        // Caret moved to the start so the beginning of a long value is visible.
        setCaretPosition(0);
    }

    /**
     * Gets the value of the TextField. If the text is empty, it returns null.
     * @return the value of the TextField, as a string
     */
    public Object getUpdatableValue() {
        // Empty text becomes null, and the checker also receives null for an empty field.
        return getText() != null && !getText().equals("") ? getText() : null;
    }

    /**
     * Method to handle invalid values. Displays a message box with the invalid value error and sets the focus back on
     * the TextField
     * @param exception the exception that was raised
     */
    public void handleInvalidValue(Exception exception) {
        ThrowableHandler.displayInvalidValueError(this, exception);
        requestFocus();
    }

    /**
     * passes the value of the JUpdatableTextField object on to the model after checking whether it is valid;
     * an invalid value is replaced by the model value
     */
    private void passOnValue() {
        try {
            // Without a checker every value is passed straight on.
            if (inputValueChecker != null)
                inputValueChecker.check(getUpdatableValue());
        } catch (IllegalArgumentException iae) {
            // On rejection the field is refilled from the data model and nothing is passed on; the
            // error is shown after that, and focus returns here.
            dataModelAccess.passOnFromModel();
            handleInvalidValue(iae);
            return;
        }

        dataModelAccess.passOnToModel(getUpdatableValue());
    }

    /**
     * Set an InputValueChecker which verifies that the user only enters valid values in this component.
     *
     * @param inputValueChecker the InputValueChecker
     */
    public void setInputValueChecker(InputValueChecker inputValueChecker) {
        this.inputValueChecker = inputValueChecker;
    }

    /**
     * command to force an update of the model independent from change events
     */
    public void forceUpdate() {
        // Goes through passOnValue, so a forced update is checked too.
        passOnValue();
    }

    /**
     * Method to turn on/off the incomplete element flag
     * @param complete true or false
     */
    public void showCompletenessState(boolean complete) {
        setBackground(complete ? DEFAULT_BACKGROUND : CompletenessColor.INCOMPLETE_ELEMENT_BACKGROUND);
    }


    /* When data is transferred into the field, the imported text is inserted at the cursor position. If there is no
    valid cursor position, no insertion is done at all.
      This method will always return 'true', as long as the new content was inserted successfully!*/

    /**
     * handles the insertion of data
     *
     * @param newContent to be inserted content in the target file properties
     * @return Boolean
     */
    public boolean  handleDataInsertion (String newContent) {
        // Replaces the whole text and moves the caret to the start. Nothing is pushed here; the
        // value reaches the data model on Enter or focus loss.
        setText(newContent);
        setCaretPosition(0);
        return true;
    }

    /**
     * returns this
     * @return This Object
     */
    public Object getTargetComponent () {
        return this;
    }

    /**
     * private class TextFieldTransferHandler written to achieve the functionality:
     * copy, cut and paste
     */
    private class TextFieldTransferHandler extends TransferHandler {
        /**
         * imports the string data of a transferable object into the text field,
         * splits the String of the component at the current CaretPosition and
         * inserts the transferred data, then all three Strings are concatenated to one
         * to be imported into the DataModel
         * @param component the target object content
         * @param transferable the data to be transferred
         * @return Boolean
         */
        public boolean importData(JComponent component, Transferable transferable) {
            // Anything other than string data is refused.
            if (!transferable.isDataFlavorSupported(DataFlavor.stringFlavor))
                return false;

            String clipboardText;

            try {
                clipboardText = transferable.getTransferData(DataFlavor.stringFlavor).toString();
            } catch (UnsupportedFlavorException ufe) {
                ThrowableHandler.display(ufe);
                return false;
            } catch (IOException ioe) {
                ThrowableHandler.display(ioe);
                return false;
            }

            String content = getText();
            int caretPosition = getCaretPosition();
            // A negative caret position means no insertion is made.
            if (caretPosition < 0)
                return false;

            // The text is inserted at the caret, e.g. "abcd", caret 2, clipboard "XY" gives
            // "abXYcd". Any selected text stays in place.
            String newContent = content.substring(0, caretPosition);
            newContent += clipboardText;
            // With the caret at the end, nothing follows the inserted text.
            if (caretPosition < content.length())
                newContent += content.substring(caretPosition);

            handleDataInsertion(newContent);
            return true;
        }

        /**
         * exports the selected text of the text field to the system clipboard. The selected text is removed if the
         * action is a move
         * @param jComponent
         * @param clipboard
         * @param action
         * @throws IllegalStateException
         */
        public void exportToClipboard(JComponent jComponent, Clipboard clipboard, int action)
                throws IllegalStateException {
            String selectedText = getSelectedText();
            // An empty selection exports nothing and leaves the clipboard unchanged.
            if (selectedText == null || selectedText.equals(""))
                return;

            StringSelection transferable = new StringSelection(selectedText);
            // Always writes to the system clipboard, whatever clipboard is passed in.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(transferable, transferable);

            // Only a move (cut) removes the selection, e.g. "abcdef" with selection 1 to 3 gives
            // "adef"; a copy leaves the text as it is.
            if (action == TransferHandler.MOVE) {
                int selectionStart = getSelectionStart();
                int selectionEnd = getSelectionEnd();
                if (selectionStart < 0 || selectionEnd < 0)
                    return;
                String newContent = getText().substring(0, selectionStart) + getText().substring(selectionEnd);

                handleDataInsertion(newContent);
            }
        }
    }
}
