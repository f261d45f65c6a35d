package za.ac.jaldelio.pipt.common;

import za.ac.jaldelio.datamodel.ElementChangeEvent;
import za.ac.jaldelio.datamodel.ElementChangeListener;
import za.ac.jaldelio.datamodel.ElementDescription;

/**
 * An element change listener passing events on to another listener, unless it is set to ignore
 * them.
 */
class IgnorableElementChangeListener implements ElementChangeListener {

	private final ElementChangeListener listener;

	/**
	 * Events arriving while this is true are dropped, not queued, so they aren't delivered once
	 * ignoring stops.
	 */
	private boolean ignore = false;

	public IgnorableElementChangeListener(ElementChangeListener listener) {
		this.listener = listener;
	}

	public void setIgnore(boolean ignore) {
		this.ignore = ignore;
	}

	public void elementChanged(ElementChangeEvent event) {
		if (!ignore) {
			listener.elementChanged(event);
		}
	}

	/**
	 * Reports the wrapped listener's element, so the wrapper stands in for it.
	 */
	public ElementDescription getElement() {
		return listener.getElement();
	}
}
