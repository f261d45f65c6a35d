package za.ac.jaldelio.pipt.common.gui;

import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Text field that uses the AutoCompletion's document and selects the completed part so that
 * further typing replaces it.
 */
public class AutoCompletionTextField extends JTextField
		implements DocumentListener, Runnable, AutoCompletionComponent {

	private String previousText = "";

	private String completionText;

	private AutoCompletion autoCompletion;

	private int textLength;

	public AutoCompletionTextField(AutoCompletion autoCompletion, int columns) {
		super(columns);

		this.autoCompletion = autoCompletion;

		// Do not process possible text field action events
		for (ActionListener actionListener : getActionListeners()) {
			removeActionListener(actionListener);
		}

		// Register as an AutoCompletionComponent to receive calls on the components' users
		// finishing input by not necessarily clicking on the respective AutoCompletionComponent
		autoCompletion.register(this);

		// Set the text field's document to the one in the AutoCompletion object
		setDocument(autoCompletion.getDocument());

		// Register as an AutoCompletionDocumentListener to select the completed part of the
		// document whenever user input is completed
		autoCompletion.addAutoCompletionDocumentListener(
			new AutoCompletion.AutoCompletionDocumentListener() {
				@Override
				public void documentChanged(AutoCompletion.AutoCompletionDocumentEvent event) {
					// Selecting from the event offset to the end marks only the appended
					// completion.
					if (event.getDocumentChangeType() == AutoCompletion.DocumentChangeType.COMPLETED) {
						DocumentEvent documentEvent = event.getDocumentEvent();

						setSelectionStart(documentEvent.getOffset());
						setSelectionEnd(documentEvent.getDocument().getLength());
					}
				}
			}
		);
	}

	public void changedUpdate(DocumentEvent event) {
		textUpdate();
	}

	public void insertUpdate(DocumentEvent event) {
		textUpdate();
	}

	public void removeUpdate(DocumentEvent event) {
		textUpdate();
	}

	public void textUpdate() {
		try {
			Document document = getDocument();

			String text = document.getText(0, document.getLength());

			String localCompletionText;

			// While the text is still a prefix of the previous text, as after a deletion, no
			// completion is offered.
			if (!previousText.startsWith(text)) {
				localCompletionText = autoCompletion.completionText(text);
			} else {
				localCompletionText = "";
			}

			if (!localCompletionText.equals("")) {
				textLength = text.length();

				completionText = localCompletionText;

				SwingUtilities.invokeLater(this);
			} else {
				previousText = text;
			}
		} catch (BadLocationException ble) {
			throw new IllegalArgumentException(
					"The requested document part couldn't be retrieved.", ble);
		}
	}

	@Override
	public void run() {
		try {
			Document document = getDocument();

			// The completion is inserted on the event thread; changing a document inside its own
			// notification is not allowed.
			document.insertString(textLength, completionText, null);

			setSelectionStart(textLength);
			setSelectionEnd(textLength + completionText.length());

			previousText = document.getText(0, document.getLength());
		} catch (BadLocationException ble) {
			throw new IllegalArgumentException(
					"The requested document part couldn't be retrieved.", ble);
		}
	}

	@Override
	public void processEmptyInput() {
		// Do Nothing
	}

	@Override
	public void tidyUp() {
		// Clear the selection if there is text
		if (getText().length() > 0) {
			setSelectionStart(0);
			setSelectionEnd(0);
		}

		// Correct case
		autoCompletion.correctCase();
	}
}
