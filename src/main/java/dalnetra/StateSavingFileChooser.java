package dalnetra;

import java.awt.Component;
import java.awt.HeadlessException;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * A file chooser that remembers, under its key, the directory last used, and that can add a file
 * extension to the file chosen for saving.
 */
public class StateSavingFileChooser extends JFileChooser {

    /**
     * All choosers share this package node; only their keys keep the remembered directories apart.
     */
    private static final Preferences PREFERENCES = Preferences.userNodeForPackage(StateSavingFileChooser.class);

    private final String key;
    private FileExtensionHandler fileExtensionHandler;

    /**
     * @param key       the key under which the directory is remembered
     * @param extension the extension of the files shown (e.g. ".fits"), or null for all files
     */
    public StateSavingFileChooser(String key, final String extension) {
        // Files are described as, e.g., *.fits; with no extension the description is null and no
        // filter is set.
        this(key, extension, extension != null ? "*" + extension : null);
    }

    /**
     * @param key         the key under which the directory is remembered
     * @param extension   the extension of the files shown (e.g. ".fits"), or null for all files
     * @param description the description of the files shown
     */
    public StateSavingFileChooser(String key, final String extension, final String description) {
        this.key = key;
        String dir = PREFERENCES.get(prefKey(), null);
        // A remembered directory that no longer exists is ignored and the default one kept.
        if (dir != null && new File(dir).isDirectory())
            setCurrentDirectory(new File(dir));
        if (extension != null) {
            // A missing dot is added: "fits" becomes ".fits", so "xfits" does not match. Matching
            // ignores case.
            final String ext = extension.startsWith(".") ? extension : "." + extension;
            setFileFilter(new FileFilter() {
                public boolean accept(File f) {
                    // Directories always pass, so the user can still move between them.
                    return f.isDirectory() || f.getName().toLowerCase().endsWith(ext.toLowerCase());
                }

                public String getDescription() {
                    return description;
                }
            });
            fileExtensionHandler = new SimpleExtensionHandler(ext);
        }
    }

    private String prefKey() {
        // preference keys are limited in length
        String k = "dir." + key;
        // Preferences rejects keys longer than MAX_KEY_LENGTH (80); keys agreeing in their first
        // 80 characters share one directory.
        return k.length() > Preferences.MAX_KEY_LENGTH ? k.substring(0, Preferences.MAX_KEY_LENGTH) : k;
    }

    public void setFileExtensionHandler(FileExtensionHandler fileExtensionHandler) {
        this.fileExtensionHandler = fileExtensionHandler;
    }

    public FileExtensionHandler getFileExtensionHandler() {
        return fileExtensionHandler;
    }

    @Override
    public int showSaveDialog(Component parent) throws HeadlessException {
        int result = super.showSaveDialog(parent);
        // The extension is added only after approval and only if missing: "mask" becomes
        // "mask.fits". Open dialogs are left alone.
        if (result == APPROVE_OPTION && getSelectedFile() != null && fileExtensionHandler != null
                && !fileExtensionHandler.hasExtension(getSelectedFile()))
            setSelectedFile(fileExtensionHandler.addExtension(getSelectedFile()));
        return result;
    }

    @Override
    public void approveSelection() {
        // Runs for open and save dialogs alike, so both remember the directory.
        super.approveSelection();
        File dir = getCurrentDirectory();
        if (dir != null) {
            try {
                PREFERENCES.put(prefKey(), dir.getAbsolutePath());
            } catch (Exception e) {
                // the directory is then not remembered
            }
        }
    }

    /** Adds and removes a fixed extension. */
    private static class SimpleExtensionHandler implements FileExtensionHandler {
        private final String ext;

        SimpleExtensionHandler(String ext) {
            this.ext = ext;
        }

        public String extension() {
            return ext;
        }

        public boolean hasExtension(File file) {
            return file.getName().toLowerCase().endsWith(ext.toLowerCase());
        }

        public File addExtension(File file) {
            return hasExtension(file) ? file : new File(file.getPath() + ext);
        }

        public File removeExtension(File file) {
            // Cuts exactly the extension's length, keeping the name's case: "a.FITS" becomes "a".
            return hasExtension(file)
                    ? new File(file.getPath().substring(0, file.getPath().length() - ext.length())) : file;
        }
    }
}
