/*
 * Builds an HTML help text on choosing a server and on the line format of the server configuration
 * file, including that file's path, and hands it to HelpLinkLabel as HTML.
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.io.IOException;

import za.ac.jaldelio.pipt.common.Application;

/**
 * Provide an explanation for how to choose the server.
 */
@SuppressWarnings("serial")
public class ServerSelectionHelpLabel extends HelpLinkLabel {
    public ServerSelectionHelpLabel(Application application) {
        super(helpText(application), TextType.HTML);

    }

    /**
     * The configuration file path is inserted as-is inside a code element, and the text is built
     * anew for each label created.
     */
    private static String helpText(Application application) {
        try {
            return "<html>" + 
                "Select the server you want to use for submitting and importing proposals. " +
                "A synchronous server updates the SALT Database immediately, an asynchronous server doesn't. " + 
                "You may add servers to the list by editing the configuration file<br><br><code>" + application.getServerConfigurationFile() + "</code><br><br>" +
                "Each line in this file must start with a '#' (which denotes a comment), must be empty or or must be of the following form:<br><br><i>&quot;server name&quot; URL mode &lt;debug&gt;</i>" + 
                "<br><br>Note that the <i>server name</i> must be enclosed in quotes. <i>URL</i> is the server URL. " +
                "The <i>mode</i> can be either <i>synchronous</i> or <i>asynchronous</i>. The keyword <i>debug</i> is optional." +
                "</html>";
        } catch (IOException ioe) {   
            // Reading the configuration file path can throw IOException; since the constructor
            // declares no checked exceptions, it surfaces as a RuntimeException during
            // construction.
            throw new RuntimeException(ioe);
        }
    }
}
