/*
 * Describes a Swing form step: subclasses give its component, default button and neighbouring
 * states, while the constructor fixes whether previous and next states exist.
 */
package za.ac.jaldelio.pipt.manager;

import javax.swing.JButton;
import javax.swing.JComponent;

public abstract class ProcessStateOLD
{   
    private boolean hasPreviousState;
    private boolean hasNextState;
    /**
     * False unless a subclass sets it; isAutomoving reports it.
     */
    protected boolean automoving = false;
        
    public ProcessStateOLD(boolean hasPreviousState, boolean hasNextState)
    {
        this.hasPreviousState = hasPreviousState;
        this.hasNextState = hasNextState;
    }    
        
    abstract public ProcessStateOLD nextState();
    abstract public ProcessStateOLD previousState();
    
    /**
     * Empty hook that subclasses may override to act when the step is left.
     */
    public void onLeaving() {}
        
    abstract public JComponent getFormContent();
    
    public boolean hasPreviousState()
    {
        return hasPreviousState;
    }
    
    public boolean hasNextState()
    {
        return hasNextState;
    }
    
    abstract public JButton getDefaultButton();
    
    public boolean isAutomoving()
    {
        return automoving;
    }
}
