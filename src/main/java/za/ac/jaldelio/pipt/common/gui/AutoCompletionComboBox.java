/*
 * Editable combo box whose editor text field shares the AutoCompletion's document. With
 * popupAdapting on, each AutoCompletion document event rebuilds the list from matchingKnownValues
 * for the current text and shows or hides the popup; with it off, the list is filled once from
 * allKnownValues. Choosing an item copies it into the text field and calls inputFinished, which
 * calls tidyUp back on this box and on the text field.
 */
package za.ac.jaldelio.pipt.common.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.text.BadLocationException;

import za.ac.jaldelio.datamodel.ThrowableHandler;

public class AutoCompletionComboBox extends JComboBox implements AutoCompletionComponent {

	private boolean popupAdapting = true;

	private AutoCompletion autoCompletion;

	private DefaultComboBoxModel model;

	AutoCompletionComboBoxEditor completionEditor;

	private ItemListener itemListener;
	
	/**
	 * True when the os.name property starts with "mac" ignoring case; the list is still rebuilt,
	 * but showPopup is never called.
	 */
	private boolean dontShowPopup = false;
	
	public AutoCompletionComboBox(boolean popupAdapting, String initialValue, 
			AutoCompletion autoCompletion, int columns) {
		super((initialValue != null) ? new String[] {initialValue} : new String[0]);

		setEditable(true);

		this.popupAdapting = popupAdapting;
		
		// prevent the popup from appearing on the Mac.
		String osName = System.getProperty("os.name");
		osName = osName.toLowerCase();
		dontShowPopup = osName.startsWith("mac");

		this.autoCompletion = autoCompletion;
		autoCompletion.register(this);

		completionEditor = new AutoCompletionComboBoxEditor(popupAdapting, autoCompletion, columns);
		setEditor(completionEditor);

		model = new DefaultComboBoxModel();
		setModel(model);

		autoCompletion.addAutoCompletionDocumentListener(
			new AutoCompletion.AutoCompletionDocumentListener() {
				@Override
				public void documentChanged(AutoCompletion.AutoCompletionDocumentEvent event) {
					updateItemList();
				}
			}
		);

		itemListener = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent event) {
				// Only the selection half of an item change counts; the deselection of the old
				// item is ignored.
				if (event.getStateChange() == ItemEvent.DESELECTED) {
					return;
				}

				if (event.getItem() != null) {
					// Setting the text changes the shared document, so completion runs before
					// inputFinished reads the same text.
					completionEditor.getCompletionTextField().setText(event.getItem().toString());
					AutoCompletionComboBox.this.autoCompletion.inputFinished();
				}
			}
		};

		addItemListener(itemListener);

		// Item listeners are detached while the fixed list is filled, because adding the first
		// element to an empty DefaultComboBoxModel selects it and would otherwise fire
		// inputFinished.
		if (!popupAdapting) {
			List<ItemListener> removedItemListeners = new ArrayList<ItemListener>();

			ItemListener[] originalItemListeners = getItemListeners();

			for (ItemListener listener : originalItemListeners) {
				removeItemListener(listener);
				removedItemListeners.add(listener);
			}

			for (String knownValue : autoCompletion.allKnownValues()) {
				model.addElement(knownValue);
			}

			for (ItemListener listener : removedItemListeners) {
				addItemListener(listener);
			}
		}
	}

	/**
	 * Updates the pop-up with items fitting the current text.
	 */
	private void updateItemList() {
		// Do nothing if there shouldn't be pop-up interaction
		if (!popupAdapting) {
			return;
		}

		model.removeAllElements();

		// The cast holds because AutoCompletionComboBoxEditor always creates an
		// AutoCompletionTextField.
		AutoCompletionTextField completionTextField = 
			(AutoCompletionTextField)completionEditor.getEditorComponent();

		String matchedText = completionTextField.getText();

		// Delegate the search
		List<String> matchingValues =
				autoCompletion.matchingKnownValues(matchedText,
				AutoCompletion.ComparisonType.STARTS_WITH);

		/* Temporarily remove item listeners to avoid processing of input while
		 * the model items are added and the selection is set.
		 */
		
		List<ItemListener> itemListeners = new ArrayList<ItemListener>();

		for (ItemListener itemListener : getItemListeners()) {
			itemListeners.add(itemListener);
			removeItemListener(itemListener);
		}

		for (String matchingValue : matchingValues) {
			model.addElement(matchingValue);
		}

		// Clearing the selection keeps the box from taking one list item as the chosen input while
		// typing goes on.
		setSelectedItem(null); // Select nothing to avoid processing of all inputted text

		// Reinstate the item listeners
		for (ItemListener itemListener : itemListeners) {
			addItemListener(itemListener);
		}

		// Hide the popup in an empty case or present it otherwise
		if ((matchingValues.size() > 0) &&
				!matchedText.equals("")) { // Don't show pop-up if no search string given
			// The row count matches the number of hits, so every match is shown without scrolling.
			setMaximumRowCount(matchingValues.size());
            // A single match with the popup hidden keeps it hidden, since inline completion
            // already fills in that value; the popup opens for two or more matches or stays open
            // if already showing.
            if( isPopupVisible()==true || matchingValues.size()>1){
                if( dontShowPopup==false){
                    showPopup();
                }
            }
		} else {
			hidePopup();
		}
	}
        
	@Override
	public void processEmptyInput() {
		if (popupAdapting) {
			hidePopup();
		}
	}

	@Override
	public void tidyUp() {
		if (popupAdapting) {
			hidePopup();
		}
	}

	/**
	 * Reads the shared document; on BadLocationException it passes the exception to
	 * ThrowableHandler.display and returns null.
	 */
	public String getText() {
		try {
			return autoCompletion.getDocument().getText(
					0, autoCompletion.getDocument().getLength());
		} catch (BadLocationException ble) {
			ThrowableHandler.display(ble);
			return null;
		}
	}
}
