/*
 * A text field bound to one attribute of the application's User. It shows the stored value at
 * creation, writes the text back on every document change, and then runs an optional callback.
 */
package za.ac.jaldelio.pipt.common.gui;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import za.ac.jaldelio.pipt.common.Application;
import za.ac.jaldelio.pipt.common.User;

public class UserAttributeTextField extends JTextField {
	private User user;
	private User.Attribute attribute;
	
	private ExecutedOnUpdate executedOnUpdate;
	
	public UserAttributeTextField(Application application, User.Attribute attribute) {
		this.attribute = attribute;
		user = User.getInstance(application);
		// The text is set before the listener is attached, so loading the stored value does not
		// trigger a write-back or the callback.
		setText(user.get(attribute));
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent event) {
				updateUserAttribute();
			}
			public void removeUpdate(DocumentEvent event) {
				updateUserAttribute();
			}
			public void changedUpdate(DocumentEvent event) {
				updateUserAttribute();
			}
			private void updateUserAttribute() {
				// The write happens on every edit, keystroke by keystroke, and the callback runs
				// after the attribute is stored.
				user.put(UserAttributeTextField.this.attribute, getText());
				if (executedOnUpdate != null) {
					executedOnUpdate.execute();
				}
			}
		});
	}
	
	public void setExecutedOnUpdate(ExecutedOnUpdate executedOnUpdate) {
		this.executedOnUpdate = executedOnUpdate;
	}
	
	
	public static interface ExecutedOnUpdate {
		public void execute();
	}
	
}
