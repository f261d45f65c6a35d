/*
 * Manages the FindingChart children of a Target. add checks the element with the inherited
 * isAllowedAsChild and then inserts the chart itself at the given index, and remove takes the
 * chart out of the same list.
 */
package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;

/**
 * Adds children to {@link Target} objects.
 */
public class TargetAdditionHandler extends DefaultElementAdditionHandler {

    // ================================================================
    // Private fields.
    // ================================================================

    private Target target;

    // ================================================================
    // Constructors
    // ================================================================

    /**
     * Constructor.
     * 
     * @param target
     *            The target for which this is the addition handler.
     */
    public TargetAdditionHandler(Target target) {
        super(FindingChart.class, target);
        this.target = target;
    }

    // ================================================================
    // Overriden public methods.
    // ================================================================

    @Override
    public void add(int index, XmlElement element)
            throws IllegalArgumentException {
        // Whenever the inherited check rejects the element, the list is left unchanged and an
        // IllegalArgumentException names the element and the index.
        if (!isAllowedAsChild(element, index)) {
            throw new IllegalArgumentException("Cannot add " + element
                    + " at index " + index);
        }
        target.getFindingChart().add(index, (FindingChart) element);
    }

    @Override
    public void remove(XmlElement element) {
        // Only a FindingChart may be passed; other types throw ClassCastException.
        target.getFindingChart().remove((FindingChart) element);
    }

}
