/*
 * Models one step in a chain of states, where each state runs its task and then passes control to
 * its next or previous state, or cancels. Subclasses supply the task, the neighbouring states and
 * the cancel action, while execute decides which of them runs.
 */
package za.ac.jaldelio.pipt.manager;

public abstract class ProcessState
{
    public static enum ProcessStateStep
    {
        FORWARD, BACK, CANCEL, CONTINUE
    };
    
    /**
     * The direction this state was entered with, reused when the task answers CONTINUE.
     */
    protected ProcessStateStep direction;
    
    public ProcessState(ProcessStateStep direction)
    {
        this.direction = direction;
    }
    
    public abstract ProcessStateStep executeTask();

    // Executes the task and then moves on to the next or previous state, or cancels
    public void execute()
    {
        // Each transition calls execute on the new state inside the current call, so the whole
        // walk runs on one call stack. A missing neighbour leads to cancel().
        ProcessStateStep result = executeTask();
        if(result == ProcessStateStep.CONTINUE)
        {
            result = direction;
        }
        switch (result)
        {
            case FORWARD:
                ProcessState nextState = getNextState();
                if (nextState != null)
                {
                    nextState.execute();
                }
                else
                {
                    cancel();
                }
                break;
            case BACK:
                ProcessState previousState = getPreviousState();
                if (previousState != null)
                {
                    previousState.execute();
                }
                else
                {
                    cancel();
                }
                break;
            case CANCEL:
                cancel();
                break;
        }
    }

    abstract public ProcessState getNextState();

    abstract public ProcessState getPreviousState();

    abstract public void cancel();
}
