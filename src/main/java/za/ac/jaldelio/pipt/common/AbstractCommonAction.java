package za.ac.jaldelio.pipt.common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * An abstract base class for common actions.
 * The goal of creating this class is simply to 
 * change the actionPerformed method into an 
 * actionPerformedCode method. This avoids having
 * to call super.actionPerformed(ae) at the beginning
 * of the method if someone extends an action from 
 * one of these classes as opposed to the default ones.
 *
 */
public abstract class AbstractCommonAction extends AbstractAction {
    public AbstractCommonAction(String name, Icon icon, String shortDescription) {
        super(name, icon);
        // SHORT_DESCRIPTION is the Swing key used for the tooltip text.
        putValue(SHORT_DESCRIPTION, shortDescription);
    }

    /**
     * Subclasses put their behavior in actionPerformedCode; overriding this method instead skips
     * that method.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        actionPerformedCode(ae);
    }

    /*
     * This is the method that must be implemented to perform
     * the action instead of actionPerformed as is typically
     * the case. This is done because if someone extends one
     * of these actions instead of extending them from a
     * DefaultTo actioclass, the implementer doees not have
     * to call super.actiionPerformed() in their code.
     */

    public abstract void actionPerformedCode(ActionEvent ae);
}
