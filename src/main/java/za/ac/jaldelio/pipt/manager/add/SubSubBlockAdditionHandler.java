/*
 * Lets a SubSubBlock hold at most one Pointing, kept as a reference in its pointing list. add
 * refuses a second pointing with MultipleObservationsException, then applies the inherited
 * isAllowedAsChild check, and only then inserts a reference. remove takes that reference back out.
 */
package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.MultipleObservationsException;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubSubBlock;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Manages the addition of pointings under the sub-sub-block node.
 */
public class SubSubBlockAdditionHandler 
    extends DefaultElementAdditionHandler {

    
    // ================================================================
    // Private fields.
    // ================================================================
    
    private SubSubBlock subSubBlock;
    
    // ================================================================
    // Constructors
    // ================================================================
    
    public SubSubBlockAdditionHandler(SubSubBlock subSubBlock) {
        super(Pointing.class, subSubBlock);
        this.subSubBlock = subSubBlock;
    }
    
    // ================================================================
    // Overriden public methods.
    // ================================================================

    @Override
    public void add(int index, XmlElement element)
        throws IllegalArgumentException {
        // Only one pointing is allowed per block
        if (subSubBlock.getPointing().size() > 0) {
            // This is thrown before the type test, so once a pointing exists, every add fails this
            // way whatever the element is.
            throw new MultipleObservationsException(
                    "Only one observation is allowed per block.");
        }
        
        if (!isAllowedAsChild(element, index)) {
            throw new IllegalArgumentException(
                    "Cannot add " + element + " at index " + index);
        }
        
        // The reference, not the Pointing, goes into the list, so a later removal must pass that
        // reference.
        subSubBlock.getPointing().addAsReference(index, element);
        
    }

    @Override
    public void remove(XmlElement element) {
        // Passing the Pointing itself rather than its reference throws ClassCastException.
        subSubBlock.getPointing().remove((ElementReference) element);
    }
}
