/*
 * Lets a Pointing hold at most one Observation, stored as a reference in its observation list. add
 * first refuses a second observation, then applies the inherited isAllowedAsChild check, and only
 * then inserts. remove expects the stored reference.
 */
package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.MultipleObservationsException;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Manages the addition of observations under the pointing node.
 */
public class PointingAdditionHandler 
    extends DefaultElementAdditionHandler {

    
    // ================================================================
    // Private fields.
    // ================================================================
    
    private Pointing pointing;
    
    // ================================================================
    // Constructors
    // ================================================================
    
    public PointingAdditionHandler(Pointing pointing) {
        super(Observation.class, pointing);
        this.pointing = pointing;
    }
    
    // ================================================================
    // Overriden public methods.
    // ================================================================

    @Override
    public void add(int index, XmlElement element)
        throws IllegalArgumentException {
        // Only one observation is allowed per pointing
        if (pointing.getObservation().size() > 0) {
            // This is checked before the type test, so once an observation exists, even a wrongly
            // typed element gets MultipleObservationsException rather than
            // IllegalArgumentException.
            throw new MultipleObservationsException(
                    "Only one observation is allowed per pointing.");
        }
        
        if (!isAllowedAsChild(element, index)) {
            throw new IllegalArgumentException(
                    "Cannot add " + element + " at index " + index);
        }
        
        // Stores a reference to the observation rather than the observation itself.
        pointing.getObservation().addAsReference(index, element);
        
    }

    @Override
    public void remove(XmlElement element) {
        // Takes the reference as it sits in the list; passing the Observation itself throws
        // ClassCastException.
        pointing.getObservation().remove((ElementReference) element);
    }
}
