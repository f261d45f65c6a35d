package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

import za.ac.jaldelio.pipt.manager.DatabaseInformation;
import za.ac.jaldelio.pipt.manager.DefaultAuthentication;
import za.ac.jaldelio.pipt.manager.LegacyProposalImport;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.ProcessStateOLD;
import za.ac.jaldelio.pipt.utilities.DirectoryMove;

/**
 * An old version of the installation dialog.
 */
public class InstallationProcessDialogOLD extends ProcessDialogOLD {

    /**
     * Flag indicating if the internal directory has to be created.
     */
    private boolean createInternalDirectory;

    /**
     * Flag indicating if the database data should be downloaded.
     */
    private boolean downloadDatabaseData = true;

    /**
     * Flag indicating if legacy proposals found in the directory should be imported.
     */
    private boolean importLegacyProposals = true;

    /**
     * The directory where the PIPT directory should be created.
     */
    private File internalDirectory = new File(System.getProperty("user.home"));

    /**
     * The directory where the legacy directory should be moved to.
     */
    private File movedLegacyDirectory = null;

    /**
     * The authentication object which is used for the download of the server data.
     */
    private DefaultAuthentication authentication;

    /**
     * Panel showing the installation progress.
     */
    private InstallationProgressPanel installationProgressPanel;

    /**
     * Map of the legacy proposals and the details of their import. Holds the proposals as keys.
     */
    private Map<String, LegacyProposalImport.ImportDetails> importDetailsMap;

    /**
     * Exception which occurred during the import of the legacy proposals.
     */
    private Exception importException;

    /**
     * Exception which occurred during the update of the server data.
     */
    private Exception updatingException;

    /**
     * Flag indicating if moving the legacy directory failed.
     */
    private boolean renamingFailed;

    /**
     * The name of the directory containing the PIPT data.
     */
    private static final String PIPT_DIRECTORY = ".PIPT";

    /**
     * The name of the directory containing the legacy data after it has been moved.
     */
    private static final String MOVED_LEGACY_DIRECTORY = "PiptLegacy";

    /**
     * Indicates if installation has been completed.
     */
    private boolean installationFinished = false;


    /**
     * Creates a new instance of the PIPT manager installation tool.
     */
    public InstallationProcessDialogOLD() {
        super(true);
        authentication = DefaultAuthentication.getInstance();
        setModal(false);
        setInitialState(new WelcomeStateOLD());
    }


    /**
     * Is called when the cancel button is clicked.
     */
    protected void cancel() {
        // Just end the program:
        System.exit(-1);
    }


    /**
     * The first state when the installation manager is launched.
     */
    private class WelcomeStateOLD extends ProcessStateOLD {

        /**
         * Creates a new instance of the initial state.
         */
        public WelcomeStateOLD() {
            super(false, true);
        }


        /**
         * Returns the next state of the dialog according to the current panel content.
         * @return the next state of the dialog
         */
        public ProcessStateOLD nextState() {
            LocalDataStorage localDataStorage = LocalDataStorage.getInstance();
            File rootDirectory = localDataStorage.getPiptDirectory();
            // A null PIPT directory means no installation yet, so the user must choose where to
            // create one; otherwise that step is skipped.
            if (rootDirectory == null) {
                createInternalDirectory = true;
                return new InternalDirectoryDecisionStateOLD();
            } else {
                createInternalDirectory = false;
                return (existLegacyProposals() ? new ImportDecisionStateOLD() : new DownloadDecisionStateOLD());
            }
        }


        /**
         * Returns the previous state of the dialog.
         * @return the previous state of the dialog
         */
        public ProcessStateOLD previousState() {
            return null;
        }


        /**
         * Returns the content of the current state.
         * @return the content of the current state
         */
        public JComponent getFormContent() {

            String headline = "Welcome!";
            String text = "<html>You will now be guided through the installation process.</html>";

            return (new DefaultStatePanel(headline, text)).getComponent();
        }


        /**
         * Returns the default button of the current state.
         * @return the default button of the current state
         */
        public JButton getDefaultButton() {
            return continueButton;
        }
    }


    /**
     * State to specify the internal directory.
     */
    private class InternalDirectoryDecisionStateOLD extends ProcessStateOLD {

