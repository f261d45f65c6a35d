/*
 * Acts as a handler that refuses every child: it reports no allowed types, rejects any type or
 * element at any index, and makes add and remove do nothing.
 */
package za.ac.jaldelio.pipt.manager.add;

import java.util.ArrayList;
import java.util.List;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Null object adapter that will disallow any additions.
 */
public class NoAdditionHandler extends ElementAdditionHandler {
    
    /**
     * Constructor.
     */
    public NoAdditionHandler() {
        // Passes null as the parent, so this handler is tied to no element.
        super(null);
    }
    
    
    // ========================================================================
    // Overriden methods.
    // ========================================================================

    @Override
    public List<Class<? extends XmlElement>> allowedChildTypes() {
        // A fresh empty list is returned on each call, so a caller that changes it affects nothing
        // here.
        return new ArrayList<Class<? extends XmlElement>>();
    }
    
    @Override
    public boolean isAllowedAsChild(Class<? extends XmlElement> elementType, int index) {
        return false;
    }

    @Override
    public boolean isAllowedAsChild(XmlElement element, int index) {
        return false;
    }

    @Override
    public void add(int index, XmlElement element) throws IllegalArgumentException {
        // Null object: do nothing
    }

    @Override
    public void remove(XmlElement element) {
        // Null object: do nothing
    }
}
