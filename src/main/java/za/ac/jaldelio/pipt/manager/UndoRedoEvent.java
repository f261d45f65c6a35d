package za.ac.jaldelio.pipt.manager;

import java.util.EventObject;

/**
 * Indicates that an edit was added, undone or redone.
 */
public class UndoRedoEvent extends EventObject
{
    public enum EventType { EDIT_ADDED, UNDO, REDO }

    private EventType type;

    /**
     * EventObject throws IllegalArgumentException for a null source; type is not checked.
     */
    public UndoRedoEvent(Object source, EventType type)
    {
        super(source);
        this.type = type;
    }

    public EventType getType()
    {
        return type;
    }
}