        /**
         * The panel information.
         */
        private InternalDirectoryDecisionPanel selectionPanel;


        /**
         * Creates a new instance of the internal directory state.
         */
        public InternalDirectoryDecisionStateOLD() {
            super(true, true);
            selectionPanel = new InternalDirectoryDecisionPanel(internalDirectory);
        }


        /**
         * Returns the next state of the dialog according to the current panel content.
         * @return the next state of the dialog
         */
        public ProcessStateOLD nextState() {

            // The selection is stored before validation so the rebuilt state shows the same choice
            // again when the check fails.
            internalDirectory = selectionPanel.getSelectedDirectory();
            try {
                checkInternalDirectory(internalDirectory);
            } catch (Exception exception) {
                // An invalid choice yields a fresh instance of the same state, which keeps the
                // user on this page.
                return new InternalDirectoryDecisionStateOLD();
            }

            return (existLegacyProposals() ? new ImportDecisionStateOLD() : new DownloadDecisionStateOLD());
        }


        /**
         * Returns the previous state of the dialog.
         * @return the previous state of the dialog
         */
        public ProcessStateOLD previousState() {
            internalDirectory = selectionPanel.getSelectedDirectory();
            return new WelcomeStateOLD();
        }


        /**
         * Returns the content of the current state.
         * @return the content of the current state
         */
        public JComponent getFormContent() {
            return selectionPanel.getComponent();
        }


        /**
         * Returns the default button for the current state.
         * @return the default button for the current state
         */
        public JButton getDefaultButton() {
            return continueButton;
        }
    }


    /**
     * State asking the user whether existing submitted proposals should be imported.
     */
    private class ImportDecisionStateOLD extends ProcessStateOLD {

        /**
         * The panel for content information.
         */
        private LegacyProposalImportDecisionPanel importDecisionPanel;


        /**
         * Creates a new decision state.
         */
        public ImportDecisionStateOLD() {
            super(true, true);
            importDecisionPanel = new LegacyProposalImportDecisionPanel(importLegacyProposals);
        }


        /**
         * Returns the next state of the dialog according to the current panel content.
         * @return the next state of the dialog
         */
        public ProcessStateOLD nextState() {
            importLegacyProposals = importDecisionPanel.isImportSelected();
            return new MoveLegacyDirectoryDecisionStateOLD();
        }


        /**
         * Returns the previous state of the dialog.
         * @return the previous state of the dialog
         */
        public ProcessStateOLD previousState() {
            importLegacyProposals = importDecisionPanel.isImportSelected();
            return new InternalDirectoryDecisionStateOLD();
        }


        /**
         * Returns the current content of the form.
         * @return the current content of the form
         */
        public JComponent getFormContent() {
            return importDecisionPanel.getComponent();
        }


        /**
         * Returns the default button for this state.
         * @return the default button for this state
         */
        public JButton getDefaultButton() {
            return continueButton;
        }
    }


    /**
     * State to specify the moved legacy directory.
     */
    private class MoveLegacyDirectoryDecisionStateOLD extends ProcessStateOLD {

        /**
         * The panel information.
         */
        private MoveLegacyDirectoryDecisionPanel moveDecisionPanel;


        /**
         * Creates a new decision state.
         */
        public MoveLegacyDirectoryDecisionStateOLD() {
            super(true, true);
            moveDecisionPanel = new MoveLegacyDirectoryDecisionPanel(movedLegacyDirectory, MOVED_LEGACY_DIRECTORY);
        }


        /**
         * Returns the next state of the dialog according to the current panel content.
         * @return the next state of the dialog
         */
        public ProcessStateOLD nextState() {

            // A null selection means the legacy directory stays in place;
            // checkMovedLegacyDirectory accepts null for that reason.
            movedLegacyDirectory = moveDecisionPanel.getSelectedDirectory();
            try {
                checkMovedLegacyDirectory(movedLegacyDirectory);
            } catch (Exception exception) {
                return new MoveLegacyDirectoryDecisionStateOLD();
            }

            return new DownloadDecisionStateOLD();
        }


        /**
         * Returns the previous state of the dialog.
         * @return the previous state of the dialog
         */
        public ProcessStateOLD previousState() {
            movedLegacyDirectory = moveDecisionPanel.getSelectedDirectory();
            return new ImportDecisionStateOLD();
        }


