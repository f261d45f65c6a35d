/*
 * Runs the add, delete and commit commands from svn-style arguments through SVNKit. The first
 * argument is the command; later ones are options or paths, in any order.
 */
package za.ac.jaldelio.datamodel.build;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;

/**
 * Runs the Subversion commands that the data model generator needs (add, delete, commit), given as
 * the arguments of the svn command line, through SVNKit. Unlike the svn command line program it
 * never exits the virtual machine; failures are thrown as SVNException.
 */
public class NonExitingSVN {
    public void run(String[] commandParts) throws SVNException {
        // Checked first, as the command is read from index 0.
        if (commandParts.length == 0) {
            throw new IllegalArgumentException("No Subversion command given.");
        }
        String command = commandParts[0];
        boolean force = false;
        String message = null;
        List<File> files = new ArrayList<File>();
        for (int i = 1; i < commandParts.length; i++) {
            // The same flag is passed to add, delete and commit alike.
            if (commandParts[i].equals("--force")) {
                force = true;
            } else if (commandParts[i].equals("--message") && i + 1 < commandParts.length) {
                // The ++i makes the next argument the message, so it is not taken as a path;
                // ["commit","--message","m","a"] gives message "m" and files [a]. If --message
                // comes last, it is taken as a path.
                message = commandParts[++i];
            } else {
                // Any other argument, an unknown option included, is treated as a path.
                files.add(new File(commandParts[i]));
            }
        }

        // Registers http and https repository access in SVNKit, which a commit needs to reach the
        // server.
        DAVRepositoryFactory.setup();
        SVNClientManager clientManager = SVNClientManager.newInstance();
        try {
            if (command.equals("add")) {
                for (File file : files) {
                    // SVNDepth.INFINITY adds a directory together with everything below it.
                    clientManager.getWCClient().doAdd(file, force, false, false, SVNDepth.INFINITY, false, false);
                }
            } else if (command.equals("delete")) {
                for (File file : files) {
                    clientManager.getWCClient().doDelete(file, force, false);
                }
            } else if (command.equals("commit")) {
                // All paths go into one commit; with no message an empty one is used.
                clientManager.getCommitClient().doCommit(files.toArray(new File[files.size()]), false,
                        message != null ? message : "", null, null, false, force, SVNDepth.INFINITY);
            } else {
                throw new IllegalArgumentException("Unsupported Subversion command: " + command);
            }
        } finally {
            // Runs whether the command succeeds, fails with SVNException or is unsupported.
            clientManager.dispose();
        }
    }
}
