package za.ac.jaldelio.pipt.manager.tree.impl;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeAccess;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeAccessFactory;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeAccessForType;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Implementation of {@link TreeNodeAccess} for type {@link ElementReference}. It delegates the
 * API calls to the tree node access associate with the referenced type.
 * 
 */
public class ElementReferenceChildAccess implements TreeNodeAccessForType<ElementReference> {

	@Override
	public XmlElement getChildAt(ElementReference parent, int index) throws IndexOutOfBoundsException {
		return referencedAccess(parent).getChildAt(index);
	}

	@Override
	public int getChildCount(ElementReference parent) {
		return referencedAccess(parent).getChildCount();
	}

	@Override
	public int getIndexOfChild(ElementReference parent, Object child) {
		// A reference without a parent returns -1 without being resolved.
		return (parent.getParent() != null) ? referencedAccess(parent).getIndexOfChild(child) : -1;
	}

	@Override
	public boolean isLeaf(Object node) {
		ElementReference reference = (ElementReference) node;
		// A reference without a parent is a leaf. Otherwise the referenced element is passed to
		// the access for the referenced type.
		return (reference.getParent() == null)
				|| referencedAccess(reference).isLeaf(reference.referenceHandler().get(reference));
	}

	/**
	 * Resolves the reference again and creates a new access on every call, so the result follows
	 * the current reference target.
	 */
	private TreeNodeAccess referencedAccess(ElementReference parent) {
		XmlElement referenced = parent.referenceHandler().get(parent);
		return TreeNodeAccessFactory.newInstance(referenced);
	}

}
