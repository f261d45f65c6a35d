package za.ac.jaldelio.pipt.manager.task;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A {@link TaskScheduler} schedules the execution of {@link Task tasks}
 * according to their priority: higher priorities are executed before
 * tasks with lower priorities (cp. {@link #addTask(Task, int)}).
 * <p>
 * One separate thread executes one task regardless
 * of the amount of scheduled tasks.
 * </p>  
 */
public class TaskScheduler {
		
	private static TaskScheduler taskScheduler; 

	/**
	 * The map is sorted ascending by priority, so lastKey is the highest. Each deque keeps tasks
	 * of equal priority in the order they were added. A task appears under at most one key.
	 */
	private SortedMap<Integer, Deque<Task>> scheduledTasks;
	
	private Task executedTask;
	
	private Thread taskExecutionThread;
	
	private Thread schedulingThread;
	
	private boolean tasksLeft = false;
	
	private boolean schedulingDone = false;
	
	/**
	 * Singleton.
	 */
	public static TaskScheduler getInstance(){
		if(taskScheduler==null)
			taskScheduler = new TaskScheduler();
		return taskScheduler;
	}
	
	private TaskScheduler(){
		scheduledTasks = new TreeMap<Integer, Deque<Task>>();
	}
	
	/**
	 * Add a task at to the list of scheduled tasks (with priority {@code p}
	 * unless it is already scheduled with priority {@code p} or if it is
	 * currently executed. It is removed from the list of scheduled tasks
	 * with other priorities, if necessary.
	 * <p>
	 * Tasks with higher priorities are executed before tasks with lower
	 * priorities. Tasks with equal priorities are executed in the 
	 * oder of their addition.
	 * </p>
	 * @param p Priorities are executed with into descending order.
	 */
	public synchronized void addTask(final Task task, int p){
		Integer existingPriorityForTask = null;
		for(Integer p_i:scheduledTasks.keySet())
			if(scheduledTasks.get(p_i).contains(task)){
				existingPriorityForTask = p_i;
				break;
			}
		if(existingPriorityForTask!=null){
			// Comparing an Integer with an int unboxes it, so this compares values; for example, 5
			// equals 5 even when the Integer objects differ.
			if(existingPriorityForTask==p){
				return;
			}
			else {
				scheduledTasks.get(existingPriorityForTask).remove(task);
				// Empty deques are removed so that lastKey always names a non-empty queue.
				if(scheduledTasks.get(existingPriorityForTask).size()==0)
					scheduledTasks.remove(existingPriorityForTask);
			}
		}
		
		// The running task is not queued again. Re-prioritising it only removes it from the queue.
		if(task.equals(executedTask))
			return;					
		
		if(!scheduledTasks.containsKey(p))
			scheduledTasks.put(p, new ArrayDeque<Task>());
		scheduledTasks.get(p).addLast(task);
		tasksLeft = true;
		
		// A polling thread is started only when none is running. It checks every 100 ms and ends
		// once tasksLeft is false.
		if(!schedulingDone){
			schedulingThread = new Thread(new Runnable(){
				@Override
				public void run() {
					schedulingDone = true;
					while(tasksLeft){
						schedule();
						try{
							Thread.sleep(100);
						}
						catch(InterruptedException ie){
							// Interruption ends the polling and clears the flag, so the next
							// addTask starts a new thread.
							schedulingDone=false;
							return;
						}
					}
					schedulingDone=false;
				}});
			schedulingThread.start();
		}
	}
	
	/**
	 * Remove a task {@code t} from the scheduled tasks.
	 * <p>
	 * If task {@code t} is not scheduled anymore either because its
	 * execution has finished or because it has been (never) scheduled 
	 * is simply ignored.
	 * </p>
	 */
	public synchronized void removeTask(Task t){
		for(Integer p_i:scheduledTasks.keySet())
			if(scheduledTasks.get(p_i).contains(t)){
				scheduledTasks.get(p_i).remove(t);
				if(scheduledTasks.get(p_i).size()==0)
					scheduledTasks.remove(p_i);
				// An empty map lets the polling thread end after its current cycle.
				if(scheduledTasks.size()==0)
					tasksLeft = false;
				// a task is scheduled with one priority only
				break;
			}
		// Removing the running task also cancels it.
		if(t.equals(executedTask))
			cancelCurrentTask();
	}
	
	/**
	 * Cancel the current task, if it exists.
	 * <p>
	 * Scheduled tasks that have not been executed yet keep their order in 
	 * the scheduling queue and are not cancelled.
	 * </p>
	 */
	public synchronized void cancelCurrentTask(){
		if(executedTask == null)
			return;
		
		executedTask.cancel();
		// Clearing the slot at once lets the next task start on the next poll, even while the
		// cancelled thread is still running.
		executedTask = null;
	}
	
	/**
	 * Execute a task in a separate thread with the highest priority
	 * from the scheduled tasks.
	 * @throws IllegalStateException if another task is being executed
	 */
	private synchronized void executeTask(){
		if(executedTask != null)
			// one task is being executed.
			throw new IllegalStateException("A task is being executed already");
		
		// find and execute a task with the highest priority
		if(scheduledTasks.size()==0)
			return;
		// The largest key is the highest priority; for example, with keys 1 and 5, the priority 5
		// queue runs first.
		Integer highestPriority = scheduledTasks.lastKey();
		Deque<Task> highestPriorityQueue = scheduledTasks.get(highestPriority);
		executedTask = highestPriorityQueue.getFirst();
		highestPriorityQueue.removeFirst();
		if(highestPriorityQueue.size()==0)
			scheduledTasks.remove(highestPriority);
		if(scheduledTasks.size()==0)
			tasksLeft = false;
		
		final Task task = executedTask;
		taskExecutionThread = new Thread(new Runnable(){
			public void run(){
				try{
					task.execute();
				}
				finally{
					// The slot is freed even if execute throws, for example IllegalStateException
					// for a task that was re-added after it ran.
					synchronized(TaskScheduler.this){
						if(executedTask == task)
							executedTask = null;
					}
				}
			}});
		taskExecutionThread.start();
	}
	
	/**
	 * Schedule the next task from the list of scheduled tasks.
	 * <p>
	 * While a task is being executed nothing happens.
	 * </p>
	 */
	private synchronized void schedule() {
		
		// Only one task runs at a time, so nothing starts while another task is executing.
		if(executedTask!=null){
			return;
		}
				
		executeTask();
	}

}
