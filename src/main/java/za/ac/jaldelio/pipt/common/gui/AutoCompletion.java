/*
 * Adds inline completion to a Swing Document: every insertion, removal or attribute change runs
 * completeDocument, which notifies the AutoCompletionDocumentListeners and, when exactly one known
 * value starts with the typed text, queues run on the event thread to append the rest of that
 * value. Subclasses supply the known values and the matching rules through the three abstract
 * methods. Registered AutoCompletionComponents are told when the document becomes empty, and
 * through inputFinished when input ends, after the text has gone to the ProcessingInput. The
 * fields previousText, completionText, textLength and completing carry state from the listener
 * callbacks to the deferred run.
 */
package za.ac.jaldelio.pipt.common.gui;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.EventObject;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import za.ac.jaldelio.datamodel.ThrowableHandler;

public abstract class AutoCompletion implements Runnable, DocumentListener {

	protected Document document;

	/**
	 * Text seen at the end of the last completion round, compared ignoring case to skip repeated
	 * work; it starts non-empty so that the first real text is normally not taken as unchanged.
	 */
	private String previousText = "NomenNescio";

	/**
	 * Suffix and insertion offset handed from completeDocument to run, which executes later on the
	 * event thread.
	 */
	private String completionText = "";

	private int textLength;

	/**
	 * Set by run just before its own insertion, so that insertUpdate labels that change COMPLETED
	 * instead of INSERTED.
	 */
	private boolean completing;

	private DocumentChangeType documentChangeType;

	private ProcessingInput processingInput;

	private List<AutoCompletionDocumentListener> autoCompletionDocumentListeners
			= new ArrayList<AutoCompletionDocumentListener>();

	private List<AutoCompletionComponent> registeredComponents
			= new ArrayList<AutoCompletionComponent>();

	public AutoCompletion(Document document, String initialValue,
			ProcessingInput processingInput) {
		this.document = document;

		// The initial value is inserted before this object is added as a listener, so it triggers
		// no completion and no listener events.
		try {
			document.insertString(0, initialValue, null);
		} catch (BadLocationException ble) {
			ThrowableHandler.display(ble);
		}

		this.processingInput = processingInput;

		document.addDocumentListener(this);
	}


	@Override
	public void changedUpdate(DocumentEvent event) {
		documentChangeType = DocumentChangeType.CHANGED;
		completeDocument(new AutoCompletionDocumentEvent(this, event, documentChangeType));
	}

	@Override
	public void insertUpdate(DocumentEvent event) {
		// insertString in run fires insertUpdate synchronously, so completing is true here only
		// for the change run makes, and it is cleared right after.
		documentChangeType = completing ? DocumentChangeType.COMPLETED : DocumentChangeType.INSERTED;
		completeDocument(new AutoCompletionDocumentEvent(this, event, documentChangeType));
		completing = false;
	}

	@Override
	public void removeUpdate(DocumentEvent event) {
		documentChangeType = DocumentChangeType.REMOVED;
		completeDocument(new AutoCompletionDocumentEvent(this, event, documentChangeType));
	}

