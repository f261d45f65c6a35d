package za.ac.jaldelio.pipt.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.datamodel.ElementChangeListener;
import za.ac.jaldelio.datamodel.ElementDescription;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.InvalidValueException;

/**
 * This class assigns values between the MVC model with multiple property instances
 * and the MVC view with a single updatable value. This view may internally hold
 * additional values which are visible to the user. The assignment is controlled by
 * a transformer instance which implements the transformation.
 * 
 * @see ValueTransformer
 * 
 */
public class DataModelAccess {

	private UpdatableValue updatableValue;

	private ValueTransformer transformer;

	private ElementListenerTarget target;
	
	private Map<ElementDescription, IgnorableElementChangeListener> listeners = 
	      new HashMap<ElementDescription, IgnorableElementChangeListener>();
	
	private List<ElementChangeListener> elementChangeListenerList = new ArrayList<ElementChangeListener>();

	/**
	 * Constructs a new {@link DataModelAccess} instance and synchronizes the
	 * transformer value with the view.
	 * 
	 * @param updatableValue
	 *            the view which controls all modifications
	 * @param transformer
	 *            the transformer for transforming between model to view values
	 *            and vice versa
	 * @param target
	 *            the target to notify about modifications
	 */
	public DataModelAccess(UpdatableValue updatableValue, ValueTransformer transformer,
			ElementListenerTarget target) {
		this.updatableValue = updatableValue;

		this.target = target;
		
		// Must come after target is assigned, because the listeners are registered against target.
		setTransformer(transformer);

		updatableValue.setUpdatableValue(transformer.transformFromModelValue(getModelValue()));
	}

	/**
	 * Assigns {@code updatedValues} to the model. The value must match with the
	 * values returned by the transformer passed to the constructor. Any
	 * occurring exceptions during assignment are handled by the updatable value,
	 * which is then updated with the values coming from the model.
	 */
	public void passOnToModel(Object updatedValues) throws InvalidValueException {
	  
	  // Every entry is an IgnorableElementChangeListener, as only addElementChangeListeners fills
	  // the list. They are muted so that the model change made here does not echo back into the
	  // view.
	  for (ElementChangeListener listener : elementChangeListenerList) {
      ((IgnorableElementChangeListener) listener).setIgnore(true);
    }
	  
		try {
			AssignmentTransaction.assign(transformer.transformToModelValue(updatedValues), elementChangeListenerList);
		} catch (Exception exception) {
			// On failure the view is reset from the model and the error is handed to the view. It
			// is not rethrown, although the method declares InvalidValueException.
			updatableValue.setUpdatableValue(transformer.transformFromModelValue(getModelValue()));
			// do not throw an exception here!
			updatableValue.handleInvalidValue(exception);
			return;
		} finally {
		  // Listeners are unmuted on every path, including the early return after a failure.
		  for (ElementChangeListener listener : elementChangeListenerList) {
	      ((IgnorableElementChangeListener) listener).setIgnore(false);
	    }
		}
	}

	/**
	 * Updates the GUI with the model values.
	 */
	public void passOnFromModel() {
		updatableValue.setUpdatableValue(transformer.transformFromModelValue(getModelValue()));
	}

	/**
	 * Extracts the values from the model depending on the elements that are
	 * handled by the transformer.
	 */
	public Map<ElementDescription, Object> getModelValue() {
		Map<ElementDescription, Object> modelValue = new HashMap<ElementDescription, Object>();
		for (ElementDescription element : transformer.elements()) {
			// Each value is read from the element's parent by the element's name.
			modelValue.put(element, element.getParent().getProperty(element.getName()));
		}
		return modelValue;
	}

	/**
	 * Assigns another transformer to the data model access.
	 */
	public void setTransformer(ValueTransformer transformer) {
		// Listeners for the current elements are removed before the transformer, and with it the
		// element list, is replaced.
		removeElementChangeListeners();
		this.transformer = transformer;
		addElementChangeListeners();
		passOnFromModel();
	}
	
	//only adds the element change listeners, doesn't pass values on to update
	//GUI (though there shouldn't be a problem doing so).
	public void addElementChangeListeners() {
	  for (ElementDescription element : transformer.elements()) {
      // One listener per element, kept in the map for removal and in the list for muting.
      IgnorableElementChangeListener listener = new IgnorableElementChangeListener(new UpdatableValueListener(element, 
          this));
      listeners.put(element, listener);
      elementChangeListenerList.add(listener);
      element.getParent().addElementChangeListener(listener, target);
    }
	}
	
	//removes the old element change listeners
	public void removeElementChangeListeners() {
	  for (ElementDescription element : listeners.keySet()) {
      element.getParent().removeElementChangeListener(listeners.get(element), target);
    }
	}
	
	

}
