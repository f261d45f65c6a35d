/*
 * Toggles the manager-wide non-standard setups flag and keeps the action's label naming the
 * opposite of the current state. The form is reloaded after each toggle.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.PIPTManager;

/**
 * Action that enables or disables the Non Standard setup option
 */
@SuppressWarnings("serial")
public class EnableNonStandardSetupsAction extends AbstractManagerAction
{
    private static final String ENABLE_ACTION_TEXT = "Enable non-standard setups";

    private static final String DISABLE_ACTION_TEXT = "Disable non-standard setups";

    public EnableNonStandardSetupsAction()
    {
        super(name(), null, "Enable or disable non-standard setups");
    }

    @Override
    public void actionPerformedCode(ActionEvent event)
    {
        PIPTManager piptManager = PIPTManager.getInstance();

        boolean enabled = !piptManager.isNonStandardSetupsEnabled();
        piptManager.setNonStandardSetupsEnabled(enabled);

        // The label is refreshed only after the flag has been set, so that name() reads the new
        // state. For example, once the flag is enabled the label becomes the disable text.
        this.putValue(Action.NAME, name());

        piptManager.reloadForm();
    }

    /**
     * Reads the manager's flag at call time, so the constructor's label matches whatever state
     * exists when the action is created.
     */
    private static String name()
    {
        return (PIPTManager.getInstance().isNonStandardSetupsEnabled()) ? DISABLE_ACTION_TEXT : ENABLE_ACTION_TEXT;
    }
}
