package za.ac.jaldelio.pipt.manager.task;

import java.util.HashSet;
import java.util.Set;

/**
 * A {@link Task} executes some calculation(s) in the context
 * of the PIpt. The calculation and cancellation are implemented by inheriting
 * classes by overriding {@code performExecution()} and {@code performCancelling()},
 * respectively.
 * <p>
 * Tasks can be executed only once. 
 * </p>
 * <p>
 * State events are fired 
 *  <ul>
 *  <li> if the state is been set to {@code RUNNING} anew,</li>
 *  <li> right before the task finishes normally (with or without exception) or
 *       is cancelled.</li>
 *  </ul>
 * </p>
 *   
 * @see TaskScheduler
 * @see TaskState
 */
public abstract class Task {
	
	/**
	 * The state is only changed through setState, which notifies the listeners.
	 */
	private TaskState state;
	
	private Exception taskException;
	
	/**
	 * This flag is kept separate from the state, because cancel can change the state before
	 * execute runs.
	 */
	private boolean executed;
    
    /**
     * Because this is a set, a listener added twice is notified once. The notification order is
     * unspecified.
     */
    private Set<TaskStateChangeListener> stateListeners;
	
    /**
     * Construct a task.
     */
	public Task(){
		state = TaskState.NOT_STARTED_YET;
		taskException = null;
		executed = false;
		stateListeners = new HashSet<TaskStateChangeListener>();
	}
	
	/**
	 * @return An ID to identify the task (e.g. the observation id of an observation)
	 */
	public abstract String getId();
	
	/**
	 * Execute the task.
	 * <p>
	 * Some calculation is performed, results updated, etc. that may take long, is
	 * time consuming. Hence {@code execute()} should
	 * be called from another thread.
	 * </p>
	 * @throws IllegalStateException if execute has already been called
	 */
	public void execute() throws IllegalStateException{
		
		if(executed)
			throw new IllegalStateException("The task has been executed before.");
		// The flag is set before running, so a failed or cancelled run can never be repeated.
		executed = true;
		
		setState(TaskState.RUNNING);
		
		try{
			performExecution();
			// A cancel during performExecution keeps CANCELLED rather than being overwritten with
			// FINISHED.
			if(getState() != TaskState.CANCELLED)
				setState(TaskState.FINISHED);
		}catch(Exception e){
			// in case of an exception during performExecution()
			// we remember it unless the task has been cancelled
			if(getState() != TaskState.CANCELLED){
				// If the task was cancelled, its exception is discarded and getException() stays
				// null.
				taskException = e;
				setState(TaskState.FINISHED_WITH_EXCEPTION);
			}
		}
	}
	
	/**
	 * Perform the calculation, e.g. update results, create commands, etc.
	 * <p>
	 * {@code performExecution()} is called by {@link #execute()}.
	 * </p>
	 * @throws Exception if anything goes wrong in the execution,
	 * 					 e.g. updating results
	 */
	protected abstract void performExecution() throws Exception; 

	/**
	 * Cancel the task, i.e. perform a cancelling, stop threads, etc.
	 * <p>
	 * {@code performCancelling()} possibly aborts any long-running calculations,
	 * additional threads, etc. dependent on {@code performExecution()}.
	 * </p>
	 */
	public void cancel(){
		try{
			// The finally block makes the state CANCELLED even if performCancelling throws. cancel
			// works in any state, including before execute and after finishing.
			performCancelling();
		}
		finally{
			setState(TaskState.CANCELLED);
		}
	}
	
	/**
	 * Cancel all actions.
	 * @see #cancel()
	 */
	protected abstract void performCancelling();

	/**
	 * @return {@code true} if the task has finished, 
	 *         {@code false} otherwise
	 */
	public boolean isFinished(){
		return state == TaskState.FINISHED || 
			   state == TaskState.FINISHED_WITH_EXCEPTION ||
			   state == TaskState.CANCELLED;
	}

	/**
	 * @return If an exception occurred during the execution this
	 * 		   exception is returned; otherwise {@code null}.
	 */
	public Exception getException() {
		return taskException;
	}

	/**
	 * @see TaskState
	 */
	public TaskState getState() {
		return state;
	}
	
	/**
	 * Set the state and notify the listeners if it has changed.
	 */
	private void setState(TaskState state) {
		// Setting the current state again fires no event.
		if(state == this.state)
			return;
			
		this.state = state;
				
		TaskStateChangeEvent event = new TaskStateChangeEvent(this);
		// Listeners run on the calling thread, which for RUNNING and FINISHED is the thread
		// running execute().
		for(TaskStateChangeListener tscl : stateListeners)
    		tscl.taskStateChanged(event);
	}

    public void addTaskStateChangeListener(TaskStateChangeListener listener){ 
        stateListeners.add(listener); 
    }
        
    public void removeTaskStateChangeListener(TaskStateChangeListener listener){ 
        stateListeners.remove(listener); 
    }
}
