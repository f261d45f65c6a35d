package za.ac.jaldelio.datamodel;

/**
 * An ElementChangeListener wrapping another listener, which has an additional field identifying sets of listeners
 * as belonging to certain groups.
 */
public class GroupIdElementChangeListener implements ElementChangeListener {

    /* The listener. */
    private ElementChangeListener elementChangeListener;
    /* The group id. */
    private String groupId;

    /**
     * Constructor.
     *
     * @param elementChangeListener The listener which should be added to make a
     *                              GroupIdElementChangeListener.
     * @param groupId The group id.
     */
    public GroupIdElementChangeListener(ElementChangeListener elementChangeListener, String groupId) {
        this.elementChangeListener = elementChangeListener;
        this.groupId = groupId;
    }

    public void elementChanged(ElementChangeEvent event) {
        
        // Calls are delegated unchanged; the group id only tags the wrapper.
        elementChangeListener.elementChanged(event);
    }

    public ElementDescription getElement() {
        
        // The wrapper reports the wrapped listener's element, so it is registered under the same
        // key. It is still a separate object for equality, however.
        return elementChangeListener.getElement();
    }

    /**
     * Get the group id.
     *
     * @return String The group id.
     */
    public String getGroupId() {
        return groupId;
    }
}
