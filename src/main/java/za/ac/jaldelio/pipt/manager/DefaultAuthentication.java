/*
 * Provides the one shared authentication used for the manager's server requests, and checks a
 * username and password by sending a checkLogin request. authenticate() first tries credentials
 * remembered in AuthStorage. Otherwise it shows a login dialog again and again until a check
 * succeeds or the user cancels. A successful interactive login can store the credentials; a
 * warning about the storage file is shown first, but only while nothing is stored yet.
 */
package za.ac.jaldelio.pipt.manager;

import java.io.FileNotFoundException;

import javax.swing.JOptionPane;

import za.ac.jaldelio.pipt.common.AbstractAuthentication;
import za.ac.jaldelio.pipt.common.AuthStorage;
import za.ac.jaldelio.pipt.common.RequestParameter;
import za.ac.jaldelio.pipt.common.ServerRequest;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.pipt.manager.gui.forms.AuthenticationPanel;

public class DefaultAuthentication extends AbstractAuthentication {
    private static DefaultAuthentication authentication;

    /**
     * Created on the first call and shared afterwards.
     */
    public static DefaultAuthentication getInstance() {
        if (authentication == null) {
            authentication = new DefaultAuthentication();
        }
        return authentication;
    }

    private DefaultAuthentication() {
    }

    @Override
    protected void checkAuthentication(String username, char[] password)
            throws Exception {
        // Both parts must be present; a null gives IllegalArgumentException before any request is
        // sent.
        if (username == null || password == null) {
            throw new IllegalArgumentException(
                    "Username or password missing");
        }
        ServerRequest checkLoginRequest =
                new ManagerXmlRequest("Check Login", "checkLogin");
        // The check succeeds when this request returns, and any exception it throws propagates to
        // the caller.
        checkLoginRequest.request(
                new RequestParameter("username", ServerRequest.encode(username)),
                new RequestParameter("password",
                                     ServerRequest.encode(new String(password))));
    }

    /**
     * Display a dialog which prompts the user for its username and password.
     */
    @Override
    public void authenticate() {
        // remembered credentials are used without asking
        AuthStorage.Credentials stored = AuthStorage.getInstance().load();
        // Stored credentials are checked with authStored set to false so they are not stored
        // again; any failure falls through to the dialog.
        if (stored.username != null && stored.password != null) {
            try {
                authenticate(stored.username, stored.password.toCharArray(), false);
                return;
            } catch (Exception e) {
                // asked for below
            }
        }
        AuthenticationPanel authenticationPanel = new AuthenticationPanel();

        int result;

        // Loops until a check succeeds (break) or the dialog is closed without OK (return). Each
        // failure puts its message on the panel shown in the next pass.
        do {
            result = ManagerOptionPane.showConfirmDialog(
                    authenticationPanel.getComponent(), "Authentication",
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE, null);
            // Clears the previous attempt's message once the dialog has closed, before the new
            // attempt is made.
            authenticationPanel.setErrorMessage(null);
            if (result != JOptionPane.OK_OPTION) {
                return;
            }
            String queriedUsername = authenticationPanel.getUsername();
            char[] queriedPassword = authenticationPanel.getPassword();
            try {
                authenticate(queriedUsername, queriedPassword,
                        authenticationPanel.isAuthStored());
                break;
            }
            catch (FileNotFoundException fnfe) {
                // A missing web service is reported with fixed text instead of the exception
                // message.
                authenticationPanel.setErrorMessage(
                        "The web service couldn't be found.");
            }
            catch (Exception e) {
                authenticationPanel.setErrorMessage(e.getMessage());
            }
        }
        while (true);
    }

    /**
     * Authenticate with the specified username and password.
     * Store these details if requested.
     * @param username The username to authenticate with.
     * @param password The password to authenticate with.
     * @param authStored Whether the authentication details should be stored.
     * @throws Exception if the authentication fails.
     */
    public void authenticate(String username, char[] password, boolean authStored)
            throws Exception {
        // Username and password are set before the check, so they stay set even when the check
        // throws; storing happens only after a successful check.
        setUsername(username);
        setPassword(password);
        checkAuthentication(username, password);
        if (authStored) {
            storeAuthDetails(username, password);
        }
    }

    /**
     * Store the given authentication details.
     */
    private void storeAuthDetails(String username, char[] password) {
        AuthStorage authStorage = AuthStorage.getInstance();

        // The warning appears only while nothing is stored yet; later calls store without asking.
        if (!authStorage.isAuthStored()) {
            String message =
                "<html>The username and password will be stored in the following file:<br><br>" +
                authStorage.authStorageFile().toAbsolutePath() +
                "<br><br><b>It is your responsibility to ensure that nobody else can access this file, " +
                "in particular<br>if you are using Windows.</b>" +
                "</html>";
            String YES_OPTION = "Yes, store the credentials nonetheless";
            String NO_OPTION = "No, don't store the credentials";
            String[]options = new String[] { YES_OPTION, NO_OPTION };
            int result = ManagerOptionPane.showOptionDialog(message,
                    "Ensure your credentials are safe",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                    null, options, NO_OPTION);
            // CLOSED_OPTION (-1) is tested first because it is not a valid index into options.
            // Closing the dialog or choosing the second option returns before store is called.
            if (result == JOptionPane.CLOSED_OPTION || options[result].equals(NO_OPTION)) {
                return;
            }
        }
        authStorage.store(username, password);
    }
}
