package za.ac.jaldelio.pipt.manager.gui.forms;

/**
 * Asks for the username and password for the proxy.
 */
public class ProxyAuthenticationPanel extends AuthenticationPanel
{
    public ProxyAuthenticationPanel()
    {
        // The only difference from its superclass is the flag passed here.
        super(false);
    }
}
