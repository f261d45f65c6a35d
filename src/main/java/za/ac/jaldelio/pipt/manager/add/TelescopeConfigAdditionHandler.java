/*
 * Manages the PayloadConfig children of a TelescopeConfig, kept as references in its payload
 * config list. add runs the inherited isAllowedAsChild check and inserts a reference to the
 * element at the given index. remove takes such a reference back out.
 */
package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Adds and removes {@link PayloadConfig} objects from {@link TelescopeConfig}
 * objects.
 */
public class TelescopeConfigAdditionHandler extends
        DefaultElementAdditionHandler {

    // ================================================================
    // Private fields.
    // ================================================================

    private TelescopeConfig telescopeConfig;

    // ================================================================
    // Constructors
    // ================================================================

    /**
     * Constructor.
     * 
     * @param telescopeConfig
     *            The telescope config for which this is the addition handler.
     */
    public TelescopeConfigAdditionHandler(TelescopeConfig telescopeConfig) {
        super(PayloadConfig.class, telescopeConfig);
        this.telescopeConfig = telescopeConfig;
    }

    // ================================================================
    // Overriden public methods.
    // ================================================================

    @Override
    public void add(int index, XmlElement element)
            throws IllegalArgumentException {
        // A rejected element leaves the list unchanged and raises IllegalArgumentException naming
        // the element and the index.
        if (!isAllowedAsChild(element, index)) {
            throw new IllegalArgumentException("Cannot add " + element
                    + " at index " + index);
        }

        // Stores a reference to the element rather than the element itself.
        telescopeConfig.getPayloadConfig().addAsReference(index, element);
    }

    @Override
    public void remove(XmlElement element) {
        // Expects the stored ElementReference; passing a PayloadConfig throws ClassCastException.
        telescopeConfig.getPayloadConfig().remove((ElementReference) element);
    }

}
