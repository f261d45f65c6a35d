package za.ac.jaldelio.pipt.common;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.datamodel.ElementDescription;

/**
 * The class is a partial implementation of the ValueTransformer interface that
 * can be used when only one element is involved in a transformation to and from
 * the model.
 */
public abstract class SingleElementTransformer implements ValueTransformer {
	private ElementDescription element;
	private List<ElementDescription> elements;
	
	public SingleElementTransformer(ElementDescription element) {
		this.element = element;
		// Built once and returned by elements(); Arrays.asList gives a fixed-size list, so callers
		// cannot add or remove entries.
		this.elements = Arrays.asList(element);
	}
	
	@Override
	public Object transformFromModelValue(Map<ElementDescription, Object> modelValue) {
		// Returns null when the element is absent; an entry present with a null value is still
		// passed to transformFromElementValue.
		return modelValue.containsKey(element) ? transformFromElementValue(modelValue.get(element)) : null;
	}
	
	@Override
	public Map<ElementDescription, Object> transformToModelValue(Object value) {
		// Each call returns a new map holding exactly one entry.
		Map<ElementDescription, Object> modelValue = new HashMap<ElementDescription, Object>();
		modelValue.put(element, transformToElementValue(value));
		return modelValue;
	}
	
	@Override
	public List<ElementDescription> elements() {
		return elements;
	}
	
	/**
	 * Transforms a UI value to a model value for the element.
	 * 
	 * @param value a UI value
	 * @return the model value for the single element
	 */
	protected abstract Object transformToElementValue(Object value);
	
	/**
	 * Transforms a model value for the element to a UI value.
	 * 
	 * @param elementValue the model value for the single element
	 * @return a UI value representing the element value
	 */
	protected abstract Object transformFromElementValue(Object elementValue);
}
