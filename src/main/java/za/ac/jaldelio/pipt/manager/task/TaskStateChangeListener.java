package za.ac.jaldelio.pipt.manager.task;

import java.util.EventListener;

/**
 * Listener to {@link TaskStateChangeEvent}s.
 * 
 * @see Task
 * @see TaskState
 */
public interface TaskStateChangeListener extends EventListener {

	/**
	 * Called whenever the state of a task has changed.
	 * @see Task#setState(TaskState)
	 */
	public void taskStateChanged(TaskStateChangeEvent tsce);
}
