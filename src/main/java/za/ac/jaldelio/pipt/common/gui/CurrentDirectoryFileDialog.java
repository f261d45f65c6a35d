/*
 * Opens a file chooser in the directory last used for the same application class and mode, and
 * remembers where the user ended up. The directory is read from DefaultCurrentDirectory when the
 * dialog is built and written back after each show, so the next dialog with the same class and
 * mode starts there. Callers set the filter, directory mode or a preselected file, call
 * showOpenDialog or showSaveDialog, then read getSelectedFile or isNoFileSelected. Both show
 * methods go to a Swing JFileChooser or an AWT FileDialog, picked by a flag the constructors set.
 */
package za.ac.jaldelio.pipt.common.gui;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JFileChooser;

import za.ac.jaldelio.pipt.common.DefaultCurrentDirectory;

/**
 * A file chooser which opens at the last directory where a file was selected using a similar
 * file chooser.
 */
public class CurrentDirectoryFileDialog {

    private Class<?> applicationClass;
    private String mode;

    /**
     * Start directory for the next dialog; each show replaces it with the directory the user was
     * in when the dialog closed.
     */
    private File currentDirectory;

    /**
     * Preselected in the next dialog; after each show it holds the chosen file, or null if the
     * user cancelled.
     */
    private File selectedFile;
    private boolean allowingDirSelection = false;
    private FileFilter fileFilter;
    private boolean usingJFileChooser;

    public CurrentDirectoryFileDialog(Class<?> applicationClass, String mode) {
        // Looks up the remembered directory for this class and mode, so dialogs with different
        // modes keep separate start folders.
        this(DefaultCurrentDirectory.getCurrentDirectory(applicationClass, mode),
                applicationClass, mode);
    }

    public CurrentDirectoryFileDialog(File currentDirectory, Class<?> applicationClass, String mode) {
        this.applicationClass = applicationClass;
        this.mode = mode;
        this.currentDirectory = currentDirectory;

        // Both constructors reach this line, so the show methods open a JFileChooser.
        this.usingJFileChooser = true;
    }

    public void showOpenDialog(Component parent) throws HeadlessException {
        if (usingJFileChooser) {
            showFileChooser(parent, true);
        } else {
            showDialog(parent, true);
        }
    }

    public void showSaveDialog(Component parent) throws HeadlessException {
        if (usingJFileChooser) {
            showFileChooser(parent, false);
        } else {
            showDialog(parent, false);
        }
    }

    private void showDialog(Component parent, boolean showOpenDialog) {

        FileDialog fileDialog = new FileDialog(frame(parent));
        fileDialog.setMode(showOpenDialog ? FileDialog.LOAD : FileDialog.SAVE);
        // A file chosen earlier wins over currentDirectory: the dialog opens in that file's folder
        // with the file already filled in.
        if (selectedFile != null) {
            fileDialog.setDirectory(selectedFile.getParent());
            fileDialog.setFile(selectedFile.getName());
        } else {
            fileDialog.setDirectory(currentDirectory.getAbsolutePath());
        }
        if (fileFilter != null) {
            // AWT filters get a folder and a name, so the two are joined into a File for the
            // shared FileFilter.
            fileDialog.setFilenameFilter(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String filename) {
                    return fileFilter.accept(new File(dir, filename));
                }
            });
        }

        // On macOS this property makes FileDialog pick folders; the old value is saved and put
        // back once the modal dialog closes, so later dialogs are not affected.
        String currentlyAllowingDirSelection = System.getProperty("apple.awt.fileDialogForDirectories", "false");
        if (allowingDirSelection) {
            System.setProperty("apple.awt.fileDialogForDirectories", "true");
        }
        fileDialog.setVisible(true);
        if (allowingDirSelection) {
            System.setProperty("apple.awt.fileDialogForDirectories", currentlyAllowingDirSelection);
        }
        // A null directory or file name means the user cancelled.
        if (fileDialog.getDirectory() == null || fileDialog.getFile() == null) {
            selectedFile = null;
        } else {
            selectedFile = new File(fileDialog.getDirectory(), fileDialog.getFile());
        }
        // Only a non-null directory is saved back to DefaultCurrentDirectory.
        currentDirectory = fileDialog.getDirectory() != null ? new File(fileDialog.getDirectory()) : null;
        if (currentDirectory != null) {
            DefaultCurrentDirectory.setCurrentDirectory(applicationClass, mode, new File(fileDialog.getDirectory()));
        }
    }

    private void showFileChooser(Component parent, boolean showOpenDialog) {

        // A null currentDirectory makes JFileChooser start in its default directory.
        JFileChooser fileChooser = new JFileChooser(currentDirectory);
        if (selectedFile != null) {
            fileChooser.setSelectedFile(selectedFile);
        }
        if (allowingDirSelection) {
            fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        } else {
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        }
        if (fileFilter != null) {

            // Wraps the shared FileFilter in Swing's FileFilter so the chooser can use it for both
            // matching and the description.
            fileChooser.setFileFilter(new javax.swing.filechooser.FileFilter() {

                @Override
                public boolean accept(File file) {
                    return fileFilter.accept(file);
                }

                @Override
                public String getDescription() {
                    return fileFilter.getDescription();
                }
            });
        }
        int result;
        if (showOpenDialog) {
            result = fileChooser.showOpenDialog(parent);
        } else {
            result = fileChooser.showSaveDialog(parent);
        }
        // Any result other than approve, such as cancel, clears the selection, but the folder the
        // user browsed to is still remembered.
        selectedFile = result == JFileChooser.APPROVE_OPTION ? fileChooser.getSelectedFile() : null;
        currentDirectory = fileChooser.getCurrentDirectory();
        if (currentDirectory != null) {
            DefaultCurrentDirectory.setCurrentDirectory(applicationClass, mode, currentDirectory);
        }
    }

    public File getSelectedFile() {
        return selectedFile;
    }

    public void setSelectedFile(File selectedFile) {
        this.selectedFile = selectedFile;
    }

    public void setCurrentDirectory(File currentDirectory) {
        this.currentDirectory = currentDirectory;
    }

    public File getCurrentDirectory() {
        return this.currentDirectory;
    }

    public void setFileFilter(FileFilter fileFilter) {
        this.fileFilter = fileFilter;
    }

    public void setAllowingDirSelection(boolean allowingDirSelection) {
        this.allowingDirSelection = allowingDirSelection;
    }

    public boolean isNoFileSelected() {
        return selectedFile == null;
    }

    /**
     * Walks up the parent chain to the nearest Frame; gives null if the component is null or has
     * no Frame ancestor.
     */
    private static Frame frame(Component component) {
        Component parent;
        for (parent = component; (parent != null) && !(parent instanceof Frame); parent = parent.getParent()) {
        }
        return (Frame) parent;
    }
}
