package za.ac.jaldelio.pipt.manager.task;

import java.util.EventObject;

/**
 * Indicates that the state of a task has changed.
 */
public class TaskStateChangeEvent extends EventObject
{
    public TaskStateChangeEvent(Task source)
    {
        // The constructor only accepts a Task as the source, so the cast in getTask always
        // succeeds.
        super(source);
    }

    public Task getTask()
    {
        return (Task) getSource();
    }
}
