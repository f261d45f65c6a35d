package za.ac.jaldelio.pipt.manager.add;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeRestriction;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Class that manages the addition of elements under the observations node.
 */
class ObservationAdditionHandler extends ElementAdditionHandler {

    // ================================================================
    // Private fields.
    // ================================================================

    private List<Class<? extends XmlElement>> allowedTypes;

    /**
     * Kept alongside the superclass copy so the acquisition and telescope config lists can be read
     * and changed directly.
     */
    private Observation observation;

    // ================================================================
    // Constructors
    // ================================================================

    /**
     * Constructor.
     *
     * @param observation
     *            The observation for which this class will manage additions.
     */
    public ObservationAdditionHandler(Observation observation) {
        super(observation);
        this.observation = observation;

        // Only these two types may be added; TimeRestriction can be removed but not added through
        // this handler.
        List<Class<? extends XmlElement>> auxAllowedTypes = new ArrayList<Class<? extends XmlElement>>();
        auxAllowedTypes.add(Acquisition.class);
        auxAllowedTypes.add(TelescopeConfig.class);
        // Wrapped so callers of allowedChildTypes cannot change the allowed types.
        this.allowedTypes = Collections.unmodifiableList(auxAllowedTypes);
    }

    // ================================================================
    // Overriden methods.
    // ================================================================

    @Override
    public List<Class<? extends XmlElement>> allowedChildTypes() {
        return allowedTypes;
    }

    @Override
    public boolean isAllowedAsChild(Class<? extends XmlElement> elementType, int index) {
        // First test that types match
        boolean typeAllowed = allowedTypes.contains(elementType);
        if (!typeAllowed) {
            return false;
        }

        // Note that Acquisition is always first in the children list
        // It is valid to add an acquisition only to the first index and only if there
        // is none present yet
        if (elementType.equals(Acquisition.class)) {
            // A second acquisition is refused even at index 0.
            return index == 0 && observation.getAcquisition() == null;
        }
        // TelescopeConfig is always after Acquisition, so index 0 is only
        // allowed if there is no acquisition.
        return index != 0 || observation.getAcquisition() == null;
    }

    @Override
    public boolean isAllowedAsChild(XmlElement element, int index) {
        // Goes by the runtime class, so a subclass of Acquisition or TelescopeConfig is not in
        // allowedTypes and is refused.
        return isAllowedAsChild(element.getClass(), index);
    }

    @Override
    public void add(int index, XmlElement element) throws IllegalArgumentException {
        if (!isAllowedAsChild(element, index)) {
            throw new IllegalArgumentException("Cannot add " + element + " at index " + index);
        }

        // The acquisition itself is registered with the reference handler, and only a reference to
        // its id is stored on the observation.
        if (element instanceof Acquisition) {
            Acquisition acquisition = (Acquisition) element;
            observation.referenceHandler().addReferenceable(acquisition);

            ElementReference acquisitionRef = XmlElement.newInstance(ElementReference.class);
            acquisitionRef.setRef(acquisition.getId());
            observation.setAcquisition(acquisitionRef);
        } else {
            // Note that in this case we index only with respect the number of
            // TelescopeConfig objects daisy-chained under the acquisition
            if (observation.getAcquisition() != null) {
                // Child index 1 with an acquisition present becomes telescope config index 0.
                index--;
            }
            observation.getTelescopeConfig().addAsReference(index, element);
        }
    }

    @Override
    public void remove(XmlElement element) {
        // Tree children may be references; they are resolved first so the type checks below see
        // the real element.
        XmlElement referenced = element;
        if (element instanceof ElementReference) {
            referenced = observation.referenceHandler().get((ElementReference) element);
        }

        if (referenced instanceof Acquisition) {
            observation.setAcquisition(null);
        } else if (referenced instanceof TelescopeConfig) {
            // The reference, not the resolved config, is removed, since the list holds references.
            observation.getTelescopeConfig().remove((ElementReference) element);
        } else if (referenced instanceof TimeRestriction) {
            observation.getTimeRestriction().remove((TimeRestriction) referenced);
        }
    }

}
