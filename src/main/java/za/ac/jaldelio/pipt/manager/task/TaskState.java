package za.ac.jaldelio.pipt.manager.task;

/**
 * States of {@link Task tasks}.
 */
public enum TaskState{
	/// The starting state of a task when no thread for it has been created.
	NOT_STARTED_YET, 
	/// The state of a task if currently a separate thread is running it, i.e. it is being executed.
	RUNNING, 
	/// The state of a task if its execution has finished. 
	/// A task that has finished successfully, i.e. without producing exceptions
	/// should not be executed again.
	FINISHED,
	/// The state of a previously executed task if it is not being executed anymore, and has 
	/// been interrupted and will probably not produce any results. 
	CANCELLED,
	/// The state of a task that has finished execution with an exception.
	FINISHED_WITH_EXCEPTION 
}
