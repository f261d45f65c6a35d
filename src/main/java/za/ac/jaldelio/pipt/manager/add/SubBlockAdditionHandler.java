/*
 * Manages the SubSubBlock children of a SubBlock, held in its sub-sub-block list as references.
 * add inserts a reference at the given index, and remove expects such a reference back.
 */
package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubSubBlock;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Manages the addition of sub-sub-blocks under the sub-block node.
 */
public class SubBlockAdditionHandler 
    extends DefaultElementAdditionHandler {

    // ================================================================
    // Private fields.
    // ================================================================
    
    private SubBlock subBlock;
    
    // ================================================================
    // Constructors
    // ================================================================
    
    public SubBlockAdditionHandler(SubBlock subBlock) {
        super(SubSubBlock.class, subBlock);
        this.subBlock = subBlock;
    }
    
    // ================================================================
    // Overriden public methods.
    // ================================================================

    @Override
    public void add(int index, XmlElement element)
        throws IllegalArgumentException {
        // Inserts a reference to the element, rather than the element itself, at the given index
        // in the sub-sub-block list.
        subBlock.getSubSubBlock().addAsReference(index, element);
    }

    @Override
    public void remove(XmlElement element) {
        // The argument must be the stored ElementReference; passing the SubSubBlock itself throws
        // ClassCastException.
        subBlock.getSubSubBlock().remove((ElementReference) element);
    }
}