        /**
         * Returns the content of the current state.
         * @return the content of the current state
         */
        public JComponent getFormContent() {
            return moveDecisionPanel.getComponent();
        }


        /**
         * Returns the default button for the current state.
         * @return the default button for the current state
         */
        public JButton getDefaultButton() {
            return continueButton;
        }
    }


    /**
     * State asking the user whether the server data should be downloaded.
     */
    private class DownloadDecisionStateOLD extends ProcessStateOLD {

        /**
         * The panel for content information.
         */
        private DownloadDecisionPanel downloadDecisionPanel;


        /**
         * Creates a new decision state.
         */
        public DownloadDecisionStateOLD() {
            super(true, true);
            downloadDecisionPanel = new DownloadDecisionPanel(downloadDatabaseData);
        }


        /**
         * Returns the next state of the dialog according to the current panel content.
         * @return the next state of the dialog
         */
        public ProcessStateOLD nextState() {

            downloadDatabaseData = downloadDecisionPanel.isDownloadRequested();
            // The login page appears only when a download is wanted and the stored authentication
            // is not yet valid.
            if (downloadDecisionPanel.isDownloadRequested() && !authentication.isValid()) {
                return new LoginStateOLD();
            } else {
                return new DecisionSummaryStateOLD();
            }
        }


        /**
         * Returns the previous state of the dialog.
         * @return the previous state of the dialog
         */
        public ProcessStateOLD previousState() {

            downloadDatabaseData = downloadDecisionPanel.isDownloadRequested();
            // Going back mirrors the forward path: the move page if legacy proposals exist, the
            // directory page if one is being created, else the welcome page.
            if (existLegacyProposals()) {
                return new MoveLegacyDirectoryDecisionStateOLD();
            } else if (createInternalDirectory) {
                return new InternalDirectoryDecisionStateOLD();
            } else {
                return new WelcomeStateOLD();
            }
        }


        /**
         * Returns the current content of the form.
         * @return the current content of the form
         */
        public JComponent getFormContent() {
            return downloadDecisionPanel.getComponent();
        }


        /**
         * Returns the default button for this state.
         * @return the default button for this state
         */
        public JButton getDefaultButton() {
            return continueButton;
        }
    }


    /**
     * Panel to log into the database. If the user is already authenticated for the server, this panel is skipped.
     */
    private class LoginStateOLD extends ProcessStateOLD {

        /**
         * The login panel.
         */
        private LoginStatePanel loginPanel;


        /**
         * Creates a new login panel.
         */
        public LoginStateOLD() {
            this(null, null, null);
        }


        /**
         * Creates a new login panel for the given user details.
         * @param message the message to display above the username and password
         * @param username the username
         * @param password the password
         */
        public LoginStateOLD(String message, String username, char[] password) {

            super(true, true);

            String infoMessage =
                    "<html>You have to be logged in for downloading the server data. Please enter<br>"
                            + "your username and password and click on the Next\n button.</html>";
            loginPanel = new LoginStatePanel(infoMessage, message, username, password, false);
        }


        /**
         * Returns the next state of the dialog according to the current panel content.
         * @return the next state of the dialog
         */
        public ProcessStateOLD nextState() {

            String username = loginPanel.getUsername();
            char[] password = loginPanel.getPassword();
            // A username made only of whitespace counts as empty.
            if ((username == null) || (username.trim().equals(""))) {
                return new LoginStateOLD("Please provide your username.", username, password);
            } else if ((password == null) || (password.length == 0)) {
                return new LoginStateOLD("Please provide your password.", username, password);
            }

            // Check if the authentication is valid:
            try {
                // Any failure, such as wrong credentials, rebuilds the login page with the
                // exception message and keeps the entered values.
                authentication.authenticate(username, password, false);
            } catch (Exception exception) {
                return new LoginStateOLD(exception.getMessage(), username, password);
            }

            // Return to the main form:
            return new DecisionSummaryStateOLD();
        }


        /**
         * Returns the previous state of the dialog.
         * @return the previous state of the dialog
         */
        public ProcessStateOLD previousState() {

            return new DownloadDecisionStateOLD();
        }


        /**
         * Returns the content of the current state.
         * @return the content of the current state
         */
        public JComponent getFormContent() {

            return loginPanel.getComponent();
        }


