/*
 * Combo box editor backed by an AutoCompletionTextField, whose document is the AutoCompletion's
 * own, so the editor reads its item from that shared document and ignores the values the combo box
 * tries to write.
 */
package za.ac.jaldelio.pipt.common.gui;

import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class AutoCompletionComboBoxEditor implements ComboBoxEditor {

	private boolean popupAdapting;
	private AutoCompletionTextField completionTextField;
	private Document document;

	public AutoCompletionComboBoxEditor(boolean popupAdapting, AutoCompletion autoCompletion,
			int columns) {
		this.popupAdapting = popupAdapting;

		completionTextField = new AutoCompletionTextField(autoCompletion, columns);

		document = completionTextField.getDocument();
	}

	@Override
	public JTextField getEditorComponent() {
		return completionTextField;
	}

	/**
	 * A no-op, so the combo box never overwrites the shared document; selections reach the text
	 * field through AutoCompletionComboBox's item listener.
	 */
	@Override
	public void setItem(Object item) {
		// Do nothing as the text field itself handles the document modifications
		// and we don't want other, interfering objects modifying our document
	}

	@Override
	public Object getItem() {
		try {
			return document.getText(0, document.getLength());
		} catch (BadLocationException ble) {
			throw new IllegalArgumentException(
					"The document text couldn't be retrieved.", ble);
		}
	}

	@Override
	public void addActionListener(ActionListener listener) {
		completionTextField.addActionListener(listener);
	}

	@Override
	public void removeActionListener(ActionListener listener) {
		completionTextField.removeActionListener(listener);
	}

	@Override
	public void selectAll() {
		// Selects the whole document, from offset 0 to its current length.
		completionTextField.setSelectionStart(0);
		completionTextField.setSelectionEnd(document.getLength());
	}

	public JTextField getCompletionTextField() {
		return completionTextField;
	}
}
