package za.ac.jaldelio.pipt.common;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.dom4j.Element;

/**
 * A set of properties (such as telescope or sky properties) whose changes are reported to
 * property change listeners, and which can be written as a DOM element.
 */
public abstract class GenericProperties {

	/**
	 * Events report this object as their source.
	 */
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		// PropertyChangeSupport fires nothing if the old and new values are equal and not null.
		propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Returns the properties as a DOM element.
	 */
	public abstract Element toDOM();
}
