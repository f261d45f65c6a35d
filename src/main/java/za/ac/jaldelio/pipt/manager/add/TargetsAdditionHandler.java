package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;

/**
 * Add and deletes target objects.
 */
public class TargetsAdditionHandler extends DefaultElementAdditionHandler {

    // ================================================================
    // Private fields.
    // ================================================================

    private Targets targets;

    /**
     * A view of the targets filtered by mandatory flag, the same value passed to the constructor.
     */
    private Targets.TargetList targetList;
    
    /**
     * The opposite view, used by remove for targets whose flag differs.
     */
    private Targets.TargetList otherTargetList;

    private boolean isIndexForTargetList;

    // ================================================================
    // Constructors
    // ================================================================

    /**
     * Constructor.
     * 
     * @param targets
     *            The instance of {@link Targets} that contains the targets
     *            added by this handler.
     * @param mandatory
     *            Whether index is for mandatory targets or not.
     * @param isIndexForTargetList
     *            Whether the index parameters is a {@link Targets.TargetList} index, or
     *            an index for the whole child list of {@link Targets}.
     */
    public TargetsAdditionHandler(Targets targets, boolean mandatory,
            boolean isIndexForTargetList) {
        super(Target.class, targets);

        this.targets = targets;
        // Both views wrap the same underlying target list.
        this.targetList = new Targets.TargetList(targets.getTarget(), mandatory);
        this.otherTargetList = new Targets.TargetList(
                targets.getTarget(), !mandatory);
        
        this.isIndexForTargetList = isIndexForTargetList;
    }

    // ================================================================
    // Overriden public methods.
    // ================================================================

    @Override
    public void add(int index, XmlElement element)
            throws IllegalArgumentException {
        if (!isAllowedAsChild(element, index)) {
            throw new IllegalArgumentException("Cannot add " + element
                    + " at index " + index);
        }

        Target target = (Target) element;

        if (isIndexForTargetList) {
            // The index counts only targets in this view, for example position 0 among mandatory
            // targets.
            targetList.add(index, target);
        } else {
            // Set the mandatory attribute
            target.setMandatory(targetList.isMandatory());

            // Index is for the whole target list.
            targets.getTarget().add(index, target);
        }
    }

    @Override
    public void remove(XmlElement element) {
        Target target = (Target) element;
        
        // Null means mandatory
        boolean targetMandatory = target.isMandatory() == null 
                || target.isMandatory().booleanValue();

        // A target's flag picks which of the two views removes it.
        if (targetMandatory == targetList.isMandatory()) {
            targetList.remove(target);
        } else {
            otherTargetList.remove(target);
        }
    }

}