	public void completeDocument(AutoCompletionDocumentEvent event) {
		try {
			String text = document.getText(0, document.getLength());

			// Empty text notifies the components only; listeners get no event and previousText is
			// left unchanged.
			if (text.equals("")) {
				for (AutoCompletionComponent registeredComponent : registeredComponents) {
					registeredComponent.processEmptyInput();
				}

				return;
			}

			// Text equal to the last round ignoring case stops here: after correctCase re-inserts
			// "Alpha" over a typed "alpha", the insertion event ends at this check.
			if (previousText.equalsIgnoreCase(text)) {
				return;
			}

			fireAutoCompletionDocumentEvent(event);

			String localCompletionText;

			// When a removal shortens the previous text (previous "Alpha", now "Alph"), nothing is
			// completed, so backspacing is not undone at once.
			if ((documentChangeType == DocumentChangeType.REMOVED)
					&& previousText.startsWith(text)) {
				localCompletionText = "";
			} else {
				localCompletionText = completionText(text);
			}

			if (!localCompletionText.equals("")) {
				textLength = text.length();
				completionText = localCompletionText;

				// The insertion is deferred because a Swing document cannot be changed while it is
				// still notifying its listeners.
				SwingUtilities.invokeLater(this);
			} else {
				// previousText advances here only when no completion is pending; otherwise run
				// sets it after inserting.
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

			completing = true;

			// The completion goes right after the typed text, at its length, not at the caret.
			document.insertString(textLength, completionText, null);

			previousText = document.getText(0, document.getLength());
		} catch (BadLocationException ble) {
			throw new IllegalArgumentException(
					"The requested document part couldn't be retrieved.", ble);
		}
	}

	/**
	 * If matchingKnownValues returns only "Alpha" for "Al", the result is "Alpha".substring(2) =
	 * "pha"; no match, several matches, or a match equal to the text ignoring case all give "".
	 */
	public String completionText(String text) {
		List<String> matchingValues = matchingKnownValues(text,
				ComparisonType.STARTS_WITH);

		if (matchingValues.size() == 1) {
			if (matchingValues.get(0).equalsIgnoreCase(text)) {
				return "";
			} else {
				return matchingValues.get(0).substring(text.length());
			}
		} else {
			return "";
		}
	}

	abstract public List<String> allKnownValues();

	abstract public List<String> matchingKnownValues(String text, ComparisonType type);

	abstract public String equivalentKnownValue(String userInput);

	/**
	 * Queues two runnables that run in order: the removal empties the document (components get
	 * processEmptyInput), then the insertion writes the known spelling; a null known value leaves
	 * the text as typed.
	 */
	public void correctCase() {
		String knownValue;

		try {
			knownValue = equivalentKnownValue(
					document.getText(0, document.getLength()));
		} catch (BadLocationException ble) {
			throw new IllegalArgumentException(
					"The case of the document couldn't be corrected.", ble);
		}

		if (knownValue != null) {
			SwingUtilities.invokeLater(new CaseCorrectionRemoval());
			SwingUtilities.invokeLater(new CaseCorrectionInsertion(knownValue));
		}
	}

	/**
	 * Hands the current text to processInput, then calls tidyUp on each registered component in
	 * registration order.
	 */
	public void inputFinished() {
		String userInput;

		try {
			userInput = document.getText(0, document.getLength());
		} catch (BadLocationException ble) {
			throw new IllegalArgumentException(
					"The user input couldn't be retrieved.", ble);
		}

		String knownValue = equivalentKnownValue(userInput);

		if ((knownValue != null) && knownValue.equals(userInput)) {
			userInput = knownValue;
		}

		processInput(userInput);

		for (AutoCompletionComponent component : registeredComponents) {
			component.tidyUp();
		}
	}

	public void processInput(String userInput) {
		processingInput.processInput(userInput);
	}

	private void fireAutoCompletionDocumentEvent(AutoCompletionDocumentEvent event) {
		for (AutoCompletionDocumentListener listener
				: autoCompletionDocumentListeners) {
			listener.documentChanged(event);
		}
	}

	public Document getDocument() {
		return document;
	}

	public void addAutoCompletionDocumentListener(AutoCompletionDocumentListener listener) {
		autoCompletionDocumentListeners.add(listener);
	}

	public void removeAutoCompletionDocumentListener(AutoCompletionDocumentListener listener) {
		autoCompletionDocumentListeners.remove(listener);
	}

	public void register(AutoCompletionComponent component) {
		registeredComponents.add(component);
	}


	public static enum ComparisonType {EQUALS, STARTS_WITH};


	/**
	 * COMPLETED marks the insertion made by run; the others mirror the three DocumentListener
	 * callbacks.
	 */
	public static enum DocumentChangeType {CHANGED, INSERTED, COMPLETED, REMOVED};


	public interface ProcessingInput {
		public void processInput(String userInput);
	}


	public interface AutoCompletionDocumentListener extends EventListener {
		public void documentChanged(AutoCompletionDocumentEvent event);
	}


	/**
	 * Pairs the raw Swing event with the change type that completeDocument worked out for it.
	 */
	public static class AutoCompletionDocumentEvent extends EventObject {

		private DocumentEvent documentEvent;
		private DocumentChangeType documentChangeType;

		public AutoCompletionDocumentEvent(Object source, DocumentEvent documentEvent,
				DocumentChangeType documentChangeType) {
			super(source);
			this.documentEvent = documentEvent;
			this.documentChangeType = documentChangeType;
		}

		public DocumentEvent getDocumentEvent() {
			return documentEvent;
		}

		public DocumentChangeType getDocumentChangeType() {
			return documentChangeType;
		}
	}


	private class CaseCorrectionRemoval implements Runnable {
		@Override
		public void run() {
			try {
				document.remove(0, document.getLength());
			} catch (BadLocationException ble) {
				throw new IllegalArgumentException(
						"The case of the document couldn't be corrected.", ble);
			}
		}
	}


	private class CaseCorrectionInsertion implements Runnable {
		private String text;

		public CaseCorrectionInsertion(String text) {
			this.text = text;
		}

		@Override
		public void run() {
			try {
				document.insertString(0, text, null);
			} catch (BadLocationException ble) {
				throw new IllegalArgumentException(
						"The case of the document couldn't be corrected.", ble);
			}
		}
	}
}