        /**
         * Returns the default button of the current state.
         * @return the default button of the current state
         */
        public JButton getDefaultButton() {
            return continueButton;
        }
    }


    /**
     * The summary of the user's choices.
     */
    private class DecisionSummaryStateOLD extends ProcessStateOLD {

        /**
         * Creates a new summary form.
         */
        public DecisionSummaryStateOLD() {
            super(true, true);
            // Entering the summary replaces the continue button's action with the installation;
            // previousState() puts nextAction back, or going back would leave Install wired to the
            // button.
            continueButton.setAction(new AbstractAction() {
                public void actionPerformed(ActionEvent event) {
                    performInstallation();
                }
            });
            continueButton.setText("Install");
        }


        /**
         * Returns the next form.
         * @return the pane to be displayed next
         */
        public ProcessStateOLD nextState() {
            return null;
        }


        /**
         * Rolls out the installation of the PIPT manager and displays the progress and final result to the user.
         */
        public void performInstallation() {

            // Display a progress panel:
            installationProgressPanel = new InstallationProgressPanel();
            processStepPane.setViewportView(installationProgressPanel.getComponent());

            // Start the installation process:
            Thread installationThread = new Thread() {
                public void run() {

                    Exception installationException = null;

                    Cursor cursor = getCursor();
                    try {

                        // Disabled so Install cannot start a second installation thread while this
                        // one runs.
                        continueButton.setEnabled(false);
                        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                        install();

                    } catch (Exception exception) {
                        installationException = exception;
                    } finally {
                        // The cursor is restored in finally, so a failed install does not leave
                        // the wait cursor showing.
                        setCursor(cursor);
                    }

                    // Decide which form to display:
                    if (installationException == null) {
                        processStepPane.setViewportView((new InstallationSuccessfulStateOLD()).getFormContent());
                        continueButton.setAction(new LaunchAction());
                    } else {
                        processStepPane.setViewportView(
                                (new InstallationFailedStateOLD(installationException)).getFormContent());
                        continueButton.setAction(new ExitAction());
                    }
                }
            };
            installationThread.start();
        }


        /**
         * Returns the previous state of the dialog.
         * @return the previous state of the dialog
         */
        public ProcessStateOLD previousState() {
            // Undoes the Install action set in the constructor before leaving the summary.
            continueButton.setAction(nextAction);
            return new DownloadDecisionStateOLD();
        }


        /**
         * Returns the current content of the form.
         * @return the current content of the form
         */
        public JComponent getFormContent() {

            StringBuilder summary = new StringBuilder();
            summary.append("<html>You have made the following choices:<br><br><ul>");

            // The internal directory:
            if (createInternalDirectory) {
                summary.append("<li>The PIPT directory will be created in<br><br><code>")
                        .append(internalDirectory.getAbsolutePath())
                        .append("</code><br><br>It will be called <code>")
                        .append(PIPT_DIRECTORY)
                        .append("</code></li><br>");
            }

            // Handling of the legacy proposals:
            if (existLegacyProposals()) {

                String willOrWillNotImport = (importLegacyProposals ? "will" : "will <b><font "
                        + "color=\"red\">not</font></b>");
                summary.append("<li>Your existing submitted proposals ").append(willOrWillNotImport)
                        .append(" be imported.</li><br>");
            }

            // Moving of the legacy directory:
            if (existLegacyProposals()) {
                // The summary tells whether the legacy directory will be moved, matching the
                // condition install() later uses for the move.
                if (movedLegacyDirectory != null) {
                    summary.append("<li>The directory containing the legacy code will be moved to<br><br>")
                            .append(movedLegacyDirectory.getAbsolutePath())
                            .append("<br><br>and will be named <code>")
                            .append(MOVED_LEGACY_DIRECTORY)
                            .append("</code>.</li><br>");
                } else {
                    summary.append("<li>The directory containing the legacy code will remain at<br><br><code>")
                            .append(LegacyProposalImport.getLegacyDirectory().getAbsolutePath())
                            .append("</code></li><br>");
                }
            }

            // Downloading of the server data:
            String willOrWillNotDownload = (downloadDatabaseData ? "will" : "will <b><font "
                    + "color=\"red\">not</font></b>");
            summary.append("<li>The required data ").append(willOrWillNotDownload)
                    .append(" be downloaded from the server.</li><br>");

            summary.append("</ul><br>If you are happy with these choices, please click on the Install button.<br>")
                    .append("Otherwise go back and make the necessary changes.</html>");

            String headline = "Summary";
            String text = summary.toString();

            return (new DefaultStatePanel(headline, text)).getComponent();
        }


