package za.ac.jaldelio.pipt.manager.gui.forms;

import javax.swing.JComponent;

/**
 * Content of a collapseable panel, which can be hidden only while it holds nothing the user must
 * see.
 */
public interface Hideable
{
    /**
     * Whether the content may be hidden.
     */
    boolean isHideable();

    /**
     * The component shown and hidden by the collapsible panel.
     */
    JComponent getComponent();
}
