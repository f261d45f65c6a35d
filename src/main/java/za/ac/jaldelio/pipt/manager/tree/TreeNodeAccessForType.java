/*
 * Declares the per-type strategy for reading a parent element's children. It takes the parent on
 * each call, so one instance can serve many elements.
 */
package za.ac.jaldelio.pipt.manager.tree;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Provides for tree node access abstraction.
 * 
 */
public interface TreeNodeAccessForType<T> {
	
	
	public abstract XmlElement getChildAt(T parent, int index) throws IndexOutOfBoundsException;
	
	
	public abstract int getChildCount(T parent);
	
	
	public abstract int getIndexOfChild(T parent, Object child);
	
	
	public abstract boolean isLeaf(Object node);
	
	
}