        /**
         * Returns the default button for this state.
         * @return the default button for this state
         */
        public JButton getDefaultButton() {
            return continueButton;
        }
    }


    /**
     * State indicating that the installation has failed. The exception which caused the break is provided.
     */
    private class InstallationFailedStateOLD extends ProcessStateOLD {

        /**
         * The exception which has occured.
         */
        private Exception installationException;


        /**
         * Creates a new instance of the installation failed state.
         * @param installationException the exception which caused the break.
         */
        public InstallationFailedStateOLD(Exception installationException) {
            super(false, true);
            this.installationException = installationException;

            continueButton.setAction(new ExitAction());
        }


        /**
         * Returns the next state of the dialog. Will never be called because this is the last state.
         * @return the next state of the dialog
         */
        public ProcessStateOLD nextState() {
            return null;
        }


        /**
         * Will always return <code>null</code>.
         * @return always <code>null</code>
         */
        public ProcessStateOLD previousState() {
            return null;
        }


        /**
         * Returns the content of the current state.
         * @return the content of the current state
         */
        public JComponent getFormContent() {

            String headline = "Installation Failed";
            String text =
                    "<html>The installation failed with the following error.<br><br><i>"
                            + installationException.getMessage() + "</i><br><br>Try to solve the "
                            + "problem and launch the PIPT Manager again.<br><br>If need be, please"
                            + " feel free to contact <code>support@helpdesk.example</code> for "
                            + "assistance.</html>";

            return (new DefaultStatePanel(headline, text)).getComponent();
        }


        /**
         * Returns the default button for this state. Will always return the main button.
         * @return the default button for this state
         */
        public JButton getDefaultButton() {
            return continueButton;
        }
    }


    /**
     * State indicating that the installation has finished successfully.
     */
    private class InstallationSuccessfulStateOLD extends ProcessStateOLD {

        /**
         * Creates a new instance of the installation successful state.
         */
        public InstallationSuccessfulStateOLD() {
            super(false, true);
            continueButton.setAction(new LaunchAction());
        }


        /**
         * Returns the next state of the dialog. Will always return <code>null</code>, as this is the last state.
         * @return the next state of the dialog
         */
        public ProcessStateOLD nextState() {
            return null;
        }


        /**
         * Will always return <code>null</code>.
         * @return always <code>null</code>
         */
        public ProcessStateOLD previousState() {
            return null;
        }


        /**
         * Returns the content of the current state.
         * @return the content of the current state
         */
        public JComponent getFormContent() {

            String headline = "Installation Finished";
            StringBuilder textBuilder = new StringBuilder();
            textBuilder.append("<html>The PIPT Manager has been installed.");

            // Download, import and rename problems are reported together in one list beneath the
            // success message.
            boolean problemOccured = (updatingException != null) || (importException != null) || renamingFailed;
            if (problemOccured) {
                textBuilder.append(" <b>However:</b><br><ul>");
            }

            if (updatingException != null) {
                textBuilder.append("<li>The database data couldn't be downloaded because of the following error.")
                        .append("<br><br><i>").append(updatingException.getMessage()).append("</i></li><br>");
            }

            if (importException != null) {
                textBuilder.append("<li>The (submitted) legacy proposals couldn't be imported.</li><br>");
            }

            if (renamingFailed) {
                textBuilder.append("<li>The legacy directory couldn't be renamed.</li><br>");
            }

            if (problemOccured) {
                textBuilder.append("</ul><br>");
            } else {
                textBuilder.append("<br><br>");
            }

            // Indicate which files have been imported and which ones weren't:

            List<String> importedProposals = new ArrayList<>();
            List<String> skippedProposals = new ArrayList<>();

            // The map is null when no import ran; an empty map lets the loop below run and produce
            // no proposal lists.
            if (importDetailsMap == null) {
                importDetailsMap = new HashMap<>();
            }

            for (String proposal : importDetailsMap.keySet()) {

                // Associate the proposals with the states:
                if (importDetailsMap.get(proposal).getState() == LegacyProposalImport.ImportState.IMPORTED) {
                    importedProposals.add(proposal);
                } else {
                    skippedProposals.add(proposal);
                }
            }

            // Generate the text as required:
            if (importedProposals.size() > 0) {
                textBuilder.append("The following ")
                        .append(importedProposals.size() > 1 ? "proposals have" : "proposal has")
                        .append(" been imported:<br><br>");

                // Sorted so the proposals appear in a stable alphabetical order whatever order the
                // map gives.
                Collections.sort(importedProposals);
                for (String proposal : importedProposals) {
                    textBuilder.append(proposal).append("<br>");
                }
                textBuilder.append("<br>");
            }

            if (skippedProposals.size() > 0) {
                textBuilder.append("The following ")
                        .append(skippedProposals.size() > 1 ? "proposals have" : "proposal has")
                        .append(" <b>not</b> been imported:<br><br>");

                Collections.sort(skippedProposals);
                for (String proposal : skippedProposals) {
                    textBuilder.append(proposal).append("<br>");
                }
                textBuilder.append("<br>");
                textBuilder.append("If necessary, they have been updated to match the PIPT version.<br"
                        + "><br>");
            }

            return (new DefaultStatePanel(headline, textBuilder.toString())).getComponent();
        }


        /**
         * Returns the default button for this state. Will always return the main button.
         * @return the default button for this state
         */
        public JButton getDefaultButton() {
            return continueButton;
        }
    }


    /**
     * Performs the installation.
     * @throws java.io.IOException in case the installation could not be completed
     */
    private void install() throws IOException {

        Preferences preferences = Preferences.userRoot();
        JLabel installationStepLabel = installationProgressPanel.getInstallationStepLabel();

        // Create the main directory if necessary:
        File rootDirectory = LocalDataStorage.getPiptDirectory();
        if (rootDirectory == null) {
            installationStepLabel.setText("Creating the PIPT directory...");
            File piptDirectory = new File(internalDirectory, PIPT_DIRECTORY);
            boolean directoryCreated = piptDirectory.mkdir();
            if (!directoryCreated) {
                throw new IOException("The PIPT directory (" + piptDirectory.getAbsolutePath() + ")" +
                        " couldn't be created.");
            }
            // Define the main directory:
            preferences.put("za.ac.jaldelio.pipt.manager.rootDirectory", piptDirectory.getAbsolutePath());
        }

        // Update the data if necessary:
        updatingException = null;
        if (downloadDatabaseData) {
            installationStepLabel.setText("Downloading the database data...");
            // A failed download does not abort the installation; the exception is kept in
            // updatingException and shown as a warning on the success page.
            try {
                DatabaseInformation.getInstance().updateAll(false);
            } catch (Exception exception) {
                updatingException = exception;
            }
        }

        // Import the legacy proposals:
        importDetailsMap = null;
        importException = null;

        // Unlike the download, a failing import ends the installation: the cause is wrapped in an
        // IOException, so the thread shows the failed state and the directory move below never
        // runs.
        try {
            installationStepLabel.setText("Importing the proposals...");
            if (existLegacyProposals() && importLegacyProposals) {
                LegacyProposalImport legacyProposalImport = new LegacyProposalImport();
                importDetailsMap = legacyProposalImport.importLegacyProposals(installationStepLabel);
            }
        } catch (Exception exception) {
            throw new IOException("Importing the existing proposals failed: " + exception.getMessage());
        }

        // Move the PIPT directory if requested:
        renamingFailed = false;
        // The move runs only after the import, because the import reads from the legacy directory
        // that this step relocates.
        if (existLegacyProposals() && (movedLegacyDirectory != null)) {

            installationStepLabel.setText("Moving the old PIPT directory...");
            File renamedDirectory = new File(movedLegacyDirectory, MOVED_LEGACY_DIRECTORY);
            DirectoryMove.move(LegacyProposalImport.getLegacyDirectory(), renamedDirectory);
            // After the legacy directory has moved, the old cache root preference would point to a
            // path that no longer exists, so it is removed.
            preferences.remove("za.ac.jaldelio.pipt.common.cache.rootdir");
        }

        // Define the new version preferences:
        PIPTManager.getInstance();
        // Written last, so the installed version is recorded only once every earlier step has
        // finished without throwing.
        preferences.put("za.ac.jaldelio.pipt.manager.InstalledVersion", PIPTManager.getVersionString());
    }


    /**
     * Checks if the selected directory is valid. In case of a problem, an exception with an appropriate error message
     * is thrown.
     * @param directory the directory to check
     * @throws IllegalArgumentException in case the selected directory is not valid
     * @throws NullPointerException if the directory isn't specified
     */
    public static void checkInternalDirectory(File directory) throws IllegalArgumentException, NullPointerException {

        // A filter looking for the usual PIPT directory:
        FileFilter fileFilter = new FileFilter() {
            public boolean accept(File file) {
                return (file.getName().equals(PIPT_DIRECTORY));
            }
        };

        // Checked in this order: null first, then existence, so listFiles is only called on an
        // existing directory and does not return null.
        if (directory == null) {
            throw new NullPointerException("Please select a directory.");
        } else if (!directory.isDirectory()) {
            throw new IllegalArgumentException("Your selection doesn\'t exist or is no directory.");
        } else if (directory.listFiles(fileFilter).length > 0) {
            String message =
                    "<html>The selected directory contains an internal PIPT directory (<code>" +
                            PIPT_DIRECTORY + "</code>)" +
                            " already.</html>";
            throw new IllegalArgumentException(message);
        }
    }


    /**
     * Checks if the PIPT directory can be moved to the given directory. In case of a problem, an exception with an
     * appropriate error message is thrown.
     * @param directory the directory to check
     * @throws IllegalArgumentException in case the selected directory is not valid
     */
    public static void checkMovedLegacyDirectory(File directory) throws IllegalArgumentException {

        // A filter looking for the usual legacy directory:
        FileFilter fileFilter = new FileFilter() {
            public boolean accept(File file) {
                return (file.getName().equals(MOVED_LEGACY_DIRECTORY));
            }
        };

        // A null directory passes without error, meaning the legacy directory is not moved.
        if ((directory != null) && !directory.isDirectory()) {
            throw new IllegalArgumentException("Your selection doesn\'t exist or is no directory.");
        } else if ((directory != null) && (directory.listFiles(fileFilter).length > 0)) {
            String message =
                    "<html>The selected directory contains a <code>" + MOVED_LEGACY_DIRECTORY
                            + "</code> directory" + " already.</html>";
            throw new IllegalArgumentException(message);
        }
    }


    /**
     * Checks if a legacy PIPT directory exists.
     * @return <code>true</code> if the directory exists, <code>false</code> otherwise
     */
    private boolean existLegacyProposals() {
        File legacyDirectory = LegacyProposalImport.getLegacyDirectory();
        // Both a null result and a path that is not a directory mean there is nothing to import or
        // move.
        return ((legacyDirectory != null) && (legacyDirectory.isDirectory()));
    }


    /**
     * Returns a flag indicating if the installation has been completed.
     * @return <code>true</code>, if the installation is finished, <code>false</code> otherwise
     */
    public boolean isInstallationFinished() {
        return installationFinished;
    }


    /**
     * Action to end the installation.
     */
    private class ExitAction extends AbstractAction {

        /**
         * Creates a new instance of this exit action.
         */
        public ExitAction() {
            super("Exit");
        }


        /**
         * Ends the installation.
         * @param event the initiating action event
         */
        public void actionPerformed(ActionEvent event) {
            // Exit code 0, in contrast to cancel(), which exits with -1.
            System.exit(0);
        }
    }


    /**
     * Exits the installation of the PIPT manager.
     */
    private class LaunchAction extends AbstractAction {

        /**
         * Creates a new instance of the launch action. Closes the dialog and starts the launch of the PIPT manager.
         */
        public LaunchAction() {
            super("Launch the PIPT Manager");
        }


        /**
         * Ends the installation and triggers the launch of the main application.
         * @param event the initiating action event
         */
        public void actionPerformed(ActionEvent event) {
            // The flag is set after dispose, so a caller polling isInstallationFinished sees true
            // only once the dialog has closed.
            dispose();
            installationFinished = true;
        }
    }
}
